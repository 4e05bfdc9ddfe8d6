/*
 * Exercises the Reports flow end to end against the test backend: the grouped report list, the
 * parameter form a report builds from its ReportParams rows, and the result list that the form's
 * Submit opens. Each test signs the team lead in through openReports. openReport then expands a
 * group, taps one child and waits until the form holds exactly the given number of rows, so that
 * argument must match the rows the form really shows. The helpers row, labels and params read the
 * llRoot children and the APIParamData extra in order, so a parameter's row index is also its
 * position in the sent list. The error cases call lose just before the step whose request should
 * fail, then expect the screen to stay open with no adapter.
 */
package com.galrirex.main;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galrirex.main.hyrefoxfiles.ReportActivity;
import com.galrirex.main.hyrefoxfiles.ReportFilterActivity;
import com.galrirex.main.hyrefoxfiles.ReportResultViewListActivity;
import com.galrirex.main.model.Report;
import com.galrirex.main.model.ReportIDAndValue;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportTest extends AppRun {
	
	@Test
	public void theReportsAreGroupedByTypeAndATapOpensTheReportsForm() throws Exception {
		ExpandableListView list = openReports();
		ExpandableListAdapter reports = list.getExpandableListAdapter();
		// The three group titles are joined into one string so that a mismatch prints the whole
		// order at once.
		assertEquals("[Calls, Recruitment, Team]", "[" + reports.getGroup(0) + ", " + reports.getGroup(1) + ", " + reports.getGroup(2) + "]");
		// Recruitment, at group index 1, starts with two reports; the report inserted in the last
		// test becomes its third child, index 2.
		assertEquals(2, reports.getChildrenCount(1));
		
		// Group 1, child 1 is the second Recruitment report, whose form has four rows.
		Activity form = openReport(list, 1, 1, 4);
		assertEquals("Recruitment", ((TextView) form.findViewById(R.id.tvMainReportName)).getText().toString());
		assertEquals("Interviews by date", ((TextView) form.findViewById(R.id.tvSubReportName)).getText().toString());
		assertEquals("Recruiter", ((TextView) row(form, 0).findViewById(R.id.tvLabel)).getText().toString());
	}
	
	@Test
	public void theFormBuildsEachKindOfParameterAndSubmitPassesTheirValues() throws Exception {
		// Child 0 of Recruitment builds six rows, in the order the assertions walk them: two
		// dropdowns, a text field, a checkbox and two dates.
		Activity form = openReport(openReports(), 1, 0, 6);
		Spinner employer = row(form, 0).findViewById(R.id.spSpinner);
		// Every dropdown puts the "- Please select -" placeholder ahead of its options, so index 1
		// is the first real option.
		assertEquals("- Please select -\nAcme\nFreshCart\nNorthwind Bank\n", itemsOf(employer));
		assertEquals("- Please select -\nNew\nScreened\nInterviewed\nShortlisted\nSelected\n", itemsOf((Spinner) row(form, 1).findViewById(R.id.spSpinner)));
		EditText name = row(form, 2).findViewById(R.id.edValue);
		// The text parameter's default shows only as a hint; the last test shows that it is not
		// sent as a value.
		assertEquals("Any candidate", name.getHint().toString());
		CheckBox active = row(form, 3).findViewById(R.id.cb);
		assertTrue(active.isChecked());
		TextView from = row(form, 4).findViewById(R.id.tvDate);
		// The two dates default to thirty days back and today, shown as dd-MM-yyyy.
		assertEquals(day(30, "dd-MM-yyyy"), from.getText().toString());
		assertEquals(day(0, "dd-MM-yyyy"), ((TextView) row(form, 5).findViewById(R.id.tvDate)).getText().toString());
		
		// Index 1 picks Acme, which the params below expect as EmployerID=1.
		employer.setSelection(1);
		// The spaces are typed on purpose: the params expect Priya trimmed.
		name.setText(" Priya ");
		active.setChecked(false);
		from.performClick();
		pickDate(LocalDate.now().minusDays(3));
		assertEquals(day(3, "dd-MM-yyyy"), from.getText().toString());
		form.findViewById(R.id.tvSubmit).performClick();
		
		Intent result = started(form);
		assertEquals(ReportResultViewListActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("Report_CandidatesByStage", result.getStringExtra("API"));
		// The stage dropdown left on its placeholder goes out as -1 and the unchecked box as 0,
		// while dates go out as yyyyMMdd even though they are shown as dd-MM-yyyy.
		assertEquals("EmployerID=1, CandidateStageID=-1, CandidateName=Priya, ActiveOnly=0, FromDate=" + day(3, "yyyyMMdd")
				+ ", ToDate=" + day(0, "yyyyMMdd"), params(result));
	}
	
	@Test
	public void theResultShowsTheRowsTheReportComputesFromTheForm() throws Exception {
		Activity form = openReport(openReports(), 1, 0, 6);
		((Spinner) row(form, 0).findViewById(R.id.spSpinner)).setSelection(1);
		form.findViewById(R.id.tvSubmit).performClick();
		
		// The result's rows arrive later than the activity, hence the wait on the adapter and a
		// short idle so the rows are laid out before html reads their view holders.
		final RecyclerView list = next(form).findViewById(R.id.rvAvailableCoupons);
		waitFor("the report's rows", () -> list.getAdapter() != null);
		idle(100);
		// Rahul Verma appears twice, and both rows are expected as they stand.
		assertEquals("[Priya Nair, Rahul Verma, Sneha Kulkarni, Rahul Verma, Deepak Rao]", shownNames(list));
		// The row's HTML is passed as the message, so a failure prints it whole.
		assertTrue(html(list, 0), html(list, 0).contains("Java Developer, Acme<br/>Shortlisted (Asha Rao, " + day(0, "dd-MM-yyyy") + ")"));
	}
	
	@Test
	public void noDateAfterTodayCanBePickedAndANameNobodyHasLeavesTheResultEmpty() throws Exception {
		Activity form = openReport(openReports(), 1, 0, 6);
		row(form, 5).findViewById(R.id.tvDate).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// maxDate is in milliseconds; formatting it as dd-MM-yyyy compares only the day, so the
		// time of day does not matter.
		assertEquals(day(0, "dd-MM-yyyy"), new SimpleDateFormat("dd-MM-yyyy").format(new Date(picker.getDatePicker().getMaxDate())));
		picker.dismiss();
		((EditText) row(form, 2).findViewById(R.id.edValue)).setText("Nobody");
		form.findViewById(R.id.tvSubmit).performClick();
		
		Activity result = next(form);
		// The adapter is checked only once the latest dialog has closed, so an empty result is not
		// mistaken for a reply that has not come yet.
		waitFor("the report's reply", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertNull(((RecyclerView) result.findViewById(R.id.rvAvailableCoupons)).getAdapter());
	}
	
	@Test
	public void theReportsStayUpWhenTheirListGetsAnErrorStatus() throws Exception {
		Activity main = signIn("asha@hiringdesk.example", "asha123");
		// lose comes before the drawer opens Reports, so the very first load of the list meets the
		// error.
		lose("Reports");
		Activity reports = openFromDrawer(main, R.id.llReport);
		// settle lets the failing request run out before the test checks that the activity did not
		// finish itself.
		settle();
		assertFalse(reports.isFinishing());
		assertNull(((ExpandableListView) reports.findViewById(R.id.expList)).getExpandableListAdapter());
	}
	
	@Test
	public void theResultStaysUpWhenTheReportGetsAnErrorStatus() throws Exception {
		Activity form = openReport(openReports(), 1, 0, 6);
		// lose comes after the form is built, so only the request made by Submit is affected.
		lose("Candidates");
		form.findViewById(R.id.tvSubmit).performClick();
		
		Activity result = next(form);
		waitFor("the report's reply", () -> !ShadowDialog.getLatestDialog().isShowing());
		settle();
		assertFalse(result.isFinishing());
		assertNull(((RecyclerView) result.findViewById(R.id.rvAvailableCoupons)).getAdapter());
	}
	
	@Test
	public void theFormBuildsTheRowsAfterADropdownWithoutOptionsOrAParameterItDoesNotShow() throws Exception {
		backend.sql("INSERT INTO Reports(ID, ReportType, Name, ResultAPI, TeamLeadOnly) VALUES (?, ?, ?, ?, ?)",
				5, "Recruitment", "Candidates by requirement", "Report_CandidatesByStage", false);
		// Each row gives Seq, ParamName, ReportParamTypeID, Title, CBODataAPI and DefaultValue, in
		// the order of the placeholders; Mode is expected neither among the labels nor in the
		// params, and Recruiter has no CBODataAPI at all.
		Object[][] params = {
				{1, "RecruiterID", -100, "Recruiter", "", "-1"},
				{2, "Mode", -103, "Mode", "", ""},
				{3, "RequirementID", -100, "Requirement", "GetRequirementCBO", "-1"},
				{4, "EmployerID", -100, "Employer", "Report_EmployerCBO", "-1"},
				{5, "CandidateName", -101, "Candidate name", "", "Any candidate"},
				{6, "CandidateStageID", -100, "Stage", "Report_CandidateStageCBO", "-1"}};
		for (Object[] param : params) {
			backend.sql("INSERT INTO ReportParams(ReportID, Seq, ParamName, ReportParamTypeID, Title, CBODataAPI, DefaultValue) "
					+ "VALUES (5, ?, ?, ?, ?, ?, ?)", param);
		}
		// The list is loaded before lose, so only the form's Employer dropdown request fails.
		ExpandableListView reports = openReports();
		lose("Employers");
		
		// Five rows for six parameters, because Mode makes no row.
		Activity form = openReport(reports, 1, 2, 5);
		assertEquals("Recruiter\nRequirement\nEmployer\nCandidate name\nStage\n", labels(form));
		for (int i = 0; i < 3; i++) {
			assertEquals("- Please select -\n", itemsOf((Spinner) row(form, i).findViewById(R.id.spSpinner)));
		}
		choose((Spinner) row(form, 4).findViewById(R.id.spSpinner), "Shortlisted");
		form.findViewById(R.id.tvSubmit).performClick();
		// Dropdowns without options send their -1 default, the untouched name goes out empty
		// rather than as "Any candidate", and Shortlisted is sent as -104.
		assertEquals("RecruiterID=-1, RequirementID=-1, EmployerID=-1, CandidateName=, CandidateStageID=-104", params(started(form)));
	}
	
	/* signs the team lead in and opens Reports from the drawer, once its list has come */
	private ExpandableListView openReports() throws Exception {
		Activity reports = openFromDrawer(signIn("asha@hiringdesk.example", "asha123"), R.id.llReport);
		assertTrue(reports instanceof ReportActivity);
		final ExpandableListView list = reports.findViewById(R.id.expList);
		waitFor("the reports", () -> list.getExpandableListAdapter() != null);
		return list;
	}
	
	/* opens the group, taps its report and answers the form once its rows are built */
	private Activity openReport(ExpandableListView list, int group, int child, final int rows) throws Exception {
		list.expandGroup(group);
		idle(100);
		// With only group 1 expanded, group 0 sits at flat position 0, group 1 at 1 and its
		// children from 2, so child 1 is at 3; subtracting the first visible position turns that
		// into an index among the views the list currently holds.
		int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		View shown = list.getChildAt(position - list.getFirstVisiblePosition());
		// The tapped view's text must be the report's name, which confirms that the tap lands on
		// the intended child.
		assertEquals(((Report) list.getExpandableListAdapter().getChild(group, child)).getReport() + "\n", textOf(shown));
		list.performItemClick(shown, position, child);
		final Activity form = next((Activity) list.getContext());
		assertTrue(form instanceof ReportFilterActivity);
		final LinearLayout root = form.findViewById(R.id.llRoot);
		// The count is compared exactly, so a form that builds a different number of rows makes
		// this wait time out.
		waitFor("the form's rows", () -> root.getChildCount() == rows);
		idle(100);
		return form;
	}
	
	/* the label of each row of the form */
	private static String labels(Activity form) {
		StringBuilder labels = new StringBuilder();
		for (int i = 0; i < ((LinearLayout) form.findViewById(R.id.llRoot)).getChildCount(); i++) {
			labels.append(((TextView) row(form, i).findViewById(R.id.tvLabel)).getText()).append('\n');
		}
		return labels.toString();
	}
	
	private static View row(Activity form, int index) {
		return ((LinearLayout) form.findViewById(R.id.llRoot)).getChildAt(index);
	}
	
	/**
	 * A daysBack of 0 means today; day(3, "yyyyMMdd") is three days ago, in the format the params
	 * carry.
	 */
	private static String day(int daysBack, String pattern) {
		return LocalDate.now().minusDays(daysBack).format(DateTimeFormatter.ofPattern(pattern));
	}
	
	@SuppressWarnings("unchecked")
	private static String params(Intent intent) {
		List<String> params = new ArrayList<>();
		for (ReportIDAndValue param : (ArrayList<ReportIDAndValue>) intent.getSerializableExtra("APIParamData")) {
			params.add(param.getParamName() + "=" + param.getParamValue());
		}
		return String.join(", ", params);
	}
	
	/* the HTML the result list's row shows */
	private static String html(RecyclerView list, int position) {
		// findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
		// need the row to be on screen.
		WebView row = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.wv);
		return shadowOf(row).getLastLoadDataWithBaseURL().data;
	}
	
	/* the bold name at the head of each row of the result */
	private static String shownNames(RecyclerView list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			String html = html(list, i);
			// Adding 3 skips the "<b>" tag itself: "<b>Priya Nair</b>, ..." yields "Priya Nair".
			// Only the first bold pair in each row is read.
			names.add(html.substring(html.indexOf("<b>") + 3, html.indexOf("</b>")));
		}
		return names.toString();
	}
}
