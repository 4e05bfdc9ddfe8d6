/*
 * Exercises the candidate lists: a requirement's stage pages, the drawer's candidate pages, the
 * all-candidates search, and the filter and candidate-form activities they open. Tests sign in,
 * reach a page by index through page(), wait for its record label to settle, act through clicks
 * and AppRun helpers, and check both the screen text and the backend rows by SQL. Filter state
 * lives in static fields of AllCandidatesActivity and CandidateActivity, which outlive any one
 * activity, so the setup resets the search's fields and some tests check that leaving a screen
 * clears them. Replies arrive asynchronously, so each check after an action waits on a count,
 * toast or row. The picking helpers also wait for a spinner's items before choosing.
 */
package com.galrirex.main;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galrirex.main.hyrefoxfiles.AllCandidatesActivity;
import com.galrirex.main.hyrefoxfiles.CandidateActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CandidatesTest extends AppRun {
	
	/* the search keeps its filter until it is left, and a new process starts without one */
	@Before
	public void unfilteredSearch() {
		// -1 is the no-choice value for both IDs. It is also what the search's fields read after
		// the screen is left, as allCandidatesAreSearchedRestoredAndFiltered checks.
		AllCandidatesActivity.strEmployerID = "-1";
		AllCandidatesActivity.strRequirementID = "-1";
		AllCandidatesActivity.strKeywords = "";
	}
	
	@Test
	public void aRequirementsStageListsItsCandidatesAndAPullShowsChanges() throws Exception {
		// llInterviewed is a stage strip on the Java Developer row of the home screen. Page 0 is
		// the list that the tap opens.
		Activity candidates = openStage("Java Developer", R.id.llInterviewed);
		View all = page(candidates, 0);
		waitFor("the interviewed", () -> textOf(all).contains("Rahul Verma"));
		// A single record is labelled in the singular, "1 Record".
		assertEquals("1 Record", count(all));
		assertFalse(textOf(all).contains("Neha Joshi"));
		
		// Moving map row 1 to sub-stage 5 must place Priya Nair among the interviewed, so the
		// pulled list grows from 1 to 2.
		backend.sql("UPDATE RequirementCandidateMap SET CandidateSubStageID = 5 WHERE ID = 1");
		pullToRefresh(all.findViewById(R.id.swipe_container));
		waitFor("the pulled list", () -> count(all).equals("2 Records"));
		assertTrue(textOf(all).contains("Priya Nair"));
	}
	
	@Test
	public void theFilterNarrowsTheListAndResetWidensIt() throws Exception {
		Activity candidates = openFromDrawer(signIn("asha@hiringdesk.example", "asha123"), R.id.llcandidates);
		View all = page(candidates, 0);
		// 9 is the seeded count of the live candidates of Asha's team.
		waitFor("the team's candidates", () -> count(all).equals("9 Records"));
		
		Activity filter = openFilter(candidates, all);
		choose(filter, R.id.spEmployer, "Acme");
		choose(filter, R.id.spRequirement, "Java Developer");
		choose(filter, R.id.spRecruiter, "Vikram Shah");
		chooseStage(filter, "Interviewed", "Interview Scheduled");
		filter.findViewById(R.id.llApply).performClick();
		back(filter);
		// The count is waited for only after the filter activity is closed.
		waitFor("the filtered list", () -> count(all).equals("1 Record"));
		assertTrue(textOf(all).contains("Rahul Verma"));
		
		filter = openFilter(candidates, all);
		// Reset clears every pick, so all 9 return.
		filter.findViewById(R.id.llReset).performClick();
		back(filter);
		waitFor("the whole list", () -> count(all).equals("9 Records"));
	}
	
	/* picks the stage once the sub-stages of every stage have come, then the sub-stage once the stage's own have come;
	   a list that lands between a pick and its notice sets the pick back to ALL */
	private void chooseStage(Activity filter, String stage, String subStage) throws Exception {
		Spinner subStages = filter.findViewById(R.id.spCandidateSubStage);
		// "New" is expected in the list of every stage's sub-stages but not in a chosen stage's
		// own list. Its presence, then its absence, shows which list has landed.
		waitFor("the sub-stages of every stage", () -> position(subStages, "New") >= 0);
		choose(filter, R.id.spCandidateStage, stage);
		waitFor("the sub-stages of " + stage, () -> position(subStages, "New") < 0);
		choose(subStages, subStage);
	}
	
	@Test
	public void aFilterEndsWithItsScreen() throws Exception {
		Activity main = signIn("asha@hiringdesk.example", "asha123");
		Activity candidates = openFromDrawer(main, R.id.llcandidates);
		View all = page(candidates, 0);
		Activity filter = openFilter(candidates, all);
		// Selected with Offer Accepted leaves only Neha Joshi.
		chooseStage(filter, "Selected", "Offer Accepted");
		filter.findViewById(R.id.llApply).performClick();
		back(filter);
		waitFor("the filtered list", () -> count(all).equals("1 Record") && textOf(all).contains("Neha Joshi"));
		
		// Both imgBack and back leave the screen. Reopening it from the drawer must show all 9, so
		// the filter did not outlive the screen.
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
		// The call button starts a dial intent with the candidate's mobile number. The call is
		// also logged in CandidateComms for map row 2, with ComModeID -100 and created by user 1.
		assertEquals("tel:9811100002", dialled(candidates).getData().toString());
		waitFor("the call in the store", () -> backend.sql("SELECT ID FROM CandidateComms WHERE RequirementCandidateMapID = 2"
				+ " AND ComModeID = -100 AND CreatedBy = 1").size() == 1);
		comeBack(candidates);
		// After comeBack, the row must count 3 communications, including the logged call.
		waitFor("the call among the communications", () -> textOf(all).contains("3 Comms"));
		
		// openResume gives back the resume URL that was opened. openTimeline gives the timeline's
		// fields joined by spaces.
		assertEquals("https://media.example/rahul-verma.pdf", openResume(candidates, all, "Rahul Verma"));
		assertEquals("1 2 Rahul Verma 9811100002 Java Developer Acme", openTimeline(candidates, all, "Rahul Verma"));
	}
	
	@Test
	public void aLostCandidateIsRestoredAndADuplicateIsNotCalled() throws Exception {
		Activity candidates = openFromDrawer(signIn("asha@hiringdesk.example", "asha123"), R.id.llcandidates);
		// Page 5 holds lost candidates. Calling Rahul Verma there shows a dialog naming him and
		// dials nothing.
		View lost = page(candidates, 5);
		row(lost, "Rahul Verma").findViewById(R.id.llCall).performClick();
		assertEquals("Rahul Verma", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvName)).getText().toString());
		assertNull(dialled(candidates));
		
		// Restoring Kavya Menon sets map row 12 active, drops the lost count to 1 and raises live
		// page 0 from 9 to 10.
		row(lost, "Kavya Menon").findViewById(R.id.llRestore).performClick();
		waitFor("the list without her", () -> count(lost).equals("1 Record"));
		assertEquals("TRUE", backend.sql("SELECT IsActive FROM RequirementCandidateMap WHERE ID = 12").get(0).get("IsActive"));
		View all = page(candidates, 0);
		waitFor("the live list with her", () -> count(all).equals("10 Records"));
		// The second text picks her Store Manager row, which must exist.
		row(all, "Kavya Menon", "Store Manager");
	}
	
	@Test
	public void aRediscoveredCandidateIsSubmittedToTheRequirement() throws Exception {
		Activity candidates = openStage("Java Developer", R.id.llCandidates);
		// Page 10 holds rediscovered candidates. Submitting Karthik Bhat adds a map row for
		// requirement 1, candidate 12, recruiter 1 at sub-stage 1, and raises page 0 from 3 to 4.
		View rediscovered = page(candidates, 10);
		waitFor("the rediscovered", () -> count(rediscovered).equals("2 Records"));
		row(rediscovered, "Karthik Bhat").findViewById(R.id.tvSubmitCandidateToThisRequirement).performClick();
		waitFor("the list without her", () -> count(rediscovered).equals("1 Record"));
		assertEquals(1, backend.sql("SELECT ID FROM RequirementCandidateMap WHERE RequirementID = 1 AND CandidateID = 12"
				+ " AND RecruiterID = 1 AND CandidateSubStageID = 1").size());
		View all = page(candidates, 0);
		waitFor("the requirement's list with her", () -> count(all).equals("4 Records"));
		row(all, "Karthik Bhat");
	}
	
	@Test
	public void aNewCandidateShowsInTheRequirementsList() throws Exception {
		Activity candidates = openStage("Java Developer", R.id.llCandidates);
		View all = page(candidates, 0);
		candidates.findViewById(R.id.imgAddCandidate).performClick();
		Activity form = next(candidates);
		// fill waits for the form's choices before typing. The mobile number given is not yet in
		// the seed.
		fill(form, "9811100020");
		form.findViewById(R.id.llSubmit).performClick();
		waitFor("the saved form to close", form::isFinishing);
		assertEquals("Candidate added successfully.", ShadowToast.getTextOfLatestToast());
		
		back(form);
		// Once the form has finished and been left, the list must reach 4 with the new row under
		// Java Developer.
		waitFor("the list with the new candidate", () -> count(all).equals("4 Records"));
		assertTrue(textOf(row(all, "Farhan Ali Khan")).contains("Java Developer"));
		// The map's toString shows the stored name, DOB, the ids behind the picked Male and
		// Mumbai, the requirement and the recruiter.
		assertEquals("{Name=Farhan Ali Khan, DOB=1996-04-12, GenderID=-101, CurrentLocationID=2, RequirementID=1, RecruiterID=1}",
				backend.sql("SELECT c.Name, c.DOB, c.GenderID, c.CurrentLocationID, m.RequirementID, m.RecruiterID FROM Candidates c"
						+ " JOIN RequirementCandidateMap m ON m.CandidateID = c.ID WHERE c.Mobile = '9811100020'").get(0).toString());
	}
	
	@Test
	public void anEditedCandidateShowsOnReopening() throws Exception {
		Activity candidates = openStage("Java Developer", R.id.llInterviewed);
		View all = page(candidates, 0);
		Activity form = openEdit(candidates, all, "Rahul Verma");
		// type replaces the middle name and the job title, so the row then reads "Rahul Kumar
		// Verma".
		type(form, R.id.edMName, "Kumar");
		type(form, R.id.edJobTitle, "Senior Software Engineer");
		form.findViewById(R.id.llSubmit).performClick();
		waitFor("the saved form to close", form::isFinishing);
		assertEquals("Candidate updated successfully.", ShadowToast.getTextOfLatestToast());
		
		back(form);
		waitFor("the edited row", () -> textOf(all).contains("Rahul Kumar Verma"));
		assertTrue(textOf(all).contains("Senior Software Engineer"));
		form = openEdit(candidates, all, "Rahul Kumar Verma");
		// Reopening must load every field back: the three names, the mobile, the DOB as
		// day-month-year, and the chosen labels of the spinners.
		assertEquals("Rahul Kumar Verma 9811100002 23-07-1995 Male Pune Bengaluru Senior Software Engineer", text(form, R.id.edFName)
				+ " " + text(form, R.id.edMName) + " " + text(form, R.id.edLName) + " " + text(form, R.id.edMNo) + " "
				+ text(form, R.id.tvDOB) + " " + chosen(form, R.id.spGender) + " " + chosen(form, R.id.spCurrentLocation) + " "
				+ chosen(form, R.id.spPerferredLocation) + " " + text(form, R.id.edJobTitle));
	}
	
	@Test
	public void theFormRefusesMistakesAndAMobileAlreadyPutUp() throws Exception {
		Activity candidates = openStage("Java Developer", R.id.llCandidates);
		candidates.findViewById(R.id.imgAddCandidate).performClick();
		Activity form = next(candidates);
		// An empty form stops at the first name, and the check's message is shown as the field's
		// error.
		form.findViewById(R.id.llSubmit).performClick();
		assertEquals("Please enter first name", ((TextView) form.findViewById(R.id.edFName)).getError().toString());
		// A 5-digit mobile number fails the mobile check.
		fill(form, "98111");
		form.findViewById(R.id.llSubmit).performClick();
		assertEquals("Please enter a valid mobile number", ((TextView) form.findViewById(R.id.edMNo)).getError().toString());
		// 9811100001 is already put up for this requirement, but "farhan.khan@mail" is refused as
		// an email before any request goes out.
		type(form, R.id.edMNo, "9811100001");
		type(form, R.id.edEmailID, "farhan.khan@mail");
		form.findViewById(R.id.llSubmit).performClick();
		assertEquals("Please enter a valid email address", ((TextView) form.findViewById(R.id.edEmailID)).getError().toString());
		// The pause gives any reply time to land. A refusal on the form raises no toast, so none
		// may appear.
		idle(500);
		assertNull(ShadowToast.getTextOfLatestToast());
		
		type(form, R.id.edEmailID, "farhan.khan@mail.example");
		form.findViewById(R.id.llSubmit).performClick();
		waitFor("the server's answer", () -> ShadowToast.getTextOfLatestToast() != null);
		// With valid fields, the server refuses the mobile number. The form stays open and no
		// Candidates row is created.
		assertEquals("Error: this mobile number is already put up for the requirement.", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		assertTrue(backend.sql("SELECT ID FROM Candidates WHERE Name LIKE 'Farhan%'").isEmpty());
	}
	
	@Test
	public void allCandidatesAreSearchedRestoredAndFiltered() throws Exception {
		Activity search = openFromDrawer(signIn("asha@hiringdesk.example", "asha123"), R.id.llAllCandidates);
		View screen = search.getWindow().getDecorView();
		// llBlank is the hint shown before any search.
		assertEquals(View.VISIBLE, search.findViewById(R.id.llBlank).getVisibility());
		EditText box = search.findViewById(R.id.edSearchExplore);
		// the user taps the box; Robolectric keeps the focus the screen reports apart from the view's
		box.requestFocus();
		shadowOf(search).setCurrentFocus(box);
		box.setText("kavya");
		// The IME search action runs the search for "kavya", which matches her 2 rows.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor("her rows", () -> count(screen).equals("2 Records"));
		
		row(screen, "Kavya Menon", "Store Manager").findViewById(R.id.llRestore).performClick();
		waitFor("the restore", () -> "Candidate restore successfully".equals(ShadowToast.getTextOfLatestToast()));
		// A restored row hides its restore button in place, and map row 12 becomes active.
		assertEquals(View.GONE, row(screen, "Kavya Menon", "Store Manager").findViewById(R.id.llRestore).getVisibility());
		assertEquals("TRUE", backend.sql("SELECT IsActive FROM RequirementCandidateMap WHERE ID = 12").get(0).get("IsActive"));
		Activity form = openEdit(search, screen, "Kavya Menon", "Store Manager");
		type(form, R.id.edCurrentEmployer, "Northwind Bank Ltd");
		form.findViewById(R.id.llSubmit).performClick();
		waitFor("the saved form to close", form::isFinishing);
		back(form);
		// The edited current employer is stored in Candidates.CurrentOrg for candidate 5.
		assertEquals("Northwind Bank Ltd", backend.sql("SELECT CurrentOrg FROM Candidates WHERE ID = 5").get(0).get("CurrentOrg"));
		
		Activity filter = openFilter(search, screen);
		choose(filter, R.id.spEmployer, "FreshCart");
		choose(filter, R.id.spRequirement, "Store Manager");
		type(filter, R.id.edKeywords, "arjun");
		filter.findViewById(R.id.llApply).performClick();
		back(filter);
		// FreshCart, Store Manager and the keyword "arjun" leave one row. The search labels it "1
		// Records", unlike the stage lists' "1 Record".
		waitFor("the filtered rows", () -> count(screen).equals("1 Records"));
		row(screen, "Arjun Patel", "Store Manager");
		// Map row 4 is deactivated directly in the backend. After a pull, Arjun Patel's row must
		// show its restore button.
		backend.sql("UPDATE RequirementCandidateMap SET IsActive = FALSE WHERE ID = 4");
		pullToRefresh(search.findViewById(R.id.swipe_container));
		waitFor("him lost", () -> row(screen, "Arjun Patel").findViewById(R.id.llRestore).getVisibility() == View.VISIBLE);
		// leaving the search forgets its filter
		search.findViewById(R.id.ttfLocation).performClick();
		// ttfLocation leaves the search, and the static filter must be back at -1, -1 and empty.
		assertEquals("-1 -1 ", AllCandidatesActivity.strEmployerID + " " + AllCandidatesActivity.strRequirementID + " " + AllCandidatesActivity.strKeywords);
	}
	
	@Test
	public void theListsAndARestoreKeepTheirRowsWhenTheServerAnswersAnErrorStatus() throws Exception {
		Activity candidates = openFromDrawer(signIn("asha@hiringdesk.example", "asha123"), R.id.llcandidates);
		View lost = page(candidates, 5);
		// Page 5's 2 lost rows must survive both a failed restore and a failed pull, and the
		// spinner must stop.
		waitFor("the lost", () -> count(lost).equals("2 Records"));
		lose("RequirementCandidateMap");
		row(lost, "Kavya Menon").findViewById(R.id.llRestore).performClick();
		settle();
		SwipeRefreshLayout swipe = lost.findViewById(R.id.swipe_container);
		pullToRefresh(swipe);
		settle();
		assertFalse(candidates.isFinishing());
		assertFalse(swipe.isRefreshing());
		assertEquals("2 Records", count(lost));
		row(lost, "Kavya Menon");
	}
	
	@Test
	public void theFormStaysWithWhatWasTypedWhenTheServerAnswersAnErrorStatus() throws Exception {
		Activity candidates = openStage("Java Developer", R.id.llCandidates);
		View all = page(candidates, 0);
		candidates.findViewById(R.id.imgAddCandidate).performClick();
		Activity form = next(candidates);
		fill(form, "9811100020");
		lose("RequirementCandidateMap");
		form.findViewById(R.id.llSubmit).performClick();
		settle();
		assertFalse(form.isFinishing());
		// The typed name and mobile number must stay in the form after the failed save.
		assertEquals("Farhan 9811100020", text(form, R.id.edFName) + " " + text(form, R.id.edMNo));
		back(form, candidates);
		
		// llView opens a dialog, and its llEdit starts the edit form. With the map table lost, the
		// form must still open rather than finish.
		row(all, "Rahul Verma").findViewById(R.id.llView).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.llEdit).performClick();
		Activity edit = next(candidates);
		settle();
		assertFalse(edit.isFinishing());
		back(edit, candidates);
		
		// With Cities lost, a blank add form must also stay open.
		lose("Cities");
		candidates.findViewById(R.id.imgAddCandidate).performClick();
		Activity blank = next(candidates);
		settle();
		assertFalse(blank.isFinishing());
	}
	
	@Test
	public void theFilterStaysOpenWhenTheServerAnswersAnErrorStatus() throws Exception {
		Activity candidates = openFromDrawer(signIn("asha@hiringdesk.example", "asha123"), R.id.llcandidates);
		View all = page(candidates, 0);
		lose("Users");
		Activity filter = openFilter(candidates, all);
		choose(filter, R.id.spEmployer, "Acme");
		choose(filter, R.id.spRequirement, "Java Developer");
		// Requirements is lost after Acme's list has come. Switching to FreshCart must keep Acme's
		// items in the requirement spinner, as the item check below shows.
		lose("Requirements");
		choose(filter, R.id.spEmployer, "FreshCart");
		settle();
		lose("CandidateSubStages");
		choose(filter, R.id.spCandidateStage, "Interviewed");
		settle();
		assertFalse(filter.isFinishing());
		assertEquals("- Select Requirement -\nJava Developer\nQA Engineer\n", itemsOf(filter.findViewById(R.id.spRequirement)));
		back(filter, candidates);
		
		// A fresh filter opened with Employers lost must still stay open.
		lose("Employers");
		filter = openFilter(candidates, all);
		settle();
		assertFalse(filter.isFinishing());
	}
	
	@Test
	public void theFilterForgetsTheRequirementOfAnEarlierEmployerWhenTheNextHasNone() throws Exception {
		// Employer 3 loses every active requirement, so Northwind Bank is expected to have none.
		backend.sql("UPDATE Requirements SET IsActive = FALSE WHERE EmployerID = ?", 3);
		Activity candidates = openFromDrawer(signIn("asha@hiringdesk.example", "asha123"), R.id.llcandidates);
		View archived = page(candidates, 8);
		Activity filter = openFilter(candidates, archived);
		// CandidateActivity's static requirement ID must drop to -1 once Northwind Bank is picked.
		noRequirementsAfter(filter, "Java Developer", "Northwind Bank", () -> CandidateActivity.strRequirementID);
		// The adapter from before the apply is passed to loaded together with the count to wait
		// for.
		Object before = ((RecyclerView) archived.findViewById(R.id.llList)).getAdapter();
		filter.findViewById(R.id.llApply).performClick();
		back(filter);
		// Page 8, filtered to Northwind Bank, must hold 2 rows, Imran Sheikh among them.
		assertTrue(loaded(archived, before, "2 Records").contains("Imran Sheikh"));
	}
	
	@Test
	public void aFilteredSearchShowsItsRowsInPlaceOfTheHintAndADuplicateWithoutActions() throws Exception {
		backend.sql("UPDATE Requirements SET IsActive = FALSE WHERE EmployerID = ?", 3);
		Activity search = openFromDrawer(signIn("asha@hiringdesk.example", "asha123"), R.id.llAllCandidates);
		View screen = search.getWindow().getDecorView();
		Activity filter = openFilter(search, screen);
		noRequirementsAfter(filter, "QA Engineer", "Northwind Bank", () -> AllCandidatesActivity.strRequirementID);
		filter.findViewById(R.id.llApply).performClick();
		back(filter);
		waitFor("the employer's candidates", () -> count(screen).equals("2 Records"));
		// A filtered search replaces the blank hint with its rows.
		assertEquals(View.GONE, search.findViewById(R.id.llBlank).getVisibility());
		
		filter = openFilter(search, screen);
		pick(filter, "Acme", "QA Engineer");
		filter.findViewById(R.id.llApply).performClick();
		back(filter);
		waitFor("the requirement's candidates", () -> count(screen).equals("5 Records"));
		// The test expects Rahul Verma's QA Engineer row, the duplicate, to hide llAllButton,
		// while Pooja Reddy's row keeps it.
		assertEquals(View.GONE, row(screen, "Rahul Verma", "QA Engineer").findViewById(R.id.llAllButton).getVisibility());
		assertEquals(View.VISIBLE, row(screen, "Pooja Reddy").findViewById(R.id.llAllButton).getVisibility());
	}
	
	@Test
	public void theSearchAndItsFilterStayWhenTheServerAnswersAnErrorStatus() throws Exception {
		Activity search = openFromDrawer(signIn("asha@hiringdesk.example", "asha123"), R.id.llAllCandidates);
		View screen = search.getWindow().getDecorView();
		EditText box = search.findViewById(R.id.edSearchExplore);
		box.requestFocus();
		shadowOf(search).setCurrentFocus(box);
		box.setText("kavya");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor("her rows", () -> count(screen).equals("2 Records"));
		lose("RequirementCandidateMap");
		row(screen, "Kavya Menon", "Store Manager").findViewById(R.id.llRestore).performClick();
		settle();
		SwipeRefreshLayout swipe = search.findViewById(R.id.swipe_container);
		pullToRefresh(swipe);
		settle();
		assertFalse(search.isFinishing());
		assertFalse(swipe.isRefreshing());
		// After the failed restore, the restore button must stay visible.
		assertEquals(View.VISIBLE, row(screen, "Kavya Menon", "Store Manager").findViewById(R.id.llRestore).getVisibility());
		
		Activity filter = openFilter(search, screen);
		choose(filter, R.id.spEmployer, "Acme");
		lose("Requirements");
		choose(filter, R.id.spEmployer, "FreshCart");
		settle();
		assertFalse(filter.isFinishing());
		back(filter, search);
		lose("Employers");
		filter = openFilter(search, screen);
		settle();
		assertFalse(filter.isFinishing());
	}
	
	/* in the filter, picks Acme and its requirement, then an employer with no open requirements, and waits for the
	   requirement list to follow and the filter to take its placeholder */
	private void noRequirementsAfter(Activity filter, String requirement, String employer, Callable<String> requirementID) throws Exception {
		// pick settles the filter on Acme and its requirement first, so the employer switch starts
		// from a known state.
		pick(filter, "Acme", requirement);
		choose(filter, R.id.spEmployer, employer);
		Spinner requirements = filter.findViewById(R.id.spRequirement);
		waitFor("no requirements", () -> itemsOf(requirements).equals("- Select Requirement -\n"));
		// The ID is read through the Callable because CandidateActivity and AllCandidatesActivity
		// each keep their own field. The idle inside the poll gives the pick's notice time to land
		// before each read.
		waitFor("no requirement chosen", () -> {
			idle(50);
			return "-1".equals(requirementID.call());
		});
	}
	
	/* picks the employer and its requirement once the requirements of the employer that the filter opened with have
	   come, so that no late reply of theirs undoes the pick */
	private void pick(Activity filter, String employer, String requirement) throws Exception {
		Spinner employers = filter.findViewById(R.id.spEmployer);
		// Position 0 is the placeholder, so a match must be above it. The idle lets the
		// requirement reply for the opening employer land before the new pick.
		waitFor("the employers", () -> position(employers, employer) > 0);
		idle(200);
		choose(filter, R.id.spEmployer, employer);
		choose(filter, R.id.spRequirement, requirement);
	}
	
	/* fills the candidate form as a user does, once its choices have come, with the given mobile number */
	private void fill(Activity form, String mobile) throws Exception {
		// Mumbai above the placeholder means the location choices have arrived. The idle lets the
		// other choice replies land too.
		waitFor("the choices", () -> position(form.findViewById(R.id.spCurrentLocation), "Mumbai") > 0);
		idle(200);
		type(form, R.id.edFName, "Farhan");
		type(form, R.id.edMName, "Ali");
		type(form, R.id.edLName, "Khan");
		type(form, R.id.edMNo, mobile);
		type(form, R.id.edEmailID, "farhan.khan@mail.example");
		form.findViewById(R.id.tvDOB).performClick();
		// pickDate answers the date dialog that tvDOB opens. The date is stored as 1996-04-12.
		pickDate(LocalDate.of(1996, 4, 12));
		choose(form, R.id.spGender, "Male");
		type(form, R.id.edCurrentCTC, "6.5");
		type(form, R.id.edExpYear, "3");
		type(form, R.id.edExpectedHike, "25");
		type(form, R.id.edNoticePeriod, "30");
		type(form, R.id.edJobTitle, "Java Developer");
		type(form, R.id.edKeywords, "Java, Spring");
		choose(form, R.id.spCurrentLocation, "Mumbai");
	}
	
	/* signs Asha in and taps a stage strip of one of her home's requirements */
	private Activity openStage(String requirement, int stage) throws Exception {
		Activity main = signIn("asha@hiringdesk.example", "asha123");
		// Tab 0 of the home lists requirements. next gives the screen that the stage strip
		// started.
		row(tab(main, 0), requirement).findViewById(stage).performClick();
		return next(main);
	}
}
