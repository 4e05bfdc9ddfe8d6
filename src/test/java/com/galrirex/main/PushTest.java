/*
 * Robolectric tests of push handling for the signed-in recruiter: each push gives a title, a text
 * and a link. The tests inspect posted notifications, the intents their taps would start, stored
 * preferences and backend rows. A call push dials at once and keeps the map ID. A candidate link
 * is looked up before anything is posted, so a failed or unknown lookup posts nothing, while other
 * links lead to home or to the messages. A new push token is saved and sent with the next sign-in.
 */
package com.galrirex.main;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;

import com.galrirex.main.fcm.MyFirebaseInstanceIDService;
import com.galrirex.main.hyrefoxfiles.CommActivity;
import com.galrirex.main.hyrefoxfiles.DocumentViewActivity;
import com.galrirex.main.hyrefoxfiles.MainActivity;
import com.galrirex.main.hyrefoxfiles.MessageActivity;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppRun {
	private static final String RAHUL_LINK = "/CandidateCommunication/Index?RequirementCandidateMapID=2";
	
	/* the screen that a tap on the posted notification with the title would open */
	private String opens(String title) {
		// The first notification whose title matches is used, and its content intent's saved
		// intent names the target class. An AssertionError names the title when none matches.
		for (Notification notification : notifications()) {
			if (title.equals(notification.extras.getString(Notification.EXTRA_TITLE))) {
				return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
			}
		}
		throw new AssertionError("no notification " + title);
	}
	
	@Test
	public void aCallPushKeepsTheCandidateAndOpensTheDialer() throws Exception {
		Activity main = signIn("asha@hiringdesk.example", "asha123");
		// For a call push the text is the number dialled and the link is the map ID, kept under
		// CallRequirementCandidateMapID.
		push("Call", "9811100002", "2");
		
		assertEquals("tel:9811100002", dialled(main).getDataString());
		assertEquals("2", preference("CallRequirementCandidateMapID"));
	}
	
	@Test
	public void aCandidatePushOpensTheCandidateAndTheirResume() throws Exception {
		signIn("asha@hiringdesk.example", "asha123");
		push("Interview today", "Rahul Verma has an interview today", RAHUL_LINK);
		Activity comm = tapNotification();
		assertEquals(CommActivity.class, comm.getClass());
		waitForText(comm.findViewById(R.id.tvName), "Rahul Verma");
		
		// The button opens a dialog whose View item starts the document screen, with the resume
		// file name as its Url extra.
		comm.findViewById(R.id.myfab_main_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.llView).performClick();
		Activity resume = next(comm);
		assertEquals(DocumentViewActivity.class, resume.getClass());
		assertEquals("rahul-verma.pdf", resume.getIntent().getStringExtra("Url"));
	}
	
	@Test
	public void aCandidatePushWhoseLookupTheServerFailsPostsNothing() throws Exception {
		signIn("asha@hiringdesk.example", "asha123");
		// Candidates is lost before the push, so the lookup fails and no notification may appear.
		lose("Candidates");
		push("Interview today", "Rahul Verma has an interview today", RAHUL_LINK);
		settle();
		assertTrue(notifications().isEmpty());
	}
	
	@Test
	public void twoCandidatePushesEachOpenTheirOwnCandidate() throws Exception {
		signIn("asha@hiringdesk.example", "asha123");
		push("Priya's interview", "Priya Nair has an interview today", "/CandidateCommunication/Index?RequirementCandidateMapID=1");
		// The test waits for the first notification before the second push. The loop then checks
		// that each intent's CandidateName matches the name in its own text.
		waitFor("the first notification", () -> notifications().size() == 1);
		push("Rahul's interview", "Rahul Verma has an interview today", RAHUL_LINK);
		waitFor("the second notification", () -> notifications().size() == 2);
		for (Notification notification : notifications()) {
			String candidate = shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("CandidateName");
			assertEquals(notification.extras.getString(Notification.EXTRA_TEXT), candidate + " has an interview today");
		}
	}
	
	@Test
	public void otherPushesOpenTheHomeOrTheMessages() throws Exception {
		signIn("asha@hiringdesk.example", "asha123");
		push("Requirement allotted", "Store Manager at FreshCart was allotted to you", "/Requirement");
		assertEquals(MainActivity.class.getName(), opens("Requirement allotted"));
		push("New message", "Vikram Shah sent you a message", "/Chat");
		assertEquals(MessageActivity.class.getName(), opens("New message"));
		push("Report ready", "Call quality is ready", "/Report");
		assertEquals(MainActivity.class.getName(), opens("Report ready"));
	}
	
	@Test
	public void aPushWithoutALinkOrForAnUnknownCandidatePostsNothing() throws Exception {
		signIn("asha@hiringdesk.example", "asha123");
		// A null link and the unknown map ID 999 must both post nothing.
		push("Interview today", "Rahul Verma has an interview today", null);
		push("Interview today", "Someone has an interview today", "/CandidateCommunication/Index?RequirementCandidateMapID=999");
		settle();
		assertTrue(notifications().isEmpty());
	}
	
	@Test
	public void aNewPushTokenGoesWithTheNextSignIn() throws Exception {
		// The service is started with the INSTANCE_ID_EVENT intent. The token must land in the
		// gcm_token preference, and the next sign-in must write it to Sessions.DeviceToken for
		// user 1.
		Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
				.create().startCommand(0, 1);
		String token = FirebaseInstanceId.getInstance().getToken();
		assertEquals(token, preference("gcm_token"));
		
		signIn("asha@hiringdesk.example", "asha123");
		assertEquals(token, backend.sql("SELECT DeviceToken FROM Sessions WHERE UserID = 1").get(0).get("DeviceToken"));
	}
}
