/*
 * Exercises the Employer users screen under Robolectric: its four tabs with their record counts,
 * pull to refresh, the filter screen and the buttons on each row. The list's text is checked
 * against backend rows read and written with SQL. Each list step captures the page's adapter
 * before acting, and loaded waits for a new one that shows the expected count, the same way the
 * timeline tests wait for a reload. The filter keeps its choices in static fields of
 * EmployeerUserActivity between openings, so clearTheKeywords resets them around every test.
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

import com.galrirex.main.hyrefoxfiles.DocumentViewActivity;
import com.galrirex.main.hyrefoxfiles.EmployeerUserActivity;
import com.galrirex.main.hyrefoxfiles.EmployerUserFilterActivity;
import com.galrirex.main.hyrefoxfiles.employer_user_comm.EmployerUserCommActivity;
import com.galrirex.main.model.EmployerUser;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/* The employer users (the agency's contacts at employers) from the drawer: their lists and filter. */
public class EmployerUserTest extends AppRun {
	
	/* the filters live in static fields, which outlast a test; the screen resets all but the keywords when it closes
	   (AppRun closes it after each test) */
	@Before
	@After
	public void clearTheKeywords() {
		// It runs both before and after each test, so keywords left by a failed test cannot narrow
		// the next test's list.
		EmployeerUserActivity.EmployerKeywords = "";
		EmployeerUserActivity.EmployerKeywordsType = "";
	}
	
	/* signs Asha (team lead) in and opens Employer users from the home's drawer */
	private Activity employerUsers() throws Exception {
		return employerUsers(signIn("asha@hiringdesk.example", "asha123"));
	}
	
	private Activity employerUsers(Activity main) throws Exception {
		Activity screen = openFromDrawer(main, R.id.llEmployeer);
		// The drawer item must open this screen and no other.
		assertTrue(screen instanceof EmployeerUserActivity);
		return screen;
	}
	
	@Test
	public void eachTabListsItsEmployerUsersWithCountAndRefreshes() throws Exception {
		Activity screen = employerUsers();
		View all = tab(screen, 0);
		// Tab 0 lists four contacts, Farah Khan not among them.
		String shown = loaded(all, null, "4 Records");
		assertTrue(shown, shown.contains("Karan Singh") && shown.contains("Vivek Iyer") && shown.contains("Ritu Sharma")
				&& shown.contains("Meera Iyer") && !shown.contains("Farah Khan"));
		// Each row shows the name, sub-stage and job title, who added it, the employer and city,
		// and a count of comms.
		assertTrue(shown, shown.contains("Meera Iyer\nEmpanelled\nEngineering Manager\n") && shown.contains("By Asha Rao\n")
				&& shown.contains("1 / 11 Comms") && shown.contains("Karan Singh\nMeeting Done\nHR Business Partner\n")
				&& shown.contains("Acme\nPune\n") && shown.contains("By Vikram Shah\n"));
		assertTrue(shown, shown.contains("( Attended )"));
		// The other tabs list subsets: two users on tab 1, one each on tabs 2 and 3.
		String today = loaded(tab(screen, 1), null, "2 Records");
		assertTrue(today, today.contains("Karan Singh") && today.contains("Vivek Iyer"));
		assertTrue(loaded(tab(screen, 2), null, "1 Record").contains("Ritu Sharma"));
		assertTrue(loaded(tab(screen, 3), null, "1 Record").contains("Meera Iyer"));
		
		// A user written straight to the backend appears only after the pull reloads the list.
		backend.sql("INSERT INTO EmployerUsers(ID, EmployerID, RecruiterID, EmployerSubStageID, Name, GenderID, JobTitle, Mobile, Email, City, Source) "
				+ "VALUES (106, 2, 2, 1, 'Nikhil Bose', -101, 'Store Operations Head', '9822200006', 'nikhil@freshcart.example', 'Mumbai', 'Referral')");
		all = tab(screen, 0);
		Object before = ((RecyclerView) all.findViewById(R.id.llList)).getAdapter();
		pullToRefresh(all.findViewById(R.id.swipe_container));
		assertTrue(loaded(all, before, "5 Records").contains("Nikhil Bose"));
	}
	
