/*
 * Robolectric tests of the splash screen's app version check. When the version matches, the login
 * form moves into view; another stored version brings up the update dialog; a failed check leaves
 * the splash as it is. Each test launches, advances the clock, and then checks the form's
 * translation, the latest dialog or the latest toast.
 */
package com.galrirex.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.galrirex.main.activity.splash_login_register.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppRun {
	
	@Test
	public void aCurrentVersionShowsLoginAndContactUs() throws Exception {
		Activity splash = launchToLoginForm();
		assertTrue(splash instanceof SplashActivity);
		View form = splash.findViewById(R.id.llLoginForm);
		View screen = splash.getWindow().getDecorView();
		// The clock is advanced so the queued animation work runs before the form's bounds are
		// measured.
		idle(900);
		
		// The bottom plus the translation within the screen height means the whole form is on
		// screen.
		assertTrue(form.getBottom() + form.getTranslationY() <= screen.getHeight());
		assertEquals("Login\nContact Us\n", textOf(form));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
	
	@Test
	public void aVersionCheckTheServerFailsLeavesTheSplashAsItIs() throws Exception {
		// With AppSettings lost, the test expects the Internal Server Error toast, no started
		// screen and a form still at translation 0.
		lose("AppSettings");
		Activity splash = launch();
		idle(1100);
		settle();
		assertFalse(splash.isFinishing());
		assertNull(started(splash));
		assertEquals(0f, splash.findViewById(R.id.llLoginForm).getTranslationY(), 0f);
		assertEquals("Internal Server Error", ShadowToast.getTextOfLatestToast());
	}
	
	@Test
	public void anotherVersionAsksForTheUpdate() throws Exception {
		// Setting the stored AndroidAppVersion to 2.0 makes it differ from the app's version,
		// which the test expects to bring up the Update Required dialog.
		backend.sql("UPDATE AppSettings SET Value = ? WHERE Name = ?", "2.0", "AndroidAppVersion");
		Activity splash = launch();
		idle(1100);
		waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Update Required", shadowOf(dialog).getTitle().toString());
		assertEquals(0f, splash.findViewById(R.id.llLoginForm).getTranslationY(), 0f);
	}
}
