/*
 * Drives the employer user's timeline screen under Robolectric: each test signs in, opens Employer
 * users from the drawer and taps a contact's row to reach the timeline, then works its action
 * sheet, its row buttons and the screens they start. Results are checked both on the widgets and
 * in the backend tables through SQL. The helpers timeline, reloaded and adapter share one rule:
 * before any step that reloads the list, the current adapter is captured, and reloaded waits until
 * the RecyclerView holds a different one, because each load installs a new adapter. The
 * error-status tests call lose on the table a step touches, then check that the screen and the
 * stored rows are left as they were.
 */
package com.galrirex.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;

import com.galrirex.main.hyrefoxfiles.EditInterviewActivity;
import com.galrirex.main.hyrefoxfiles.PopupDetailRequirementActivity;
import com.galrirex.main.hyrefoxfiles.PostInterviewUpdateActivity;
import com.galrirex.main.hyrefoxfiles.SavedAddressInterviewActivity;
import com.galrirex.main.hyrefoxfiles.employer_user_comm.EmpUserCommEmailTemplateActivity;
import com.galrirex.main.hyrefoxfiles.employer_user_comm.EmpUserCommSMSTemplateActivity;
import com.galrirex.main.hyrefoxfiles.employer_user_comm.EmpUserCommWhatsupTemplateActivity;
import com.galrirex.main.hyrefoxfiles.employer_user_comm.EmployerUserCommActivity;
import com.galrirex.main.hyrefoxfiles.employer_user_comm.EmployerUserCommAssignToSpocActivity;
import com.galrirex.main.hyrefoxfiles.employer_user_comm.EmployerUserCommCommentActivity;
import com.galrirex.main.hyrefoxfiles.employer_user_comm.EmployerUserCommMeetingActivity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/* An employer user's timeline (EmployerUserCommActivity), opened from a row of Employer users, and what its action sheet opens. */
public class EmployerUserCommTest extends AppRun {
	
	/* signs the user in, opens Employer users from the drawer and taps the contact's Timeline; answers the timeline once it shows */
	protected Activity timeline(String email, String password, String name) throws Exception {
		// Tab 0 is the list's first page; row finds the contact's row in it by name, and the row's
		// llComm button starts the timeline.
		Activity list = openFromDrawer(signIn(email, password), R.id.llEmployeer);
		row(tab(list, 0), name).findViewById(R.id.llComm).performClick();
		// next answers the activity that list started; the instanceof check catches a row tap that
		// lands on some other screen.
		Activity timeline = next(list);
		assertTrue(timeline instanceof EmployerUserCommActivity);
		// A null before-adapter lets any adapter count, so this call only waits for the first
		// load.
		reloaded(timeline, null);
		return timeline;
	}
	
	/* the timeline of Vikram's contact (Vikram is no team lead and has saved no venue); he signs in without the OTP sheet
	   here, which the sign-in tests cover */
	private Activity vikrams(String name) throws Exception {
		// ID 2 is Vikram's user (his saved interview is checked with CreatedBy = 2, and
		// reassigning to him stores RecruiterID 2); clearing the flag skips the OTP step.
		backend.sql("UPDATE Users SET OTPRequired = FALSE WHERE ID = 2");
		return timeline("vikram@hiringdesk.example", "vikram123", name);
	}
	
	/* waits for the timeline to show a new list in place of the adapter before (each load sets a new one); answers its rows */
	protected String reloaded(Activity timeline, final Object before) throws Exception {
		final RecyclerView list = timeline.findViewById(R.id.rvList);
		// The identity comparison with before is what tells a fresh load from the old list;
		// testing for non-null alone would return at once once the first load has come.
		waitFor("the timeline's rows", () -> list.getAdapter() != null && list.getAdapter() != before);
		// Idles before reading, so the new adapter's rows have been bound when rowsOf reads them.
		idle(100);
		return rowsOf(list);
	}
	
	protected Object adapter(Activity timeline) {
		return ((RecyclerView) timeline.findViewById(R.id.rvList)).getAdapter();
	}
	
	/* taps the item of the action sheet, picks the choice in the sheet it opens and submits; answers the timeline's rows after */
	private String submitChoice(Activity timeline, int item, String choice) throws Exception {
		// The change-stage, reassign and video-interview sheets all use the spinner spVideoType
		// and the button llSubmit, so this one helper serves all three.
		Dialog sheet = sheet(timeline, item, R.id.spVideoType);
		choose((Spinner) sheet.findViewById(R.id.spVideoType), choice);
		// Captured before the tap because the submit reloads the timeline, and reloaded needs the
		// old adapter to know that the reload has happened.
		Object before = adapter(timeline);
		sheet.findViewById(R.id.llSubmit).performClick();
		return reloaded(timeline, before);
	}
	
