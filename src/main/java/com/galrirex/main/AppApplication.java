package com.galrirex.main;

import android.app.Application;

public class AppApplication extends Application {
	/* true while a call is off hook, false once it has ended */
	public static boolean isCallRunning = false;
	/* the candidate lists load in onResume only while this is true */
	public static boolean isOnResumeCalledInCandidatePage = true;
	public static boolean isRefreshCommPageOnBack = false;
	public static String strCallFromCandidateOrRequirementPage = "";
}
