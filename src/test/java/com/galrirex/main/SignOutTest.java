/*
 * Robolectric tests of signing out. Each test signs in through AppRun's helpers, taps a logout
 * entry, confirms it in the newest dialog and checks that control passes to SplashActivity. The
 * test then reads the saved preferences and queries the backend's store directly, to see that the
 * sign-out reached both the device and the server.
 */
package com.galrirex.main;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.galrirex.main.activity.splash_login_register.SplashActivity;
import com.galrirex.main.utils.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class SignOutTest extends AppRun {
	
	/**
	 * Answers the view of what the drawer shows for "My Profile", so callers can look up the
	 * profile's fields and its own logout entry.
	 */
	private View openProfile(Activity main) {
		return showFromDrawer(main, R.id.llDashboard, "My Profile").getView();
	}
	
	/**
	 * Taps yes in the most recent dialog, so it must run right after the tap that opened the
	 * logout sheet. It answers the activity that waitForNext finds started from the given one.
	 */
	private Activity confirmLogout(Activity from) throws Exception {
		Dialog sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(R.id.llLogoutYes).performClick();
		return waitForNext(from);
	}
	
	@Test
	public void theProfileShowsTheSignedInUser() throws Exception {
		final View profile = openProfile(signIn("asha@hiringdesk.example", "asha123"));
		// The test waits on the name field alone and then reads the mobile number and e-mail
		// straight away.
		waitFor("the profile", () -> ((TextView) profile.findViewById(R.id.tvName)).length() > 0);
		
		assertEquals("Asha Rao", ((TextView) profile.findViewById(R.id.tvName)).getText().toString());
		assertEquals("9800000001", ((TextView) profile.findViewById(R.id.tvMobile)).getText().toString());
		assertEquals("asha@hiringdesk.example", ((TextView) profile.findViewById(R.id.tvEmail)).getText().toString());
		profile.findViewById(R.id.llChangePassword).performClick();
		// The change-password item must open a dialog that has an e-mail field.
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.edEmail));
	}
	
	@Test
	public void loggingOutFromTheDrawerEndsTheSession() throws Exception {
		Activity main = signIn("asha@hiringdesk.example", "asha123");
		main.findViewById(R.id.llLogout).performClick();
		// The test requires this log row to exist before the sheet is confirmed.
		waitFor("the logout log", () -> !backend.sql("SELECT ID FROM ActivityLog WHERE UserID = 1 AND URL = '/Account/LogOff'").isEmpty());
		
		assertTrue(confirmLogout(main) instanceof SplashActivity);
		// After confirming, the saved token must be empty and no session may be left anywhere in
		// the store.
		assertEquals("", preference(Constants.ACCESS_TOKEN));
		assertTrue(backend.sql("SELECT Token FROM Sessions").isEmpty());
		// launchToLoginForm then runs from the signed-out state.
		launchToLoginForm();
	}
	
	@Test
	public void theProfileAndTheInterviewerHomeLogOutToo() throws Exception {
		Activity main = signIn("asha@hiringdesk.example", "asha123");
		openProfile(main).findViewById(R.id.llLogout).performClick();
		assertTrue(confirmLogout(main) instanceof SplashActivity);
		
		// A second account signs in during the same run, and its landing screen must have its own
		// llLogout entry.
		Activity home = signIn("meera@acme.example", "meera123");
		home.findViewById(R.id.llLogout).performClick();
		assertTrue(confirmLogout(home) instanceof SplashActivity);
		// Logging out from this screen also empties the saved role.
		assertEquals("", preference(Constants.ROLE));
	}
}
