package com.dalbevio.family.app;

import android.app.Application;

/**
 * The application: one instance per process, reached through instance().
 */
public class DalbevioFamilyApplication extends Application {

	private static DalbevioFamilyApplication mInstance = null;

	public static DalbevioFamilyApplication instance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
	}
}
