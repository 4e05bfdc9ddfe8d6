/*
 * Robolectric tests of the interview follow-up lineups, the joining follow-up lists and the unread
 * mail screen, all driven through AppRun's helpers. Each test signs in, opens a drawer item and
 * reads the paged lists by their record count and row text. It then taps row actions or the filter
 * screen and checks both the UI and the backend tables through backend.sql. To see a data change,
 * a test writes it with SQL and then pulls to refresh. The static filter fields of
 * UnreadEmailActivity are shared by every test, so they are reset around each one. Tests that call
 * lose on a table expect the screen and its lists to stay as they were afterwards.
 */
package com.galrirex.main;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galrirex.main.hyrefoxfiles.UnreadEmailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test stands alone on the seeded backend, but all of them share UnreadEmailActivity's static
 * employer and requirement choice.
 */
public class FollowUpTest extends AppRun {
	
	/**
	 * Runs both before and after each test. Otherwise a filter applied in one test would still
	 * narrow the lists that the next test counts.
	 */
	@Before
	@After
	public void clearTheFilter() {
		// "-1" is the value the filters hand back when no requirement is chosen;
		// pickAnEmployerWithoutRequirements expects it as the sent RequirementID.
		UnreadEmailActivity.strEmployerID = "-1";
		UnreadEmailActivity.strRequirementID = "-1";
	}
	
	@Test
	public void theInterviewLineupsListTheTeamsInterviewsByDayAndAPullShowsAMovedOne() throws Exception {
		// The lineup screen is paged. Page 3 holds the later interviews, page 2 another day, page
		// 0 the post-interview ones and page 1 today's.
		Activity lineups = open(R.id.llInterviewFollowUp);
		View later = page(lineups, 3);
		assertEquals("2 Records", count(later));
		// row with extra strings checks that the found row also shows them, here the interview
		// mode and the job title.
		row(later, "Priya Nair", "Video Call");
		row(later, "Kavya Menon", "Store Manager");
		row(page(lineups, 2), "Sneha Kulkarni");
		View post = page(lineups, 0);
		assertEquals("1 Records", count(post));
		row(post, "Kavya Menon", "Relationship Manager");
		View today = page(lineups, 1);
		assertEquals("1 Records", count(today));
		row(today, "Rahul Verma", "Telephonic, Phone");
		
		// Moves map 3's mode -107 entry to 17:00 today. After a pull, today's page should grow
		// from 1 to 2 records, and the candidate seen on page 2 should appear there.
		backend.sql("UPDATE CandidateComms SET FollowDate = DATEADD('HOUR', 17, CAST(CURRENT_DATE AS TIMESTAMP))"
				+ " WHERE RequirementCandidateMapID = 3 AND ComModeID = -107");
		pullToRefresh(today.findViewById(R.id.swipe_container));
		// The refresh answers asynchronously, so the count is polled rather than asserted right
		// away.
		waitFor("the moved interview", () -> count(today).equals("2 Records"));
		row(today, "Sneha Kulkarni");
	}
	
	@Test
	public void aLineupRowCallsShowsTheResumeOpensTheTimelineAndEditsTheCandidate() throws Exception {
		Activity lineups = open(R.id.llInterviewFollowUp);
		View today = page(lineups, 1);
		// Tapping call both dials the candidate's number and stores the row's map id in
		// preferences. IncomingCallTest reads the same key for uploads.
		row(today, "Rahul Verma").findViewById(R.id.llCall).performClick();
		assertEquals("tel:9811100002", dialled(lineups).getData().toString());
		assertEquals("2", preference("CallRequirementCandidateMapID"));
		
		assertEquals("https://media.example/rahul-verma.pdf", openResume(lineups, today, "Rahul Verma"));
		// the lineups are of no one requirement: the timeline is given none
		assertEquals(" 2 Rahul Verma 9811100002 Java Developer Acme", openTimeline(lineups, today, "Rahul Verma"));
		
		// The edit form saves on submit and finishes itself. The test waits for that before going
		// back, and only then reads the saved title from Candidates.
		Activity form = openEdit(lineups, today, "Rahul Verma");
		type(form, R.id.edJobTitle, "Senior Software Engineer");
		form.findViewById(R.id.llSubmit).performClick();
		waitFor("the saved form to close", form::isFinishing);
		back(form);
		assertEquals("Senior Software Engineer", backend.sql("SELECT JobTitle FROM Candidates WHERE ID = 2").get(0).get("JobTitle"));
		// The list does not pick up the edit by itself; reload pulls and waits for a new adapter
		// before the row text is read.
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
		// A lost candidate's row shows the lost reason and a restore button instead of the usual
		// actions.
		assertTrue(textOf(lost).contains("Lost Reason : \nNot willing to relocate"));
		lost.findViewById(R.id.llRestore).performClick();
		waitFor("the restore", () -> "Candidate restore successfully".equals(ShadowToast.getTextOfLatestToast()));
		// Right after the success toast the restore button is hidden in place, before any reload.
		assertEquals(View.GONE, row(later, "Kavya Menon").findViewById(R.id.llRestore).getVisibility());
		assertEquals("TRUE", backend.sql("SELECT IsActive FROM RequirementCandidateMap WHERE ID = 12").get(0).get("IsActive"));
		
		// After a reload the row comes from the server as active, so the full button bar shows and
		// restore stays hidden.
		reload(later);
		assertEquals(View.VISIBLE, row(later, "Kavya Menon").findViewById(R.id.llAllButton).getVisibility());
		assertEquals(View.GONE, row(later, "Kavya Menon").findViewById(R.id.llRestore).getVisibility());
	}
	
