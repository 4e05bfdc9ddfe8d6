/*
 * Covers signing in: skipping the form when a session is stored, validating the form, server
 * errors, the OTP step for users who need it, and forgot password. The tests compare the app's
 * stored preferences with the backend's Sessions rows, and read Outbox to find the mailed codes.
 * One test posts to the login API directly with OkHttp to see what the raw reply reveals.
 */
package com.galrirex.main;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.galrirex.main.hyrefoxfiles.MainActivity;
import com.galrirex.main.hyrefoxfiles.interviewer_login.InterviewerHomeActivity;
import com.galrirex.main.utils.Constants;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SignInTest extends AppRun {
	
	@Test
	public void aSignedInRecruiterSkipsTheLoginForm() throws Exception {
		assertTrue(signIn("asha@hiringdesk.example", "asha123") instanceof MainActivity);
		
		// relaunch starts the app again, and the stored session must lead to the role's home
		// without the form.
		assertTrue(relaunch() instanceof MainActivity);
	}
	
	@Test
	public void aSignedInInterviewerGetsTheInterviewerHome() throws Exception {
		// Meera is an interviewer, so her home is the interviewer one.
		assertTrue(signIn("meera@acme.example", "meera123") instanceof InterviewerHomeActivity);
		
		assertTrue(relaunch() instanceof InterviewerHomeActivity);
	}
	
	@Test
	public void theLoginFormShowsEachMistake() throws Exception {
		Activity login = openLogin();
		EditText user = login.findViewById(R.id.edUserName);
		EditText password = login.findViewById(R.id.edPassword);
		
		// Each attempt trips one check: an empty user, an e-mail whose domain has no dot, and an
		// empty password.
		typeLogin(login, "", "asha123");
		assertEquals(login.getString(R.string.please_enter_username), user.getError().toString());
		typeLogin(login, "asha@hiringdesk", "asha123");
		assertEquals(login.getString(R.string.please_enter_valid_email_id), user.getError().toString());
		typeLogin(login, "asha@hiringdesk.example", "");
		assertEquals(login.getString(R.string.please_enter_password), password.getError().toString());
		// The idle gives any late activity start time to happen before the test asserts that none
		// did.
		idle(500);
		assertNull(started(login));
	}
	
	@Test
	public void aWrongPasswordShowsTheServersMessage() throws Exception {
		Activity login = openLogin();
		typeLogin(login, "asha@hiringdesk.example", "wrong");
		waitFor("the server's answer", () -> ShadowToast.getTextOfLatestToast() != null);
		
		assertEquals("Invalid e-mail or password.", ShadowToast.getTextOfLatestToast());
		assertNull(started(login));
		// A rejected password must leave no token stored.
		assertEquals("", preference(Constants.ACCESS_TOKEN));
	}
	
	@Test
	public void theRightPasswordStoresTheSession() throws Exception {
		signIn("asha@hiringdesk.example", "asha123");
		
		List<Map<String, String>> sessions = backend.sql("SELECT Token FROM Sessions WHERE UserID = 1");
		// The stored token must be the one the backend recorded for user 1.
		assertEquals(sessions.get(0).get("Token"), preference(Constants.ACCESS_TOKEN));
		assertEquals("Recruiter", preference(Constants.ROLE));
		assertEquals("true", preference(Constants.IS_TEAMLEAD));
	}
	
	@Test
	public void theOtpSheetChecksThePinAndSignsIn() throws Exception {
		final Activity login = openLogin();
		// Vikram's login opens the OTP sheet instead of going home.
		typeLogin(login, "vikram@hiringdesk.example", "vikram123");
		waitFor("the OTP sheet", () -> ShadowDialog.getLatestDialog().findViewById(R.id.firstPinView) != null);
		Dialog sheet = ShadowDialog.getLatestDialog();
		TextView pin = sheet.findViewById(R.id.firstPinView);
		
		// 0000 is expected to be rejected with the app's own message.
		pin.setText("0000");
		sheet.findViewById(R.id.llVerifyNumber).performClick();
		waitFor("the server's check", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(login.getString(R.string.please_enter_valid_otp_code), ShadowToast.getTextOfLatestToast());
		assertNull(started(login));
		
		sheet.findViewById(R.id.txtResendOTP).performClick();
		waitFor("the resend", () -> "Successfully sent.".equals(ShadowToast.getTextOfLatestToast()));
		List<Map<String, String>> mails = backend.sql("SELECT Body FROM Outbox WHERE ToEmail = ?", "vikram@hiringdesk.example");
		assertEquals(2, mails.size());
		// Two mails with the same body mean that a resend repeats the first code rather than
		// making a new one.
		assertEquals(mails.get(0).get("Body"), mails.get(1).get("Body"));
		
		// The code is the mail body with the "Your OTP is " prefix removed.
		pin.setText(mails.get(0).get("Body").replace("Your OTP is ", ""));
		sheet.findViewById(R.id.llVerifyNumber).performClick();
		assertTrue(waitForNext(login) instanceof MainActivity);
		assertEquals("Recruiter", preference(Constants.ROLE));
		assertEquals(backend.sql("SELECT Token FROM Sessions WHERE UserID = ?", 2).get(0).get("Token"), preference(Constants.ACCESS_TOKEN));
		// The log row may be written after the home opens, so the test waits for it.
		waitFor("the login log", () -> !backend.sql("SELECT ID FROM ActivityLog WHERE UserID = 2 AND URL = '/DX'").isEmpty());
	}
	
	@Test
	public void theLoginOfAnOtpUserAnswersNeitherTheCodeNorASession() throws Exception {
		// The same form fields the app sends, posted straight to APILogin.
		Request login = new Request.Builder().url(backend.getBaseUrl() + "Account/APILogin").post(new FormBody.Builder()
				.add("Email", "vikram@hiringdesk.example").add("Password", "vikram123").add("DeviceType", "Android").add("DeviceToken", "").build()).build();
		String reply = new OkHttpClient().newCall(login).execute().body().string();
		
		String otp = backend.sql("SELECT OTP FROM Users WHERE ID = ?", 2).get(0).get("OTP");
		// The OTP must be stored, must be absent from the reply, and no session may exist before
		// the code is checked.
		assertFalse(reply, otp.isEmpty() || reply.contains(otp));
		assertTrue(backend.sql("SELECT Token FROM Sessions WHERE UserID = ?", 2).isEmpty());
	}
	
	@Test
	public void theLoginStaysOpenWhenTheServerAnswersAnError() throws Exception {
		Activity login = openLogin();
		// lose comes before the first attempt, so that attempt fails while the typed user name has
		// to survive.
		lose("Sessions");
		typeLogin(login, "asha@hiringdesk.example", "asha123");
		settle();
		assertFalse(login.isFinishing());
		assertNull(started(login));
		assertEquals("asha@hiringdesk.example", ((EditText) login.findViewById(R.id.edUserName)).getText().toString());
		
		typeLogin(login, "vikram@hiringdesk.example", "vikram123");
		waitFor("the OTP sheet", () -> ShadowDialog.getLatestDialog().findViewById(R.id.firstPinView) != null);
		Dialog sheet = ShadowDialog.getLatestDialog();
		// lose comes after the sheet opened, so only the resend fails, and it shows no toast.
		lose("Outbox");
		sheet.findViewById(R.id.txtResendOTP).performClick();
		settle();
		assertNull(ShadowToast.getTextOfLatestToast());
		((TextView) sheet.findViewById(R.id.firstPinView)).setText(backend.sql("SELECT OTP FROM Users WHERE ID = ?", 2).get(0).get("OTP"));
		sheet.findViewById(R.id.llVerifyNumber).performClick();
		settle();
		assertTrue(sheet.isShowing());
		assertNull(started(login));
		
		login.findViewById(R.id.tvForgotPassword).performClick();
		Dialog forgot = ShadowDialog.getLatestDialog();
		((EditText) forgot.findViewById(R.id.edEmail)).setText("asha@hiringdesk.example");
		// The Sessions and Outbox failures are still in place, and the forgot-password sheet must
		// stay up.
		forgot.findViewById(R.id.llSubmit).performClick();
		settle();
		assertTrue(forgot.isShowing());
	}
	
	@Test
	public void forgotPasswordMailsAResetForAKnownEmailOnly() throws Exception {
		Activity login = openLogin();
		login.findViewById(R.id.tvForgotPassword).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		
		((EditText) sheet.findViewById(R.id.edEmail)).setText("nobody@hiringdesk.example");
		// An unknown e-mail gets the server's message, and the sheet stays open for another try.
		sheet.findViewById(R.id.llSubmit).performClick();
		waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("No account has this e-mail.", ShadowToast.getTextOfLatestToast());
		assertTrue(sheet.isShowing());
		
		((EditText) sheet.findViewById(R.id.edEmail)).setText("asha@hiringdesk.example");
		sheet.findViewById(R.id.llSubmit).performClick();
		// A known e-mail closes the sheet and puts exactly one mail in Outbox.
		waitFor("the reset", () -> !sheet.isShowing());
		assertEquals("A link to reset your password has been sent to your e-mail.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, backend.sql("SELECT ID FROM Outbox WHERE ToEmail = ?", "asha@hiringdesk.example").size());
	}
}