	@Test
	public void theTimelineShowsTheUserAndEveryKindOfRowAndItsFilterNarrowsIt() throws Exception {
		Activity timeline = timeline("asha@hiringdesk.example", "asha123", "Meera Iyer");
		assertEquals("Meera Iyer", text(timeline, R.id.tvName));
		assertEquals("Engineering Manager", text(timeline, R.id.tvJobTitle));
		assertEquals("Added By : Asha Rao", text(timeline, R.id.tvSource));
		assertEquals("Acme", text(timeline, R.id.tvHeaderBrandName));
		assertEquals("Empanelled", text(timeline, R.id.tvCandidateStage));
		assertNotNull(((ImageView) timeline.findViewById(R.id.imgUser)).getDrawable());
		
		// Passing null again answers the rows already shown, the same load that timeline waited
		// for.
		String rows = reloaded(timeline, null);
		// Each text belongs to a different kind of row, so a row type that stops rendering fails
		// with the full rows in the message.
		for (String shown : new String[] {"Walked through the Java Developer requirement", "Hi Meera, sharing three Java profiles",
				"Subject : Java Developer profiles\nDirection : OUTBOUND\nEmail : meera@acme.example", "Opened",
				"Subject : Re: Two more Java openings\nDirection : INBOUND\nEmail : meera@acme.example", "Prefers profiles with Spring Boot",
				"Two of the three Java profiles are a fit", "Quarterly hiring review", "ACME-HM\nHiring manager introduction",
				"COMPLETED BY CANDIDATE", "Face to Face", "Acme office, Baner, Pune", "Reassigned from Vikram Shah to Asha Rao",
				"Stage changed from Proposal Sent to Empanelled"}) {
			assertTrue(shown + " in " + rows, rows.contains(shown));
		}
		// Opening the timeline marks the contact's communications read: no row of 101 may stay
		// unread afterwards.
		assertTrue(backend.sql("SELECT ID FROM EmployerUserComms WHERE EmployerUserID = 101 AND NOT IsRead").isEmpty());
		
		// The filter sheet reuses spinnerRequirement to hold the communication type.
		Dialog filter = sheet(timeline, R.id.llFilter, R.id.spinnerRequirement);
		choose((Spinner) filter.findViewById(R.id.spinnerRequirement), "Meeting");
		Object before = adapter(timeline);
		filter.findViewById(R.id.llApply).performClick();
		rows = reloaded(timeline, before);
		// Exactly one row is left, which shows that the filter drops the other kinds rather than
		// only reordering them.
		assertEquals(1, ((RecyclerView) timeline.findViewById(R.id.rvList)).getAdapter().getItemCount());
		assertTrue(rows, rows.contains("Quarterly hiring review"));
		
		filter = sheet(timeline, R.id.llFilter, R.id.spinnerRequirement);
		// The sheet reopens with the last choice selected, so the filter's state outlives the
		// dialog.
		assertEquals("Meeting", ((Spinner) filter.findViewById(R.id.spinnerRequirement)).getSelectedItem());
		before = adapter(timeline);
		// Reset brings back the unfiltered list, which the return of a non-meeting row shows.
		filter.findViewById(R.id.llReset).performClick();
		assertTrue(reloaded(timeline, before).contains("Walked through the Java Developer requirement"));
		
		// Mode -103 renders with the header Comment, as the assertion below shows; writing the row
		// straight to the backend proves that the pull reads from the server again.
		backend.sql("INSERT INTO EmployerUserComms(EmployerUserID, ComModeID, Description, CreatedBy) VALUES (101, -103, 'Asked for a rate card', 1)");
		before = adapter(timeline);
		pullToRefresh(timeline.findViewById(R.id.swipe_container));
		// startsWith checks that the newest row is listed first.
		assertTrue(reloaded(timeline, before).startsWith("Comment\nAsked for a rate card\n"));
	}
	
	@Test
	public void theActionSheetCallsChangesTheStageReassignsAndSendsAVideoInterview() throws Exception {
		Activity timeline = timeline("asha@hiringdesk.example", "asha123", "Meera Iyer");
		// actions opens the timeline's action sheet; its llCall item dials the contact's mobile.
		actions(timeline).findViewById(R.id.llCall).performClick();
		Intent dial = shadowOf(timeline).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:9800000003", dial.getDataString());
		// The call is also logged as a communication, but not at once, hence the wait instead of a
		// direct query.
		waitFor("the call on the timeline", () -> !backend.sql("SELECT ID FROM EmployerUserComms WHERE EmployerUserID = 101 "
				+ "AND Description = 'Called 9800000003'").isEmpty());
		
		Dialog stage = sheet(timeline, R.id.llChangeStage, R.id.spVideoType);
		Spinner stages = stage.findViewById(R.id.spVideoType);
		// Asha, a team lead, is offered five stages; the non-lead test at the end expects four,
		// without Proposal Sent.
		assertEquals(5, stages.getCount());
		// The spinner preselects the current stage, so submitting it untouched is refused with a
		// toast and writes nothing.
		assertEquals("Empanelled", stages.getSelectedItem());
		stage.findViewById(R.id.llSubmit).performClick();
		assertEquals("Candidate already in selected Stage!", ShadowToast.getTextOfLatestToast());
		assertTrue(submitChoice(timeline, R.id.llChangeStage, "Meeting Done").contains("Stage changed from Empanelled to Meeting Done"));
		assertEquals("Meeting Done", text(timeline, R.id.tvCandidateStage));
		// The header updates in place, and the user's stored sub-stage becomes 3, the ID that
		// Meeting Done stands for here.
		assertEquals("3", backend.sql("SELECT EmployerSubStageID FROM EmployerUsers WHERE ID = 101").get(0).get("EmployerSubStageID"));
		
		// The row names the recruiter before and after, and RecruiterID 2 below is Vikram.
		assertTrue(submitChoice(timeline, R.id.llReassign, "Vikram Shah").contains("Reassigned from Asha Rao to Vikram Shah"));
		assertEquals("2", backend.sql("SELECT RecruiterID FROM EmployerUsers WHERE ID = 101").get(0).get("RecruiterID"));
		
		// The video interview's new row shows its code QA-L1 above its title, then the send toast.
		assertTrue(submitChoice(timeline, R.id.llVideoInterview, "Testing fundamentals").contains("QA-L1\nTesting fundamentals\n"));
		assertEquals("Send Successfully", ShadowToast.getTextOfLatestToast());
	}
	
