/*
 * Runs as a test only so that Robolectric can host the app. It asserts nothing: it waits for one
 * of the splash screen's outcomes, prints the visible text and writes the window as a PNG.
 */
package com.galrirex.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/*
 * The program's start (README): launches the manifest's launcher activity against the backend
 * stand-in, lets the version check finish, prints the text on screen and saves a screenshot.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppRun {
	
	@Test
	public void start() throws Exception {
		final Activity splash = launch();
		final View form = splash.findViewById(R.id.llLoginForm);
		idle(1100);
		// The wait ends on the first of three outcomes: the login form has slid up, an alert is
		// showing, or a next activity has been started.
		waitFor("the version check", () -> form.getTranslationY() < 0
				|| ShadowAlertDialog.getLatestAlertDialog() != null || shadowOf(splash).peekNextStartedActivity() != null);
		idle(900);
		
		View screen = splash.getWindow().getDecorView();
		System.out.println("---- on screen ----");
		System.out.print(textOf(screen));
		// An alert has its own window, so its title and message are not in the splash's decor-view
		// text and are printed apart.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null) {
			System.out.println(shadowOf(dialog).getTitle() + "\n" + shadowOf(dialog).getMessage());
		}
		System.out.println("-------------------");
		
		// The path can be set with -Dscreenshot. Its folder must already exist, because
		// FileOutputStream does not create it.
		File file = new File(System.getProperty("screenshot", "target/start.png"));
		// The decor view must have been laid out by now: a width or height of zero makes
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getAbsolutePath());
	}
}
