/*
 * Calls WeChartUtil.sendReq in a bare Robolectric activity, where no WeChat client is installed.
 * It expects false and a toast that says WeChat is not installed.
 */
package com.dalbevio.family.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeChartUtilTest {

	@Test
	public void shareWithoutWeChatInstalledSaysSo() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WeChartUtil util = new WeChartUtil(activity);

		// With no client present the request is not sent, so the call returns false.
		assertFalse(util.sendReq(activity, "大贝家", "分享", "http://127.0.0.1/share", false));
		assertEquals("您还没有安装微信客户端", ShadowToast.getTextOfLatestToast());
	}
}