	@Test
	public void theTimelineAndItsSheetsStayAsTheyWereWhenTheServerAnswersAnErrorStatus() throws Exception {
		Activity timeline = timeline("asha@hiringdesk.example", "asha123", "Meera Iyer");
		RecyclerView list = timeline.findViewById(R.id.rvList);
		// The rows as first loaded; every failure below must leave exactly these.
		String rows = rowsOf(list);
		// the change of stage, the reassignment and the video interview each write the timeline
		lose("EmployerUserComms");
		// sheets[i] pairs with choices[i], each a valid choice other than the current one, so a
		// refused selection cannot pass for a failed request.
		int[] sheets = {R.id.llChangeStage, R.id.llReassign, R.id.llVideoInterview};
		String[] choices = {"Meeting Done", "Vikram Shah", "Testing fundamentals"};
		for (int i = 0; i < sheets.length; i++) {
			Dialog sheet = sheet(timeline, sheets[i], R.id.spVideoType);
			choose((Spinner) sheet.findViewById(R.id.spVideoType), choices[i]);
			sheet.findViewById(R.id.llSubmit).performClick();
			// settle lets the failed request finish; the sheet must then be closed, not left open.
			settle();
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
		// Sub-stage 5 and recruiter 1 are the values from before any submit, so none of the three
		// writes went through even in part.
		assertEquals("Empanelled", text(timeline, R.id.tvCandidateStage));
		assertEquals("[{EmployerSubStageID=5, RecruiterID=1}]",
				backend.sql("SELECT EmployerSubStageID, RecruiterID FROM EmployerUsers WHERE ID = ?", 101).toString());
		
		SwipeRefreshLayout swipe = timeline.findViewById(R.id.swipe_container);
		// A failed refresh must still stop the spinner and leave the old rows in place.
		pullToRefresh(swipe);
		settle();
		assertFalse(swipe.isRefreshing());
		assertEquals(rows, rowsOf(list));
		
		// the lookups that the sheets of the stage, the video interview, the interview and the reassignment open with
		String[] tables = {"EmployerSubStages", "VidInterviews", "InterviewDrives", "Users"};
		int[] items = {R.id.llChangeStage, R.id.llVideoInterview, R.id.llInterview, R.id.llReassign};
		for (int i = 0; i < tables.length; i++) {
			// Tables lost earlier stay lost, so each sheet is tried with its own lookup failing as
			// well.
			lose(tables[i]);
			actions(timeline).findViewById(items[i]).performClick();
			settle();
			// Whatever dialog is the latest must not be left showing after its lookup failed.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
		// The interview item, which otherwise starts a screen, starts none when its lookup fails.
		assertNull(started(timeline));
		assertFalse(timeline.isFinishing());
	}
	
	@Test
	public void anInterviewIsScheduledAndItsVenueIsOfferedForTheNext() throws Exception {
		// Vikram has no saved venue yet, so the interview item goes straight to Add Interview.
		Activity timeline = vikrams("Karan Singh");
		actions(timeline).findViewById(R.id.llInterview).performClick();
		Activity edit = waitForNext(timeline);
		assertTrue(edit instanceof EditInterviewActivity);
		assertEquals("Add Interview", text(edit, R.id.tvHeaderName));
		choose(edit, R.id.spinnerRequirement, "Telephonic");
		((EditText) edit.findViewById(R.id.edContactName)).setText("Asha Rao");
		edit.findViewById(R.id.edDate).performClick();
		// Two days ahead keeps the date in the future.
		pickDate(LocalDate.now().plusDays(2));
		// The date as the screen formats it, reused to match the new row.
		String day = text(edit, R.id.edDate);
		Object before = adapter(timeline);
		edit.findViewById(R.id.llSubmit).performClick();
		waitForReturn(edit, timeline);
		String rows = reloaded(timeline, before);
		// No time is picked, so 10:00 AM is the form's own time; the contact typed above shows in
		// the row too.
		assertTrue(rows, rows.contains("Telephonic\nDate : \n" + day + " 10:00 AM\n") && rows.contains("Asha Rao"));
		// One saved interview with no requirement, by Vikram (CreatedBy 2), is what makes the next
		// tap offer saved venues.
		assertEquals(1, backend.sql("SELECT ID FROM InterviewDrives WHERE RequirementID IS NULL AND InterviewMode = 'Telephonic' AND CreatedBy = 2").size());
		
		// Now that a venue is saved, the same item opens the saved venues list instead of the
		// form.
		actions(timeline).findViewById(R.id.llInterview).performClick();
		Activity venues = waitForNext(timeline);
		assertTrue(venues instanceof SavedAddressInterviewActivity);
		RecyclerView saved = venues.findViewById(R.id.llList);
		idle(100);
		assertEquals(1, saved.getAdapter().getItemCount());
		rowWith(saved, "Telephonic").findViewById(R.id.llRoot).performClick();
		// Picking the saved venue opens the form in edit mode, prefilled with its mode.
		edit = next(venues);
		assertEquals("Edit Interview", text(edit, R.id.tvHeaderName));
		assertEquals("Telephonic", ((Spinner) edit.findViewById(R.id.spinnerRequirement)).getSelectedItem());
		before = adapter(timeline);
		edit.findViewById(R.id.llSubmit).performClick();
		waitForReturn(edit, timeline);
		reloaded(timeline, before);
		// Two interview rows for 102 with the same mode and contact show that the second took the
		// saved venue's details.
		assertEquals(2, backend.sql("SELECT ID FROM EmployerUserComms WHERE EmployerUserID = 102 AND ComModeID = -107 "
				+ "AND InterviewMode = 'Telephonic' AND InterviewContactPerson = 'Asha Rao'").size());
	}
	
	@Test
	public void theRowsRemindUpdateAndEditTheInterviewAndOpenRecordingAttachmentMailAndVideo() throws Exception {
		Activity timeline = timeline("asha@hiringdesk.example", "asha123", "Meera Iyer");
		RecyclerView list = timeline.findViewById(R.id.rvList);
		
		// scrollTo brings the row into view and answers it, because a RecyclerView binds only the
		// rows it shows.
		scrollTo(list, "Acme office, Baner, Pune").findViewById(R.id.tvRemind).performClick();
		waitFor("the reminder", () -> "Successfully reminded.".equals(ShadowToast.getTextOfLatestToast()));
		// The reminder is a mail queued in Outbox to the contact's address.
		assertEquals("Reminder: interview at Acme", backend.sql("SELECT Subject FROM Outbox WHERE ToEmail = 'meera@acme.example'").get(0).get("Subject"));
		
		scrollTo(list, "Acme office, Baner, Pune").findViewById(R.id.tvPostInterview).performClick();
		Activity update = next(timeline);
		assertTrue(update instanceof PostInterviewUpdateActivity);
		((Switch) update.findViewById(R.id.switchBtn)).setChecked(true);
		((EditText) update.findViewById(R.id.edCandiFeedback)).setText("Liked both profiles");
		Object before = adapter(timeline);
		update.findViewById(R.id.llSubmit).performClick();
		waitForReturn(update, timeline);
		String rows = reloaded(timeline, before);
		// The Yes comes from the switch ticked above, followed by the feedback typed.
		assertTrue(rows, rows.contains("Attended : \nYes\nCandidate feedback : \nLiked both profiles\n"));
		
		scrollTo(list, "Acme office, Baner, Pune").findViewById(R.id.tvEdit).performClick();
		Activity edit = next(timeline);
		assertEquals("Edit Interview", text(edit, R.id.tvHeaderName));
		assertEquals("Acme office, Baner, Pune", text(edit, R.id.edAddress));
		choose(edit, R.id.spinnerRequirement, "Video Call");
		before = adapter(timeline);
		edit.findViewById(R.id.llSubmit).performClick();
		waitForReturn(edit, timeline);
		reloaded(timeline, before);
		// The edit rewrites the interview row of 101 rather than adding one, so its InterviewMode
		// is now Video Call.
		assertEquals("Video Call", backend.sql("SELECT InterviewMode FROM EmployerUserComms WHERE EmployerUserID = 101 AND ComModeID = -107")
				.get(0).get("InterviewMode"));
		
		scrollTo(list, "Walked through the Java Developer requirement").findViewById(R.id.llPlayAudio).performClick();
		// The call row (mode -100) opens its recording page, addressed by the communication's ID.
		assertEquals("https://portal.example/EmployerUserCommunication/Recording?ID=" + commID(-100), loadedUrl(next(timeline)));
		scrollTo(list, "ACME-HM").findViewById(R.id.tvView).performClick();
		// The video interview row (mode -105) opens its answers page by the same kind of ID.
		assertEquals("https://portal.example/VidInterview/Answers?ID=" + commID(-105), loadedUrl(next(timeline)));
		scrollTo(list, "Java Developer profiles").findViewById(R.id.tvAttachment).performClick();
		assertEquals("https://media.example/java-developer-profiles.pdf", loadedUrl(next(timeline)));
		scrollTo(list, "Re: Two more Java openings").findViewById(R.id.tvOpenInPopup).performClick();
		Activity mail = next(timeline);
		assertTrue(mail instanceof PopupDetailRequirementActivity);
		// The inbound mail opens in a popup whose WebView is loaded with the mail's HTML rather
		// than a URL.
		assertTrue(shadowOf((WebView) mail.findViewById(R.id.tvText)).getLastLoadDataWithBaseURL().data.contains("two more Java openings in Pune"));
	}
	
	@Test
	public void aRecycledInterviewRowShowsTheAttendanceOfTheInterviewItNowShows() throws Exception {
		// A second interview for 101, attended and with feedback; being newer, it is listed before
		// the interview whose attendance is not recorded.
		backend.sql("INSERT INTO EmployerUserComms(EmployerUserID, ComModeID, Description, InterviewMode, InterviewVenue, IsAttended, "
				+ "InterviewFeedback, CreatedBy) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", 101, -107, "Second round", "Telephonic", "", true, "Keen on the roles", 1);
		RecyclerView list = timeline("asha@hiringdesk.example", "asha123", "Meera Iyer").findViewById(R.id.rvList);
		@SuppressWarnings("unchecked")
		RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
		// the newest interview first: the one attended, then the one whose attendance is not recorded yet
		List<Integer> interviews = new ArrayList<>();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			// The adapter's view types are the ComModeIDs, so -107 picks out the interview rows.
			if (adapter.getItemViewType(i) == -107) {
				interviews.add(i);
			}
		}
		// One holder bound twice, first to the older row and then to the newer, checks that the
		// attendance lines follow the row bound and not the holder's first use.
		RecyclerView.ViewHolder holder = adapter.createViewHolder(list, -107);
		adapter.bindViewHolder(holder, interviews.get(1));
		assertFalse(textOf(holder.itemView), textOf(holder.itemView).contains("Attended"));
		adapter.bindViewHolder(holder, interviews.get(0));
		assertTrue(textOf(holder.itemView), textOf(holder.itemView).contains("Attended : \nYes\nCandidate feedback : \nKeen on the roles\n"));
	}
	
	@Test
	public void aRowOfAModeTheTimelineDoesNotKnowShowsNothingAndTheOtherRowsShow() throws Exception {
		// -106 is a mode the timeline has no row for; its row must show nothing while the load
		// still completes.
		backend.sql("INSERT INTO EmployerUserComms(EmployerUserID, ComModeID, Description, CreatedBy) VALUES (?, ?, ?, ?)",
				101, -106, "Sent the chatbot link", 1);
		String rows = reloaded(timeline("asha@hiringdesk.example", "asha123", "Meera Iyer"), null);
		assertTrue(rows.contains("Quarterly hiring review"));
		assertFalse(rows.contains("Sent the chatbot link"));
	}
	
	/* the ID of Meera's communication of the mode that has a recording */
	private String commID(int mode) throws Exception {
		// Takes the first match, so for 101 the mode must have only one communication with a
		// recording.
		return backend.sql("SELECT ID FROM EmployerUserComms WHERE EmployerUserID = 101 AND ComModeID = ? AND RecordingURL IS NOT NULL", mode)
				.get(0).get("ID");
	}
	
	private static String loadedUrl(Activity page) {
		// wvStaticPage is the WebView of the page opened for a recording, video answers or an
		// attachment.
		return shadowOf((WebView) page.findViewById(R.id.wvStaticPage)).getLastLoadedUrl();
	}
	
	@Test
	public void aMailByTemplateIsFilledInForTheUserSentAndShown() throws Exception {
		Activity timeline = timeline("asha@hiringdesk.example", "asha123", "Meera Iyer");
		actions(timeline).findViewById(R.id.llEmailTemplate).performClick();
		Activity mail = next(timeline);
		assertTrue(mail instanceof EmpUserCommEmailTemplateActivity);
		// Choosing a template fills in the subject and the body, with the contact's name in the
		// greeting.
		choose(waitForTemplates(mail), "Shortlisted profiles");
		waitForText(mail.findViewById(R.id.tvSubject), "Profiles for Acme");
		assertTrue(textOf(mail.findViewById(R.id.rich_text)).startsWith("Dear Meera Iyer,"));
		Object before = adapter(timeline);
		mail.findViewById(R.id.llSubmit).performClick();
		waitForReturn(mail, timeline);
		assertEquals("Successfully sent", ShadowToast.getTextOfLatestToast());
		assertTrue(reloaded(timeline, before).contains("Subject : Profiles for Acme\nDirection : OUTBOUND\nEmail : meera@acme.example"));
		// The body as sent carries a sign-off with the sender's name, not present in the form's
		// first line.
		String body = backend.sql("SELECT Body FROM Outbox WHERE ToEmail = 'meera@acme.example' AND Subject = 'Profiles for Acme'").get(0).get("Body");
		assertTrue(body, body.contains("Regards,") && body.contains("Asha Rao"));
	}
	
	@Test
	public void anSmsAndAWhatsAppByTemplateAreFilledInAndAnEmptyOneIsRefused() throws Exception {
		Activity timeline = timeline("asha@hiringdesk.example", "asha123", "Meera Iyer");
		actions(timeline).findViewById(R.id.llSMS).performClick();
		Activity sms = next(timeline);
		assertTrue(sms instanceof EmpUserCommSMSTemplateActivity);
		choose(waitForTemplates(sms), "Meeting request");
		EditText message = sms.findViewById(R.id.edMessage);
		// The SMS template is filled in with the contact, the sender, the employer and the
		// sender's mobile.
		waitForText(message, "Hi Meera Iyer, this is Asha Rao. Could we meet this week about the openings at Acme? 9800000001");
		// Whitespace alone counts as empty, so the screen refuses it and stays open.
		message.setText("  ");
		sms.findViewById(R.id.llSubmit).performClick();
		assertEquals("Cannot send empty message!", ShadowToast.getTextOfLatestToast());
		assertFalse(sms.isFinishing());
		message.setText("Hi Meera, are you free on Friday?");
		Object before = adapter(timeline);
		sms.findViewById(R.id.llSubmit).performClick();
		waitForReturn(sms, timeline);
		assertTrue(reloaded(timeline, before).contains("Hi Meera, are you free on Friday?"));
		
		actions(timeline).findViewById(R.id.llWhatsup).performClick();
		Activity whatsApp = next(timeline);
		assertTrue(whatsApp instanceof EmpUserCommWhatsupTemplateActivity);
		choose(waitForTemplates(whatsApp), "Meeting request");
		waitForText(whatsApp.findViewById(R.id.edMessage), "Hi Meera Iyer");
		// WhatsApp is not sent through the server: submitting starts a VIEW intent to the send
		// link, with 91 put before the mobile and the trimmed text URL-encoded, and closes the
		// screen.
		whatsApp.findViewById(R.id.llSubmit).performClick();
		Intent sent = shadowOf(whatsApp).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sent.getAction());
		assertEquals("http://api.whatsapp.com/send?phone=919800000003&text=" + Uri.encode(textOf(whatsApp.findViewById(R.id.edMessage)).trim()),
				sent.getDataString());
		assertTrue(whatsApp.isFinishing());
	}
	
