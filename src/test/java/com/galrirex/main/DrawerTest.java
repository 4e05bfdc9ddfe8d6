/*
 * signs in as a team lead and walks the navigation drawer, checking that each item shows a
 * fragment or starts a screen whose list or tabs fill with rows. open wraps openFromDrawer with a
 * class check. The assertRows overloads wait first for a fragment's view, then for the llList
 * RecyclerView to get a non-empty adapter, and assertTabs applies this to the first two pages of a
 * ViewPager. MainActivity.arrRequirementType is static, so each test sets it to null before
 * signing in; otherwise a value left by an earlier test would pass the wait at once.
 */
package com.galrirex.main;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.galrirex.main.hyrefoxfiles.ActivityActivity;
import com.galrirex.main.hyrefoxfiles.CallQAActivity;
import com.galrirex.main.hyrefoxfiles.CandidateActivity;
import com.galrirex.main.hyrefoxfiles.EmployeerUserActivity;
import com.galrirex.main.hyrefoxfiles.EmployerTodoListActivity;
import com.galrirex.main.hyrefoxfiles.InterviewFollowUpActivity;
import com.galrirex.main.hyrefoxfiles.JoiningFollowUpActivity;
import com.galrirex.main.hyrefoxfiles.MainActivity;
import com.galrirex.main.hyrefoxfiles.MessageActivity;
import com.galrirex.main.hyrefoxfiles.ReportActivity;
import com.galrirex.main.hyrefoxfiles.TodoListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DrawerTest extends AppRun {
	
	@Test
	public void everyDrawerItemOpensItsRowsForTheTeamLead() throws Exception {
		MainActivity.arrRequirementType = null;
		final MainActivity main = (MainActivity) signIn("asha@hiringdesk.example", "asha123");
		final TextView chat = main.findViewById(R.id.txtChat);
		// the static list is filled after sign-in, so it is awaited, and it holds four requirement
		// types
		waitFor("the requirement types", () -> MainActivity.arrRequirementType != null);
		assertEquals(4, MainActivity.arrRequirementType.size());
		assertTabs(main.getSupportFragmentManager().findFragmentByTag("Requirements").getView(), "QA Engineer", "Java Developer");
		// the unread badge only becomes visible once the count has arrived, and it then reads "3
		// Unread"
		waitFor("the unread count", () -> chat.getVisibility() == View.VISIBLE);
		assertEquals("3 Unread", chat.getText().toString());
		
		// the profile fragment's text fills in later, so it is polled until the user's name
		// appears
		final Fragment profile = showFromDrawer(main, R.id.llDashboard, "My Profile");
		waitFor("the profile", () -> textOf(profile.getView()).contains("Asha Rao"));
		assertRows(showFromDrawer(main, R.id.llNotification, "Notifications"), "Interview today");
		assertTabs(showFromDrawer(main, R.id.llRequirement, "Requirements").getView(), "QA Engineer", "Java Developer");
		
		// the report list uses an expandable adapter that is set after loading, with three groups
		final ExpandableListView reports = open(main, R.id.llReport, ReportActivity.class).findViewById(R.id.expList);
		waitFor("the reports", () -> reports.getExpandableListAdapter() != null);
		assertEquals(3, reports.getExpandableListAdapter().getGroupCount());
		assertRows(open(main, R.id.llTodo, TodoListActivity.class).getWindow().getDecorView(), "Share the interview address");
		assertRows(open(main, R.id.llEmpTodoList, EmployerTodoListActivity.class).getWindow().getDecorView(), "Ritu Sharma");
		assertRows(open(main, R.id.llTeamActivity, ActivityActivity.class).getWindow().getDecorView(), "Vikram Shah: Opened the candidate Rahul Verma");
		assertRows(open(main, R.id.llMessaage, MessageActivity.class).getWindow().getDecorView(), "Vikram Shah");
		assertTabs(open(main, R.id.llcandidates, CandidateActivity.class).getWindow().getDecorView(), "Rahul Verma", "Arjun Patel");
		assertTabs(open(main, R.id.llEmployeer, EmployeerUserActivity.class).getWindow().getDecorView(), "Karan Singh", "Vivek Iyer");
		assertTabs(open(main, R.id.llInterviewFollowUp, InterviewFollowUpActivity.class).getWindow().getDecorView(), "Kavya Menon", "Rahul Verma");
		assertTabs(open(main, R.id.llJoiningFollowUp, JoiningFollowUpActivity.class).getWindow().getDecorView(), "Imran Sheikh", "Neha Joshi");
		assertRows(open(main, R.id.llCallQA, CallQAActivity.class).getWindow().getDecorView(), "Rahul Verma");
	}
	
	@Test
	public void theHomeStaysWhenTheServerFailsItsTypesAndUnreadCount() throws Exception {
		MainActivity.arrRequirementType = null;
		// both losses happen before sign-in, so the home screen's first loads fail
		lose("RequirementType");
		lose("MessageReads");
		MainActivity main = (MainActivity) signIn("asha@hiringdesk.example", "asha123");
		settle();
		assertFalse(main.isFinishing());
		// the types stay null and the badge stays INVISIBLE, while the screen itself keeps running
		assertNull(MainActivity.arrRequirementType);
		assertEquals(View.INVISIBLE, main.findViewById(R.id.txtChat).getVisibility());
	}
	
	/* taps the drawer item and brings up the screen it starts, which must be the given one */
	private Activity open(MainActivity main, int item, Class<? extends Activity> screen) {
		Activity opened = openFromDrawer(main, item);
		assertEquals(screen, opened.getClass());
		return opened;
	}
	
	/* the first two tabs of the screen, each a list, show the given rows */
	private void assertTabs(View screen, String firstTab, String secondTab) throws Exception {
		// the pager's adapter serves the pages, and only the pages at positions 0 and 1 are
		// checked
		PagerAdapter tabs = ((ViewPager) screen.findViewById(R.id.viewPager)).getAdapter();
		assertRows(tab(tabs, 0), firstTab);
		assertRows(tab(tabs, 1), secondTab);
	}
	
	private void assertRows(final Fragment page, String text) throws Exception {
		// a pager page has no view until the pager creates it, so the view is awaited before its
		// list is searched
		waitFor("the page", () -> page.getView() != null);
		assertRows(page.getView(), text);
	}
	
	/* the list of the screen gets rows from the stand-in, and one of them shows the text */
	private void assertRows(final View screen, String text) throws Exception {
		final RecyclerView list = screen.findViewById(R.id.llList);
		// a non-empty adapter is required as well, so an empty answer fails the wait rather than
		// passing quietly
		waitFor("rows in the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
		// the short idle lets the rows bind before textOf reads the list
		idle(100);
		assertTrue(text + " in " + textOf(list), textOf(list).contains(text));
	}
}
