/*
 * Robolectric tests of the candidate and employer to-do lists. They cover marking an item done, a
 * pull-to-refresh that gets an error reply, and a pull with no network. Each test signs in as the
 * same user and opens a list from the drawer. It then waits on the RecyclerView's text before
 * acting and checks row text and, where needed, the backend store's table.
 */
package com.galrirex.main;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.galrirex.main.hyrefoxfiles.EmployerTodoListActivity;
import com.galrirex.main.hyrefoxfiles.TodoListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TodoListTest extends AppRun {
	
	/*
	 * opens the list from the drawer and marks the open to-do of the contact done; it leaves the list and shows
	 * among the completed ones, beside one done before, and the stand-in's table keeps it done
	 */
	private void assertMarkedDone(int item, Class<? extends Activity> screen, String table, String remarks, String contact,
			String doneBefore) throws Exception {
		Activity todo = openFromDrawer(signIn("asha@hiringdesk.example", "asha123"), item);
		assertEquals(screen, todo.getClass());
		final RecyclerView list = todo.findViewById(R.id.llList);
		waitForText(list, remarks);
		// While only open items are listed, the item done earlier must be hidden.
		assertFalse(textOf(list).contains(doneBefore));
		
		rowWith(list, remarks).findViewById(R.id.llMarkasDone).performClick();
		// idle(50) is called between checks, so the reply and the list update get to run while the
		// test polls.
		waitFor("the done one to leave the list", () -> {
			idle(50);
			return !textOf(list).contains(remarks);
		});
		// The switch reloads the list, so the done item is waited for again rather than read at
		// once.
		todo.findViewById(R.id.switchShowCompleted).performClick();
		waitForText(list, remarks);
		assertTrue(textOf(rowWith(list, remarks)).contains(contact));
		assertTrue(textOf(list).contains(doneBefore));
		// No row among the completed ones may still offer the "Mark as done" action.
		assertFalse(textOf(list).contains("Mark as done"));
		// The store answers every value as a string, so the flag is compared as the text "TRUE".
		assertEquals("TRUE", backend.sql("SELECT IsActionComplete FROM " + table + " WHERE ActionRemarks = ?", remarks)
				.get(0).get("IsActionComplete"));
	}
	
	@Test
	public void theEmployerToDosStayWhenAPullGetsAnErrorStatusAndAPullWithoutNetworkStopsItsSpinner() throws Exception {
		Activity todo = openFromDrawer(signIn("asha@hiringdesk.example", "asha123"), R.id.llEmpTodoList);
		RecyclerView list = todo.findViewById(R.id.llList);
		SwipeRefreshLayout swipe = todo.findViewById(R.id.swipe_container);
		waitForText(list, "Follow up on the store manager roles");
		// The list must survive the pull that follows lose("EmployerUserComms").
		lose("EmployerUserComms");
		
		pullToRefresh(swipe);
		// The spinner stopping marks that the reply was handled, and settle lets anything queued
		// behind it run before the checks.
		waitFor("the reply", () -> !swipe.isRefreshing());
		settle();
		// That reply must neither close the screen nor clear the rows already shown.
		assertFalse(todo.isFinishing());
		assertTrue(textOf(list).contains("Follow up on the store manager roles"));
		
		assertPullWithoutNetworkStopsTheSpinner(swipe);
	}
	
	@Test
	public void aPullWithoutNetworkStopsTheCandidateToDosSpinner() throws Exception {
		Activity todo = openFromDrawer(signIn("asha@hiringdesk.example", "asha123"), R.id.llTodo);
		SwipeRefreshLayout swipe = todo.findViewById(R.id.swipe_container);
		// The list is loaded first, so the pull is a refresh of shown rows and not the first load.
		waitForText(todo.findViewById(R.id.llList), "Share the interview address");
		assertPullWithoutNetworkStopsTheSpinner(swipe);
	}
	
	@Test
	public void aCandidateToDoMarkedDoneMovesToTheCompletedOnes() throws Exception {
		assertMarkedDone(R.id.llTodo, TodoListActivity.class, "CandidateComms", "Share the interview address", "Sneha Kulkarni",
				"Ask for the 30-day feedback");
	}
	
	@Test
	public void anEmployerToDoMarkedDoneMovesToTheCompletedOnes() throws Exception {
		assertMarkedDone(R.id.llEmpTodoList, EmployerTodoListActivity.class, "EmployerUserComms", "Follow up on the store manager roles",
				"Ritu Sharma", "Send the empanelment agreement");
	}
}
