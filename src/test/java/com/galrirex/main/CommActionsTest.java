/*
 * drives the candidate timeline's action sheet and checks each action twice, once on screen and
 * once in the backend's tables. Every test opens the timeline with openComm and reaches the sheet
 * through actions or sheet. submit fires one of the spinner-based actions, and mapping reads the
 * candidate's RequirementCandidateMap row back afterwards. The expected values, such as the
 * Shortlisted stage and the 17 timeline rows, come from backend data these tests never insert, so
 * changing that data changes these assertions.
 */
package com.galrirex.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galrirex.main.hyrefoxfiles.CandidateAddEditActivity;
import com.galrirex.main.hyrefoxfiles.DocumentViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CommActionsTest extends AppRun {
	
	/* taps the action, chooses the item on the sheet it opens and submits it */
	private void submit(Activity comm, int action, String item) throws Exception {
		// the stage, recruiter and video-interview sheets all use the same spinner id, so one
		// helper serves all three; the item is chosen by the given text
		Dialog sheet = sheet(comm, action, R.id.spVideoType);
		choose((Spinner) sheet.findViewById(R.id.spVideoType), item);
		sheet.findViewById(R.id.llSubmit).performClick();
	}
	
	/**
	 * returns the three columns the sheet actions change, as strings (for example "7" for the
	 * stage id); get(0) means an unknown id fails with an index error rather than answering null
	 */
	private Map<String, String> mapping(int id) throws Exception {
		return backend.sql("SELECT RecruiterID, CandidateSubStageID, VideoInterviewStatusID FROM RequirementCandidateMap WHERE ID = ?", id).get(0);
	}
	
	@Test
	public void theSheetCallsTheCandidateShowsTheResumeAndOpensTheEdit() throws Exception {
		Activity comm = openComm("asha@hiringdesk.example", "asha123", "Priya Nair");
		
		// the call action both starts the dialer and stores the mapping id in a preference; the
		// timeline row for the call is polled with waitFor rather than read at once
		actions(comm).findViewById(R.id.llCall).performClick();
		Intent dial = shadowOf(comm).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:9811100001", dial.getDataString());
		assertEquals("1", preference("CallRequirementCandidateMapID"));
		waitFor("the call on the timeline", () -> !backend.sql("SELECT ID FROM CandidateComms WHERE RequirementCandidateMapID = 1 AND Description = 'Called from the app'").isEmpty());
		
		actions(comm).findViewById(R.id.llView).performClick();
		Activity resume = next(comm);
		assertEquals(DocumentViewActivity.class, resume.getClass());
		assertEquals("https://media.example/priya-nair.pdf", shadowOf((android.webkit.WebView) resume.findViewById(R.id.wvStaticPage)).getLastLoadedUrl());
		
		// the edit screen is only started, not brought up, so the test reads its intent: Type is
		// "Edit" and ID is the mapping id as a string
		actions(comm).findViewById(R.id.llEditDetails).performClick();
		Intent edit = started(comm);
		assertEquals(CandidateAddEditActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("Edit", edit.getStringExtra("Type"));
		assertEquals("1", edit.getStringExtra("ID"));
	}
	
	@Test
	public void theSheetChangesTheStageReassignsAndSendsAVideoInterview() throws Exception {
		Activity comm = openComm("asha@hiringdesk.example", "asha123", "Priya Nair");
		final RecyclerView list = comm.findViewById(R.id.rvList);
		
		// the stage spinner lists the sub-stages and preselects the current one; closing with
		// tvClose dismisses it without a submit, so the first real change below still starts from
		// Shortlisted
		Spinner stages = sheet(comm, R.id.llChangeStage, R.id.spVideoType).findViewById(R.id.spVideoType);
		assertEquals("New\nScreened\nScreen Reject\nInterview Scheduled\nInterviewed\nShortlisted\nSelected\nOffer Accepted\n", itemsOf(stages));
		assertEquals("Shortlisted", stages.getSelectedItem());
		stages.getRootView().findViewById(R.id.tvClose).performClick();
		submit(comm, R.id.llChangeStage, "Selected");
		// the timeline, the header stage and the stored stage id must all agree after one submit
		waitForText(list, "Stage changed from Shortlisted to Selected");
		assertEquals("Selected", ((TextView) comm.findViewById(R.id.tvCandidateStage)).getText().toString());
		assertEquals("7", mapping(1).get("CandidateSubStageID"));
		
		submit(comm, R.id.llReassign, "Vikram Shah");
		waitForText(list, "Reassigned from Asha Rao to Vikram Shah");
		assertEquals("2", mapping(1).get("RecruiterID"));
		
		// the video-interview row shows the code, the chosen interview and its status on separate
		// lines, and the mapping's status id becomes 1
		submit(comm, R.id.llVideoInterview, "Testing fundamentals");
		waitForText(list, "QA-L1\nTesting fundamentals\nSENT TO CANDIDATE");
		assertEquals("1", mapping(1).get("VideoInterviewStatusID"));
		
		// reopening shows the new stage preselected; submitting it unchanged is refused with a
		// toast, and the count of mode -999 rows ending in "to Selected" stays at one, so the
		// refusal wrote nothing
		Dialog again = sheet(comm, R.id.llChangeStage, R.id.spVideoType);
		assertEquals("Selected", ((Spinner) again.findViewById(R.id.spVideoType)).getSelectedItem());
		again.findViewById(R.id.llSubmit).performClick();
		assertEquals("Candidate already in selected Stage!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, backend.sql("SELECT ID FROM CandidateComms WHERE ComModeID = -999 AND Description LIKE '% to Selected'").size());
	}
	
	@Test
	public void aRecruiterWhoLeadsNoTeamCannotShortlistNorScheduleBeforeTheInterviewStages() throws Exception {
		// this user is let in without the OTP step so that openComm can sign in as the second
		// recruiter
		backend.sql("UPDATE Users SET OTPRequired = FALSE WHERE ID = 2");
		Activity comm = openComm("vikram@hiringdesk.example", "vikram123", "Kavya Menon");
		
		Dialog sheet = actions(comm);
		// for this recruiter the interview action is disabled, the resume action only toasts, and
		// the stage list lacks Shortlisted while Interviewed is preselected
		assertFalse(sheet.findViewById(R.id.llInterview).isEnabled());
		sheet.findViewById(R.id.llView).performClick();
		assertEquals("Resume not available!", ShadowToast.getTextOfLatestToast());
		sheet.findViewById(R.id.llChangeStage).performClick();
		Spinner stages = waitForDialog(R.id.spVideoType).findViewById(R.id.spVideoType);
		assertEquals("New\nScreened\nScreen Reject\nInterview Scheduled\nInterviewed\nSelected\nOffer Accepted\n", itemsOf(stages));
		assertEquals("Interviewed", stages.getSelectedItem());
	}
	
	@Test
	public void theTimelineStaysAsItWasWhenTheServerAnswersTheSheetsActionsWithAnErrorStatus() throws Exception {
		Activity comm = openComm("asha@hiringdesk.example", "asha123", "Priya Nair");
		final RecyclerView list = comm.findViewById(R.id.rvList);
		// the row is read before anything runs so that the final check can compare every column at
		// once
		Map<String, String> before = mapping(1);
		// after lose on CandidateComms the three submits must leave no trace; settle between them
		// lets each request end before the next tap
		lose("CandidateComms");
		submit(comm, R.id.llChangeStage, "Selected");
		settle();
		submit(comm, R.id.llReassign, "Vikram Shah");
		settle();
		submit(comm, R.id.llVideoInterview, "Testing fundamentals");
		settle();
		
		// the lists the sheets and the interview screens start from
		int[] actions = {R.id.llChangeStage, R.id.llVideoInterview, R.id.llInterview, R.id.llReassign};
		// the arrays pair by index, each action with the table its sheet or screen loads from; no
		// table is restored inside the loop, so by the last tap all four are lost
		String[] tables = {"CandidateSubStages", "VidInterviews", "InterviewDrives", "Users"};
		for (int i = 0; i < actions.length; i++) {
			lose(tables[i]);
			actions(comm).findViewById(actions[i]).performClick();
			settle();
			// the latest dialog must not be showing, so the failed load left no sheet open; the
			// table name is the message that tells which pair failed
			assertFalse(tables[i], ShadowDialog.getLatestDialog().isShowing());
		}
		// no screen was started, the timeline is still open, and its stage, row count and mapping
		// row all match the state before the failures
		assertNull(started(comm));
		assertFalse(comm.isFinishing());
		assertEquals("Shortlisted", ((TextView) comm.findViewById(R.id.tvCandidateStage)).getText().toString());
		assertEquals(17, list.getAdapter().getItemCount());
		assertEquals(before, mapping(1));
	}
}
