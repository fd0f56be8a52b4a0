/*
 * Starts a Flurry analytics session when the Application is created and ends it on termination,
 * and keeps a static reference so getInstance returns it after onCreate; getPrefs returns private
 * preferences named after the package.
 */
package com.sysatix.logochallenge;

import android.app.Application;
import android.content.SharedPreferences;

import com.flurry.android.FlurryAgent;

public class MyApplication extends Application {
	private static MyApplication singleton;

	@Override
	public void onCreate() {
		super.onCreate();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		singleton = this;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		FlurryAgent.onEndSession(this);
	}

	public static MyApplication getInstance() {
		return singleton;
	}

	public SharedPreferences getPrefs(){
		return getSharedPreferences(getClass().getPackage().getName(), MODE_PRIVATE);
	}
}
