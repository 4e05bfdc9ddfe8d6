/*
 * Robolectric tests that drive the interviewer's screens against the test backend: the requirement
 * list with its filter sheet, detail popup and pending link, and the candidate screen with its
 * three tabs and filter sheet. Each test signs in, taps a home item, follows the started activity
 * with next, and reads a list through loaded once it shows an expected record count. tapAndLoad
 * takes the current adapter before tapping, so loaded is given the old list to compare against
 * instead of the stale rows. Some tests change rows through backend.sql and then pull to refresh,
 * to check that a screen reads the data again.
 */
package com.galrirex.main;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galrirex.main.hyrefoxfiles.PopupDetailRequirementActivity;
import com.galrirex.main.hyrefoxfiles.interviewer_login.IL_CandidateActivity;
import com.galrirex.main.hyrefoxfiles.interviewer_login.RequirementActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InterviewerTest extends AppRun {
	
	/* signs Meera, Acme's interviewer, in and taps the item of the interviewer home */
	private Activity openFromHome(int item) throws Exception {
		// All the counts and names asserted in this class come from the seed data of this one
		// interviewer account.
		Activity home = signIn("meera@acme.example", "meera123");
		home.findViewById(item).performClick();
		return next(home);
	}
	
	@Test
	public void theRequirementsAreTheEmployersOwnAndOpenTheirDetailsAndCandidates() throws Exception {
		// The account's employer has exactly two requirements, and the seeded Store Manager
		// requirement must stay out of the list.
		Activity requirements = openFromHome(R.id.llRequirements);
		assertTrue(requirements instanceof RequirementActivity);
		View screen = requirements.getWindow().getDecorView();
		// Passing null as the previous adapter accepts the first list shown, because nothing was
		// loaded before.
		String shown = loaded(screen, null, "2 Records");
		assertTrue(shown, shown.contains("Java Developer") && shown.contains("QA Engineer") && !shown.contains("Store Manager"));
		View qa = rowWith(list(screen), "QA Engineer");
		// The pending, completed and total counts of one row are joined with spaces, so a single
		// assertion checks all three: QA Engineer has 1 pending, 0 completed and 1 in total.
		assertEquals("1 0 1", text(qa, R.id.tvPending) + " " + text(qa, R.id.tvCompleted) + " " + text(qa, R.id.tvTotal));
		
		// The tap goes to the row's details area, not to the row itself; that area is what starts
		// the detail popup.
		rowWith(list(screen), "Java Developer").findViewById(R.id.llDetails).performClick();
		Activity details = next(requirements);
		assertTrue(details instanceof PopupDetailRequirementActivity);
		assertEquals("Requirement Details", text(details.getWindow().getDecorView(), R.id.tvHeader));
		WebView description = details.findViewById(R.id.tvText);
		// The description is rendered in a WebView, so the check reads the last data given to
		// loadDataWithBaseURL through the shadow instead of view text.
		assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("shipment tracking services"));
		
		// The QA row found before the popup is used again; its pending link opens the candidate
		// screen with ReqID 2 and the pager on tab 0, which lists the single pending candidate.
		qa.findViewById(R.id.llPending).performClick();
		Activity candidates = next(requirements);
		assertEquals("2", candidates.getIntent().getStringExtra("ReqID"));
		assertEquals(0, ((ViewPager) candidates.findViewById(R.id.viewPager)).getCurrentItem());
		assertTrue(loaded(tab(candidates, 0), null, "1 Record").contains("Pooja Reddy"));
	}
	
	@Test
	public void theRequirementFilterNarrowsResetsAndRefreshRereads() throws Exception {
		Activity requirements = openFromHome(R.id.llRequirements);
		View screen = requirements.getWindow().getDecorView();
		loaded(screen, null, "2 Records");
		// Java Developer has 0 pending candidates, so the tap only shows the toast, and started
		// answers null because no activity was launched.
		rowWith(list(screen), "Java Developer").findViewById(R.id.llPending).performClick();
		assertEquals("No records found", ShadowToast.getTextOfLatestToast());
		assertNull(started(requirements));
		
		// The test expects position 1 to narrow the list to Java Developer, and position 0 with
		// the padded, lower-case search " qa " to narrow it to QA Engineer; Reset brings back
		// both.
		Dialog sheet = openSheet(screen);
		((Spinner) sheet.findViewById(R.id.spinnerRequirement)).setSelection(1);
		assertTrue(tapAndLoad(screen, sheet.findViewById(R.id.llApply), "1 Record").contains("Java Developer"));
		sheet = openSheet(screen);
		((Spinner) sheet.findViewById(R.id.spinnerRequirement)).setSelection(0);
		((EditText) sheet.findViewById(R.id.edSearch)).setText(" qa ");
		assertTrue(tapAndLoad(screen, sheet.findViewById(R.id.llApply), "1 Record").contains("QA Engineer"));
		tapAndLoad(screen, openSheet(screen).findViewById(R.id.llReset), "2 Records");
		
		// A third requirement is inserted for employer 1 straight into the database. It can only
		// appear if the pull really reads again.
		backend.sql("INSERT INTO Requirements(ID, EmployerID, RequirementTypeID, Name, City, Experience, CTC) "
				+ "VALUES (6, 1, 1, 'Android Developer', 'Pune', '2-4 yrs', '7-10 LPA')");
		// The adapter is taken before the pull, so loaded waits for the list the refresh builds.
		Object before = list(screen).getAdapter();
		pullToRefresh(screen.findViewById(R.id.swipe_container));
		assertTrue(loaded(screen, before, "3 Records").contains("Android Developer"));
		
		assertPullWithoutNetworkStopsTheSpinner(screen.findViewById(R.id.swipe_container));
	}
	
	@Test
	public void theCandidatesAreThoseSentToTheEmployerByTab() throws Exception {
		// The candidate screen opened from home holds pending, completed and total at tabs 0, 1
		// and 2.
		Activity candidates = openFromHome(R.id.ll_ILCandidate);
		assertTrue(candidates instanceof IL_CandidateActivity);
		View pending = tab(candidates, 0);
		assertTrue(loaded(pending, null, "1 Record").contains("Pooja Reddy"));
		View row = rowWith(list(pending), "Pooja Reddy");
		// For an interviewer, candidate rows hide both the submit-to-requirement link and the lead
		// area.
		assertEquals(View.GONE, row.findViewById(R.id.tvSubmitCandidateToThisRequirement).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.llLead).getVisibility());
		String completed = loaded(tab(candidates, 1), null, "2 Records");
		assertTrue(completed, completed.contains("Priya Nair") && completed.contains("Neha Joshi"));
		View total = tab(candidates, 2);
		String shown = loaded(total, null, "3 Records");
		// The total tab shows 3 records and leaves out candidates not yet sent. Setting
		// IsTrackerSent on map row 3 should add a fourth after the pull.
		assertFalse(shown, shown.contains("Imran Sheikh") || shown.contains("Kavya Menon") || shown.contains("Sneha Kulkarni"));
		
		backend.sql("UPDATE RequirementCandidateMap SET IsTrackerSent = TRUE WHERE ID = 3");
		Object before = list(total).getAdapter();
		pullToRefresh(total.findViewById(R.id.swipe_container));
		assertTrue(loaded(total, before, "4 Records").contains("Sneha Kulkarni"));
	}
	
	@Test
	public void theCandidateFilterNarrowsByKeywordsAttendanceAndDateAndResets() throws Exception {
		// The filter is tried on the total tab, so every candidate can match.
		View total = tab(openFromHome(R.id.ll_ILCandidate), 2);
		loaded(total, null, "3 Records");
		
		// The arguments are the keyword type index, the keywords and the attendance index. Type 2
		// finds "selenium" once but type 1 finds it 0 times, so the type chooses the field
		// searched. Type 1 with "PRIYA" matches regardless of case, and attendance index 1 alone
		// keeps 1 record.
		assertTrue(filterCandidates(total, 2, "selenium", 0, "1 Record").contains("Pooja Reddy"));
		filterCandidates(total, 1, "selenium", 0, "0 Record");
		assertTrue(filterCandidates(total, 1, "PRIYA", 0, "1 Record").contains("Priya Nair"));
		assertTrue(filterCandidates(total, 0, "", 1, "1 Record").contains("Pooja Reddy"));
		
		Dialog sheet = openSheet(total);
		Spinner attended = sheet.findViewById(R.id.spInterviewAttended);
		// After the queued work runs, the new sheet still shows attendance 1 from the last apply,
		// so the sheet keeps the filter in force.
		idle(100);
		assertEquals(1, attended.getSelectedItemPosition());
		attended.setSelection(0);
		TextView from = sheet.findViewById(R.id.tvFromDate);
		from.performClick();
		// Today's date as the from date, with attendance set back to 0, leaves 1 record.
		pickDate(LocalDate.now());
		assertTrue(tapAndLoad(total, sheet.findViewById(R.id.llApply), "1 Record").contains("Priya Nair"));
		sheet = openSheet(total);
		// Reopening the sheet shows the same from-date text the first sheet got from the picker.
		assertEquals(from.getText().toString(), text(sheet.getWindow().getDecorView(), R.id.tvFromDate));
		tapAndLoad(total, sheet.findViewById(R.id.llReset), "3 Records");
	}
	
	@Test
	public void theInterviewerScreensStayWhenTheServerAnswersAnErrorStatus() throws Exception {
		Activity home = signIn("meera@acme.example", "meera123");
		// RequirementType is lost before the screen opens. The screen must stay open with no
		// adapter set, instead of finishing.
		lose("RequirementType");
		home.findViewById(R.id.llRequirements).performClick();
		Activity requirements = next(home);
		settle();
		assertFalse(requirements.isFinishing());
		assertNull(list(requirements.getWindow().getDecorView()).getAdapter());
		// back returns to home, so the candidate screen is opened from the same session.
		back(requirements, home);
		
		home.findViewById(R.id.ll_ILCandidate).performClick();
		View total = tab(next(home), 2);
		String shown = loaded(total, null, "3 Records");
		// Candidates is lost only after the total tab has loaded. The failed pull is then compared
		// with rows already shown; loaded answered them in the form rowsOf gives.
		lose("Candidates");
		SwipeRefreshLayout swipe = total.findViewById(R.id.swipe_container);
		pullToRefresh(swipe);
		settle();
		// The spinner must stop even though the reload failed.
		assertFalse(swipe.isRefreshing());
		assertEquals(shown, rowsOf(list(total)));
	}
	
	/* sets the keyword type, keywords and interview attended (indexes of the sheet's spinners), applies and answers the rows */
	private String filterCandidates(View tab, int keywordType, String keywords, int attended, String count) throws Exception {
		// Every call opens a fresh sheet and sets all three controls, so no value from an earlier
		// call carries over. idle lets the work queued by the spinner selections run before Apply.
		Dialog sheet = openSheet(tab);
		((Spinner) sheet.findViewById(R.id.spKeywords)).setSelection(keywordType);
		((EditText) sheet.findViewById(R.id.edKeywords)).setText(keywords);
		((Spinner) sheet.findViewById(R.id.spInterviewAttended)).setSelection(attended);
		idle(100);
		return tapAndLoad(tab, sheet.findViewById(R.id.llApply), count);
	}
	
	/* taps the button, which reloads the screen's list, and answers the rows once the new ones show the count */
	private String tapAndLoad(View screen, View button, String count) throws Exception {
		// The adapter must be read before the click; afterwards it may already be the new one.
		Object before = list(screen).getAdapter();
		button.performClick();
		return loaded(screen, before, count);
	}
	
	private static RecyclerView list(View screen) {
		return screen.findViewById(R.id.llList);
	}
	
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
