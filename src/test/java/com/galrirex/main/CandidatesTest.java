package com.galrirex.main;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.galrirex.main.hyrefoxfiles.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
	
	/* selects the screen's tab and answers its page once its list has loaded */
	private View page(Activity screen, int position) throws Exception {
		((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(position).select();
		idle(500);
		View page = tab(((ViewPager) screen.findViewById(R.id.viewPager)).getAdapter(), position).getView();
		RecyclerView list = page.findViewById(R.id.llList);
		waitFor("the list", () -> list.getAdapter() != null);
		idle(100);
		return page;
	}
	
	/* the row of the page's list that shows the text, scrolled into view */
	private View row(View page, String text) throws Exception {
		RecyclerView list = page.findViewById(R.id.llList);
		waitFor("rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			list.scrollToPosition(i);
			idle(100);
			View row = list.findViewHolderForAdapterPosition(i).itemView;
			if (textOf(row).contains(text)) {
				return row;
			}
		}
		throw new AssertionError("no row shows " + text);
	}
	
	private static String count(View page) {
		return ((TextView) page.findViewById(R.id.tvFootarListCount)).getText().toString();
	}
}