	@Test
	public void theInterviewFilterNarrowsTheLineupAndShowsItsChoicesWhenOpenedAgain() throws Exception {
		Activity lineups = open(R.id.llInterviewFollowUp);
		View later = page(lineups, 3);
		Activity filter = openFilter(lineups, later);
		// Employer, requirement, stage and keywords together narrow the later page from 2 records
		// to 1.
		choose(filter, R.id.spEmployer, "Acme");
		choose(filter, R.id.spRequirement, "Java Developer");
		choose(filter, R.id.spCandidateStage, "Shortlisted");
		type(filter, R.id.edKeywords, "spring");
		filter.findViewById(R.id.llApply).performClick();
		back(filter);
		waitFor("the filtered lineup", () -> count(later).equals("1 Records"));
		row(later, "Priya Nair");
		
		Activity again = openFilter(lineups, later);
		// The requirement spinner is only filled after the employers load and their requirements
		// arrive, so its selection is polled with a short idle each round.
		waitFor("the chosen requirement", () -> {
			idle(50);
			return "Java Developer".equals(chosen(again, R.id.spRequirement));
		});
		// Joins three choices into one string so that a single assert shows all of them when one
		// is lost.
		assertEquals("Acme Shortlisted spring", chosen(again, R.id.spEmployer) + " " + chosen(again, R.id.spCandidateStage)
				+ " " + text(again, R.id.edKeywords));
	}
	
	/* the list's filter keeps the employer and the stage picked when their lists are answered with an error status, and
	   opens when the employers are */
	private void assertFilterStaysUnderErrorStatus(Activity screen, View page, String stage) throws Exception {
		// Picks an employer first so that the requirement and stage lists are fetched. Those two
		// lists are then made to fail, and a stage and a second employer are chosen.
		Activity filter = openFilter(screen, page);
		choose(filter, R.id.spEmployer, "Acme");
		lose("CandidateSubStages");
		lose("Requirements");
		choose(filter, R.id.spCandidateStage, stage);
		choose(filter, R.id.spEmployer, "FreshCart");
		settle();
		// The filter must neither close nor drop the stage already picked when the requirement and
		// stage answers fail.
		assertFalse(filter.isFinishing());
		assertEquals("FreshCart " + stage, chosen(filter, R.id.spEmployer) + " " + chosen(filter, R.id.spCandidateStage));
		back(filter, screen);
		// With the employer list failing too, reopening the filter must still leave it open.
		lose("Employers");
		filter = openFilter(screen, page);
		settle();
		assertFalse(filter.isFinishing());
		back(filter, screen);
	}
	
	@Test
	public void theLineupsAndTheirFilterStayAsTheyWereWhenTheServerAnswersAnErrorStatus() throws Exception {
		Activity lineups = open(R.id.llInterviewFollowUp);
		View later = page(lineups, 3);
		// The later page's filter must keep its choices when lists fail, using the stage that this
		// page offers.
		assertFilterStaysUnderErrorStatus(lineups, later, "Shortlisted");
		
		// With the map table failing, restore must leave the row's restore button visible, because
		// the candidate was not restored.
		lose("RequirementCandidateMap");
		row(later, "Kavya Menon").findViewById(R.id.llRestore).performClick();
		settle();
		assertEquals(View.VISIBLE, row(later, "Kavya Menon").findViewById(R.id.llRestore).getVisibility());
		SwipeRefreshLayout swipe = later.findViewById(R.id.swipe_container);
		// The pull must end the refresh spinner and keep the two rows already shown.
		pullToRefresh(swipe);
		settle();
		assertFalse(swipe.isRefreshing());
		assertEquals("2 Records", count(later));
		row(later, "Priya Nair");
	}
	
