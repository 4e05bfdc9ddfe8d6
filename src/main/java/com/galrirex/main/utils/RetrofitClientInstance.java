/*
 * Builds Retrofit clients that decode JSON with Gson and take their base URL from a system
 * property, falling back to a built-in address. The login client sends requests unchanged. The two
 * signed-in variants use the same kind of OkHttp client, whose interceptor adds an Authorization
 * bearer header with the access token from the stored preferences. Every call makes a new client
 * and Retrofit instance, so nothing is cached between calls.
 */
package com.galrirex.main.utils;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClientInstance {
	/* The API's base URL is read from this system property, so that a run can point the app at another server */
	public static final String BASE_URL_SETTING = "api.base.url";
	private static final String BASE_URL = "https://app.hiringdesk.example/API/";
	
	public static String getBaseUrl() {
		// The property is read each time a client is built, so a run must set it before building.
		// A client keeps the address it was built with.
		return System.getProperty(BASE_URL_SETTING, BASE_URL);
	}
	
	/* for the login, before any token exists */
	public static Retrofit getRetrofitInstance() {
		return build(new OkHttpClient.Builder().build());
	}
	
	/* for the generic "Call" of a procedure */
	public static Retrofit getRetrofitInstanceWithAPI(Activity activity) {
		return build(withToken(activity));
	}
	
	/* for the form posts of a signed-in user */
	public static Retrofit getRetrofitInstanceWithHeader(Activity activity) {
		return build(withToken(activity));
	}
	
	private static OkHttpClient withToken(Activity activity) {
		// The interceptor lives as long as the client, so it holds the application context rather
		// than the screen that asked for the client.
		final Context context = activity.getApplicationContext();
		return new OkHttpClient.Builder().addInterceptor(new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				// the token is read at send time, so a token stored after the call was built is used
				Request request = chain.request().newBuilder()
						.addHeader("Authorization", "bearer " + Utility.getPreferences(context, Constants.ACCESS_TOKEN))
						.build();
				return chain.proceed(request);
			}
		}).build();
	}
	
	private static Retrofit build(OkHttpClient client) {
		return new Retrofit.Builder()
				.baseUrl(getBaseUrl())
				.addConverterFactory(GsonConverterFactory.create())
				.client(client)
				.build();
	}
}
