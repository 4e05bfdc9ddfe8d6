/*
 * Robolectric tests of the notification list fragment opened from the drawer for the recruiter
 * account. A pull reads newly inserted rows, a pull without network stops the spinner, and a
 * tapped row is routed by its URL to a candidate, the call rating screen, the candidate list, a
 * toast or the requirements fragment. openNotifications waits for a seeded row, so each test
 * starts from a loaded list.
 */
package com.galrirex.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.galrirex.main.hyrefoxfiles.CallQAActivity;
import com.galrirex.main.hyrefoxfiles.CandidateActivity;
import com.galrirex.main.hyrefoxfiles.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class NotificationTest extends AppRun {
	
	/* shows the signed-in user's notifications from the drawer, once they are listed */
	private Fragment openNotifications(Activity main) throws Exception {
		Fragment notifications = showFromDrawer(main, R.id.llNotification, "Notifications");
		waitForText(notifications.getView().findViewById(R.id.llList), "Interview today");
		return notifications;
	}
	
	@Test
	public void pullingTheListShowsANewNotification() throws Exception {
		Activity main = signIn("asha@hiringdesk.example", "asha123");
		Fragment notifications = openNotifications(main);
		// The URL carries RequirementCandidateMapID 2 in the same form the candidate rows use. The
		// doubled quote escapes the apostrophe in SQL.
		backend.sql("INSERT INTO Notifications(UserID, Title, Description, URL) VALUES (1, 'Interview moved', "
				+ "'Rahul Verma''s interview moved to 4 PM', '/CandidateCommunication/Index?RequirementCandidateMapID=2')");
		
		pullToRefresh((SwipeRefreshLayout) notifications.getView().findViewById(R.id.swipe_container));
		waitForText(notifications.getView().findViewById(R.id.llList), "Interview moved");
	}
	
	@Test
	public void aPullWithoutNetworkStopsItsSpinner() throws Exception {
		Activity main = signIn("asha@hiringdesk.example", "asha123");
		SwipeRefreshLayout swipe = openNotifications(main).getView().findViewById(R.id.swipe_container);
		assertPullWithoutNetworkStopsTheSpinner(swipe);
	}
	
	@Test
	public void aRowWhoseCandidateGetsAnErrorStatusLeavesTheListUp() throws Exception {
		Activity main = signIn("asha@hiringdesk.example", "asha123");
		RecyclerView list = openNotifications(main).getView().findViewById(R.id.llList);
		// Candidates is lost after the list has loaded, so only the candidate lookup made by the
		// tap fails. The dialog closes, main stays open and no screen starts.
		lose("Candidates");
		
		rowWith(list, "Interview today").performClick();
		waitFor("the reply", () -> !ShadowDialog.getLatestDialog().isShowing());
		settle();
		assertFalse(main.isFinishing());
		assertNull(started(main));
	}
	
	@Test
	public void aRowOpensThePageItsUrlNamesOrShowsItsToast() throws Exception {
		MainActivity main = (MainActivity) signIn("asha@hiringdesk.example", "asha123");
		RecyclerView list = openNotifications(main).getView().findViewById(R.id.llList);
		
		rowWith(list, "Interview today").performClick();
		// The candidate screen opens only after the lookup, so the test waits for it; its extras
		// carry map ID 2 and the job title.
		Bundle candidate = waitForCandidate(main, "Rahul Verma").getIntent().getExtras();
		assertEquals("2", candidate.getString("RequirementCandidateMapID"));
		assertEquals("Java Developer", candidate.getString("JobTitle"));
		rowWith(list, "Calls to rate").performClick();
		assertEquals(CallQAActivity.class, next(main).getClass());
		// Scrolling to the last position binds the lower rows before rowWith looks for them.
		list.scrollToPosition(list.getAdapter().getItemCount() - 1);
		idle(100);
		rowWith(list, "New candidates").performClick();
		Activity candidates = next(main);
		assertEquals(CandidateActivity.class, candidates.getClass());
		// The candidate list opened from a notification gets ID "-1".
		assertEquals("-1", candidates.getIntent().getStringExtra("ID"));
		rowWith(list, "Report ready").performClick();
		assertEquals("Report", ShadowToast.getTextOfLatestToast());
		rowWith(list, "Requirement allotted").performClick();
		// idle lets the fragment transaction run. The requirements fragment is then found by its
		// tag and must be added.
		idle(400);
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("Requirements").isAdded());
	}
}