	@Test
	public void theInterviewFilterKeepsItsDatesWhenAppliedAgain() throws Exception {
		Activity lineups = open(R.id.llInterviewFollowUp);
		View later = page(lineups, 3);
		Activity filter = openFilter(lineups, later);
		filter.findViewById(R.id.tvFromDate).performClick();
		// A from-date of tomorrow leaves the later page empty in this data, which marks that the
		// date was applied.
		pickDate(LocalDate.now().plusDays(1));
		filter.findViewById(R.id.llApply).performClick();
		back(filter);
		waitFor("the empty lineup", () -> count(later).equals("0 Records"));
		
		// Keeps the current adapter so that loaded can tell the list reapplied after the second
		// apply from the one already shown.
		Object shown = ((RecyclerView) later.findViewById(R.id.llList)).getAdapter();
		Activity again = openFilter(lineups, later);
		// Applies only once the employer spinner holds its entries, so the reapplied filter is
		// built from a loaded screen.
		waitFor("the employers", () -> position(again.findViewById(R.id.spEmployer), "Acme") >= 0);
		again.findViewById(R.id.llApply).performClick();
		back(again);
		// Still zero records after applying again with no change, so the filter kept its
		// from-date.
		loaded(later, shown, "0 Records");
	}
	
	@Test
	public void aListThatComesAfterItsScreenIsClosedIsLeftAlone() throws Exception {
		Activity main = signIn("asha@hiringdesk.example", "asha123");
		Activity lineups = openFromDrawer(main, R.id.llInterviewFollowUp);
		// each pulled list's reply lands once its screen has closed
		pullToRefresh(page(lineups, 3).findViewById(R.id.swipe_container));
		back(lineups, main);
		settle();
		Activity joining = openFromDrawer(main, R.id.llJoiningFollowUp);
		pullToRefresh(page(joining, 0).findViewById(R.id.swipe_container));
		back(joining, main);
		settle();
	}
	
	@Test
	public void anEmployerWithoutRequirementsLeavesTheFiltersWithNoRequirement() throws Exception {
		// Adds employer 4 with no requirements for the filters to be pointed at.
		backend.sql("INSERT INTO Employers(ID, Name, CompanyName, EmployerTypeID, IndustryID) VALUES (?, ?, ?, ?, ?)", 4, "Globex", "Globex Ltd", 1, 1);
		Activity main = signIn("asha@hiringdesk.example", "asha123");
		Activity unread = openFromDrawer(main, R.id.llUnreadEmail);
		View mails = unread.getWindow().getDecorView();
		waitFor("the unread", () -> count(mails).equals("2 Records"));
		// Each of the three screens' filters must send "-1" after switching from an employer with
		// a chosen requirement to one without requirements.
		assertEquals("-1", pickAnEmployerWithoutRequirements(openFilter(unread, mails)));
		back(unread, main);
		Activity lineups = openFromDrawer(main, R.id.llInterviewFollowUp);
		assertEquals("-1", pickAnEmployerWithoutRequirements(openFilter(lineups, page(lineups, 3))));
		back(lineups, main);
		Activity joining = openFromDrawer(main, R.id.llJoiningFollowUp);
		assertEquals("-1", pickAnEmployerWithoutRequirements(openFilter(joining, page(joining, 0))));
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
		
		// Sets the selected candidate of map 6 as joined today. A pull should move that candidate
		// onto the joined page, raising it to 2 records.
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
		// Filtering the selected page by this employer leaves no rows, so the blank view shows.
		waitFor("the empty list", () -> count(selected).equals("0 Records"));
		assertEquals(View.VISIBLE, selected.findViewById(R.id.llBlank).getVisibility());
		
		filter = openFilter(joining, selected);
		// Reset clears the choices and brings back the one selected candidate.
		filter.findViewById(R.id.llReset).performClick();
		back(filter);
		waitFor("the whole list", () -> count(selected).equals("1 Records"));
		row(selected, "Imran Sheikh");
	}
	
	@Test
	public void theJoiningListAndItsFilterStayAsTheyWereWhenTheServerAnswersAnErrorStatus() throws Exception {
		Activity joining = open(R.id.llJoiningFollowUp);
		View selected = page(joining, 0);
		// The joining filter offers "Selected" as a stage, so the shared check uses that stage.
		assertFilterStaysUnderErrorStatus(joining, selected, "Selected");
		
		SwipeRefreshLayout swipe = selected.findViewById(R.id.swipe_container);
		pullToRefresh(swipe);
		settle();
		assertFalse(swipe.isRefreshing());
		assertEquals("1 Records", count(selected));
		row(selected, "Imran Sheikh");
	}
	
