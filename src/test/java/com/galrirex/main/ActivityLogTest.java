/*
 * Drives the team activity screen end to end. A user signs in and opens screens from the home
 * drawer, and the entries those visits log show up as rows of the team activity list, each as the
 * user's name, a colon and the description. The tests also pull the list to reload it, make the
 * server fail or the network drop, and tap rows to check that each opens the screen its URL names.
 */
package com.galrirex.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.galrirex.main.hyrefoxfiles.ActivityActivity;
import com.galrirex.main.hyrefoxfiles.CallQAActivity;
import com.galrirex.main.hyrefoxfiles.CandidateActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ActivityLogTest extends AppRun {
	
	/* opens the team activity from the home's drawer, once its rows are shown */
	private Activity openTeamActivity(Activity main) throws Exception {
		// The team screen is started after the drawer's delay and brought up through next, so
		// back() can later return to the home.
		Activity team = openFromDrawer(main, R.id.llTeamActivity);
		assertTrue(team instanceof ActivityActivity);
		// Waiting for a row of the seeded data means callers start from a list that has loaded at
		// least once.
		waitForText(team.findViewById(R.id.llList), "Vikram Shah: Opened the candidate Rahul Verma");
		return team;
	}
	
	@Test
	public void openingCandidatesAndCallQaShowsInTheTeamActivity() throws Exception {
		Activity main = signIn("asha@hiringdesk.example", "asha123");
		openFromDrawer(main, R.id.llcandidates).finish();
		openFromDrawer(main, R.id.llCallQA).finish();
		// The log calls are sent without anything on screen waiting for their reply, so the test
		// polls the table until the signed-in user (ID 1) has both rows, and only then opens the
		// list that reads them.
		waitFor("both logs", () -> backend.sql("SELECT ID FROM ActivityLog WHERE UserID = 1").size() == 2);
		
		Activity team = openFromDrawer(main, R.id.llTeamActivity);
		assertTrue(team instanceof ActivityActivity);
		final RecyclerView list = team.findViewById(R.id.llList);
		waitFor("the team activity", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
		// Lets the layout attach the bound rows, since textOf reads only views that are in the
		// hierarchy.
		idle(100);
		String shown = textOf(list);
		assertTrue(shown, shown.contains("Opened the candidates") && shown.contains("Opened Call QA"));
	}
	
	@Test
	public void pullingTheListShowsWhatTheTeamDidSince() throws Exception {
		Activity team = openTeamActivity(signIn("asha@hiringdesk.example", "asha123"));
		// A row written straight into the table by user 2 shows up only after a reload, which the
		// pull starts.
		backend.sql("INSERT INTO ActivityLog(UserID, Description, URL) VALUES (2, 'Opened the candidate Kavya Menon', "
				+ "'/CandidateCommunication/Index?RequirementCandidateMapID=5')");
		
		pullToRefresh((SwipeRefreshLayout) team.findViewById(R.id.swipe_container));
		waitForText(team.findViewById(R.id.llList), "Vikram Shah: Opened the candidate Kavya Menon");
	}
	
	@Test
	public void theListStaysWhenAPullGetsAnErrorStatus() throws Exception {
		Activity team = openTeamActivity(signIn("asha@hiringdesk.example", "asha123"));
		SwipeRefreshLayout swipe = team.findViewById(R.id.swipe_container);
		// From here on, every request that touches the table gets an error status, so the pull's
		// reply fails.
		lose("ActivityLog");
		
		pullToRefresh(swipe);
		waitFor("the reply", () -> !swipe.isRefreshing());
		// Gives a late reply time to land before checking that the screen stayed open and kept its
		// earlier rows.
		settle();
		assertFalse(team.isFinishing());
		assertTrue(textOf(team.findViewById(R.id.llList)).contains("Vikram Shah: Opened the candidate Rahul Verma"));
	}
	
	@Test
	public void aPullWithoutNetworkStopsItsSpinner() throws Exception {
		Activity team = openTeamActivity(signIn("asha@hiringdesk.example", "asha123"));
		SwipeRefreshLayout swipe = team.findViewById(R.id.swipe_container);
		assertPullWithoutNetworkStopsTheSpinner(swipe);
	}
	
	@Test
	public void aRowOpensThePageItsUrlNames() throws Exception {
		Activity team = openTeamActivity(signIn("asha@hiringdesk.example", "asha123"));
		RecyclerView list = team.findViewById(R.id.llList);
		
		rowWith(list, "Opened the candidate Rahul Verma").performClick();
		Bundle candidate = waitForCandidate(team, "Rahul Verma").getIntent().getExtras();
		// The mapping ID 2 is carried from the row's URL query, and the candidate screen is told
		// the owner is Other.
		assertEquals("2", candidate.getString("RequirementCandidateMapID"));
		assertEquals("Other", candidate.getString("Owner"));
		rowWith(list, "Opened Call QA").performClick();
		// A path with no query opens the list screen it names; the candidates screen opens on all
		// requirements.
		assertEquals(CallQAActivity.class, next(team).getClass());
		rowWith(list, "Opened the candidates").performClick();
		Activity candidates = next(team);
		assertEquals(CandidateActivity.class, candidates.getClass());
		assertEquals("All Requirements", candidates.getIntent().getStringExtra("JobTitle"));
	}
}
