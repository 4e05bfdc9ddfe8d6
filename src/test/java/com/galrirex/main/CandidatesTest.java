package com.galrirex.main;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galrirex.main.hyrefoxfiles.CommActivity;
import com.galrirex.main.hyrefoxfiles.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CandidatesTest extends AppRun {
	
	@Test
	public void aRequirementsStageListsItsCandidatesAndAPullShowsChanges() throws Exception {
		Activity candidates = openStage("Java Developer", R.id.llInterviewed);
		View all = page(candidates, 0);
		waitFor("the interviewed", () -> textOf(all).contains("Rahul Verma"));
		assertEquals("1 Record", count(all));
		assertFalse(textOf(all).contains("Neha Joshi"));
		
		backend.sql("UPDATE RequirementCandidateMap SET CandidateSubStageID = 5 WHERE ID = 1");
		pullToRefresh(all.findViewById(R.id.swipe_container));
		waitFor("the pulled list", () -> count(all).equals("2 Records"));
		assertTrue(textOf(all).contains("Priya Nair"));
	}
	
	@Test
	public void theFilterNarrowsTheListAndResetWidensIt() throws Exception {
		Activity candidates = openFromDrawer(signIn("asha@hiringdesk.example", "asha123"), R.id.llcandidates);
		View all = page(candidates, 0);
		waitFor("the team's candidates", () -> count(all).equals("9 Records"));
		
		Activity filter = openFilter(candidates, all);
		choose(filter, R.id.spEmployer, "Acme");
		choose(filter, R.id.spRequirement, "Java Developer");
		choose(filter, R.id.spRecruiter, "Vikram Shah");
		choose(filter, R.id.spCandidateStage, "Interviewed");
		choose(filter, R.id.spCandidateSubStage, "Interview Scheduled");
		filter.findViewById(R.id.llApply).performClick();
		back(filter);
		waitFor("the filtered list", () -> count(all).equals("1 Record"));
		assertTrue(textOf(all).contains("Rahul Verma"));
		
		filter = openFilter(candidates, all);
		filter.findViewById(R.id.llReset).performClick();
		back(filter);
		waitFor("the whole list", () -> count(all).equals("9 Records"));
	}
	
	@Test
	public void aFilterEndsWithItsScreen() throws Exception {
		Activity main = signIn("asha@hiringdesk.example", "asha123");
		Activity candidates = openFromDrawer(main, R.id.llcandidates);
		View all = page(candidates, 0);
		Activity filter = openFilter(candidates, all);
		choose(filter, R.id.spCandidateStage, "Selected");
		choose(filter, R.id.spCandidateSubStage, "Offer Accepted");
		filter.findViewById(R.id.llApply).performClick();
		back(filter);
		waitFor("the filtered list", () -> count(all).equals("1 Record") && textOf(all).contains("Neha Joshi"));
		
		candidates.findViewById(R.id.imgBack).performClick();
		back(candidates);
		View reopened = page(openFromDrawer(main, R.id.llcandidates), 0);
		waitFor("the whole list", () -> count(reopened).equals("9 Records"));
	}
	
	@Test
	public void aRowCallsTheCandidateShowsTheResumeAndOpensTheTimeline() throws Exception {
		Activity candidates = openStage("Java Developer", R.id.llInterviewed);
		View all = page(candidates, 0);
		row(all, "Rahul Verma").findViewById(R.id.llCall).performClick();
		assertEquals("tel:9811100002", dialled(candidates).getData().toString());
		waitFor("the call in the store", () -> backend.sql("SELECT ID FROM CandidateComms WHERE RequirementCandidateMapID = 2"
				+ " AND ComModeID = -100 AND CreatedBy = 1").size() == 1);
		comeBack(candidates);
		waitFor("the call among the communications", () -> textOf(all).contains("3 Comms"));
		
		row(all, "Rahul Verma").findViewById(R.id.llView).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.txtView).performClick();
		WebView resume = next(candidates).findViewById(R.id.wvStaticPage);
		assertEquals("https://media.example/rahul-verma.pdf", shadowOf(resume).getLastLoadedUrl());
		
		row(all, "Rahul Verma").findViewById(R.id.llComm).performClick();
		Intent comm = started(candidates);
		assertEquals(CommActivity.class.getName(), comm.getComponent().getClassName());
		assertEquals("1 2 Rahul Verma 9811100002 Java Developer Acme", comm.getStringExtra("ReqID") + " "
				+ comm.getStringExtra("RequirementCandidateMapID") + " " + comm.getStringExtra("CandidateName") + " "
				+ comm.getStringExtra("Mobile") + " " + comm.getStringExtra("JobTitle") + " " + comm.getStringExtra("BrandName"));
	}
	
	@Test
	public void aLostCandidateIsRestoredAndADuplicateIsNotCalled() throws Exception {
		Activity candidates = openFromDrawer(signIn("asha@hiringdesk.example", "asha123"), R.id.llcandidates);
		View lost = page(candidates, 5);
		row(lost, "Rahul Verma").findViewById(R.id.llCall).performClick();
		assertEquals("Rahul Verma", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvName)).getText().toString());
		assertNull(dialled(candidates));
		
		row(lost, "Kavya Menon").findViewById(R.id.llRestore).performClick();
		waitFor("the list without her", () -> count(lost).equals("1 Record"));
		assertEquals("TRUE", backend.sql("SELECT IsActive FROM RequirementCandidateMap WHERE ID = 12").get(0).get("IsActive"));
		View all = page(candidates, 0);
		waitFor("the live list with her", () -> count(all).equals("10 Records"));
		row(all, "Kavya Menon", "Store Manager");
	}
	
	@Test
	public void aRediscoveredCandidateIsSubmittedToTheRequirement() throws Exception {
		Activity candidates = openStage("Java Developer", R.id.llCandidates);
		View rediscovered = page(candidates, 10);
		waitFor("the rediscovered", () -> count(rediscovered).equals("2 Records"));
		row(rediscovered, "Pooja Bhat").findViewById(R.id.tvSubmitCandidateToThisRequirement).performClick();
		waitFor("the list without her", () -> count(rediscovered).equals("1 Record"));
		assertEquals(1, backend.sql("SELECT ID FROM RequirementCandidateMap WHERE RequirementID = 1 AND CandidateID = 11"
				+ " AND RecruiterID = 1 AND CandidateSubStageID = 1").size());
		View all = page(candidates, 0);
		waitFor("the requirement's list with her", () -> count(all).equals("4 Records"));
		row(all, "Pooja Bhat");
	}
	
	/* the dialer that the screen started, or null */
	private static Intent dialled(Activity screen) {
		Intent intent;
		while ((intent = shadowOf(screen).getNextStartedActivity()) != null && !Intent.ACTION_DIAL.equals(intent.getAction())) {
		}
		return intent;
	}
	
	/* taps the list's filter button and brings up the filter */
	private Activity openFilter(Activity candidates, View page) throws Exception {
		page.findViewById(R.id.myfab_main_btn).performClick();
		return next(candidates);
	}
	
	/* picks the item of the spinner once its choices have loaded */
	private void choose(Activity screen, int id, String item) throws Exception {
		Spinner spinner = screen.findViewById(id);
		waitFor(item + " to choose", () -> position(spinner, item) >= 0);
		spinner.setSelection(position(spinner, item));
		idle(200);
	}
	
	private static int position(Spinner spinner, String item) {
		for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
			if (item.equals(spinner.getAdapter().getItem(i).toString())) {
				return i;
			}
		}
		return -1;
	}
	
	/* signs Asha in and taps a stage strip of one of her home's requirements */
	private Activity openStage(String requirement, int stage) throws Exception {
		MainActivity main = (MainActivity) signIn("asha@hiringdesk.example", "asha123");
		ViewPager tabs = main.getSupportFragmentManager().findFragmentByTag("Requirements").getView().findViewById(R.id.viewPager);
		View page = tab(tabs.getAdapter(), 0).getView();
		row(page, requirement).findViewById(stage).performClick();
		return next(main);
	}
	
	/* once the pages on show have loaded, selects the screen's tab and answers its page when it has loaded too */
	private View page(Activity screen, int position) throws Exception {
		ViewPager pager = screen.findViewById(R.id.viewPager);
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			loaded(tab(pager.getAdapter(), i).getView());
		}
		((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(position).select();
		// the pager scrolls to the tab as frames are drawn, which Robolectric does not draw
		for (int frame = 0; frame < 30; frame++) {
			idle(20);
			pager.computeScroll();
		}
		return loaded(tab(pager.getAdapter(), position).getView());
	}
	
	private View loaded(View page) throws Exception {
		if (page != null) {
			RecyclerView list = page.findViewById(R.id.llList);
			waitFor("the list", () -> list.getAdapter() != null);
			idle(100);
		}
		return page;
	}
	
	/* the row of the page's list that shows all the texts, scrolled into view */
	private View row(View page, String... texts) throws Exception {
		RecyclerView list = page.findViewById(R.id.llList);
		waitFor("rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			list.scrollToPosition(i);
			idle(100);
			View row = list.findViewHolderForAdapterPosition(i).itemView;
			if (Arrays.stream(texts).allMatch(textOf(row)::contains)) {
				return row;
			}
		}
		throw new AssertionError("no row shows " + Arrays.toString(texts));
	}
	
	private static String count(View page) {
		return ((TextView) page.findViewById(R.id.tvFootarListCount)).getText().toString();
	}
}