	@Test
	public void theFilterNarrowsTheListByItsFieldsAndResetRestoresIt() throws Exception {
		Activity screen = employerUsers();
		View all = tab(screen, 0);
		loaded(all, null, "4 Records");
		
		Activity filter = filter(screen, all);
		choose(filter, R.id.spEmployer, "Acme");
		choose(filter, R.id.spKeywords, "Name");
		((EditText) filter.findViewById(R.id.edKeywords)).setText(" iyer ");
		assertTrue(apply(screen, all, filter, R.id.llApply, "1 Record").contains("Meera Iyer"));
		
		filter = filter(screen, all);
		// Reopening keeps the last applied choices.
		assertEquals("Acme", ((Spinner) filter.findViewById(R.id.spEmployer)).getSelectedItem());
		assertEquals("iyer", ((EditText) filter.findViewById(R.id.edKeywords)).getText().toString());
		choose(filter, R.id.spEmployer, "ALL");
		choose(filter, R.id.spKeywords, "- ALL -");
		((EditText) filter.findViewById(R.id.edKeywords)).setText("pune");
		// The keyword pune now matches under all fields, and the team member narrows the result to
		// Vikram's Karan.
		choose(filter, R.id.spTeamMember, "Vikram Shah");
		assertTrue(apply(screen, all, filter, R.id.llApply, "1 Record").contains("Karan Singh"));
		
		// Reset brings back all four records.
		apply(screen, all, filter(screen, all), R.id.llReset, "4 Records");
		filter = filter(screen, all);
		choose(filter, R.id.spEmployerStage, "Interviewed");
		// The sub-stage list reloads for the chosen stage, so the wait is for that stage's two
		// entries.
		idle(100);
		final Spinner subStages = filter.findViewById(R.id.spEmployerSubStage);
		waitFor("the stage's sub-stages", () -> subStages.getCount() == 2);
		choose(subStages, "Meeting Done");
		assertTrue(apply(screen, all, filter, R.id.llApply, "1 Record").contains("Karan Singh"));
		
		apply(screen, all, filter(screen, all), R.id.llReset, "4 Records");
		filter = filter(screen, all);
		choose(filter, R.id.spIndustry, "Banking");
		choose(filter, R.id.spMeetingSchedule, "Yes");
		choose(filter, R.id.spMeetingAttended, "Yes");
		filter.findViewById(R.id.tvFromDate).performClick();
		// From today, with the industry and meeting choices, only Vivek is left.
		pickDate(LocalDate.now());
		assertTrue(apply(screen, all, filter, R.id.llApply, "1 Record").contains("Vivek Iyer"));
		
		apply(screen, all, filter(screen, all), R.id.llReset, "4 Records");
	}
	
	@Test
	public void aRowCallsTheUserViewsTheAttachmentAndOpensTheTimeline() throws Exception {
		Activity main = signIn("asha@hiringdesk.example", "asha123");
		Activity screen = employerUsers(main);
		View all = tab(screen, 0);
		loaded(all, null, "4 Records");
		final RecyclerView list = all.findViewById(R.id.llList);
		
		scrollTo(list, "Meera Iyer").findViewById(R.id.llCall).performClick();
		Intent dial = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:9800000003", dial.getDataString());
		// The tapped contact's ID is stored under this preference key, and the call is then logged
		// against that contact by Asha (CreatedBy 1).
		assertEquals("101", preference("CallRequirementCandidateMapID"));
		waitFor("the call on the timeline", () -> !backend.sql("SELECT ID FROM EmployerUserComms WHERE EmployerUserID = 101 AND ComModeID = -100 "
				+ "AND Description = 'Called 9800000003' AND CreatedBy = 1").isEmpty());
		Object before = list.getAdapter();
		pullToRefresh(all.findViewById(R.id.swipe_container));
		// The logged call raises the row's count from 11 to 12.
		assertTrue(loaded(all, before, "4 Records").contains("1 / 12 Comms"));
		
		scrollTo(list, "Karan Singh").findViewById(R.id.llView).performClick();
		Dialog popup = ShadowDialog.getLatestDialog();
		// Karan has no attachment, so the popup hides its View button.
		assertEquals(View.GONE, popup.findViewById(R.id.txtView).getVisibility());
		popup.findViewById(R.id.txtCancel).performClick();
		assertFalse(popup.isShowing());
		scrollTo(list, "Meera Iyer").findViewById(R.id.llView).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.txtView).performClick();
		Activity document = next(screen);
		assertTrue(document instanceof DocumentViewActivity);
		// Meera's attachment opens in the document viewer by its URL.
		assertEquals("https://media.example/acme-empanelment-agreement.pdf", shadowOf((WebView) document.findViewById(R.id.wvStaticPage)).getLastLoadedUrl());
		
