package com.galrirex.main;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.galrirex.main.hyrefoxfiles.CommCommentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class CommWriteTest extends AppRun {
	
	/* taps the action on the timeline's sheet and answers the screen it opens, which must be the given one */
	private Activity write(Activity comm, int action, Class<? extends Activity> screen) {
		actions(comm).findViewById(action).performClick();
		Activity opened = next(comm);
		assertEquals(screen, opened.getClass());
		return opened;
	}
	
	/* types the text on the screen, submits it and returns to the timeline, which then shows it */
	private void send(Activity screen, String text, Activity comm, String shown) throws Exception {
		((EditText) screen.findViewById(R.id.edMessage)).setText(text);
		screen.findViewById(R.id.llSubmit).performClick();
		waitForReturn(screen, comm);
		waitForText(comm.findViewById(R.id.rvList), shown);
	}
	
	@Test
	public void aCommentAndATrackerRemarkShowInTheTimelineOnReturnAlsoAfterARecordingWasPlayed() throws Exception {
		Activity comm = openComm("asha@hiringdesk.example", "asha123", "Priya Nair");
		scrollTo((RecyclerView) comm.findViewById(R.id.rvList), "Discussed the role").findViewById(R.id.llPlayAudio).performClick();
		back(next(comm), comm);
		
		Activity comment = write(comm, R.id.llComment, CommCommentActivity.class);
		assertEquals("Comment", ((TextView) comment.findViewById(R.id.txtHeader)).getText().toString());
		comment.findViewById(R.id.llSubmit).performClick();
		assertEquals("Cannot send empty meeting details!", ShadowToast.getTextOfLatestToast());
		send(comment, "Asked for two weeks to decide", comm, "Comment\nAsked for two weeks to decide");
		assertEquals("1", backend.sql("SELECT CreatedBy FROM CandidateComms WHERE ComModeID = -103 AND Description = 'Asked for two weeks to decide'").get(0).get("CreatedBy"));
		
		Activity tracker = write(comm, R.id.llTracker, CommCommentActivity.class);
		assertEquals("Tracker Feedback", ((TextView) tracker.findViewById(R.id.txtHeader)).getText().toString());
		send(tracker, "Ready to join in 30 days", comm, "Tracker feedback\nReady to join in 30 days");
		assertEquals("Ready to join in 30 days", backend.sql("SELECT Remarks FROM RequirementCandidateMap WHERE ID = 1").get(0).get("Remarks"));
	}
}
