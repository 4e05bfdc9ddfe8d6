/*
 * Shows a logo fade-in, then asks the server for the current Android version string before
 * deciding where to go. onAnimationEnd starts the check, so nothing is requested until the fade
 * finishes. When the installed versionName matches the server value, a stored access token sends
 * the user to the home screen for their saved role; otherwise the logo and login form slide up.
 * Any mismatch shows a blocking update dialog instead. The login and contact buttons on the form
 * are wired when the activity is created.
 */
package com.galrirex.main.activity.splash_login_register;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galrirex.main.ApiCaller.ApiCaller;
import com.galrirex.main.R;
import com.galrirex.main.hyrefoxfiles.MainActivity;
import com.galrirex.main.hyrefoxfiles.interviewer_login.InterviewerHomeActivity;
import com.galrirex.main.model.KeyValueObject;
import com.galrirex.main.model.RequestArgument;
import com.galrirex.main.model.Res;
import com.galrirex.main.utils.Constants;
import com.galrirex.main.utils.RetrofitClientInstance;
import com.galrirex.main.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity implements Animation.AnimationListener {
	private ImageView splashCenterImgLogo;
	private LinearLayout llLoginForm;
	/**
	 * Kept as a field so the Update button's listener can dismiss the dialog after it launches the
	 * store.
	 */
	AlertDialog alertDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		initView();
	}
	
	private void initView() {
		splashCenterImgLogo = findViewById(R.id.splashCenterImgLogo);
		llLoginForm = findViewById(R.id.llLoginForm);
		Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
		                                                    R.anim.fade_in);
		// The activity is its own listener; only onAnimationEnd does any work.
		animFadein.setAnimationListener(this);
		splashCenterImgLogo.startAnimation(animFadein);
		findViewById(R.id.llLogin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(SplashActivity.this, LoginActivity.class);
				startActivity(i);
				// LoginActivity slides in with push_up_in while no_change holds the splash still;
				// LoginActivity's back handling plays the reverse.
				overridePendingTransition(R.anim.push_up_in, R.anim.no_change);
			}
		});
		
		findViewById(R.id.llContactUs).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Uri uri = Uri.parse("mailto:" + getResources().getString(R.string.support_email));
				Intent intentMail = new Intent(Intent.ACTION_SENDTO, uri);
				intentMail.putExtra(Intent.EXTRA_SUBJECT, "");
				startActivity(intentMail);
			}
		});
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// When offline, only a toast appears; the logo stays in place and the login form does not
		// slide up.
		if (Utility.isNetworkAvailable(this)) {
			mRequestForCheckVersion();
		}
		else{
			Toast.makeText(this, "Please check internet connection.", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * A stored token counts as signed in only when it is neither empty nor "0"; both of those
	 * values mean signed out.
	 */
	private boolean isLoggedUser() {
		return (!Utility.getPreferences(this, Constants.ACCESS_TOKEN).equalsIgnoreCase("") && !Utility.getPreferences(this, Constants.ACCESS_TOKEN).equalsIgnoreCase("0"));
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	
	}
	
	/**
	 * Moves the view up by distance pixels, as a negative translationY, over 800 ms. For example,
	 * the logo rises 130 px, and a login form 400 px tall rises 400 + 90 = 490 px.
	 */
	private static ObjectAnimator createBottomUpAnimation(View view, AnimatorListenerAdapter listener, float distance) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", -distance);
		animator.removeAllListeners();
		animator.setDuration(800);
		
		if (listener != null) {
			animator.addListener(listener);
		}
		
		return animator;
	}
	
	/*request to a API for check latest version when app is open */
	private void mRequestForCheckVersion() {
		
		final RequestArgument requestList = new RequestArgument();
		requestList.setProc("GetAndroidAppVersion");
		
		final ArrayList<KeyValueObject> args = new ArrayList<>();
		
		KeyValueObject kvObject3 = new KeyValueObject();
		kvObject3.setKey("APIKey");
		kvObject3.setValue("");
		args.add(kvObject3);
		
		requestList.setArgs(args);
		ApiCaller service = RetrofitClientInstance.getRetrofitInstanceWithAPI(this).create(ApiCaller.class);
		Call<Res> call = service.getProcResult(requestList);
		call.enqueue(new Callback<Res>() {
			@Override
			public void onResponse(Call<Res> call, Response<Res> response) {
				Utility.stopProgressDialog();
				if (response.body() == null) {
					Toast.makeText(SplashActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					// The data string is parsed as nested arrays, and the first object of the
					// first inner array holds "Value"; for example [[{"Value":"1.2"}]] yields
					// "1.2". An empty outer array does nothing, so the splash stays as it is.
					JSONArray jsonArray = new JSONArray(response.body().getData());
					if (jsonArray.length() > 0) {
						JSONObject _object = jsonArray.getJSONArray(0).getJSONObject(0);
						
						// Fallback compared against the server value when the package lookup
						// throws.
						String version = "0.0";
						try {
							PackageInfo pInfo = SplashActivity.this.getPackageManager().getPackageInfo(SplashActivity.this.getPackageName(), 0);
							version = pInfo.versionName;
							System.out.println("VersionCode:" + version);
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
						
						// This is a case-insensitive string match, not a numeric comparison, so
						// "1.10" against "1.1" counts as a mismatch, and any differing server
						// value shows the update alert.
						if (_object.getString("Value").equalsIgnoreCase(version)) {
							
							if (isLoggedUser()) {
								
								// Uses the role saved at login; "Employer" in any case goes to
								// InterviewerHomeActivity, and every other role goes to
								// MainActivity.
								if (Utility.getPreferences(SplashActivity.this, Constants.ROLE).equalsIgnoreCase("Employer")) {
									Utility.doStartActivityWithFinish(SplashActivity.this, InterviewerHomeActivity.class, "right");
								} else {
									Utility.doStartActivityWithFinish(SplashActivity.this, MainActivity.class, "right");
								}
							} else {
								//show animation
								createBottomUpAnimation(splashCenterImgLogo, null, 130).start();
								createBottomUpAnimation(llLoginForm, null, llLoginForm.getHeight() + 90).start();
							}
							
						} else {
							showAlert();
							
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(Call<Res> call, Throwable t) {
				//show exception message to user, remove progress bar on exception
				Utility.stopProgressDialog();
				t.printStackTrace();
				Toast.makeText(SplashActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
			
			}
			
		});
	}
	
	
	/*if version is old then Show Alert  for move on play store and update */
	private void showAlert() {
		alertDialog =  new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("Update Required")
				.setMessage("The app is outdated. Please update it to the latest version.").setPositiveButton("Update", new DialogInterface.OnClickListener() {
			
					public void onClick(DialogInterface dialogInterface, int i) {
						/* Update button Click*/
						final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
						try {
							// The market: scheme opens the Play Store app; when no app can handle
							// it, the same listing opens through the web URL.
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
						} catch (ActivityNotFoundException anfe) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
						}
						alertDialog.dismiss();
					
					}
				})
				
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialogInterface, int i) {
						// Cancel closes the splash, so an outdated install cannot get past this
						// screen.
						finish();
					}
				})
				.show();
	}
}