		scrollTo(list, "Meera Iyer").findViewById(R.id.llComm).performClick();
		Activity timeline = next(screen);
		assertTrue(timeline instanceof EmployerUserCommActivity);
		// The timeline receives the whole EmployerUser in the Data extra.
		assertEquals("Meera Iyer", ((EmployerUser) timeline.getIntent().getSerializableExtra("Data")).getName());
		waitForText(timeline.findViewById(R.id.rvList), "Called 9800000003");
		back(timeline, screen);
		back(screen, main);
		// Opening the screen again from home loads the list afresh.
		loaded(tab(employerUsers(main), 0), null, "4 Records");
	}
	
	@Test
	public void theListAndItsFilterStayAsTheyWereWhenTheServerAnswersAnErrorStatus() throws Exception {
		Activity screen = employerUsers();
		View all = tab(screen, 0);
		String shown = loaded(all, null, "4 Records");
		SwipeRefreshLayout swipe = all.findViewById(R.id.swipe_container);
		lose("EmployerUserComms");
		pullToRefresh(swipe);
		settle();
		assertFalse(swipe.isRefreshing());
		// A failed refresh stops the spinner and keeps both the rows and the count.
		assertEquals(shown, rowsOf((RecyclerView) all.findViewById(R.id.llList)));
		assertEquals("4 Records", count(all));
		
		// the filter's lookups of employers, industries, sub-stages and team members
		for (String table : new String[] {"Employers", "Industries", "EmployerSubStages", "Users"}) {
			lose(table);
		}
		Activity filter = openFilter(screen, all);
		// Two settles let all four failing lookups finish.
		settle();
		settle();
		assertFalse(filter.isFinishing());
		// The employer spinner is left without an adapter because its lookup failed.
		assertNull(((Spinner) filter.findViewById(R.id.spEmployer)).getAdapter());
	}
	
	/* taps the list's filter button and answers the filter screen once its lists have come */
	private Activity filter(Activity screen, View page) throws Exception {
		final Activity filter = openFilter(screen, page);
		assertTrue(filter instanceof EmployerUserFilterActivity);
		// All four lookups must have filled their spinners before a choice is made, or choose
		// would find no items.
		waitFor("the filter's lists", () -> ((Spinner) filter.findViewById(R.id.spEmployer)).getAdapter() != null
				&& ((Spinner) filter.findViewById(R.id.spIndustry)).getAdapter() != null
				&& ((Spinner) filter.findViewById(R.id.spTeamMember)).getAdapter() != null
				&& ((Spinner) filter.findViewById(R.id.spEmployerSubStage)).getAdapter() != null);
		idle(100);
		return filter;
	}
	
	/* taps the filter's button (Apply or Reset), returns to the list and answers its rows once it shows the count */
	private String apply(Activity screen, View page, Activity filter, int button, String count) throws Exception {
		// Idles first, so the choices just made have been applied in the filter.
		idle(100);
		Object before = ((RecyclerView) page.findViewById(R.id.llList)).getAdapter();
		filter.findViewById(button).performClick();
		// Returning from the filter is what lets the list show its reloaded rows.
		back(filter);
		return loaded(page, before, count);
	}
}
