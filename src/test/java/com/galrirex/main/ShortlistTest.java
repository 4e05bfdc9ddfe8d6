/*
 * Checks shortlisting from a candidate's communication screen: choosing Shortlisted in the stage
 * sheet opens a checklist, and the candidate moves only once every check is ticked. Both tests
 * read row 2 of RequirementCandidateMap directly, where sub-stage 4 is the value before the change
 * and -104 the value after it.
 */
package com.galrirex.main;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.galrirex.main.hyrefoxfiles.Shortlisted_checkListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ShortlistTest extends AppRun {
	
	@Test
	public void aTeamLeadShortlistsOnceTheChecklistIsComplete() throws Exception {
		Activity comm = openComm("asha@hiringdesk.example", "asha123", "Rahul Verma");
		Dialog stages = sheet(comm, R.id.llChangeStage, R.id.spVideoType);
		choose((Spinner) stages.findViewById(R.id.spVideoType), "Shortlisted");
		stages.findViewById(R.id.llSubmit).performClick();
		Activity checklist = next(comm);
		assertEquals(Shortlisted_checkListActivity.class, checklist.getClass());
		assertEquals("Rahul Verma", ((TextView) checklist.findViewById(R.id.tvLocation)).getText().toString());
		final RecyclerView checks = checklist.findViewById(R.id.rvAvailableCoupons);
		waitFor("the checks", () -> checks.getAdapter() != null);
		// Ten checks, some already ticked from saved data, as the first one shows.
		assertEquals(10, checks.getAdapter().getItemCount());
		// scrollTo is needed because a RecyclerView binds only the rows near the screen.
		assertTrue(((CheckBox) scrollTo(checks, "Resume is current")).isChecked());
		
		CheckBox offer = (CheckBox) scrollTo(checks, "No other offer in hand");
		assertFalse(offer.isChecked());
		offer.setChecked(true);
		// With one box still unticked, submit only shows the toast and the stored stage stays 4.
		checklist.findViewById(R.id.tvSubmit).performClick();
		assertEquals("Please complete checklist first, before shortlisting candidate.", ShadowToast.getTextOfLatestToast());
		assertEquals("4", backend.sql("SELECT CandidateSubStageID FROM RequirementCandidateMap WHERE ID = ?", 2).get(0).get("CandidateSubStageID"));
		
		((CheckBox) scrollTo(checks, "Available for the interview dates")).setChecked(true);
		checklist.findViewById(R.id.tvSubmit).performClick();
		// A successful submit returns to comm, whose history then logs the change.
		waitForReturn(checklist, comm);
		waitForText(comm.findViewById(R.id.rvList), "Stage changed from Interview Scheduled to Shortlisted");
		assertEquals("-104", backend.sql("SELECT CandidateSubStageID FROM RequirementCandidateMap WHERE ID = ?", 2).get(0).get("CandidateSubStageID"));
	}
	
	@Test
	public void theChecklistStaysOpenWhenTheServerAnswersTheShortlistWithAnErrorStatus() throws Exception {
		Activity comm = openComm("asha@hiringdesk.example", "asha123", "Rahul Verma");
		Dialog stages = sheet(comm, R.id.llChangeStage, R.id.spVideoType);
		choose((Spinner) stages.findViewById(R.id.spVideoType), "Shortlisted");
		stages.findViewById(R.id.llSubmit).performClick();
		Activity checklist = next(comm);
		final RecyclerView checks = checklist.findViewById(R.id.rvAvailableCoupons);
		waitFor("the checks", () -> checks.getAdapter() != null);
		((CheckBox) scrollTo(checks, "No other offer in hand")).setChecked(true);
		((CheckBox) scrollTo(checks, "Available for the interview dates")).setChecked(true);
		// lose comes after the boxes are ticked, so only the final submit meets the error.
		lose("CandidateComms");
		checklist.findViewById(R.id.tvSubmit).performClick();
		settle();
		assertFalse(checklist.isFinishing());
		assertEquals("4", backend.sql("SELECT CandidateSubStageID FROM RequirementCandidateMap WHERE ID = ?", 2).get(0).get("CandidateSubStageID"));
	}
}
