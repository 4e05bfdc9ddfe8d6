/*
 * covers the screens the timeline sheet opens for writing to or about the candidate: comment,
 * tracker remark, mail, SMS and WhatsApp templates, meeting note and mark-as-lost. write opens a
 * screen from the sheet and checks its class. send types into edMessage, submits, waits for the
 * screen to return to the timeline and then for the new row's text, so it needs a screen that
 * finishes once the write succeeds. The success tests also read the table each screen writes. The
 * failure tests call lose on a table and expect the screen to stay open with its input kept.
 */
package com.galrirex.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galrirex.main.hyrefoxfiles.CommCommentActivity;
import com.galrirex.main.hyrefoxfiles.CommEmailTemplateActivity;
import com.galrirex.main.hyrefoxfiles.CommMarkAsLostActivity;
import com.galrirex.main.hyrefoxfiles.CommMeetingActivity;
import com.galrirex.main.hyrefoxfiles.CommSMSTemplateActivity;
import com.galrirex.main.hyrefoxfiles.CommWhatsupTemplateActivity;
import com.scrat.app.richtext.RichEditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommWriteTest extends AppRun {
	
	/* taps the action on the timeline's sheet and answers the screen it opens, which must be the given one */
	private Activity write(Activity comm, int action, Class<? extends Activity> screen) {
		// the sheet is fetched again on each call because a tap on it leads away from the timeline
		actions(comm).findViewById(action).performClick();
		Activity opened = next(comm);
		assertEquals(screen, opened.getClass());
		return opened;
	}
	
	/* types the text on the screen, submits it and returns to the timeline, which then shows it */
	private void send(Activity screen, String text, Activity comm, String shown) throws Exception {
		((EditText) screen.findViewById(R.id.edMessage)).setText(text);
		// the screen finishes only after a successful submit, so waitForReturn blocks until the
		// write went through
		screen.findViewById(R.id.llSubmit).performClick();
		waitForReturn(screen, comm);
		// the row text is awaited because the timeline reloads after the screen closes
		waitForText(comm.findViewById(R.id.rvList), shown);
	}
	
	@Test
	public void aCommentAndATrackerRemarkShowInTheTimelineOnReturnAlsoAfterARecordingWasPlayed() throws Exception {
		Activity comm = openComm("asha@hiringdesk.example", "asha123", "Priya Nair");
		// a recording is played and dismissed first, so the comment is written after coming back
		// from another screen
		scrollTo((RecyclerView) comm.findViewById(R.id.rvList), "Discussed the role").findViewById(R.id.llPlayAudio).performClick();
		back(next(comm), comm);
		
		Activity comment = write(comm, R.id.llComment, CommCommentActivity.class);
		assertEquals("Comment", ((TextView) comment.findViewById(R.id.txtHeader)).getText().toString());
		// an empty submit is refused with a toast that reads "meeting details" even on the comment
		// screen
		comment.findViewById(R.id.llSubmit).performClick();
		assertEquals("Cannot send empty meeting details!", ShadowToast.getTextOfLatestToast());
		send(comment, "Asked for two weeks to decide", comm, "Comment\nAsked for two weeks to decide");
		// the comment is stored with mode -103 and CreatedBy 1
		assertEquals("1", backend.sql("SELECT CreatedBy FROM CandidateComms WHERE ComModeID = -103 AND Description = 'Asked for two weeks to decide'").get(0).get("CreatedBy"));
		
		// the tracker uses the same screen class with another header, and its text also ends up in
		// the mapping's Remarks column
		Activity tracker = write(comm, R.id.llTracker, CommCommentActivity.class);
		assertEquals("Tracker Feedback", ((TextView) tracker.findViewById(R.id.txtHeader)).getText().toString());
		send(tracker, "Ready to join in 30 days", comm, "Tracker feedback\nReady to join in 30 days");
		assertEquals("Ready to join in 30 days", backend.sql("SELECT Remarks FROM RequirementCandidateMap WHERE ID = 1").get(0).get("Remarks"));
	}
	
	@Test
	public void aMailFromATemplateGoesToTheCandidateAndShowsInTheTimeline() throws Exception {
		Activity comm = openComm("asha@hiringdesk.example", "asha123", "Priya Nair");
		Activity mail = write(comm, R.id.llEmailTemplate, CommEmailTemplateActivity.class);
		final TextView subject = mail.findViewById(R.id.tvSubject);
		final RichEditText body = mail.findViewById(R.id.rich_text);
		// the first template is filled in on arrival, with the candidate's name put into the
		// body's greeting
		waitFor("the first template", () -> subject.getText().toString().equals("Interview for Java Developer at Acme"));
		assertTrue(body.getText().toString(), body.getText().toString().contains("Dear Priya Nair,"));
		
		Spinner templates = mail.findViewById(R.id.spTemplateType);
		assertEquals("Interview invitation\nProfile shared\nShortlisted profiles\n", itemsOf(templates));
		// choosing another template reloads both the subject and the body
		choose(templates, "Profile shared");
		waitFor("the chosen template", () -> subject.getText().toString().equals("Your profile for Java Developer"));
		assertTrue(body.getText().toString().contains("shared with Acme for the Java Developer role"));
		// the appended sentence shows that the sent body is the edited editor text, not the
		// template as loaded
		body.append(" We will call you this week.");
		mail.findViewById(R.id.llSubmit).performClick();
		waitForReturn(mail, comm);
		waitForText(comm.findViewById(R.id.rvList), "Subject : Your profile for Java Developer\nDirection : OUTBOUND");
		
		// the mail is looked up in the Outbox by the candidate's address, and its subject and body
		// are checked against what was shown
		Map<String, String> sent = backend.sql("SELECT Subject, Body FROM Outbox WHERE ToEmail = 'priya.nair@mail.example'").get(0);
		assertEquals("Your profile for Java Developer", sent.get("Subject"));
		assertTrue(sent.get("Body"), sent.get("Body").contains("We will call you this week."));
	}
	
	@Test
	public void anSmsFromATemplateShowsInTheTimelineAndWhatsAppGetsItsText() throws Exception {
		Activity comm = openComm("asha@hiringdesk.example", "asha123", "Priya Nair");
		String callBack = "Hi Priya Nair, this is Asha Rao about the Java Developer role at Acme. Please call me on 9800000001.";
		Activity sms = write(comm, R.id.llSMS, CommSMSTemplateActivity.class);
		// the SMS arrives filled in with the recruiter's name and phone, and it is sent without
		// changes
		waitForText(sms.findViewById(R.id.edMessage), callBack);
		sms.findViewById(R.id.llSubmit).performClick();
		waitForReturn(sms, comm);
		waitForText(comm.findViewById(R.id.rvList), "SMS\n" + callBack);
		// exactly one mode -101 row holds the SMS text, so the submit wrote once
		assertEquals(1, backend.sql("SELECT ID FROM CandidateComms WHERE ComModeID = -101 AND Description = ?", callBack).size());
		
		Activity whatsApp = write(comm, R.id.llWhatsup, CommWhatsupTemplateActivity.class);
		EditText text = whatsApp.findViewById(R.id.edMessage);
		waitForText(text, callBack);
		// choosing a template replaces the prefilled text in edMessage
		choose((Spinner) whatsApp.findViewById(R.id.spTemplateType), "Interview reminder");
		waitForText(text, "a reminder of your interview");
		// a lone space is refused like empty text, so the check runs on the trimmed message
		text.setText(" ");
		whatsApp.findViewById(R.id.llSubmit).performClick();
		assertEquals("Cannot send empty message!", ShadowToast.getTextOfLatestToast());
		text.setText("See you at 11 & all the best");
		whatsApp.findViewById(R.id.llSubmit).performClick();
		Intent handed = shadowOf(whatsApp).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, handed.getAction());
		// the phone gets 91 in front of the ten-digit number used for the call, and the text is
		// percent-encoded, with spaces as %20 and the ampersand as %26
		assertEquals("http://api.whatsapp.com/send?phone=919811100001&text=See%20you%20at%2011%20%26%20all%20the%20best", handed.getDataString());
		// the WhatsApp screen finishes straight after handing the text over, without waiting for
		// anything
		assertTrue(whatsApp.isFinishing());
	}
	
	@Test
	public void aMeetingNoteAndALostCandidateShowInTheTimeline() throws Exception {
		Activity comm = openComm("asha@hiringdesk.example", "asha123", "Priya Nair");
		send(write(comm, R.id.llMeeting, CommMeetingActivity.class), "Discussed the joining date", comm, "Meeting\nDiscussed the joining date");
		
		Activity lost = write(comm, R.id.llMarkAsLost, CommMarkAsLostActivity.class);
		final Spinner reasons = lost.findViewById(R.id.spTemplateType);
		// the lost reasons load after the screen opens, so the spinner has no adapter until they
		// arrive
		waitFor("the reasons", () -> reasons.getAdapter() != null);
		assertEquals("Not interested\nSalary mismatch\nNot reachable\nJoined elsewhere\nLocation constraint\n", itemsOf(reasons));
		choose(reasons, "Salary mismatch");
		lost.findViewById(R.id.llSubmit).performClick();
		// a chosen reason alone is refused; the remarks text is required as well
		assertEquals("Cannot send empty message!", ShadowToast.getTextOfLatestToast());
		send(lost, "Expects 14 LPA", comm, "Marked as lost\nReason : \nSalary mismatch\nRemarks : \nExpects 14 LPA");
		// marking the candidate as lost turns the mapping's IsActive to FALSE
		assertEquals("FALSE", backend.sql("SELECT IsActive FROM RequirementCandidateMap WHERE ID = 1").get(0).get("IsActive"));
	}
	
	@Test
	public void theTemplateScreensStayOpenWhenTheServerAnswersWithAnErrorStatus() throws Exception {
		Activity comm = openComm("asha@hiringdesk.example", "asha123", "Priya Nair");
		Activity mail = write(comm, R.id.llEmailTemplate, CommEmailTemplateActivity.class);
		TextView subject = mail.findViewById(R.id.tvSubject);
		waitFor("the first template", () -> subject.getText().toString().equals("Interview for Java Developer at Acme"));
		// with Outbox lost the mail screen stays open and keeps the loaded subject
		lose("Outbox");
		mail.findViewById(R.id.llSubmit).performClick();
		settle();
		assertFalse(mail.isFinishing());
		assertEquals("Interview for Java Developer at Acme", subject.getText().toString());
		back(mail, comm);
		
		Activity sms = write(comm, R.id.llSMS, CommSMSTemplateActivity.class);
		waitForText(sms.findViewById(R.id.edMessage), "Hi Priya Nair");
		// with EmployerUsers lost the SMS screen stays open and keeps the prefilled text
		lose("EmployerUsers");
		sms.findViewById(R.id.llSubmit).performClick();
		settle();
		assertFalse(sms.isFinishing());
		assertTrue(text(sms, R.id.edMessage).startsWith("Hi Priya Nair"));
		back(sms, comm);
		
		// first the templates' texts fail, then their lists
		for (String table : new String[] {"Candidates", "WorkSteps"}) {
			// lose is never undone inside the loop, so the second pass runs with both tables lost;
			// the three template screens still get their lists in the first pass and no adapter in
			// the second
			lose(table);
			for (int action : new int[] {R.id.llEmailTemplate, R.id.llSMS, R.id.llWhatsup}) {
				actions(comm).findViewById(action).performClick();
				Activity screen = next(comm);
				settle();
				assertFalse(screen.isFinishing());
				Spinner templates = screen.findViewById(R.id.spTemplateType);
				// the table name is the message, and the adapter must be present exactly while
				// only Candidates is lost
				assertEquals(table, table.equals("Candidates"), templates.getAdapter() != null);
				back(screen, comm);
			}
		}
	}
	
	@Test
	public void theCommentMeetingAndLostScreensKeepTheTextWhenTheServerAnswersWithAnErrorStatus() throws Exception {
		Activity comm = openComm("asha@hiringdesk.example", "asha123", "Priya Nair");
		// EmployerUsers is lost before both screens, and each must keep the typed text after its
		// failed submit
		lose("EmployerUsers");
		for (int action : new int[] {R.id.llComment, R.id.llMeeting}) {
			actions(comm).findViewById(action).performClick();
			Activity note = next(comm);
			type(note, R.id.edMessage, "Asked for two weeks to decide");
			note.findViewById(R.id.llSubmit).performClick();
			settle();
			assertFalse(note.isFinishing());
			assertEquals("Asked for two weeks to decide", text(note, R.id.edMessage));
			back(note, comm);
		}
		
		Activity lost = write(comm, R.id.llMarkAsLost, CommMarkAsLostActivity.class);
		choose((Spinner) lost.findViewById(R.id.spTemplateType), "Salary mismatch");
		type(lost, R.id.edMessage, "Expects 14 LPA");
		// CandidateComms is lost only after the reason and remarks are set, so the submit itself
		// meets the failure
		lose("CandidateComms");
		lost.findViewById(R.id.llSubmit).performClick();
		settle();
		assertFalse(lost.isFinishing());
		assertEquals("Expects 14 LPA", text(lost, R.id.edMessage));
		// the failed submit must not turn the mapping inactive
		assertEquals("TRUE", backend.sql("SELECT IsActive FROM RequirementCandidateMap WHERE ID = ?", 1).get(0).get("IsActive"));
		back(lost, comm);
		
		// with LostReasons lost the screen still opens, but its reasons spinner never gets an
		// adapter
		lose("LostReasons");
		Activity again = write(comm, R.id.llMarkAsLost, CommMarkAsLostActivity.class);
		settle();
		assertFalse(again.isFinishing());
		assertNull(((Spinner) again.findViewById(R.id.spTemplateType)).getAdapter());
	}
}