	@Test
	public void eachTemplateScreenStaysOpenWithWhatItShowsWhenTheServerAnswersAnErrorStatus() throws Exception {
		Activity timeline = timeline("asha@hiringdesk.example", "asha123", "Meera Iyer");
		actions(timeline).findViewById(R.id.llEmailTemplate).performClick();
		Activity mail = next(timeline);
		Spinner templates = waitForTemplates(mail);
		// The first template is selected on opening, so its subject shows before any choice is
		// made.
		waitForText(mail.findViewById(R.id.tvSubject), "Interview for Engineering Manager at Acme");
		// a template's text is filled in with the employer's name
		lose("Employers");
		choose(templates, "Shortlisted profiles");
		settle();
		// With Employers failing, choosing another template leaves the previous subject in place.
		assertEquals("Interview for Engineering Manager at Acme", text(mail, R.id.tvSubject));
		lose("Outbox");
		mail.findViewById(R.id.llSubmit).performClick();
		settle();
		// With Outbox failing, sending keeps the screen open and the body as it was.
		assertFalse(mail.isFinishing());
		assertTrue(textOf(mail.findViewById(R.id.rich_text)).startsWith("Dear Meera Iyer,"));
		back(mail, timeline);
		for (int item : new int[] {R.id.llSMS, R.id.llWhatsup}) {
			actions(timeline).findViewById(item).performClick();
			Activity message = next(timeline);
			waitForTemplates(message);
			settle();
			// With Employers still lost, the SMS and WhatsApp screens fill in no template, so the
			// message stays empty.
			assertEquals("", text(message, R.id.edMessage));
			back(message, timeline);
		}
		
		// Losing WorkSteps leaves each template screen without its template list, as
		// withoutTemplates checks.
		lose("WorkSteps");
		back(withoutTemplates(timeline, R.id.llEmailTemplate), timeline);
		back(withoutTemplates(timeline, R.id.llWhatsup), timeline);
		Activity sms = withoutTemplates(timeline, R.id.llSMS);
		((EditText) sms.findViewById(R.id.edMessage)).setText("Hi Meera, are you free on Friday?");
		// The SMS is logged on the timeline, so losing EmployerUserComms makes the send fail.
		lose("EmployerUserComms");
		sms.findViewById(R.id.llSubmit).performClick();
		settle();
		assertFalse(sms.isFinishing());
		assertEquals("Hi Meera, are you free on Friday?", text(sms, R.id.edMessage));
	}
	
