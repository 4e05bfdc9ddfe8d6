/*
 * Holds process-wide static flags shared between screens: the call state and its off-hook time,
 * whether candidate lists load on resume, and which page started a call.
 */
package com.galrirex.main;

import android.app.Application;

public class AppApplication extends Application {
	/* true while a call is off hook, false once it has ended */
	public static boolean isCallRunning = false;
	/* when the last call went off hook; only a recording made since then is that call's */
	public static long callOffHookTime = 0;
	/* the candidate lists load in onResume only while this is true */
	public static boolean isOnResumeCalledInCandidatePage = true;
	public static boolean isRefreshCommPageOnBack = false;
	public static String strCallFromCandidateOrRequirementPage = "";
}
