/*
 * Caches the default display's metrics in static fields so any code can read screen width, height
 * and density after init has run; until then the getters return 0, or null for getDm. Status bar
 * height is looked up separately through a resource id found by reflection.
 */
package com.dalbevio.family.common.utils;

import java.lang.reflect.Field;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {
	private static DisplayMetrics mDm = null;
	private static int mWidth = 0;
	private static int mHeight = 0;
	private static float mDensity;

	public static void init(WindowManager wm) {
		// The DisplayMetrics object is created once and refilled on each later init, so a
		// reference from getDm sees the new values.
		if (mDm == null) {
			mDm = new DisplayMetrics();
		}
		wm.getDefaultDisplay().getMetrics(mDm);
		mWidth = mDm.widthPixels;
		mHeight = mDm.heightPixels;
		mDensity = mDm.density;
	}
	public static DisplayMetrics getDm() {
		return mDm;
	}
	public static float getDensity() {
		return mDensity;
	}
	public static int getWidth() {
		return mWidth;
	}
	public static int getHeight() {
		return mHeight;
	}

	/**
	 * 获取状态栏高度
	 * @return
	 */
	public static int getStatusBarHeight(Context context) {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0;
		// This value is returned unchanged, without density scaling, when any step of the
		// reflective lookup throws.
		int statusBarHeight = 50;
		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());

			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {

			e1.printStackTrace();
		}
		return statusBarHeight;
	}
}