	/* taps the action sheet's template item and answers the screen it opens once its request for the templates has failed */
	private Activity withoutTemplates(Activity timeline, int item) throws Exception {
		actions(timeline).findViewById(item).performClick();
		Activity screen = next(timeline);
		settle();
		assertFalse(screen.isFinishing());
		// No adapter means the template spinner was never filled.
		assertNull(((Spinner) screen.findViewById(R.id.spTemplateType)).getAdapter());
		return screen;
	}
	
	@Test
	public void aCommentATrackerRemarkAndAMeetingNoteShowOnTheTimelineAndAnEmptyOneIsRefused() throws Exception {
		Activity timeline = timeline("asha@hiringdesk.example", "asha123", "Meera Iyer");
		// a mail read first, which reloads nothing on return, leaves the timeline reloading after the next
		scrollTo((RecyclerView) timeline.findViewById(R.id.rvList), "Re: Two more Java openings").findViewById(R.id.tvOpenInPopup).performClick();
		back(next(timeline), timeline);
		// The comment comes first in the reloaded rows, under its Comment header.
		assertTrue(write(timeline, R.id.llComment, "Comment", "Wants the rate card by Monday").contains("Comment\nWants the rate card by Monday\n"));
		assertTrue(write(timeline, R.id.llTracker, "Tracker Feedback", "Liked the QA profiles").contains("Liked the QA profiles"));
		// Tracker remarks share the comment screen but are stored with mode -110.
		assertEquals("-110", backend.sql("SELECT ComModeID FROM EmployerUserComms WHERE Description = 'Liked the QA profiles' AND EmployerUserID = 101")
				.get(0).get("ComModeID"));
		
		actions(timeline).findViewById(R.id.llMeeting).performClick();
		Activity meeting = next(timeline);
		assertTrue(meeting instanceof EmployerUserCommMeetingActivity);
		// An empty note is refused with a toast while the screen stays open.
		meeting.findViewById(R.id.llSubmit).performClick();
		assertEquals("Cannot send empty meeting details!", ShadowToast.getTextOfLatestToast());
		((EditText) meeting.findViewById(R.id.edMessage)).setText("Met at the Baner office about two HR roles");
		Object before = adapter(timeline);
		meeting.findViewById(R.id.llSubmit).performClick();
		waitForReturn(meeting, timeline);
		assertTrue(reloaded(timeline, before).contains("Met at the Baner office about two HR roles"));
	}
	
