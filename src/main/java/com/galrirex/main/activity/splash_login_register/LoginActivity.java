/*
 * Signs a user in with email and password, then opens one of two home screens depending on the
 * role the server returns. A tap on the login row checks connectivity, mLoginValidation checks the
 * fields, and mRequestForLogin sends the credentials with the stored "gcm_token" preference. An OK
 * reply either goes straight to mMoveOnMainPage or, when OTPRequired is set, opens the inner
 * OTPDialog. The dialog shares mStrUserName, strRole, dialog and firstPinView with the activity,
 * and a verified code leads to mStoreSessionData, which saves ACCESS_TOKEN and ROLE before
 * starting the role's screen with the back stack cleared. Storage and phone-state permissions are
 * requested on creation, but the login flow does not depend on the answer.
 */
package com.galrirex.main.activity.splash_login_register;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.chaos.view.PinView;
import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.R;
import com.galrirex.main.dialogs.ForgotPasswordDialog;
import com.galrirex.main.hyrefoxfiles.MainActivity;
import com.galrirex.main.hyrefoxfiles.interviewer_login.InterviewerHomeActivity;
import com.galrirex.main.model.KeyValueObject;
import com.galrirex.main.model.RequestArgument;
import com.galrirex.main.model.Res;
import com.galrirex.main.model.UserDetailObject;
import com.galrirex.main.utils.Constants;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
	
	/**
	 * Request code attached to the single batched permission request made in
	 * checkAndRequestPermissions.
	 */
	public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
	private static final String TAG = "LoginActivity";
	private EditText edUserName, edPassword;
	/**
	 * Holds the same object as this, so anonymous listeners and Retrofit callbacks can pass the
	 * activity as a Context without writing LoginActivity.this.
	 */
	private Activity _activityLogin = LoginActivity.this;
	private BottomSheetDialog dialog;
	private PinView firstPinView;
	/**
	 * Never reassigned in this class, so every OTP dialog starts its pin view with the same
	 * initial text.
	 */
	private String strSMSPIN = "";
	private String mStrUserName;
	/**
	 * Filled only by a successful OTP verification and then read by mStoreSessionData.
	 */
	private String mStrAccessToken;
	/**
	 * Set from the login reply only on the OTP path, and read after verification by
	 * mStoreSessionData, so the login reply must arrive before any verify call.
	 */
	private String strRole = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		initView();
		// True only when all three permissions are already granted; when false a system prompt is
		// shown, and the login form stays usable either way.
		if (checkAndRequestPermissions()) {
			//do next task with permission
		}
	}
	
	/**
	 * Gathers every permission among the three that is not yet granted and asks for all of them in
	 * one request, so the user sees a single prompt sequence. Returns false whenever something had
	 * to be requested.
	 */
	private boolean checkAndRequestPermissions() {
		int WRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int READ_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
		int PhoneState = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
		List<String> listPermissionsNeeded = new ArrayList<>();
		if (WRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (READ_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
		}
		if (PhoneState != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
		}
		if (!listPermissionsNeeded.isEmpty()) {
			ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray
					(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
			return false;
		}
		return true;
	}
	
	private void initView() {
		edUserName = findViewById(R.id.edUserName);
		edPassword = findViewById(R.id.edPassword);
		findViewById(R.id.txtContactUS).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// ACTION_SENDTO with a mailto URI limits the handlers to email apps and addresses
				// the message to the support_email resource.
				Uri uri = Uri.parse("mailto:" + getResources().getString(R.string.support_email));
				Intent intentMail = new Intent(Intent.ACTION_SENDTO, uri);
				intentMail.putExtra(Intent.EXTRA_SUBJECT, "");
				startActivity(intentMail);
			}
		});
		/*On Cross image click close this current screen and go back */
		findViewById(R.id.llSignInCross).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		
		findViewById(R.id.tvForgotPassword).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new ForgotPasswordDialog(LoginActivity.this);
			}
		});
		findViewById(R.id.llLogin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Connectivity is checked before the fields, so an offline user gets the toast
				// even when both fields are empty.
				if (Utility.isNetworkAvailable(_activityLogin)) {
					mLoginValidation();
				} else {
					Toast.makeText(_activityLogin, "Please check internet connection", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	private void mLoginValidation () {
		String strUserName = edUserName.getText().toString().trim();
		String strPassword = edPassword.getText().toString().trim();
		
		if (strUserName.equalsIgnoreCase("")) {
			edUserName.setError(getResources().getString(R.string.please_enter_username));
		}
		
		else if (!Utility.isValidEmail(strUserName)) {
			edUserName.setError(getResources().getString(R.string.please_enter_valid_email_id));
		} else if (strPassword.equalsIgnoreCase("")) {
			edPassword.setError(getResources().getString(R.string.please_enter_password));
		} else {
			//Code for connect server and request for login API
			mRequestForLogin(strUserName, strPassword);
		}
	}
	
	private void mRequestForLogin(final String UserName, final String Password) {
		// The progress dialog opened here is closed in both onResponse and onFailure.
		Utility.runProgressDialog(_activityLogin);
		ApiCaller service = RetrofitClientInstance.getRetrofitInstance().create(ApiCaller.class);
		Log.d(TAG, "mRequestForLoginGCM: " + Utility.getPreferences(getApplicationContext(), "gcm_token"));
		// The platform string "Android" and the stored push token travel with the credentials; OTP
		// verification later sends the same four-argument shape.
		Call<UserDetailObject> call = service.getLoginData(UserName, Password, "Android", Utility.getPreferences(getApplicationContext(), "gcm_token"));
		call.enqueue(new Callback<UserDetailObject>() {
			@Override
			public void onResponse(Call<UserDetailObject> call, Response<UserDetailObject> response) {
				
				Utility.stopProgressDialog();
				// Retrofit gives a null body for non-2xx replies, and handling ends silently once
				// the spinner is closed.
				if (response.body() == null) {
					return;
				}
				if (response.body().Result.equalsIgnoreCase("OK")) {
					// IS_TEAMLEAD is saved before the OTP branch, so it is stored whether or not a
					// code is required.
					Utility.SetPreferences(_activityLogin, Constants.IS_TEAMLEAD, "" + response.body().isTeamLead());
					if (!response.body().OTPRequired) {
						mMoveOnMainPage(response);
						
					} else {
						// The role is kept from the login reply because the OTP verify reply is
						// read only for Result and AccessToken.
						strRole = response.body().Role;
						new OTPDialog(edUserName.getText().toString().trim());
					}
				} else {
					Toast.makeText(LoginActivity.this, "" + response.body().Message, Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onFailure(Call<UserDetailObject> call, Throwable t) {
				//remove progress bar on failure
				Utility.stopProgressDialog();
				t.printStackTrace();
			
			}
			
		});
	}
	
	/**
	 * Saves the token and role from the login reply, then opens InterviewerHomeActivity for a role
	 * equal to "Employer" in any case and MainActivity for every other role. NEW_TASK together
	 * with CLEAR_TASK empties the task, so Back cannot return to this screen or the splash.
	 */
	private void mMoveOnMainPage(Response<UserDetailObject> response) {
		
		Utility.SetPreferences(_activityLogin, Constants.ACCESS_TOKEN, response.body().AccessToken);
		Utility.SetPreferences(_activityLogin, Constants.ROLE, response.body().Role);
		
		if (response.body().Role.equalsIgnoreCase("Employer")) {
			Intent i = new Intent(LoginActivity.this, InterviewerHomeActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
			Utility.doAnim(_activityLogin, "right");
		} else {
			Intent i = new Intent(LoginActivity.this, MainActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
			Utility.doAnim(_activityLogin, "right");
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The exit animation push_down_out mirrors the push_up_in that SplashActivity uses when it
		// opens this screen.
		overridePendingTransition(0, R.anim.push_down_out);
	}
	
	/**
	 * Non-static inner class, so it reads and writes the activity's fields directly; constructing
	 * one stores the username and shows the bottom sheet at once.
	 */
	class OTPDialog {
		public OTPDialog(String strUsername) {
			mStrUserName = strUsername;
			createDialog();
		}
		
		private void createDialog() {
			// Each new OTPDialog replaces the shared dialog field, so the verify callback always
			// cancels the sheet created most recently.
			dialog = new BottomSheetDialog(LoginActivity.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(R.layout.popup_otp);
			dialog.setCancelable(true);
			// The Back key can cancel the sheet, but a touch outside it cannot.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			// Views are looked up only after setContentView, because findViewById on the dialog
			// finds nothing before its content is set.
			initDialogViews();
		}
		
		private void initDialogViews() {
			firstPinView = dialog.findViewById(R.id.firstPinView);
			firstPinView.setText(strSMSPIN);
			dialog.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.cancel();
				}
			});
			
			dialog.findViewById(R.id.txtResendOTP).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mRequestForResendOTP();
				}
			});
			
			dialog.findViewById(R.id.llVerifyNumber).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Sends the trimmed pin exactly as the IME Done action below does, so both
					// paths verify the same way.
					mRequestForVerifyOTP(firstPinView.getText().toString().trim());
				}
			});
			firstPinView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					boolean handled = false;
					if (actionId == EditorInfo.IME_ACTION_DONE) {
						mRequestForVerifyOTP(firstPinView.getText().toString().trim());
						// Returning true consumes the Done action so the keyboard's default
						// handling does not also run; any other action returns false and is left
						// to the system.
						handled = true;
					}
					return handled;
				}
			});
		}
		
		/* the server checks the typed OTP and answers the session's token only when it is right */
		private void mRequestForVerifyOTP(String strOTP) {
			Utility.runProgressDialog(_activityLogin);
			ApiCaller service = RetrofitClientInstance.getRetrofitInstance().create(ApiCaller.class);
			Call<UserDetailObject> call = service.getVerifyOTP(mStrUserName, strOTP, "Android", Utility.getPreferences(getApplicationContext(), "gcm_token"));
			call.enqueue(new Callback<UserDetailObject>() {
				@Override
				public void onResponse(Call<UserDetailObject> call, Response<UserDetailObject> response) {
					Utility.stopProgressDialog();
					if (response.body() == null) {
						return;
					}
					// With the constant first, a null Result counts as a failed code instead of
					// throwing.
					if ("OK".equalsIgnoreCase(response.body().Result)) {
						mStrAccessToken = response.body().AccessToken;
						// The sheet is closed before navigation; then the session is stored and
						// the login log request is sent with the utility's message and URL
						// constants.
						dialog.cancel();
						mStoreSessionData();
						Utility.getUtilityInstance().mRequestForLogs(_activityLogin, Utility.getUtilityInstance().STR_LOGIN_LOG_MSG, Utility.getUtilityInstance().STR_LOGIN_LOG_URL);
					} else {
						// Any non-OK result is reported to the user as an invalid code.
						Toast.makeText(_activityLogin, R.string.please_enter_valid_otp_code, Toast.LENGTH_SHORT).show();
					}
				}
				
				@Override
				public void onFailure(Call<UserDetailObject> call, Throwable t) {
					//remove progress bar on failure
					Utility.stopProgressDialog();
					t.printStackTrace();
				}
			});
		}
		
		/**
		 * Builds a stored-procedure request: the proc name plus ordered key/value arguments,
		 * APIKey and then Email set to the username captured when the dialog opened. The reply's
		 * content is never read; any non-null body shows "Successfully sent."
		 */
		private void mRequestForResendOTP() {
			
			final RequestArgument requestList = new RequestArgument();
			requestList.setProc("Resend_Galrirex_OTP");
			
			final ArrayList<KeyValueObject> args = new ArrayList<>();
			
			KeyValueObject kvObject19 = new KeyValueObject();
			kvObject19.setKey("APIKey");
			kvObject19.setValue("Dummy");
			args.add(kvObject19);
			
			requestList.setArgs(args);
			
			KeyValueObject kvObject20 = new KeyValueObject();
			kvObject20.setKey("Email");
			kvObject20.setValue(mStrUserName);
			args.add(kvObject20);
			
			requestList.setArgs(args);
			
			ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(_activityLogin).create(ApiCaller.class);
			Call<Res> call = service.getProcResult(requestList);
			call.enqueue(new Callback<Res>() {
				@Override
				public void onResponse(Call<Res> call, Response<Res> response) {
					Utility.stopProgressDialog();
					if (response.body() == null) {
						return;
					}
					try {
						Toast.makeText(_activityLogin, "Successfully sent.", Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFailure(Call<Res> call, Throwable t) {
					//remove progress bar on failure
					Utility.stopProgressDialog();
					t.printStackTrace();
			
				}
				
			});
		}
	}
	
	/* get AccessToken and store in shared Preference and load next screen */
	
	private void mStoreSessionData() {
		Utility.SetPreferences(_activityLogin, Constants.ACCESS_TOKEN, mStrAccessToken);
		Utility.SetPreferences(_activityLogin, Constants.ROLE, strRole);
		
		if (strRole.equalsIgnoreCase("Employer")) {
			Intent intent = new Intent(_activityLogin, InterviewerHomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			Utility.doAnim(_activityLogin, "right");
			finish();
			
		} else {
			Intent intent = new Intent(_activityLogin, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			Utility.doAnim(_activityLogin, "right");
			finish();
		}
	}
	
}
