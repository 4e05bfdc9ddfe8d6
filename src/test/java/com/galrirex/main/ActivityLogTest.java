package com.galrirex.main;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.galrirex.main.hyrefoxfiles.ActivityActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class ActivityLogTest extends AppRun {
	
	@Test
	public void openingCandidatesAndCallQaShowsInTheTeamActivity() throws Exception {
		Activity main = signIn("asha@hiringdesk.example", "asha123");
		openFromDrawer(main, R.id.llcandidates).finish();
		openFromDrawer(main, R.id.llCallQA).finish();
		waitFor("both logs", () -> backend.sql("SELECT ID FROM ActivityLog WHERE UserID = 1").size() == 2);
		
		Activity team = openFromDrawer(main, R.id.llTeamActivity);
		assertTrue(team instanceof ActivityActivity);
		final RecyclerView list = team.findViewById(R.id.llList);
		waitFor("the team activity", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
		idle(100);
		String shown = textOf(list);
		assertTrue(shown, shown.contains("Opened the candidates") && shown.contains("Opened Call QA"));
	}
}
