/*
 * Sets up the process-wide pieces when the app starts and offers screen-wide actions to the rest
 * of the code. onCreate stores the singleton, initialises PropertyHelper, and hands VolleyWrapper
 * a request queue built on a pooled Apache HTTP client that registers only the http scheme.
 * Screens register in and unregister from a shared list, and exit and logout walk that list to
 * finish them. logout clears the stored login data first, then closes the screens and starts the
 * login screen. mUpdateForce is an in-memory flag that callers set and read.
 */
package com.dalbevio.family.app;

import android.app.Application;
import android.content.Intent;

import com.android.volley.RequestQueue;
import com.dalbevio.family.activity.base.BaseActivity;
import com.dalbevio.family.activity.main.DalbevioMainActivity;
import com.dalbevio.family.activity.user.DalbevioLoginActivity;
import com.dalbevio.family.common.utils.UserUtils;
import com.dalbevio.family.volleywrapper.PropertyHelper;
import com.dalbevio.family.volleywrapper.ScaledSOTimeoutHttpClientStack;
import com.dalbevio.family.volleywrapper.VolleyWrapper;

import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

import java.util.ArrayList;

/**
 * The application: one instance per process, reached through instance().
 */
public class DalbevioFamilyApplication extends Application {

	/**
	 * Null until onCreate runs, so instance() returns null if called before the application is
	 * created.
	 */
	private static DalbevioFamilyApplication mInstance = null;

	/**
	 * Holds every screen that has called addRunningActivity and not yet called
	 * removeRunningActivity; nothing here deduplicates, so a screen added twice stays until
	 * removed twice.
	 */
	private final ArrayList<BaseActivity> mRunningActivities = new ArrayList<BaseActivity>();

	/**
	 * Lives only in memory, so it starts false again on every process start.
	 */
	private boolean mUpdateForce = false;

	public static DalbevioFamilyApplication instance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before the network setup below so code running during that setup can already
		// reach instance().
		mInstance = this;
		PropertyHelper.initialise(this);
		// plain http only: the default https factory fails against the older org.apache.http.conn.ssl classes that
		// Android (and Robolectric's android-all) carry
		PoolingHttpClientConnectionManager connectionManager = new PoolingHttpClientConnectionManager(
				RegistryBuilder.<ConnectionSocketFactory>create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
		VolleyWrapper.initQueue(new RequestQueue(new ScaledSOTimeoutHttpClientStack(
				HttpClients.custom().setConnectionManager(connectionManager).build(), this)));
	}

	public void addRunningActivity(BaseActivity activity) {
		mRunningActivities.add(activity);
	}

	public void removeRunningActivity(BaseActivity activity) {
		mRunningActivities.remove(activity);
	}

	/** Closes every running screen. */
	public void exit() {
		// Iterates a copy so the shared list may change while the screens are finishing.
		for (BaseActivity activity : new ArrayList<BaseActivity>(mRunningActivities)) {
			activity.finish();
		}
	}

	/** Clears the user's login and opens the login screen in place of the running ones. */
	public void logout() {
		// The login data is cleared before the screens close, so nothing that runs while they
		// finish can still see the old login state.
		UserUtils.saveIsLoginFlag(this, false);
		UserUtils.clearUserToken(this);
		UserUtils.clearLoggedInUserInfo(this);
		UserUtils.clearEmployeeInfo(this);
		exit();
		Intent intent = new Intent(this, DalbevioLoginActivity.class);
		// The application is not an Activity, so Android requires FLAG_ACTIVITY_NEW_TASK to start
		// a screen from it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Tells the login screen that it was opened by logout.
		intent.putExtra("StartDalbevioLogin_FromPage", "FromLogoutStart");
		startActivity(intent);
	}

	/** Brings the main screen forward on its home tab. */
	public void gotoHomePage() {
		Intent intent = new Intent(this, DalbevioMainActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses a main screen already in the task and removes those
		// above it instead of stacking a new copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("StartActivityType", 25);
		startActivity(intent);
	}

	public void setUpdateForce(boolean updateForce) {
		mUpdateForce = updateForce;
	}

	public boolean isUpdateForce() {
		return mUpdateForce;
	}
}