	/* taps the action sheet's item, which opens the comment screen with the header, sends the text and answers the timeline's rows after */
	private String write(Activity timeline, int item, String header, String text) throws Exception {
		actions(timeline).findViewById(item).performClick();
		Activity comment = next(timeline);
		assertTrue(comment instanceof EmployerUserCommCommentActivity);
		// One activity serves comments and tracker remarks; its header tells which one was opened.
		assertEquals(header, text(comment, R.id.txtHeader));
		((EditText) comment.findViewById(R.id.edMessage)).setText(text);
		Object before = adapter(timeline);
		comment.findViewById(R.id.llSubmit).performClick();
		waitForReturn(comment, timeline);
		assertEquals("Sent successfully", ShadowToast.getTextOfLatestToast());
		return reloaded(timeline, before);
	}
	
	@Test
	public void theTickedSpocsAreStoredAndShowTickedOnReopeningAndNoneIsRefused() throws Exception {
		Activity timeline = timeline("asha@hiringdesk.example", "asha123", "Meera Iyer");
		Activity spocs = openSpocs(timeline);
		RecyclerView list = spocs.findViewById(R.id.rvList);
		// No one is ticked before any spoc has been stored.
		assertFalse(spoc(list, "Asha Rao").isChecked() || spoc(list, "Vikram Shah").isChecked());
		spocs.findViewById(R.id.llSubmit).performClick();
		assertEquals("Please select team member.", ShadowToast.getTextOfLatestToast());
		assertFalse(spocs.isFinishing());
		spoc(list, "Vikram Shah").performClick();
		// Ticking Asha twice leaves her unticked, so only Vikram is submitted.
		spoc(list, "Asha Rao").performClick();
		spoc(list, "Asha Rao").performClick();
		submitSpocs(spocs, timeline);
		// UserID 2 is Vikram, the only one ticked.
		assertEquals("[{UserID=2}]", backend.sql("SELECT UserID FROM EmployerUserSpocs WHERE EmployerUserID = 101").toString());
		
		spocs = openSpocs(timeline);
		list = spocs.findViewById(R.id.rvList);
		assertTrue(spoc(list, "Vikram Shah").isChecked());
		assertFalse(spoc(list, "Asha Rao").isChecked());
		// Reopened with Vikram ticked; ticking Asha and unticking him must replace the stored set,
		// leaving only Asha.
		spoc(list, "Asha Rao").performClick();
		spoc(list, "Vikram Shah").performClick();
		submitSpocs(spocs, timeline);
		assertEquals("[{UserID=1}]", backend.sql("SELECT UserID FROM EmployerUserSpocs WHERE EmployerUserID = 101").toString());
	}
	
