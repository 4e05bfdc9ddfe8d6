/*
 * Drives the Call QA screen under Robolectric through AppRun's helpers. Each test signs in, opens
 * the screen from the drawer and waits for the seeded calls before acting. Filter and rating
 * sheets are found among the dialogs Robolectric has shown, and a filter reload is detected by the
 * list getting a new adapter rather than by its text. Several tests call lose on a table first,
 * then check that the screen, sheet or row is unchanged once the progress dialog has gone. Counts
 * and names come from the backend's seeded data, so changing that data changes these expectations.
 */
package com.galrirex.main;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import com.galrirex.main.hyrefoxfiles.AudioInPlayWebPageActivity;
import com.galrirex.main.hyrefoxfiles.CallQAActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CallQATest extends AppRun {
	
	/* opens Call QA from the home's drawer, once the calls are listed */
	private Activity openCallQa(Activity main) throws Exception {
		Activity calls = openFromDrawer(main, R.id.llCallQA);
		assertEquals(CallQAActivity.class, calls.getClass());
		// Waiting for a seeded name means the first load has finished, so later row lookups and
		// counts do not race it.
		waitForText(calls.findViewById(R.id.llList), "Rahul Verma");
		return calls;
	}
	
	/* taps a button of the call's row */
	private static void tap(Activity calls, String candidate, int button) {
		// rowWith finds the row by the candidate's text, so the name must already be shown in the
		// list before the tap.
		rowWith((RecyclerView) calls.findViewById(R.id.llList), candidate).findViewById(button).performClick();
	}
	
	/* the open bottom sheet that holds the view (the progress dialog may show over it), or null */
	private static Dialog sheet(int view) {
		// getShownDialogs also returns dialogs that were later dismissed, so isShowing is checked
		// too. Matching on a view inside the dialog passes over the progress dialog, which holds
		// none of the sheet's views.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.findViewById(view) != null) {
				return dialog;
			}
		}
		return null;
	}
	
	private Dialog waitForSheet(final int view) throws Exception {
		waitFor("the sheet", () -> sheet(view) != null);
		// The sheet is looked up again after the wait, since the lambda only reports whether one
		// is there.
		return sheet(view);
	}
	
	/* taps the button of the filter sheet and waits for the list that it reloads */
	private void reload(Activity calls, Dialog sheet, int button) throws Exception {
		final RecyclerView list = calls.findViewById(R.id.llList);
		// The old adapter is kept because a reload is seen as the list getting a new adapter; an
		// item count alone could be the same before and after.
		final RecyclerView.Adapter before = list.getAdapter();
		sheet.findViewById(button).performClick();
		waitFor("the reloaded calls", () -> list.getAdapter() != before);
		// The short idle lets the new adapter's rows be laid out before the test counts and reads
		// them.
		idle(100);
	}
	
	@Test
	public void theFilterSheetAndTheSearchNarrowTheCalls() throws Exception {
		Activity calls = openCallQa(signIn("asha@hiringdesk.example", "asha123"));
		RecyclerView list = calls.findViewById(R.id.llList);
		// Asha sees 4 seeded calls. "KAV" leaves only Kavya Menon, so the search must match the
		// name regardless of case.
		assertEquals(4, list.getAdapter().getItemCount());
		((EditText) calls.findViewById(R.id.edSearchFilter)).setText("KAV");
		idle(100);
		assertEquals(1, list.getAdapter().getItemCount());
		assertTrue(textOf(list).contains("Kavya Menon"));
		// llCross clears the search, and the full 4 come back.
		calls.findViewById(R.id.llCross).performClick();
		idle(100);
		assertEquals(4, list.getAdapter().getItemCount());
		
		calls.findViewById(R.id.myfab_main_btn).performClick();
		Dialog sheet = waitForSheet(R.id.spTeam);
		// Team, employer and requirement together must leave only Rahul Verma's call.
		choose((Spinner) sheet.findViewById(R.id.spTeam), "Vikram Shah");
		choose((Spinner) sheet.findViewById(R.id.spEmployer), "Acme");
		choose((Spinner) sheet.findViewById(R.id.spRequirement), "Java Developer");
		reload(calls, sheet, R.id.llApply);
		assertEquals(1, list.getAdapter().getItemCount());
		assertTrue(textOf(list).contains("Rahul Verma"));
		
		calls.findViewById(R.id.myfab_main_btn).performClick();
		// Reset has to bring back all 4 calls before the rating is tried alone, so the earlier
		// picks do not combine with it.
		reload(calls, waitForSheet(R.id.spTeam), R.id.llReset);
		assertEquals(4, list.getAdapter().getItemCount());
		calls.findViewById(R.id.myfab_main_btn).performClick();
		sheet = waitForSheet(R.id.spTeam);
		// A rating of 4 on its own leaves only Priya Nair's call.
		choose((Spinner) sheet.findViewById(R.id.spRating), "4");
		reload(calls, sheet, R.id.llApply);
		assertEquals(1, list.getAdapter().getItemCount());
		assertTrue(textOf(list).contains("Priya Nair"));
	}
	
	@Test
	public void theFilterSheetStaysUpWhenItsListsGetAnErrorStatus() throws Exception {
		Activity calls = openCallQa(signIn("asha@hiringdesk.example", "asha123"));
		// Each of the sheet's three source tables is lost in turn. The sheet is closed with
		// tvClose before the next round, so every round opens a fresh sheet.
		for (String table : new String[] {"Requirements", "Employers", "Users"}) {
			lose(table);
			calls.findViewById(R.id.myfab_main_btn).performClick();
			Dialog sheet = waitForSheet(R.id.spTeam);
			settle();
			// The latest dialog is the progress dialog shown while the lists load. Once it hides,
			// the replies have been handled, and the sheet must still be showing.
			waitFor("the sheet's lists", () -> !ShadowDialog.getLatestDialog().isShowing());
			settle();
			assertTrue(table, sheet.isShowing());
			assertFalse(calls.isFinishing());
			sheet.findViewById(R.id.tvClose).performClick();
		}
		// Closing the sheet never reloads the list, so all 4 calls remain.
		assertEquals(4, ((RecyclerView) calls.findViewById(R.id.llList)).getAdapter().getItemCount());
	}
	
	@Test
	public void anEmployerWithNoOpenRequirementsLeavesNoRequirementPicked() throws Exception {
		// Every requirement of employer 3 is made inactive; the test then expects Northwind Bank
		// to offer none.
		backend.sql("UPDATE Requirements SET IsActive = FALSE WHERE EmployerID = ?", 3);
		Activity calls = openCallQa(signIn("asha@hiringdesk.example", "asha123"));
		calls.findViewById(R.id.myfab_main_btn).performClick();
		Dialog sheet = waitForSheet(R.id.spTeam);
		choose((Spinner) sheet.findViewById(R.id.spEmployer), "Acme");
		choose((Spinner) sheet.findViewById(R.id.spRequirement), "Java Developer");
		// The employer is switched after a requirement was already picked. The requirement list
		// must fall back to its placeholder alone.
		choose((Spinner) sheet.findViewById(R.id.spEmployer), "Northwind Bank");
		waitFor("the requirements", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("- Select Requirement -\n", itemsOf((Spinner) sheet.findViewById(R.id.spRequirement)));
		
		reload(calls, sheet, R.id.llApply);
		String shown = textOf(calls.findViewById(R.id.llList));
		// With no requirement left, the 2 rows include Relationship Manager, so the earlier Java
		// Developer pick was not carried into the filter.
		assertEquals(2, ((RecyclerView) calls.findViewById(R.id.llList)).getAdapter().getItemCount());
		assertTrue(shown, shown.contains("Relationship Manager"));
	}
	
	@Test
	public void aPullWithoutNetworkStopsItsSpinner() throws Exception {
		Activity calls = openCallQa(signIn("asha@hiringdesk.example", "asha123"));
		SwipeRefreshLayout swipe = calls.findViewById(R.id.swipe_container);
		assertPullWithoutNetworkStopsTheSpinner(swipe);
	}
	
	@Test
	public void aRowWhoseCandidateGetsAnErrorStatusLeavesTheCallsUp() throws Exception {
		Activity calls = openCallQa(signIn("asha@hiringdesk.example", "asha123"));
		// Candidates is lost only after the list has loaded, so it is the row's llComm tap that
		// meets the loss.
		lose("Candidates");
		
		tap(calls, "Rahul Verma", R.id.llComm);
		waitFor("the reply", () -> !ShadowDialog.getLatestDialog().isShowing());
		settle();
		assertFalse(calls.isFinishing());
		// The screen must stay up, and started must give null, because nothing follows from the
		// failed reply.
		assertNull(started(calls));
	}
	
	@Test
	public void aRowPlaysItsRecordingAndOpensItsCandidate() throws Exception {
		Activity calls = openCallQa(signIn("asha@hiringdesk.example", "asha123"));
		
		tap(calls, "Rahul Verma", R.id.llPlayAudio);
		Activity player = next(calls);
		assertEquals(AudioInPlayWebPageActivity.class, player.getClass());
		// The recording page's URL carries the call's ID, 3 for Rahul Verma's call; the rating
		// tests read and write the same ID.
		assertEquals("https://portal.example/CallQA/Recording?ID=3",
				shadowOf((WebView) player.findViewById(R.id.wvStaticPage)).getLastLoadedUrl());
		
		tap(calls, "Rahul Verma", R.id.llComm);
		Bundle candidate = waitForCandidate(calls, "Rahul Verma").getIntent().getExtras();
		// The candidate screen gets its map ID and requirement ID as strings in the intent's
		// extras.
		assertEquals("2", candidate.getString("RequirementCandidateMapID"));
		assertEquals("1", candidate.getString("ReqID"));
	}
	
	@Test
	public void theRatingSheetShowsTheStoredScoreAndANewOneShowsOnReload() throws Exception {
		Activity main = signIn("asha@hiringdesk.example", "asha123");
		Activity calls = openCallQa(main);
		tap(calls, "Rahul Verma", R.id.llRate);
		Dialog sheet = waitForSheet(R.id.spVideoType);
		Spinner score = sheet.findViewById(R.id.spVideoType);
		EditText feedback = sheet.findViewById(R.id.edFeedback);
		// The sheet opens preloaded with call 3's stored score and feedback.
		assertEquals("3", score.getSelectedItem());
		assertEquals("Ask about the notice period earlier", feedback.getText().toString());
		
		choose(score, "5");
		feedback.setText("Asked about the notice period up front");
		sheet.findViewById(R.id.llSubmit).performClick();
		// The submit reply is asynchronous, so the backend is polled until exactly one call holds
		// a 5. The next query then ties that 5 to call 3 and the new feedback.
		waitFor("the new score", () -> backend.sql("SELECT ID FROM CallLogs WHERE CallRatingScore = 5").size() == 1);
		List<Map<String, String>> stored = backend.sql("SELECT CallRatingFeedback FROM CallLogs WHERE ID = 3 AND CallRatingScore = 5");
		assertEquals("Asked about the notice period up front", stored.get(0).get("CallRatingFeedback"));
		
		// The old screen is finished and a new one opened, so the row text comes from a fresh load
		// rather than from an in-place update.
		calls.finish();
		calls = openCallQa(main);
		String row = textOf(rowWith((RecyclerView) calls.findViewById(R.id.llList), "Rahul Verma"));
		// A row shows its rating as "Rating : " followed by the score, a star (U+2605), " / " and
		// the feedback.
		assertTrue(row, row.contains("Rating : 5\u2605 / Asked about the notice period up front"));
	}
	
	@Test
	public void aRatingThatGetsAnErrorStatusIsNotShownAsSaved() throws Exception {
		Activity calls = openCallQa(signIn("asha@hiringdesk.example", "asha123"));
		tap(calls, "Rahul Verma", R.id.llRate);
		Dialog sheet = waitForSheet(R.id.spVideoType);
		choose((Spinner) sheet.findViewById(R.id.spVideoType), "5");
		// CallLogs is lost only after the sheet has loaded its stored values, so only the submit
		// fails.
		lose("CallLogs");
		
		sheet.findViewById(R.id.llSubmit).performClick();
		waitFor("the reply", () -> !ShadowDialog.getLatestDialog().isShowing());
		settle();
		// There must be no success toast, and the row must still show the old 3 and its feedback.
		assertNotEquals("Feedback submitted.", ShadowToast.getTextOfLatestToast());
		String row = textOf(rowWith((RecyclerView) calls.findViewById(R.id.llList), "Rahul Verma"));
		assertTrue(row, row.contains("Rating : 3\u2605 / Ask about the notice period earlier"));
	}
	
	@Test
	public void aLeadCannotRateTheirOwnCall() throws Exception {
		Activity calls = openCallQa(signIn("asha@hiringdesk.example", "asha123"));
		// For Imran Sheikh's row the refusal toast is expected instead of a sheet.
		tap(calls, "Imran Sheikh", R.id.llRate);
		waitFor("the refusal", () -> "You cannot rate your own call.".equals(ShadowToast.getTextOfLatestToast()));
		// sheet looks only at dialogs that are showing, so null means no rating sheet came up.
		assertEquals(null, sheet(R.id.spVideoType));
	}
}
