/*
 * Drives the team lead's requirement screens: the Active and Allotted tabs with their counts and
 * rows, the filter sheet and its employer picker, the links from a row to details, employer,
 * candidates and share, team allotment, and the support query. The filters are held in static
 * fields of RequirementFragment and MainActivity, so clearTheFilters resets them before and after
 * every test, and home waits until the requirement types have been loaded again. Most checks first
 * wait on visible text, such as the count label through waitForCount, before reading rows. After
 * actions that write, the tests query the backend's tables directly. The error cases call lose
 * before a step and expect the screen to stay up, keeping its old rows or showing no adapter.
 */
package com.galrirex.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.galrirex.main.dialogs.PopupInMailDialog;
import com.galrirex.main.dialogs.SendQueryDialog;
import com.galrirex.main.fragment.ActiveRequirementFragment;
import com.galrirex.main.fragment.RequirementFragment;
import com.galrirex.main.hyrefoxfiles.CandidateActivity;
import com.galrirex.main.hyrefoxfiles.MainActivity;
import com.galrirex.main.hyrefoxfiles.PopupDetailRequirementActivity;
import com.galrirex.main.hyrefoxfiles.RequirementDetailActivity;
import com.galrirex.main.hyrefoxfiles.SupportActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RequirementsTest extends AppRun {
	
	/* the filters live in static fields, which outlast a test */
	@Before
	@After
	public void clearTheFilters() {
		RequirementFragment.strBrandID = "-1";
		RequirementFragment.strRequirementTypeID = "-1";
		RequirementFragment.strSearchText = "";
		RequirementFragment.strBrandName = "- Select Employer -";
		// Setting the types to null lets home tell this sign-in's load apart from a value left
		// behind by an earlier test.
		MainActivity.arrRequirementType = null;
	}
	
	/* signs Asha (team lead) in and waits for the requirement types the filter offers */
	private MainActivity home() throws Exception {
		MainActivity main = (MainActivity) signIn("asha@hiringdesk.example", "asha123");
		waitFor("the requirement types", () -> MainActivity.arrRequirementType != null);
		return main;
	}
	
	private void waitForCount(View tab, final String count) throws Exception {
		// A failed wait is caught so that the assertEquals below reports the expected and the
		// shown count side by side.
		try {
			waitFor("the count " + count, () -> count.equals(count(tab)));
		} catch (AssertionError e) {
			assertEquals(count, count(tab));
		}
		// This idle lets the rows bind after the count text has changed.
		idle(100);
	}
	
	private String rows(View tab) {
		return textOf(tab.findViewById(R.id.llList));
	}
	
	@Test
	public void eachTabListsItsRequirementsWithTheirCandidatesByStage() throws Exception {
		MainActivity main = home();
		// Tab 0 is Active and tab 1 is Allotted.
		View active = tab(main, 0);
		View allotted = tab(main, 1);
		
		// The label reads "4 Records" but "1 Record" and "0 Record" further on, so every wait must
		// match the exact wording.
		waitForCount(active, "4 Records");
		waitForCount(allotted, "2 Records");
		// Store Manager is expected in Allotted while QA Engineer is not; the tab lists fewer rows
		// than Active.
		assertTrue(rows(allotted), rows(allotted).contains("Store Manager") && !rows(allotted).contains("QA Engineer"));
		View java = rowWith(allotted.findViewById(R.id.llList), "Java Developer");
		assertEquals("Acme", ((TextView) java.findViewById(R.id.tvEmployer)).getText().toString());
		// The Java Developer row is expected to show Acme, 1 in tv103 and three candidates in all.
		assertEquals("1", ((TextView) java.findViewById(R.id.tv103)).getText().toString());
		assertEquals("3 Candidates", ((TextView) java.findViewById(R.id.tvCandidateBtn)).getText().toString());
	}
	
	@Test
	public void theFilterSheetNarrowsTheListAndResetRestoresIt() throws Exception {
		MainActivity main = home();
		View active = tab(main, 0);
		waitForCount(active, "4 Records");
		
		Dialog sheet = openSheet(active);
		// The employer line starts on the placeholder that clearTheFilters restores.
		assertEquals("- Select Employer -", ((TextView) sheet.findViewById(R.id.tvEmployerName)).getText().toString());
		sheet.findViewById(R.id.tvEmployerName).performClick();
		Activity picker = next(main);
		RecyclerView employers = picker.findViewById(R.id.rvAvailableCoupons);
		waitForText(employers, "Northwind Bank");
		assertEquals(4, employers.getAdapter().getItemCount());
		((EditText) picker.findViewById(R.id.edSearchFilter)).setText("FRESH");
		idle(100);
		assertEquals(1, employers.getAdapter().getItemCount());
		rowWith(employers, "FreshCart").findViewById(R.id.tvBrandName).performClick();
		// Picking an employer returns to main and shows the choice in the sheet; the list changes
		// only when llApply is tapped.
		back(picker, main);
		assertEquals("FreshCart", ((TextView) sheet.findViewById(R.id.tvEmployerName)).getText().toString());
		sheet.findViewById(R.id.llApply).performClick();
		waitForCount(active, "1 Record");
		assertTrue(rows(active), rows(active).contains("Store Manager"));
		
		sheet = openSheet(active);
		// The sheet reopens with FreshCart still chosen, because the choice lives in the static
		// fields.
		assertEquals("FreshCart", ((TextView) sheet.findViewById(R.id.tvEmployerName)).getText().toString());
		Spinner types = sheet.findViewById(R.id.spinnerRequirement);
		// Index 2 is expected to be Contract; FreshCart together with Contract matches nothing,
		// which makes llBlank visible.
		types.setSelection(2);
		idle(100);
		assertEquals("Contract", types.getSelectedItem());
		sheet.findViewById(R.id.llApply).performClick();
		waitForCount(active, "0 Record");
		assertEquals(View.VISIBLE, active.findViewById(R.id.llBlank).getVisibility());
		
		// One tap on reset clears both filters and brings back all four rows.
		openSheet(active).findViewById(R.id.llReset).performClick();
		waitForCount(active, "4 Records");
		
		sheet = openSheet(active);
		assertEquals("- Select Employer -", ((TextView) sheet.findViewById(R.id.tvEmployerName)).getText().toString());
		((EditText) sheet.findViewById(R.id.edSearch)).setText(" pune ");
		sheet.findViewById(R.id.llApply).performClick();
		waitForCount(active, "2 Records");
		assertTrue(rows(active), rows(active).contains("QA Engineer") && rows(active).contains("Java Developer"));
	}
	
	@Test
	public void aRowOpensItsDetailsItsEmployerTheCandidatesOfAStageAndShares() throws Exception {
		MainActivity main = home();
		RecyclerView requirements = tab(main, 1).findViewById(R.id.llList);
		waitForText(requirements, "Java Developer");
		View row = rowWith(requirements, "Java Developer");
		
		// The description gets HTML with %, # and é appended, so the check below shows that these
		// characters reach the WebView's data unchanged.
		backend.sql("UPDATE Requirements SET JobDescription = JobDescription || ? WHERE ID = ?", "<p>100% remote, team #1, café</p>", 1);
		row.findViewById(R.id.llDetails).performClick();
		Activity details = waitForNext(main);
		assertEquals(PopupDetailRequirementActivity.class, details.getClass());
		assertEquals("Requirement Details", ((TextView) details.findViewById(R.id.tvHeader)).getText().toString());
		String html = shadowOf((WebView) details.findViewById(R.id.tvText)).getLastLoadDataWithBaseURL().data;
		// The details show title, salary and the job text but not the employer's description,
		// which only the employer popup shows.
		assertTrue(html, html.contains("Java Developer") && html.contains("8-12 LPA") && html.contains("shipment tracking services") && !html.contains("Product engineering"));
		assertTrue(html, html.contains("<p>100% remote, team #1, café</p>"));
		
		row.findViewById(R.id.tvEmployer).performClick();
		final Activity employer = next(main);
		assertEquals("Acme", ((TextView) employer.findViewById(R.id.tvTextName)).getText().toString());
		waitFor("the employer's description", () -> textOf(employer.findViewById(R.id.tvText)).contains("Product engineering for logistics firms."));
		
		// llInterviewed opens the candidate screen narrowed to that stage, which holds one
		// candidate here.
		row.findViewById(R.id.llInterviewed).performClick();
		Activity candidates = next(main);
		assertEquals(CandidateActivity.class, candidates.getClass());
		RecyclerView list = tab(candidates, 0).findViewById(R.id.llList);
		waitForText(list, "Rahul Verma");
		assertEquals(1, list.getAdapter().getItemCount());
		
		row.findViewById(R.id.llShare).performClick();
		Intent share = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		String text = share.getStringExtra(Intent.EXTRA_TEXT);
		// The share text must begin with the title line and carry a job link that includes the
		// requirement's ID.
		assertTrue(text, text.startsWith("Job Title: Java Developer\n") && text.contains("JobDetail?ID=1&VUID=1&CSID=-108"));
	}
	
	@Test
	public void theEmployerPopupAndPickerStayOpenWhenTheServerAnswersAnErrorStatus() throws Exception {
		MainActivity main = home();
		View allotted = tab(main, 1);
		waitForCount(allotted, "2 Records");
		// lose comes after the tab has loaded, so the list keeps its rows while the popup and the
		// picker meet the error.
		lose("Employers");
		
		rowWith(allotted.findViewById(R.id.llList), "Java Developer").findViewById(R.id.tvEmployer).performClick();
		Activity employer = next(main);
		settle();
		assertFalse(employer.isFinishing());
		// The name still shows because it is expected to come from the row rather than from the
		// failed request.
		assertEquals("Acme", ((TextView) employer.findViewById(R.id.tvTextName)).getText().toString());
		back(employer, main);
		
		openSheet(allotted).findViewById(R.id.tvEmployerName).performClick();
		Activity picker = next(main);
		settle();
		assertFalse(picker.isFinishing());
		assertNull(((RecyclerView) picker.findViewById(R.id.rvAvailableCoupons)).getAdapter());
	}
	
	@Test
	public void theActiveRequirementsListShowsItsRowsAndKeepsThemWhenTheServerAnswersAnErrorStatus() throws Exception {
		MainActivity main = home();
		ActiveRequirementFragment active = new ActiveRequirementFragment();
		// commitNow attaches the fragment synchronously, so getView is already non-null on the
		// next line.
		main.getSupportFragmentManager().beginTransaction().replace(R.id.frame, active).commitNow();
		RecyclerView list = active.getView().findViewById(R.id.llList);
		waitForRow(list, "Java Developer");
		// The rows are captured before lose, so the text after the failed refresh can be compared
		// with them.
		String rows = rowsOf(list);
		assertTrue(rows, rows.contains("QA Engineer") && rows.contains("Store Manager"));
		
		lose("RequirementAllotments");
		SwipeRefreshLayout swipe = active.getView().findViewById(R.id.swipe_container);
		pullToRefresh(swipe);
		settle();
		// The refresh spinner must stop even though the request failed.
		assertFalse(swipe.isRefreshing());
		assertEquals(rows, rowsOf(list));
	}
	
	@Test
	public void allottingTeamMembersShowsWhenTheListReloads() throws Exception {
		MainActivity main = home();
		View allotted = tab(main, 1);
		waitForCount(allotted, "2 Records");
		
		// Store Manager is requirement 3 in the SQL checks below.
		rowWith(allotted.findViewById(R.id.llList), "Store Manager").findViewById(R.id.llAllotted).performClick();
		Activity team = next(main);
		RecyclerView members = team.findViewById(R.id.rvAvailableCoupons);
		waitForText(members, "Asha Rao");
		View asha = rowWith(members, "Asha Rao");
		assertEquals(2, members.getAdapter().getItemCount());
		// Asha starts out allotted, so her switch is on.
		assertTrue(((Switch) asha.findViewById(R.id.switchIsAllot)).isChecked());
		((EditText) team.findViewById(R.id.edSearchFilter)).setText("vik");
		idle(100);
		assertEquals(1, members.getAdapter().getItemCount());
		rowWith(members, "Vikram Shah").findViewById(R.id.switchIsAllot).performClick();
		// The switch writes at once; the wait ends when requirement 3 has two allotment rows.
		waitFor("the allotment", () -> backend.sql("SELECT UserID FROM RequirementAllotments WHERE RequirementID = 3").size() == 2);
		((EditText) team.findViewById(R.id.edSearchFilter)).setText("");
		idle(100);
		// Turning Asha off removes UserID 1, while UserID 2 stays allotted.
		rowWith(members, "Asha Rao").findViewById(R.id.switchIsAllot).performClick();
		waitFor("the return", () -> backend.sql("SELECT UserID FROM RequirementAllotments WHERE RequirementID = 3 AND UserID = 1").isEmpty());
		assertEquals(1, backend.sql("SELECT UserID FROM RequirementAllotments WHERE RequirementID = 3 AND UserID = 2").size());
		back(team, main);
		
		pullToRefresh(allotted.findViewById(R.id.swipe_container));
		// Without Asha allotted, Store Manager is expected to leave her Allotted tab on refresh,
		// taking the count from 2 to 1.
		waitForCount(allotted, "1 Record");
		assertFalse(rows(allotted), rows(allotted).contains("Store Manager"));
	}
	
	@Test
	public void aSupportQueryIsStoredAndItsAnswerShown() throws Exception {
		Activity support = openFromDrawer(home(), R.id.llSupport);
		assertEquals(SupportActivity.class, support.getClass());
		
		((EditText) support.findViewById(R.id.edQuery)).setText(" The candidate list does not refresh. ");
		support.findViewById(R.id.llSubmit).performClick();
		Activity answer = waitForNext(support);
		assertEquals(PopupDetailRequirementActivity.class, answer.getClass());
		String html = shadowOf((WebView) answer.findViewById(R.id.tvText)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("Thank you, Asha Rao. Your ticket #1 has been raised."));
		// The support screen finishes itself once the answer opens.
		assertTrue(support.isFinishing());
		assertEquals("The candidate list does not refresh.", backend.sql("SELECT Message FROM SupportTickets WHERE UserID = 1").get(0).get("Message"));
	}
	
	@Test
	public void anEmptySupportQueryIsNotSent() throws Exception {
		Activity support = openFromDrawer(home(), R.id.llSupport);
		
		((EditText) support.findViewById(R.id.edQuery)).setText("   ");
		support.findViewById(R.id.llSubmit).performClick();
		// The idle gives any request or activity start time to happen before the test checks that
		// none did.
		idle(500);
		assertEquals("Please enter your query!", ShadowToast.getTextOfLatestToast());
		assertNull(started(support));
		assertTrue(backend.sql("SELECT ID FROM SupportTickets").isEmpty());
	}
	
	@Test
	public void theScreensThatNothingStartsOpenWithTheirLayoutAndClose() {
		// Started from a bare intent, because none of the flows above opens this screen.
		Activity detail = start(new Intent(RuntimeEnvironment.getApplication(), RequirementDetailActivity.class));
		assertEquals("Requirement Details", ((TextView) detail.findViewById(R.id.title)).getText().toString());
		
		// The test expects the constructor alone to put the dialog up, since nothing calls show
		// before getLatestDialog.
		new PopupInMailDialog(detail, "Re: Final round timing", "<p>See you at 3 PM.</p>");
		Dialog mail = ShadowDialog.getLatestDialog();
		assertEquals("Re: Final round timing", ((TextView) mail.findViewById(R.id.tvHeader)).getText().toString());
		mail.findViewById(R.id.tvClose).performClick();
		assertFalse(mail.isShowing());
		
		new SendQueryDialog(detail);
		Dialog query = ShadowDialog.getLatestDialog();
		// llAddNow is expected to close the query dialog.
		query.findViewById(R.id.llAddNow).performClick();
		assertFalse(query.isShowing());
		
		detail.findViewById(R.id.imgBack).performClick();
		assertTrue(detail.isFinishing());
	}
}
