/*
 * Signs in, then checks the message centre against the unread mark in the home title. The mark
 * shows while a message is unread, and opening a message clears that row's unread dot. A long
 * press followed by choosing and confirming deletes another message, and after going back the mark
 * is gone. Opening the list a second time shows the deletion kept.
 */
package com.dalbevio.family.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.start.AppDriver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The message centre: the user's messages fetched and kept on the phone, read and deleted, and the home title's mark. */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Before
	public void signIn() throws Exception {
		app.signIn();
	}

	private View unreadMark() {
		return app.current().findViewById(R.id.title_main_msg_count);
	}

	private View row(String title) {
		ListView list = (ListView) app.current().findViewById(R.id.message_listview);
		for (int i = 0; i < list.getChildCount(); i++) {
			// Only rows laid out as the list's children are searched, so a message scrolled off
			// the screen is reported as missing.
			if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.message_item_title)).getText().toString())) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no message " + title + ": " + app.texts());
	}

	private List<String> openMessages() throws Exception {
		app.current().findViewById(R.id.title_main_right_view).performClick();
		app.follow(5000);
		app.settle(1000);
		return app.texts();
	}

	@Test
	public void theUserReadsOneMessageDeletesTheOtherAndTheHomeMarkGoes() throws Exception {
		assertEquals(View.VISIBLE, unreadMark().getVisibility());
		List<String> texts = openMessages();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("欢迎", "欢迎使用达贝维奥家庭", "积分到账", "公司发放的200积分已到账")));
		app.tap("欢迎");
		assertEquals(View.INVISIBLE, row("欢迎").findViewById(R.id.message_item_unread).getVisibility());
		assertEquals(View.VISIBLE, row("积分到账").findViewById(R.id.message_item_unread).getVisibility());

		// The long press comes first; tapping the title, then 删除 and its 确定, completes the
		// deletion.
		row("积分到账").performLongClick();
		app.tap("积分到账");
		app.tap("删除");
		app.tap("确定");
		texts = app.texts();
		assertTrue(texts.toString(), texts.contains("欢迎"));
		assertFalse(texts.toString(), texts.contains("积分到账"));

		app.back();
		app.settle(1000);
		// The mark is GONE rather than INVISIBLE: with the one remaining message read, it takes no
		// room in the title.
		assertEquals(View.GONE, unreadMark().getVisibility());
		// the phone keeps what it fetched: the deleted message is not fetched again
		texts = openMessages();
		assertTrue(texts.toString(), texts.contains("欢迎"));
		assertFalse(texts.toString(), texts.contains("积分到账"));
	}
}