	@Test
	public void theSpocsACommentAndAMeetingNoteAreNotTakenForSavedWhenTheServerAnswersAnErrorStatus() throws Exception {
		Activity timeline = timeline("asha@hiringdesk.example", "asha123", "Meera Iyer");
		Activity spocs = openSpocs(timeline);
		spoc((RecyclerView) spocs.findViewById(R.id.rvList), "Vikram Shah").performClick();
		lose("EmployerUserSpocs");
		spocs.findViewById(R.id.llSubmit).performClick();
		settle();
		assertFalse(spocs.isFinishing());
		// Only the success toast is ruled out; the failure's own text is not checked.
		assertNotEquals("Assigned successfully.", ShadowToast.getTextOfLatestToast());
		back(spocs, timeline);
		
		lose("EmployerUserComms");
		for (int item : new int[] {R.id.llComment, R.id.llMeeting}) {
			actions(timeline).findViewById(item).performClick();
			Activity note = next(timeline);
			((EditText) note.findViewById(R.id.edMessage)).setText("Wants the rate card by Monday");
			note.findViewById(R.id.llSubmit).performClick();
			settle();
			assertFalse(note.isFinishing());
			// The typed text survives a failed send, so it can be sent again.
			assertEquals("Wants the rate card by Monday", text(note, R.id.edMessage));
		}
	}
	
