/*
 * Clicks the menu's message entry twice. While signed out, the click only starts the login screen.
 * After login, the same click starts the message list, whose rows are then read and clicked. A
 * text row starts nothing, and a link row starts the web screen with that message's page address.
 */
package com.wellemex.schoolhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.wellemex.schoolhi.view.account.LoginActivity;
import com.wellemex.schoolhi.view.home.MainActivity;
import com.wellemex.schoolhi.view.message.MessageListActivity;
import com.wellemex.schoolhi.view.web.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/**
 * 菜单的消息：未登录先去登录，登录后列出用户的消息，链接消息打开网页。
 */
public class MessageTest extends AppTestBase {

	@Test
	public void menuMessagesNeedLoginThenListAndOpenUrlMessages() {
		school(1, "东湖大学");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.getLeftMenu().showMenu();
		View button = main.findViewById(R.id.message_btn_layout);
		// The same button view is clicked again after login, so which screen it starts depends
		// only on the stored account.
		button.performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

		login("msg-1");
		button.performClick();
		Intent open = nextStarted(main);
		assertEquals(MessageListActivity.class.getName(), open.getComponent().getClassName());
		MessageListActivity box = Robolectric.buildActivity(MessageListActivity.class, open).setup().get();
		final ListView list = (ListView) box.findViewById(R.id.activity_base_list_view);
		// Waits for three rows because the list loads asynchronously; row 1 is read only after
		// that.
		awaitCount(list, 3);
		// Row 1 is the link message: its title, plus a second text that ends in the tap hint.
		List<String> row = texts(list.getAdapter().getView(1, null, list));
		assertTrue(row.contains("新功能：投票"));
		assertTrue(row.get(1).endsWith("点击进入"));
		// 文本消息点了不打开什么，链接消息打开它的地址
		list.performItemClick(null, 0, 0);
		assertNull(nextStarted(box));
		list.performItemClick(null, 1, 1);
		Intent web = nextStarted(box);
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		// The url extra is the server base plus the message page with id 2, the message on row 1.
		assertEquals(BASE + "page/messages?id=2", web.getStringExtra("url"));
	}
}
