/*
 * Robolectric tests of scheduling, moving and following up interviews from a candidate's comm
 * timeline. openComm signs a user in and opens the timeline. interview taps the action sheet's
 * interview item and asserts which screen opens: the saved-venue list when the candidate already
 * has interview venues, the add form otherwise. Tests fill forms, pick dates and times through
 * AppRun's pickers, then check the timeline text and the backend rows with SQL. DAY formats dates
 * the way both the timeline and the FORMATDATETIME queries show them.
 */
package com.galrirex.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import com.galrirex.main.hyrefoxfiles.EditInterviewActivity;
import com.galrirex.main.hyrefoxfiles.PostInterviewUpdateActivity;
import com.galrirex.main.hyrefoxfiles.SavedAddressInterviewActivity;
import com.galrirex.main.hyrefoxfiles.employer_user_comm.EmployerUser_Interview_RequestFeedbackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InterviewTest extends AppRun {
	/**
	 * Day-month-year with dashes, so a LocalDate can be compared straight with the timeline's and
	 * the query's text.
	 */
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
	
	/* taps the sheet's interview action and answers the screen it opens, which must be the given one */
	private Activity interview(Activity comm, Class<? extends Activity> screen) throws Exception {
		// The interview action sits in the timeline's action sheet, which actions opens.
		actions(comm).findViewById(R.id.llInterview).performClick();
		Activity opened = waitForNext(comm);
		assertEquals(screen, opened.getClass());
		return opened;
	}
	
	@Test
	public void aSavedVenueSchedulesAnInterviewThatCanBeMovedLater() throws Exception {
		Activity comm = openComm("asha@hiringdesk.example", "asha123", "Priya Nair");
		RecyclerView timeline = comm.findViewById(R.id.rvList);
		Activity saved = interview(comm, SavedAddressInterviewActivity.class);
		RecyclerView venues = saved.findViewById(R.id.llList);
		idle(100);
		// This candidate has one earlier interview venue, so the saved list shows a single row.
		assertEquals(1, venues.getAdapter().getItemCount());
		
		// Tapping a saved venue opens the edit form prefilled with that interview's time and
		// contact; only the date is changed.
		rowWith(venues, "Acme office, Baner, Pune").performClick();
		Activity edit = next(saved);
		assertEquals("Edit Interview", text(edit, R.id.tvHeaderName));
		assertEquals("11:00", text(edit, R.id.edTime));
		assertEquals("Meera Iyer", text(edit, R.id.edContactName));
		LocalDate day = LocalDate.now().plusDays(4);
		edit.findViewById(R.id.edDate).performClick();
		pickDate(day);
		edit.findViewById(R.id.llSubmit).performClick();
		waitForReturn(edit, comm);
		// The new interview shows its date with the kept 11:00 AM time and the venue.
		waitForText(timeline, day.format(DAY) + " 11:00 AM\nVenue : \nAcme office, Baner, Pune");
		// Two interviews now use that venue, the earlier one and the new one, so the save added a
		// row.
		assertEquals(2, backend.sql("SELECT ID FROM CandidateComms WHERE RequirementCandidateMapID = 1 AND ComModeID = -107 AND InterviewVenue LIKE 'Acme office%'").size());
		// Saving also writes one interview drive with the new slot. FORMATDATETIME gives it the
		// same day format for comparison.
		List<Map<String, String>> drives = backend.sql("SELECT RequirementID, FORMATDATETIME(FollowDate, 'dd-MM-yyyy HH:mm') AS Slot FROM InterviewDrives");
		assertEquals(1, drives.size());
		assertEquals(day.format(DAY) + " 11:00", drives.get(0).get("Slot"));
		
		// The new interview's own edit link reopens it with its date and venue.
		scrollTo(timeline, day.format(DAY) + " 11:00 AM").findViewById(R.id.tvEdit).performClick();
		Activity move = next(comm);
		assertEquals("Edit Interview", text(move, R.id.tvHeaderName));
		assertEquals(day.format(DAY), text(move, R.id.edDate));
		assertEquals("Acme office, Baner, Pune", text(move, R.id.edAddress));
		// Telephonic hides the map address field, which only an in-person venue needs.
		choose((Spinner) move.findViewById(R.id.spinnerRequirement), "Telephonic");
		assertEquals(View.GONE, move.findViewById(R.id.llMapAddress).getVisibility());
		move.findViewById(R.id.edTime).performClick();
		// 15:30 picked on the clock shows as 03:30 PM on the timeline.
		pickTime(15, 30);
		move.findViewById(R.id.llSubmit).performClick();
		waitForReturn(move, comm);
		waitForText(timeline, "Telephonic\nDate : \n" + day.format(DAY) + " 03:30 PM");
		// Still two rows with the venue, so moving the interview updated it rather than adding
		// another.
		assertEquals(2, backend.sql("SELECT ID FROM CandidateComms WHERE RequirementCandidateMapID = 1 AND ComModeID = -107 AND InterviewVenue LIKE 'Acme office%'").size());
	}
	
	@Test
	public void aFirstInterviewNeedsADayAndItsVenueIsSavedForTheNext() throws Exception {
		// Turns OTPRequired off for user 2 before signing in as that user.
		backend.sql("UPDATE Users SET OTPRequired = FALSE WHERE ID = 2");
		Activity comm = openComm("vikram@hiringdesk.example", "vikram123", "Neha Joshi");
		Activity add = interview(comm, EditInterviewActivity.class);
		assertEquals("Add Interview", text(add, R.id.tvHeaderName));
		// Submitting with no date is refused with a toast, and the form stays open.
		add.findViewById(R.id.llSubmit).performClick();
		assertEquals("Please select Interview date!", ShadowToast.getTextOfLatestToast());
		
		// Play services' place picker is not on this device; its answer is what the screen reads
		add.findViewById(R.id.edAddress).performClick();
		// Tapping the address starts no activity; the place picker's result is delivered by hand
		// instead.
		assertNull(shadowOf(add).getNextStartedActivity());
		// The result carries the address and coordinates. The path field is built from the
		// latitude and longitude joined by a comma.
		shadowOf(add).callOnActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("address", "Hinjewadi Phase 1, Pune")
				.putExtra("latitude", 18.5913).putExtra("longitude", 73.7389));
		assertEquals("https://www.google.com/maps/?q=18.5913,73.7389", text(add, R.id.edPathUrl));
		LocalDate day = LocalDate.now().plusDays(2);
		add.findViewById(R.id.edDate).performClick();
		pickDate(day);
		((EditText) add.findViewById(R.id.edContactName)).setText("Karan Singh");
		add.findViewById(R.id.llSubmit).performClick();
		waitForReturn(add, comm);
		// No time was picked, so the interview shows the form's 10:00 AM default.
		waitForText(comm.findViewById(R.id.rvList), day.format(DAY) + " 10:00 AM\nVenue : \nHinjewadi Phase 1, Pune\nContact : \nKaran Singh");
		
		// With one interview now saved, the interview action opens the saved list, which shows its
		// mode, day, venue and contact.
		Activity saved = interview(comm, SavedAddressInterviewActivity.class);
		idle(100);
		assertEquals("Face to Face\n" + day.format(DAY) + "\nHinjewadi Phase 1, Pune\nKaran Singh\n", textOf(saved.findViewById(R.id.llList)));
		// Asking for a new venue opens the schedule form with an empty address.
		saved.findViewById(R.id.tvSendNewVenue).performClick();
		Activity another = next(saved);
		assertEquals("Schedule Interview", text(another, R.id.tvHeaderName));
		assertEquals("", text(another, R.id.edAddress));
	}
	
	@Test
	public void anInterviewRowRemindsUpdatesAndAsksTheInterviewersForFeedback() throws Exception {
		Activity comm = openComm("asha@hiringdesk.example", "asha123", "Priya Nair");
		RecyclerView timeline = comm.findViewById(R.id.rvList);
		// The final-round interview is found by its meeting link in the row text.
		scrollTo(timeline, "meet.acme.example/final").findViewById(R.id.tvRemind).performClick();
		waitFor("the reminder", () -> "Successfully reminded.".equals(ShadowToast.getTextOfLatestToast()));
		// The reminder is checked by the mail it queued in Outbox for the candidate, with a
		// subject and body naming the mode, job and employer.
		Map<String, String> mail = backend.sql("SELECT Subject, Body FROM Outbox WHERE ToEmail = 'priya.nair@mail.example'").get(0);
		assertEquals("Reminder: interview for Java Developer at Acme", mail.get("Subject"));
		assertTrue(mail.get("Body"), mail.get("Body").contains("your Video Call interview for Java Developer at Acme is on"));
		
		scrollTo(timeline, "meet.acme.example/final").findViewById(R.id.tvPostInterview).performClick();
		Activity update = next(comm);
		assertEquals(PostInterviewUpdateActivity.class, update.getClass());
		((Switch) update.findViewById(R.id.switchBtn)).setChecked(true);
		((EditText) update.findViewById(R.id.edCandiFeedback)).setText("Confident about the role");
		((EditText) update.findViewById(R.id.edEmpFeedback)).setText("Strong on design");
		update.findViewById(R.id.llSubmit).performClick();
		waitForReturn(update, comm);
		waitForRow(timeline, "meet.acme.example/final\nContact : \nAttended : \nYes\nCandidate feedback : \nConfident about the role");
		
		scrollTo(timeline, "meet.acme.example/final").findViewById(R.id.tvRequestFeedback).performClick();
		final Activity request = next(comm);
		Spinner rounds = request.findViewById(R.id.spRound);
		// Waits for both the rounds adapter and the activity's static interviewer id list, since
		// submitting needs the interviewers loaded.
		waitFor("the rounds", () -> rounds.getAdapter() != null && !EmployerUser_Interview_RequestFeedbackActivity.arrInterviewerID.isEmpty());
		assertEquals("Technical round\nManagerial round\n", itemsOf(rounds));
		request.findViewById(R.id.llSubmit).performClick();
		// Submitting before any interviewer is picked is refused with a toast.
		assertEquals("Please select at least one interviewer.", ShadowToast.getTextOfLatestToast());
		
		request.findViewById(R.id.tvInterviewer).performClick();
		Activity interviewers = next(request);
		RecyclerView names = interviewers.findViewById(R.id.rvList);
		idle(100);
		assertEquals("Karan Singh\nMeera Iyer\n", textOf(names));
		((CheckBox) rowWith(names, "Meera Iyer")).setChecked(true);
		back(interviewers, request);
		assertEquals("1 Interviewer Selected", text(request, R.id.tvInterviewer));
		choose(rounds, "Managerial round");
		request.findViewById(R.id.tvDate).performClick();
		pickDate(LocalDate.now().plusDays(1));
		((EditText) request.findViewById(R.id.tvNotes)).setText("Please share by tomorrow");
		request.findViewById(R.id.llSubmit).performClick();
		waitFor("the request to close", request::isFinishing);
		// Joins the request to its interview, feedback paper and interviewer so that one row shows
		// what was asked of whom.
		Map<String, String> asked = backend.sql("SELECT k.Description, p.Name, u.Name AS Interviewer, r.Deadline, r.Notes FROM InterviewFeedbackRequests r"
				+ " JOIN CandidateComms k ON k.ID = r.CandidateCommID JOIN FeedbackPapers p ON p.ID = r.FeedbackPaperID"
				+ " JOIN EmployerUsers u ON u.ID = r.EmployerUserID").get(0);
		assertEquals("Final round", asked.get("Description"));
		assertEquals("Managerial round", asked.get("Name"));
		assertEquals("Meera Iyer", asked.get("Interviewer"));
		// The deadline is stored as an ISO date, which is what LocalDate.toString gives.
		assertEquals(LocalDate.now().plusDays(1).toString(), asked.get("Deadline"));
	}
	
	@Test
	public void theContactNameShowsAgainWhenAnotherModeFollowsTheOnlineTest() throws Exception {
		// The same OTPRequired switch-off as the first interview test, passed as parameters.
		backend.sql("UPDATE Users SET OTPRequired = ? WHERE ID = ?", false, 2);
		Activity comm = openComm("vikram@hiringdesk.example", "vikram123", "Neha Joshi");
		Activity add = interview(comm, EditInterviewActivity.class);
		Spinner modes = add.findViewById(R.id.spinnerRequirement);
		// Online Test hides the contact name, and switching to Telephonic must show it again.
		choose(modes, "Online Test");
		assertEquals(View.GONE, add.findViewById(R.id.edContactName).getVisibility());
		choose(modes, "Telephonic");
		assertEquals(View.VISIBLE, add.findViewById(R.id.edContactName).getVisibility());
	}
	
	@Test
	public void aFeedbackRequestIsNotTakenForSentWhenTheServerAnswersAnErrorStatus() throws Exception {
		Activity comm = openComm("asha@hiringdesk.example", "asha123", "Priya Nair");
		scrollTo((RecyclerView) comm.findViewById(R.id.rvList), "meet.acme.example/final").findViewById(R.id.tvRequestFeedback).performClick();
		final Activity request = next(comm);
		Spinner rounds = request.findViewById(R.id.spRound);
		// The same wait as the successful request: rounds and interviewer ids must be loaded
		// before the picker is used.
		waitFor("the rounds", () -> rounds.getAdapter() != null && !EmployerUser_Interview_RequestFeedbackActivity.arrInterviewerID.isEmpty());
		request.findViewById(R.id.tvInterviewer).performClick();
		Activity interviewers = next(request);
		idle(100);
		((CheckBox) rowWith((RecyclerView) interviewers.findViewById(R.id.rvList), "Meera Iyer")).setChecked(true);
		back(interviewers, request);
		// Only the feedback request table fails, so everything before submit behaves as in the
		// successful case.
		lose("InterviewFeedbackRequests");
		request.findViewById(R.id.llSubmit).performClick();
		settle();
		// On the failed save the request screen stays open and shows no success toast.
		assertFalse(request.isFinishing());
		assertNotEquals("Sent successfully.", ShadowToast.getTextOfLatestToast());
	}
}
