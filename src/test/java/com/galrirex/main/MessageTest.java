/*
 * Robolectric tests of messaging for the recruiter account: the conversation list with its unread
 * counts and search, threads with their order and read marks, sending, the team member list, and
 * how each screen behaves when the backend fails or the network is gone. openConversations and
 * openThread return only after known seed text shows, so every test starts from a loaded list.
 * Assertions check the views and also the rows that backend.sql reads back from the database.
 */
package com.galrirex.main;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galrirex.main.hyrefoxfiles.MessageActivity;
import com.galrirex.main.hyrefoxfiles.MessageThreadActivity;
import com.galrirex.main.hyrefoxfiles.TeamMemberListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MessageTest extends AppRun {
	
	/* signs Asha in and opens her conversations from the drawer, once they are shown */
	private Activity openConversations() throws Exception {
		// The drawer item id llMessaage is used as it stands.
		Activity chats = openFromDrawer(signIn("asha@hiringdesk.example", "asha123"), R.id.llMessaage);
		assertEquals(MessageActivity.class, chats.getClass());
		// The test waits for a seeded conversation so that later row lookups don't run against an
		// empty list.
		waitForText(chats.findViewById(R.id.llList), "Vikram Shah");
		return chats;
	}
	
	/* taps the conversation and answers its thread, once its messages are shown */
	private Activity openThread(Activity chats, String name, String message) throws Exception {
		rowWith((RecyclerView) chats.findViewById(R.id.llList), name).performClick();
		Activity thread = next(chats);
		assertEquals(MessageThreadActivity.class, thread.getClass());
		// The header must show the tapped name, which proves the thread for that row was opened.
		assertEquals(name, ((TextView) thread.findViewById(R.id.tvHeaderUserName)).getText().toString());
		waitForText(thread.findViewById(R.id.llList), message);
		return thread;
	}
	
	/* the unread count that the conversation's row shows, "" when it shows none */
	private static String unread(Activity chats, String name) {
		TextView count = rowWith((RecyclerView) chats.findViewById(R.id.llList), name).findViewById(R.id.tvCount);
		// A hidden count answers "", so callers can test for no unread messages with isEmpty.
		return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
	}
	
	@Test
	public void theConversationsShowTheirUnreadCountsAndTheSearchNarrowsThem() throws Exception {
		Activity chats = openConversations();
		RecyclerView list = chats.findViewById(R.id.llList);
		// The team conversation shows 1 unread and its last message; the direct conversation shows
		// 2.
		assertEquals("1", unread(chats, "Asha Rao (team)"));
		assertTrue(textOf(rowWith(list, "Asha Rao (team)")).contains("Noted."));
		assertEquals("2", unread(chats, "Vikram Shah"));
		assertTrue(textOf(rowWith(list, "Vikram Shah")).contains("Done, sent it over SMS."));
		
		((EditText) chats.findViewById(R.id.edSearchFilter)).setText("VIK");
		idle(100);
		assertEquals(1, list.getAdapter().getItemCount());
		assertTrue(textOf(list).contains("Vikram Shah"));
		// The cross clears the search, and both conversations are back.
		chats.findViewById(R.id.llCross).performClick();
		idle(100);
		assertEquals(2, list.getAdapter().getItemCount());
		
		openThread(chats, "Vikram Shah", "Done, sent it over SMS.");
	}
	
	@Test
	public void aChatNotificationOpensTheConversations() throws Exception {
		Activity main = signIn("asha@hiringdesk.example", "asha123");
		RecyclerView notifications = showFromDrawer(main, R.id.llNotification, "Notifications").getView().findViewById(R.id.llList);
		waitForText(notifications, "New message");
		
		// The chat notification row opens the conversation list, not a single thread.
		rowWith(notifications, "New message").performClick();
		Activity chats = next(main);
		assertEquals(MessageActivity.class, chats.getClass());
		waitForText(chats.findViewById(R.id.llList), "Vikram Shah");
	}
	
	@Test
	public void aThreadShowsItsMessagesInOrderAndMarksThemRead() throws Exception {
		Activity chats = openConversations();
		Activity thread = openThread(chats, "Vikram Shah", "Done, sent it over SMS.");
		String messages = textOf(thread.findViewById(R.id.llList));
		// indexOf positions in the joined text check that the three messages appear in this order.
		assertTrue(messages, messages.indexOf("Rahul confirmed the 3 PM slot.") < messages.indexOf("Great, please share the venue.")
				&& messages.indexOf("Great, please share the venue.") < messages.indexOf("Done, sent it over SMS."));
		// Opening the thread writes one read row per unread message for user 1, so 2 rows match
		// the count of 2 the list showed.
		assertEquals(2, backend.sql("SELECT MessageID FROM MessageReads WHERE UserID = 1").size());
		
		back(thread, chats);
		// Back on the list, the read conversation's count goes away while the team conversation's
		// stays at 1.
		waitFor("the read conversation's count to go", () -> unread(chats, "Vikram Shah").isEmpty());
		assertEquals("1", unread(chats, "Asha Rao (team)"));
	}
	
	@Test
	public void aSentMessageShowsOnReloadAndAnEmptyOneIsNotSent() throws Exception {
		Activity chats = openConversations();
		Activity thread = openThread(chats, "Asha Rao (team)", "Noted.");
		EditText box = thread.findViewById(R.id.edMessage);
		
		// Text made only of spaces is refused with a toast, and nothing is sent.
		box.setText("  ");
		thread.findViewById(R.id.tvSend).performClick();
		assertEquals("Please enter message!", ShadowToast.getTextOfLatestToast());
		box.setText("Acme wants two more profiles by Friday.");
		thread.findViewById(R.id.tvSend).performClick();
		waitForText(thread.findViewById(R.id.llList), "Acme wants two more profiles by Friday.");
		// The box is cleared only after a successful send.
		assertEquals("", box.getText().toString());
		
		// Only rows above ID 5 count as new. Exactly one must exist, from user 1 to team 1.
		List<Map<String, String>> sent = backend.sql("SELECT FromUserID, ToUserID, TeamID, Message FROM Messages WHERE ID > 5");
		assertEquals(1, sent.size());
		assertEquals("1", sent.get(0).get("FromUserID"));
		assertEquals("1", sent.get(0).get("TeamID"));
		back(thread, chats);
		waitForText(chats.findViewById(R.id.llList), "Acme wants two more profiles by Friday.");
	}
	
	@Test
	public void theConversationsStayWhenAPullGetsAnErrorStatus() throws Exception {
		Activity chats = openConversations();
		SwipeRefreshLayout swipe = chats.findViewById(R.id.swipe_container);
		// MessageReads is lost before the pull, and the count of 2 must survive the failed reload.
		lose("MessageReads");
		
		pullToRefresh(swipe);
		waitFor("the reply", () -> !swipe.isRefreshing());
		settle();
		assertFalse(chats.isFinishing());
		assertEquals("2", unread(chats, "Vikram Shah"));
	}
	
	@Test
	public void aThreadKeepsTheTypedMessageAndItsMessagesWhenTheServerAnswersAnErrorStatus() throws Exception {
		Activity thread = openThread(openConversations(), "Asha Rao (team)", "Noted.");
		EditText box = thread.findViewById(R.id.edMessage);
		lose("Messages");
		
		box.setText("Acme wants two more profiles by Friday.");
		thread.findViewById(R.id.tvSend).performClick();
		// The progress dialog closing marks the handled reply; the failed send must leave the
		// typed text in the box.
		waitFor("the send's reply", () -> !ShadowDialog.getLatestDialog().isShowing());
		settle();
		assertEquals("Acme wants two more profiles by Friday.", box.getText().toString());
		
		pullToRefresh((SwipeRefreshLayout) thread.findViewById(R.id.swipe_container));
		waitFor("the thread's reply", () -> !ShadowDialog.getLatestDialog().isShowing());
		settle();
		assertTrue(textOf(thread.findViewById(R.id.llList)).contains("Noted."));
		
		// With Users lost, a tap on the header starts no member list, and the thread stays open.
		lose("Users");
		thread.findViewById(R.id.tvHeaderUserName).performClick();
		waitFor("the members' reply", () -> !ShadowDialog.getLatestDialog().isShowing());
		settle();
		assertFalse(thread.isFinishing());
		assertNull(started(thread));
	}
	
	@Test
	public void aPullWithoutNetworkStopsTheSpinnerOfTheConversationsAndOfAThread() throws Exception {
		Activity chats = openConversations();
		Activity thread = openThread(chats, "Vikram Shah", "Done, sent it over SMS.");
		// Both screens are checked with the same inherited helper while each is still alive.
		for (Activity screen : new Activity[] {thread, chats}) {
			assertPullWithoutNetworkStopsTheSpinner(screen.findViewById(R.id.swipe_container));
		}
	}
	
	@Test
	public void aTeamThreadListsItsMembers() throws Exception {
		Activity thread = openThread(openConversations(), "Asha Rao (team)", "Noted.");
		
		thread.findViewById(R.id.tvHeaderUserName).performClick();
		// waitForNext is used instead of next because the member list starts only after the
		// backend answers; with Users lost, it never starts.
		Activity members = waitForNext(thread);
		assertEquals(TeamMemberListActivity.class, members.getClass());
		idle(100);
		// The member list uses the view id rvAvailableCoupons as it stands; members appear one per
		// line in this order.
		assertEquals("Asha Rao\nVikram Shah\n", textOf(members.findViewById(R.id.rvAvailableCoupons)));
	}
}
