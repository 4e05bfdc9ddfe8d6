/*
 * Runs the app under Robolectric against a backend server and an S3 server, both started afresh
 * for every test and stopped after it. Each activity the tests bring up gets an
 * ActivityController, and the activity that opened it is recorded. With these, next() and back()
 * can move screens through the lifecycle order of a device's back stack, and teardown can destroy
 * the screens last-opened first. The servers answer on their own threads, so the wait helpers poll
 * a condition against a real-time limit while running the main looper between checks. The text
 * helpers read only visible TextViews, which is how tests check what a user would see.
 */
package com.galrirex.main;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galrirex.backend.BackendServer;
import com.galrirex.main.fcm.MyFirebaseMessagingService;
import com.galrirex.main.hyrefoxfiles.CommActivity;
import com.galrirex.main.hyrefoxfiles.MainActivity;
import com.galrirex.main.utils.Utility;
import com.galrirex.s3.S3Server;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/* Runs the app under Robolectric against the backend and S3 stand-ins, started afresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {
	/**
	 * Tests query and alter the server's tables directly through backend.sql.
	 */
	protected BackendServer backend;
	protected S3Server s3;
	/**
	 * Keyed by activity instance. Insertion order is start order, which teardown walks backwards.
	 */
	private final Map<Activity, ActivityController<? extends Activity>> controllers = new LinkedHashMap<>();
	/**
	 * Maps each screen to the screen it was started from. Screens brought up with start()
	 * directly, such as the launcher or a notification's target, have no entry.
	 */
	private final Map<Activity, Activity> openers = new HashMap<>();
	
	@Before
	public void startBackend() throws Exception {
		// Retrofit delivers its callbacks on the main looper only when it sees Android's VM
		System.setProperty("java.vm.name", "Dalvik");
		backend = BackendServer.start();
		// each test starts the app as a new process does, with the application's start values
		AppApplication.isCallRunning = false;
		AppApplication.isOnResumeCalledInCandidatePage = true;
		AppApplication.isRefreshCommPageOnBack = false;
		AppApplication.strCallFromCandidateOrRequirementPage = "";
		// a device creates the content providers of the manifest as the app starts (Picasso takes its context
		// from one); Robolectric leaves that to the test
		for (ProviderInfo provider : RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
				RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS).providers) {
			// Each provider class is loaded by the name the manifest gives and registered under
			// its authority. A class that cannot be found fails the test's setup.
			Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
		}
		s3 = S3Server.start();
	}
	
	@After
	public void stopBackend() {
		// the app's screens close, last opened first, as they do when its task is closed
		List<ActivityController<? extends Activity>> opened = new ArrayList<>(controllers.values());
		// Walking from the end destroys the newest screen first.
		for (int i = opened.size() - 1; i >= 0; i--) {
			// Screens that back() has already destroyed are passed over.
			if (!opened.get(i).get().isDestroyed()) {
				opened.get(i).pause().stop().destroy();
			}
		}
		backend.stop();
		s3.stop();
	}
	
	/* starts the launcher activity that the manifest names, as the device does */
	protected Activity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return start(intent);
	}
	
	protected Activity start(Intent intent) {
		try {
			// The intent must name an explicit component. A class that does not exist fails the
			// test as an AssertionError.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
			// The controller is registered before setup, under the same instance that setup goes
			// on to create, resume and make visible.
			controllers.put(controller.get(), controller);
			return controller.setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
	
	/* the next screen of this app that the activity started, or null; runtime permission requests are passed over */
	protected Intent started(Activity from) {
		Intent intent;
		// The loop has an empty body: each check takes the intent off the shadow's queue, so
		// intents with no component are dropped. A second call therefore sees the next started
		// screen, not the same one.
		while ((intent = shadowOf(from).getNextStartedActivity()) != null && intent.getComponent() == null) {
		}
		return intent;
	}
	
	/* the next screen that the activity started, brought up */
	protected Activity next(Activity from) {
		Intent intent = started(from);
		if (intent == null) {
			throw new AssertionError("no activity was started from " + from.getClass().getSimpleName());
		}
		// The new screen is recorded as opened by from, which back() needs later.
		return opened(from, start(intent));
	}
	
	private Activity opened(Activity from, Activity screen) {
		openers.put(screen, from);
		return screen;
	}
	
	/* the screen has finished: the one that opened it gets its result, if it set one, and comes back to the front, then the
	   finished one is destroyed */
	protected Activity back(Activity closed) {
		if (!closed.isFinishing()) {
			throw new AssertionError(closed.getClass().getSimpleName() + " stayed open");
		}
		// closed must have been brought up by next or waitForNext; a screen without a recorded
		// opener cannot come back here.
		Activity under = openers.get(closed);
		// a screen that finished when it opened this one is not there to come back to
		while (under.isFinishing()) {
			under = openers.get(under);
		}
		// The order follows a device: the closing screen pauses, the one below restarts, gets any
		// result before it resumes, and only then does the closing screen stop and get destroyed.
		controllers.get(closed).pause();
		controllers.get(under).pause().stop().restart();
		// A result is delivered only when the finished screen set a result intent, and it goes out
		// with the finished screen's own starting intent as the request.
		if (shadowOf(closed).getResultIntent() != null) {
			shadowOf(under).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
		}
		controllers.get(under).resume();
		controllers.get(closed).stop().destroy();
		return under;
	}
	
	/* the user comes back to the screen from another app that covered it */
	protected void comeBack(Activity screen) {
		// Runs the full stop-and-restart path, so the screen's onRestart and onResume logic runs
		// as it would on a device.
		controllers.get(screen).pause().stop().restart().resume();
	}
	
	/* waits for the activity to start another screen of this app and brings it up */
	protected Activity waitForNext(final Activity from) throws Exception {
		// The lambda can capture only effectively final locals, so the one-slot array carries the
		// intent it found out to the start below.
		final Intent[] intent = new Intent[1];
		waitFor("a screen started from " + from.getClass().getSimpleName(), () -> (intent[0] = started(from)) != null);
		return opened(from, start(intent[0]));
	}
	
	/* launches the app signed out and waits for the version check to slide the login form up */
	protected Activity launchToLoginForm() throws Exception {
		final Activity splash = launch();
		final View form = splash.findViewById(R.id.llLoginForm);
		// Advances the looper clock by 1100 ms so that delayed posts due in that time run, then
		// waits for the form to move above its resting position.
		idle(1100);
		waitFor("the login form", () -> form.getTranslationY() < 0);
		return splash;
	}
	
	/* launches the app signed in and answers the screen that the splash forwards to */
	protected Activity relaunch() throws Exception {
		Activity splash = launch();
		idle(1100);
		return waitForNext(splash);
	}
	
	/* opens the login form from the launcher, as a user does */
	protected Activity openLogin() throws Exception {
		Activity splash = launchToLoginForm();
		// Tapping Login on the splash starts the login screen, which next brings up with the
		// splash as its opener.
		splash.findViewById(R.id.llLogin).performClick();
		return next(splash);
	}
	
	/* types the e-mail and password into the login form and taps Login */
	protected void typeLogin(Activity login, String email, String password) {
		((EditText) login.findViewById(R.id.edUserName)).setText(email);
		((EditText) login.findViewById(R.id.edPassword)).setText(password);
		login.findViewById(R.id.llLogin).performClick();
	}
	
	/* signs in from the launcher and answers the home screen that opens */
	protected Activity signIn(String email, String password) throws Exception {
		final Activity login = openLogin();
		typeLogin(login, email, password);
		// The home is started only after the server answers the login, so this polls rather than
		// calling next.
		return waitForNext(login);
	}
	
	/* waits for the candidate's communication screen that a link opened and for it to show the candidate */
	protected Activity waitForCandidate(Activity from, String name) throws Exception {
		Activity comm = waitForNext(from);
		if (!(comm instanceof CommActivity)) {
			throw new AssertionError(comm.getClass().getSimpleName() + " opened instead of the candidate");
		}
		waitForText(comm.findViewById(R.id.tvName), name);
		return comm;
	}
	
	/* taps the home's drawer item and answers the fragment that the home frame then shows */
	protected Fragment showFromDrawer(Activity main, int item, String tag) {
		main.findViewById(item).performClick();
		// Runs the looper for 400 ms so that the drawer's delayed switch happens. The result is
		// null if no fragment carries the tag.
		idle(400);
		return ((MainActivity) main).getSupportFragmentManager().findFragmentByTag(tag);
	}
	
	/* taps the home's drawer item and brings up the screen it starts after its delay */
	protected Activity openFromDrawer(Activity main, int item) {
		main.findViewById(item).performClick();
		idle(400);
		// next fails at once if nothing was started in those 400 ms.
		return next(main);
	}
	
	/* presses Back on the screen and returns to the given one below it */
	protected void back(Activity from, Activity to) throws Exception {
		from.onBackPressed();
		waitForReturn(from, to);
	}
	
	/* the page of a pager's tab */
	protected static Fragment tab(PagerAdapter tabs, int position) {
		// The two adapter types share no getItem, so the cast is chosen by type; any other
		// PagerAdapter fails the cast.
		return tabs instanceof FragmentStatePagerAdapter ? ((FragmentStatePagerAdapter) tabs).getItem(position)
				: ((FragmentPagerAdapter) tabs).getItem(position);
	}
	
	/* shows the screen's tab and answers its page once it is made */
	protected View tab(Activity screen, int position) throws Exception {
		ViewPager pager = screen.findViewById(R.id.viewPager);
		pager.setCurrentItem(position);
		final Fragment page = tab(pager.getAdapter(), position);
		// The page is created as the pager lays out, so its view appears only after looper runs.
		waitFor("the tab", () -> page.getView() != null);
		return page.getView();
	}
	
	/* pulls the list down to reload it: the layout, once a drag has let go, calls its listener at the
	   end of its spinner's animation, which runs only on a drawn screen, so the listener is called here */
	protected void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
		// The field is private in the support library, so it is read by reflection; a name change
		// there makes this throw NoSuchFieldException.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
	}
	
	/* waits for the screen's list to get rows in place of the adapter before (each load sets a new one) and for the record count; answers the rows */
	protected String loaded(View screen, final Object before, final String count) throws Exception {
		final RecyclerView list = screen.findViewById(R.id.llList);
		final TextView footer = screen.findViewById(R.id.tvFootarListCount);
		// before is compared by identity, so a reload counts only once a new adapter is set. The
		// footer text must equal count exactly.
		waitFor(count, () -> list.getAdapter() != before && count.equals(footer.getText().toString()));
		idle(100);
		return rowsOf(list);
	}
	
	/* the text of every row of the list, shown or not, each as the list's adapter binds it */
	@SuppressWarnings("unchecked")
	public static String rowsOf(RecyclerView list) {
		RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			// A holder is made and bound for every position, so rows scrolled out of view are
			// included too, in adapter order.
			RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
			adapter.bindViewHolder(holder, i);
			text.append(textOf(holder.itemView));
		}
		return text.toString();
	}
	
	/* delivers a push as Firebase does: its messaging service is started with the push's data (a null url: none) */
	protected void push(String title, String message, String url) {
		Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("Title", title).putExtra("Message", message);
		if (url != null) {
			intent.putExtra("URL", url);
		}
		// Creates the service and delivers one start command with flags 0 and start ID 1, as the
		// system would for one push.
		Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
	}
	
	/* the preference that the app has stored under the key */
	protected static String preference(String key) {
		return Utility.getPreferences(RuntimeEnvironment.getApplication(), key);
	}
	
	/* the notifications the app has posted */
	protected List<Notification> notifications() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}
	
	/* waits for the app to post a notification and brings up the screen that a tap on it opens */
	protected Activity tapNotification() throws Exception {
		waitFor("a notification", () -> !notifications().isEmpty());
		// Only the first posted notification is tapped. The screen it opens has no recorded
		// opener, so back() cannot return from it.
		return start(shadowOf(notifications().get(0).contentIntent).getSavedIntent());
	}
	
	/* takes the network away and pulls the list down: the screen says there is no connection and stops its spinner */
	protected void assertPullWithoutNetworkStopsTheSpinner(SwipeRefreshLayout swipe) throws Exception {
		// With no active network, Utility.isNetworkAvailable reports false, which is what the
		// screen checks before it loads.
		shadowOf((ConnectivityManager) swipe.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		pullToRefresh(swipe);
		idle(100);
		// The toast text must match exactly.
		assertEquals("Please check internet connection!", ShadowToast.getTextOfLatestToast());
		assertFalse(swipe.isRefreshing());
	}
	
	/* the stand-in's store loses the table, so that each request that reads or writes it is answered with an error
	   status (500) and no body, as a server whose database fails does */
	protected void lose(String table) throws SQLException {
		// The table name is joined into the statement as given. CASCADE also drops what depends on
		// the table.
		backend.sql("DROP TABLE " + table + " CASCADE");
	}
	
	/* lets replies that the stand-ins may still send land, where nothing on screen tells that they have */
	protected void settle() throws InterruptedException {
		// A real sleep lets the servers' threads send their replies; the short idle then runs the
		// callbacks those replies posted.
		Thread.sleep(500);
		idle(10);
	}
	
	/* waits for the screen to close itself and for the given one to come back under it */
	protected void waitForReturn(final Activity from, Activity to) throws Exception {
		waitFor(from.getClass().getSimpleName() + " to close", from::isFinishing);
		// back() is checked by identity, so it must return the very instance the caller expects.
		if (back(from) != to) {
			throw new AssertionError(to.getClass().getSimpleName() + " did not come back");
		}
	}
	
	/* taps the row's resume button, then Edit, and brings up the filled form */
	protected Activity openEdit(Activity screen, View page, String... row) throws Exception {
		row(page, row).findViewById(R.id.llView).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.llEdit).performClick();
		Activity form = next(screen);
		// The form is counted as filled once the mobile field holds text, and a further 200 ms
		// lets the rest of its setup run.
		waitFor("the candidate's details", () -> text(form, R.id.edMNo).length() > 0);
		idle(200);
		return form;
	}
	
	/* types the text into the screen's field */
	protected static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}
	
	/* the text of the screen's field */
	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
	
	/* the item the screen's spinner shows, "null" while it has none */
	protected static String chosen(Activity screen, int id) {
		// String.valueOf gives "null" when the spinner has no selection.
		return String.valueOf(((Spinner) screen.findViewById(id)).getSelectedItem());
	}
	
	/* taps the row's resume button, then View, and answers the address that the document view loads */
	protected String openResume(Activity screen, View page, String name) throws Exception {
		row(page, name).findViewById(R.id.llView).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.txtView).performClick();
		// The document screen is brought up through next, so back() can later return from it.
		WebView resume = next(screen).findViewById(R.id.wvStaticPage);
		return shadowOf(resume).getLastLoadedUrl();
	}
	
	/* taps the row's communication button and answers what the candidate's timeline is started with: requirement,
	   mapping, name, mobile, the requirement's title and brand */
	protected String openTimeline(Activity screen, View page, String name) throws Exception {
		row(page, name).findViewById(R.id.llComm).performClick();
		Intent comm = started(screen);
		if (!CommActivity.class.getName().equals(comm.getComponent().getClassName())) {
			throw new AssertionError(comm.getComponent().getClassName() + " started instead of the timeline");
		}
		// The extras are joined with spaces, and a missing one shows as "null" in its place.
		return comm.getStringExtra("ReqID") + " " + comm.getStringExtra("RequirementCandidateMapID") + " "
				+ comm.getStringExtra("CandidateName") + " " + comm.getStringExtra("Mobile") + " "
				+ comm.getStringExtra("JobTitle") + " " + comm.getStringExtra("BrandName");
	}
	
	/* the dialer that the screen started, or null */
	protected static Intent dialled(Activity screen) {
		Intent intent;
		// Started intents that are not dial actions are taken off the queue and dropped; the
		// result is null when none was a dial.
		while ((intent = shadowOf(screen).getNextStartedActivity()) != null && !Intent.ACTION_DIAL.equals(intent.getAction())) {
		}
		return intent;
	}
	
	/* taps the list's filter button and brings up the filter */
	protected Activity openFilter(Activity screen, View page) throws Exception {
		page.findViewById(R.id.myfab_main_btn).performClick();
		return next(screen);
	}
	
	/* picks the item of the spinner once its choices have loaded and no "Please wait" holds the screen, as a user can */
	protected void choose(Activity screen, int id, String item) throws Exception {
		Spinner spinner = screen.findViewById(id);
		// Both must hold together: the item has loaded, and no progress dialog is showing, since a
		// user cannot pick through it.
		waitFor(item + " to choose", () -> position(spinner, item) >= 0
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
		choose(spinner, item);
	}
	
	protected static int position(Spinner spinner, String item) {
		// The adapter is checked on every pass, so a spinner with no adapter yet gives -1 rather
		// than throwing. Items are compared by their toString.
		for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
			if (item.equals(spinner.getAdapter().getItem(i).toString())) {
				return i;
			}
		}
		return -1;
	}
	
	/* once the pages on show have loaded, selects the screen's tab and answers its page when it has loaded too */
	protected View page(Activity screen, int position) throws Exception {
		ViewPager pager = screen.findViewById(R.id.viewPager);
		// Every page the adapter holds is waited on first, so a load still running cannot land
		// after the selected page is returned.
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			loaded(tab(pager.getAdapter(), i).getView());
		}
		((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(position).select();
		// the pager scrolls to the tab as frames are drawn, which Robolectric does not draw
		for (int frame = 0; frame < 30; frame++) {
			// 30 frames of 20 ms give 600 ms of looper time, with a scroll step after each frame.
			idle(20);
			pager.computeScroll();
		}
		return loaded(tab(pager.getAdapter(), position).getView());
	}
	
	/* the page once its list has come */
	protected View loaded(View page) throws Exception {
		// A page that has no view yet is returned as null without waiting.
		if (page != null) {
			RecyclerView list = page.findViewById(R.id.llList);
			waitFor("the list", () -> list.getAdapter() != null);
			idle(100);
		}
		return page;
	}
	
	/* the row of the page's list that shows all the texts, once the list has rows, scrolled into view */
	protected View row(View page, String... texts) throws Exception {
		// Screens use either llList or rvList for the list, and llList wins when both are present.
		RecyclerView list = page.findViewById(page.findViewById(R.id.llList) != null ? R.id.llList : R.id.rvList);
		waitFor("rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
		return scrollTo(list, texts);
	}
	
	/* the record count under the page's list */
	protected static String count(View page) {
		return ((TextView) page.findViewById(R.id.tvFootarListCount)).getText().toString();
	}
	
	/* lets the main looper run for the given time */
	protected void idle(long millis) {
		// Advances the looper's clock by the given time and runs every task due within it,
		// including delayed posts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
	
	/* lets the main looper run until the condition holds, as replies from the stand-in land */
	protected void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// The 10-second limit is in real time, because replies come from other threads. A
		// condition already true returns at once, and an exception from the condition ends the
		// wait.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(20);
			// idle() runs only what is due now and does not move the clock; delayed posts need
			// idle(millis).
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
	
	/* lets the main looper and the layout run until the view shows the text */
	protected void waitForText(final View view, final String text) throws Exception {
		waitFor(text + " on screen", () -> {
			// The 50 ms of looper time per check let layout and delayed posts run, which text set
			// from a reply may need.
			idle(50);
			return textOf(view).contains(text);
		});
	}
	
	/* the shown row of the list that holds the text */
	public static View rowWith(RecyclerView list, String text) {
		// Only the rows attached to the list are searched, so an off-screen row is not found;
		// scrollTo covers those.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (textOf(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row holds " + text + " in " + textOf(list));
	}
	
	/* signs in, opens the candidates from the drawer and taps the candidate's communication action */
	protected Activity openComm(String email, String password, String candidate) throws Exception {
		Activity candidates = openFromDrawer(signIn(email, password), R.id.llcandidates);
		row(tab(candidates, 0), candidate).findViewById(R.id.llComm).performClick();
		Activity comm = next(candidates);
		final RecyclerView timeline = comm.findViewById(R.id.rvList);
		waitFor("the timeline", () -> timeline.getAdapter() != null);
		return comm;
	}
	
	/* taps the timeline's action button and answers the sheet of actions it shows */
	protected Dialog actions(Activity comm) {
		return openSheet(comm.getWindow().getDecorView());
	}
	
	/* taps the floating button of the screen or of its page and answers the sheet it shows */
	protected Dialog openSheet(View screen) {
		screen.findViewById(R.id.myfab_main_btn).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		idle(100);
		return sheet;
	}
	
	/* taps the item of the action sheet and answers the sheet it opens, which holds the view, once the stand-in has answered */
	protected Dialog sheet(Activity timeline, int item, int view) throws Exception {
		actions(timeline).findViewById(item).performClick();
		Dialog sheet = waitForDialog(view);
		idle(100);
		return sheet;
	}
	
	/* waits for a dialog that holds the view to show, and answers it */
	protected Dialog waitForDialog(final int view) throws Exception {
		waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(view) != null);
		return ShadowDialog.getLatestDialog();
	}
	
	/* the items of the spinner, one per line */
	public static String itemsOf(Spinner spinner) {
		StringBuilder items = new StringBuilder();
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			items.append(spinner.getAdapter().getItem(i)).append('\n');
		}
		return items.toString();
	}
	
	/* picks the item of the spinner once it holds it */
	protected void choose(Spinner spinner, String item) throws Exception {
		waitFor(item + " to choose", () -> position(spinner, item) >= 0);
		// as a user's pick does, this tells the screen once, on the spinner's layout; Robolectric's setSelection(int) would
		// tell it at once as well, and a screen that loads on a selection would load twice
		spinner.setSelection(position(spinner, item), false);
		idle(200);
	}
	
	/* sets the date picker that is showing to the day and taps OK */
	protected void pickDate(LocalDate day) {
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so 15 March becomes (year, 2, 15).
		picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
	}
	
	/* sets the time picker that is showing to the time and taps OK */
	protected void pickTime(int hour, int minute) {
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		// The OK button delivers the set time to the screen's listener, and the idle lets the
		// screen react.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
	}
	
	/* lets the main looper run until a row of the list, shown or not, holds the text */
	protected void waitForRow(final RecyclerView list, final String text) throws Exception {
		// Uses rowsOf, which binds every position, so the text may sit in a row that is not on
		// screen.
		waitFor(text + " in a row", () -> list.getAdapter() != null && rowsOf(list).contains(text));
	}
	
	/* scrolls the list until a row shows all the texts, and answers that row */
	protected View scrollTo(RecyclerView list, String... texts) {
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			// Each position is scrolled into view and laid out before its holder is read, because
			// a detached position has no holder.
			list.scrollToPosition(i);
			idle(100);
			View row = list.findViewHolderForAdapterPosition(i).itemView;
			// Every text must be in the same row; with no texts given, the first row matches.
			if (Arrays.stream(texts).allMatch(textOf(row)::contains)) {
				return row;
			}
		}
		throw new AssertionError("no row shows " + Arrays.toString(texts));
	}
	
	/* the text of every shown TextView under the view, one per line */
	public static String textOf(View view) {
		StringBuilder text = new StringBuilder();
		collectText(view, text);
		return text.toString();
	}
	
	private static void collectText(View view, StringBuilder text) {
		// A hidden view is skipped together with everything under it.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// EditText and Button are TextViews too, so typed text and button labels are included;
		// empty texts add no line.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			// Children are read depth-first in layout order, so the text comes out in the order
			// the views are nested.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectText(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