	private Activity openSpocs(Activity timeline) throws Exception {
		actions(timeline).findViewById(R.id.llAssignToSpoc).performClick();
		Activity spocs = next(timeline);
		assertTrue(spocs instanceof EmployerUserCommAssignToSpocActivity);
		final RecyclerView list = spocs.findViewById(R.id.rvList);
		// The team list's adapter appears only once the team has loaded.
		waitFor("the team", () -> list.getAdapter() != null);
		idle(100);
		return spocs;
	}
	
	private static CheckBox spoc(RecyclerView list, String name) {
		return rowWith(list, name).findViewById(R.id.cb);
	}
	
	private void submitSpocs(Activity spocs, Activity timeline) throws Exception {
		spocs.findViewById(R.id.llSubmit).performClick();
		waitForReturn(spocs, timeline);
		assertEquals("Assigned successfully.", ShadowToast.getTextOfLatestToast());
	}
	
	/* waits for the template screen's list of templates and answers it */
	private Spinner waitForTemplates(Activity screen) throws Exception {
		final Spinner templates = screen.findViewById(R.id.spTemplateType);
		waitFor("the templates", () -> templates.getAdapter() != null);
		idle(100);
		return templates;
	}
	
	@Test
	public void aRecruiterWhoIsNotTheLeadIsNotOfferedTheProposalStage() throws Exception {
		Dialog stage = sheet(vikrams("Karan Singh"), R.id.llChangeStage, R.id.spVideoType);
		Spinner stages = stage.findViewById(R.id.spVideoType);
		// Vikram, not a lead, is offered four stages against Asha's five, and Proposal Sent is the
		// one left out.
		assertEquals(4, stages.getCount());
		assertFalse(itemsOf(stages), itemsOf(stages).contains("Proposal Sent\n"));
	}
	
	@Test
	public void aRecruiterWhoIsNotTheLeadChangesTheStageOfAUserListedByAStageWithoutTheProposal() throws Exception {
		// The same sign-in as vikrams, but the timeline is reached through the list filtered by a
		// stage.
		backend.sql("UPDATE Users SET OTPRequired = ? WHERE ID = ?", false, 2);
		Activity list = openFromDrawer(signIn("vikram@hiringdesk.example", "vikram123"), R.id.llEmployeer);
		View all = tab(list, 0);
		row(all, "Karan Singh");
		Activity filter = openFilter(list, all);
		choose(filter, R.id.spEmployerStage, "Interviewed");
		final Spinner subStages = filter.findViewById(R.id.spEmployerSubStage);
		// Interviewed has two sub-stages; the filter fills them only after the stage is chosen.
		waitFor("the stage's sub-stages", () -> subStages.getCount() == 2);
		Object before = ((RecyclerView) all.findViewById(R.id.llList)).getAdapter();
		filter.findViewById(R.id.llApply).performClick();
		back(filter);
		// Under that filter only Karan is listed.
		loaded(all, before, "1 Record");
		row(all, "Karan Singh").findViewById(R.id.llComm).performClick();
		Activity timeline = next(list);
		reloaded(timeline, null);
		
		Dialog stage = sheet(timeline, R.id.llChangeStage, R.id.spVideoType);
		// Opened from the filtered list, the sheet offers Meeting Done alone.
		assertEquals("Meeting Done\n", itemsOf((Spinner) stage.findViewById(R.id.spVideoType)));
		stage.findViewById(R.id.llSubmit).performClick();
		// Meeting Done is Karan's stage already, so submitting it is refused.
		assertEquals("Candidate already in selected Stage!", ShadowToast.getTextOfLatestToast());
	}
}
