package com.galrirex.main;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galrirex.main.hyrefoxfiles.UnreadEmailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FollowUpTest extends AppRun {
	
	@Before
	@After
	public void clearTheFilter() {
		UnreadEmailActivity.strEmployerID = "-1";
		UnreadEmailActivity.strRequirementID = "-1";
	}
	
	@Test
	public void theInterviewLineupsListTheTeamsInterviewsByDayAndAPullShowsAMovedOne() throws Exception {
		Activity lineups = open(R.id.llInterviewFollowUp);
		View later = page(lineups, 3);
		assertEquals("2 Records", count(later));
		row(later, "Priya Nair", "Video Call");
		row(later, "Kavya Menon", "Store Manager");
		row(page(lineups, 2), "Sneha Kulkarni");
		View post = page(lineups, 0);
		assertEquals("1 Records", count(post));
		row(post, "Kavya Menon", "Relationship Manager");
		View today = page(lineups, 1);
		assertEquals("1 Records", count(today));
		row(today, "Rahul Verma", "Telephonic, Phone");
		
		backend.sql("UPDATE CandidateComms SET FollowDate = DATEADD('HOUR', 17, CAST(CURRENT_DATE AS TIMESTAMP))"
				+ " WHERE RequirementCandidateMapID = 3 AND ComModeID = -107");
		pullToRefresh(today.findViewById(R.id.swipe_container));
		waitFor("the moved interview", () -> count(today).equals("2 Records"));
		row(today, "Sneha Kulkarni");
	}
	
	@Test
	public void aLineupRowCallsShowsTheResumeOpensTheTimelineAndEditsTheCandidate() throws Exception {
		Activity lineups = open(R.id.llInterviewFollowUp);
		View today = page(lineups, 1);
		row(today, "Rahul Verma").findViewById(R.id.llCall).performClick();
		assertEquals("tel:9811100002", dialled(lineups).getData().toString());
		assertEquals("2", preference("CallRequirementCandidateMapID"));
		
		assertEquals("https://media.example/rahul-verma.pdf", openResume(lineups, today, "Rahul Verma"));
		// the lineups are of no one requirement: the timeline is given none
		assertEquals(" 2 Rahul Verma 9811100002 Java Developer Acme", openTimeline(lineups, today, "Rahul Verma"));
		
		Activity form = openEdit(lineups, today, "Rahul Verma");
		type(form, R.id.edJobTitle, "Senior Software Engineer");
		form.findViewById(R.id.llSubmit).performClick();
		waitFor("the saved form to close", form::isFinishing);
		back(form);
		assertEquals("Senior Software Engineer", backend.sql("SELECT JobTitle FROM Candidates WHERE ID = 2").get(0).get("JobTitle"));
		reload(today);
		assertTrue(textOf(row(today, "Rahul Verma")).contains("Senior Software Engineer"));
		
		// a candidate without a resume: the popup offers no View
		row(page(lineups, 2), "Sneha Kulkarni").findViewById(R.id.llView).performClick();
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.txtView).getVisibility());
	}
	
	@Test
	public void aLostCandidateOfTheLineupIsRestored() throws Exception {
		View later = page(open(R.id.llInterviewFollowUp), 3);
		View lost = row(later, "Kavya Menon");
		assertTrue(textOf(lost).contains("Lost Reason : \nNot willing to relocate"));
		lost.findViewById(R.id.llRestore).performClick();
		waitFor("the restore", () -> "Candidate restore successfully".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, row(later, "Kavya Menon").findViewById(R.id.llRestore).getVisibility());
		assertEquals("TRUE", backend.sql("SELECT IsActive FROM RequirementCandidateMap WHERE ID = 12").get(0).get("IsActive"));
		
		reload(later);
		assertEquals(View.VISIBLE, row(later, "Kavya Menon").findViewById(R.id.llAllButton).getVisibility());
		assertEquals(View.GONE, row(later, "Kavya Menon").findViewById(R.id.llRestore).getVisibility());
	}
	
	@Test
	public void theInterviewFilterNarrowsTheLineupAndShowsItsChoicesWhenOpenedAgain() throws Exception {
		Activity lineups = open(R.id.llInterviewFollowUp);
		View later = page(lineups, 3);
		Activity filter = openFilter(lineups, later);
		choose(filter, R.id.spEmployer, "Acme");
		choose(filter, R.id.spRequirement, "Java Developer");
		choose(filter, R.id.spCandidateStage, "Shortlisted");
		type(filter, R.id.edKeywords, "spring");
		filter.findViewById(R.id.llApply).performClick();
		back(filter);
		waitFor("the filtered lineup", () -> count(later).equals("1 Records"));
		row(later, "Priya Nair");
		
		Activity again = openFilter(lineups, later);
		waitFor("the chosen requirement", () -> {
			idle(50);
			return "Java Developer".equals(chosen(again, R.id.spRequirement));
		});
		assertEquals("Acme Shortlisted spring", chosen(again, R.id.spEmployer) + " " + chosen(again, R.id.spCandidateStage)
				+ " " + text(again, R.id.edKeywords));
	}
	
	@Test
	public void theJoiningListsFollowSelectionJoiningAndFeedbackAndAPullShowsAJoin() throws Exception {
		Activity joining = open(R.id.llJoiningFollowUp);
		View selected = page(joining, 0);
		assertEquals("1 Records", count(selected));
		row(selected, "Imran Sheikh", "Relationship Manager");
		View joined = page(joining, 1);
		row(joined, "Neha Joshi");
		row(page(joining, 2), "Deepak Rao");
		
		backend.sql("UPDATE RequirementCandidateMap SET JoinedOn = CURRENT_DATE WHERE ID = 6");
		pullToRefresh(joined.findViewById(R.id.swipe_container));
		waitFor("the new joiner", () -> count(joined).equals("2 Records"));
		row(joined, "Imran Sheikh");
	}
	
	@Test
	public void theJoiningFilterEmptiesTheListAndResetFillsItAgain() throws Exception {
		Activity joining = open(R.id.llJoiningFollowUp);
		View selected = page(joining, 0);
		Activity filter = openFilter(joining, selected);
		choose(filter, R.id.spEmployer, "Acme");
		filter.findViewById(R.id.llApply).performClick();
		back(filter);
		waitFor("the empty list", () -> count(selected).equals("0 Records"));
		assertEquals(View.VISIBLE, selected.findViewById(R.id.llBlank).getVisibility());
		
		filter = openFilter(joining, selected);
		filter.findViewById(R.id.llReset).performClick();
		back(filter);
		waitFor("the whole list", () -> count(selected).equals("1 Records"));
		row(selected, "Imran Sheikh");
	}
	
	@Test
	public void theUnreadMailsOpenFromTheDrawerAndTheFilterNarrowsThemToARequirement() throws Exception {
		Activity unread = open(R.id.llUnreadEmail);
		View screen = unread.getWindow().getDecorView();
		waitFor("the unread", () -> count(screen).equals("2 Records"));
		assertTrue(textOf(row(screen, "Priya Nair")).contains("1 / 17 Comm"));
		row(screen, "Imran Sheikh", "Northwind Bank");
		
		Activity filter = openFilter(unread, screen);
		choose(filter, R.id.spEmployer, "Acme");
		choose(filter, R.id.spRequirement, "Java Developer");
		filter.findViewById(R.id.llApply).performClick();
		back(filter);
		waitFor("her mail", () -> count(screen).equals("1 Records"));
		row(screen, "Priya Nair");
		
		backend.sql("UPDATE CandidateComms SET IsRead = TRUE WHERE RequirementCandidateMapID = 1");
		pullToRefresh(unread.findViewById(R.id.swipe_container));
		waitFor("no mail", () -> count(screen).equals("0 Records"));
		filter = openFilter(unread, screen);
		filter.findViewById(R.id.llReset).performClick();
		back(filter);
		waitFor("his mail", () -> count(screen).equals("1 Records"));
		row(screen, "Imran Sheikh");
	}
	
	/* signs the team lead in and opens the drawer item */
	private Activity open(int item) throws Exception {
		return openFromDrawer(signIn("asha@hiringdesk.example", "asha123"), item);
	}
	
	/* pulls the page's list down and waits for the list that comes */
	private void reload(View page) throws Exception {
		RecyclerView list = page.findViewById(R.id.llList);
		RecyclerView.Adapter<?> shown = list.getAdapter();
		pullToRefresh(page.findViewById(R.id.swipe_container));
		waitFor("the reloaded list", () -> list.getAdapter() != shown);
		idle(100);
	}
}