	@Test
	public void theUnreadMailsOpenFromTheDrawerAndTheFilterNarrowsThemToARequirement() throws Exception {
		Activity unread = open(R.id.llUnreadEmail);
		View screen = unread.getWindow().getDecorView();
		waitFor("the unread", () -> count(screen).equals("2 Records"));
		// The row shows the read and total communication counts of the candidate's requirement.
		assertTrue(textOf(row(screen, "Priya Nair")).contains("1 / 17 Comm"));
		row(screen, "Imran Sheikh", "Northwind Bank");
		
		Activity filter = openFilter(unread, screen);
		choose(filter, R.id.spEmployer, "Acme");
		choose(filter, R.id.spRequirement, "Java Developer");
		filter.findViewById(R.id.llApply).performClick();
		back(filter);
		waitFor("her mail", () -> count(screen).equals("1 Records"));
		row(screen, "Priya Nair");
		
		// Marks map 1's communications read. After a pull the filtered list has nothing left, and
		// reset then shows only the other unread row.
		backend.sql("UPDATE CandidateComms SET IsRead = TRUE WHERE RequirementCandidateMapID = 1");
		pullToRefresh(unread.findViewById(R.id.swipe_container));
		waitFor("no mail", () -> count(screen).equals("0 Records"));
		filter = openFilter(unread, screen);
		filter.findViewById(R.id.llReset).performClick();
		back(filter);
		waitFor("his mail", () -> count(screen).equals("1 Records"));
		row(screen, "Imran Sheikh");
	}
	
	@Test
	public void theUnreadMailsAndTheirFilterStayAsTheyWereWhenTheServerAnswersAnErrorStatus() throws Exception {
		Activity unread = open(R.id.llUnreadEmail);
		View screen = unread.getWindow().getDecorView();
		waitFor("the unread", () -> count(screen).equals("2 Records"));
		Activity filter = openFilter(unread, screen);
		choose(filter, R.id.spEmployer, "Acme");
		// Only the requirement list fails here; choosing a second employer must not close the
		// filter.
		lose("Requirements");
		choose(filter, R.id.spEmployer, "FreshCart");
		settle();
		assertFalse(filter.isFinishing());
		back(filter, unread);
		lose("Employers");
		filter = openFilter(unread, screen);
		settle();
		assertFalse(filter.isFinishing());
		back(filter, unread);
		
		// The unread screen has a single list, so its swipe container is taken from the activity
		// itself.
		SwipeRefreshLayout swipe = unread.findViewById(R.id.swipe_container);
		pullToRefresh(swipe);
		settle();
		assertFalse(swipe.isRefreshing());
		assertEquals("2 Records", count(screen));
		row(screen, "Priya Nair");
	}
	
	/* signs the team lead in and opens the drawer item */
	private Activity open(int item) throws Exception {
		// Every test opens its screen as the same team-lead user.
		return openFromDrawer(signIn("asha@hiringdesk.example", "asha123"), item);
	}
	
	/* pulls the page's list down and waits for the list that comes */
	private void reload(View page) throws Exception {
		// A new list is seen as a new adapter on the RecyclerView. The old one is kept to compare
		// against.
		RecyclerView list = page.findViewById(R.id.llList);
		RecyclerView.Adapter<?> shown = list.getAdapter();
		pullToRefresh(page.findViewById(R.id.swipe_container));
		waitFor("the reloaded list", () -> list.getAdapter() != shown);
		// Gives the new adapter time to bind its rows before callers read their text.
		idle(100);
	}
	
	/* picks Acme and its Java Developer in the filter, then an employer without requirements, and applies: answers the
	   requirement that the filter then sends, once its requirement spinner shows none chosen */
	private String pickAnEmployerWithoutRequirements(Activity filter) throws Exception {
		// Choosing a requirement first puts a real requirement in the filter, so the switch to
		// employer 4 must clear it.
		choose(filter, R.id.spEmployer, "Acme");
		choose(filter, R.id.spRequirement, "Java Developer");
		choose(filter, R.id.spEmployer, "Globex");
		// Applies only after the requirement spinner falls back to its prompt entry, so the answer
		// reflects the cleared choice.
		waitFor("no requirement chosen", () -> "- Select Requirement -".equals(chosen(filter, R.id.spRequirement)));
		filter.findViewById(R.id.llApply).performClick();
		back(filter);
		// The filter returns its choices in the result intent; the RequirementID extra is what the
		// list is filtered by.
		return shadowOf(filter).getResultIntent().getStringExtra("RequirementID");
	}
}
