/*
 * Static helpers that the screens share: string preferences kept in one private store, a network
 * check, e-mail validation, a single progress dialog held in a static field, keyboard hiding, and
 * screen starts followed by a slide transition. The one instance method sends an activity-log
 * entry through the token-carrying client. Its instance comes from a lazily made singleton that
 * also holds the log texts and page paths the screens pass to it. The access token that
 * RetrofitClientInstance sends is read from the preferences written here.
 */
package com.galrirex.main.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.R;
import com.galrirex.main.model.KeyValueObject;
import com.galrirex.main.model.RequestArgument;
import com.galrirex.main.model.Res;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Utility {
	private static final String PREFERENCES = "GalrirexPreferences";
	private static Utility utility;
	private static ProgressDialog progressDialog;
	
	/* Activity logs: a description and the page it stands for; XXXX is replaced by the caller */
	public String STR_LOGIN_LOG_MSG = "Logged in from the Android app";
	public String STR_LOGIN_LOG_URL = "/DX";
	public String STR_LOGOUT_LOG_MSG = "Logged out from the Android app";
	public String STR_LOGOUT_LOG_URL = "/Account/LogOff";
	public String STR_CANDIDATE_OPEN_MSG = "Opened the candidates";
	public String STR_CANDIDATE_OPEN_URL = "/Candidate";
	public String STR_CANDIDATE_INDIV_OPEN_MSG = "Opened the candidate XXXX";
	public String STR_CANDIDATE_INDIV_OPEN_URL = "/CandidateCommunication/Index?RequirementCandidateMapID=XXXX";
	public String STR_CALLQA_OPEN_MSG = "Opened Call QA";
	public String STR_CALLQA_OPEN_URL = "/CallQA";
	
	public static Utility getUtilityInstance() {
		if (utility == null) {
			utility = new Utility();
		}
		return utility;
	}
	
	public static String getPreferences(Context context, String key) {
		// Every call opens the same named file in private mode, so reads and writes share one
		// store. A key that was never set reads as an empty string, never null.
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, "");
	}
	
	public static void SetPreferences(Context context, String key, String value) {
		// apply() writes to disk in the background, but the in-memory store changes at once, so a
		// getPreferences call right after sees the new value.
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}
	
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and the lack of an active network both count as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
	
	public static boolean isValidEmail(String email) {
		// null is turned away before matching, because the matcher cannot take it.
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
	
	public static void runProgressDialog(Activity activity) {
		// Any dialog from an earlier call is closed first, so the static field refers to at most
		// one open dialog.
		stopProgressDialog();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("Please wait...");
		// Back cannot dismiss the dialog, so it stays until stopProgressDialog runs.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	public static void stopProgressDialog() {
		// dismiss can throw when the dialog's window is no longer usable. The error is only
		// printed, and the field is cleared either way, so the next run starts fresh.
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		progressDialog = null;
	}
	
	public static void hideKeyboard(Activity activity) {
		View view = activity.getCurrentFocus();
		// With nothing focused, a new view is made so that there is always a view to ask for a
		// window token.
		if (view == null) {
			view = new View(activity);
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	/* "right" slides the next screen in from the right, "left" slides back to the previous one */
	public static void doAnim(Activity activity, String anim) {
		// Case is ignored, so "Right" also slides. Any other value keeps the default transition,
		// and a null value throws.
		if (anim.equalsIgnoreCase("right")) {
			activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		} else if (anim.equalsIgnoreCase("left")) {
			activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}
	
	public static void doStartActivityWithoutFinish(Activity activity, Class<?> nextClass, String anim) {
		activity.startActivity(new Intent(activity, nextClass));
		doAnim(activity, anim);
	}
	
	public static void doStartActivityWithoutFinishBundle(Activity activity, Class<?> nextClass, Bundle bundle, String anim) {
		Intent intent = new Intent(activity, nextClass);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		doAnim(activity, anim);
	}
	
	public static void doStartActivityWithFinish(Activity activity, Class<?> nextClass, String anim) {
		activity.startActivity(new Intent(activity, nextClass));
		// The caller is finished right after the start, so Back from the new screen does not
		// return to it.
		activity.finish();
		doAnim(activity, anim);
	}
	
	/* sends one entry of the signed-in user's activity log */
	public void mRequestForLogs(Activity activity, String strMessage, String strURL) {
		// The request names the server procedure AddActivityLog with two key-value arguments,
		// Description and URL. Callers fill them from a matching STR_*_MSG and STR_*_URL pair.
		RequestArgument requestList = new RequestArgument();
		requestList.setProc("AddActivityLog");
		ArrayList<KeyValueObject> args = new ArrayList<>();
		KeyValueObject kvDescription = new KeyValueObject();
		kvDescription.setKey("Description");
		kvDescription.setValue(strMessage);
		args.add(kvDescription);
		KeyValueObject kvURL = new KeyValueObject();
		kvURL.setKey("URL");
		kvURL.setValue(strURL);
		args.add(kvURL);
		requestList.setArgs(args);
		
		// The client adds the stored access token, so this only makes sense for a signed-in user.
		// The call is queued and the method returns at once.
		ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(activity).create(ApiCaller.class);
		service.getProcResult(requestList).enqueue(new Callback<Res>() {
			@Override
			public void onResponse(Call<Res> call, Response<Res> response) {
			}
			
			@Override
			public void onFailure(Call<Res> call, Throwable t) {
				// A failed send is only printed, with no retry.
				t.printStackTrace();
			}
		});
	}
}
