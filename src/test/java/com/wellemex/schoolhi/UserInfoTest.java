/*
 * Tests the profile screen of a logged-in user: its eight-row list, edits saved through the
 * server, a school picked from SchoolListActivity, the verification request and its cancellation,
 * and logout. One test corrupts the stored token and expects the screen to clear the user and
 * start the login screen. Another checks that verification needs a school and that a verified user
 * cannot edit.
 */
package com.wellemex.schoolhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wellemex.schoolhi.global.AccountGlobal;
import com.wellemex.schoolhi.model.User;
import com.wellemex.schoolhi.view.account.LoginActivity;
import com.wellemex.schoolhi.view.account.UserInfoActivity;
import com.wellemex.schoolhi.view.home.MainActivity;
import com.wellemex.schoolhi.view.school.SchoolListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * 用户中心：菜单的头像打开资料，修改经服务器保存，口令失效时回到登录。
 */
public class UserInfoTest extends AppTestBase {

	@Test
	public void avatarOpensProfileWhoseEditsTheServerSaves() {
		school(1, "东湖大学");
		login("info-1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.getLeftMenu().showMenu();
		main.findViewById(R.id.headImageView).performClick();
		Intent open = nextStarted(main);
		assertEquals(UserInfoActivity.class.getName(), open.getComponent().getClassName());
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, open).setup().get();
		final ListView list = (ListView) info.findViewById(R.id.user_info_list_view);
		// Eight rows: row 0 is the status, row 1 the nickname, row 4 the school.
		assertEquals(8, list.getAdapter().getCount());
		// A new login's nickname is "tester" followed by the login id.
		assertEquals("昵称：testerinfo-1", row(list, 1));
		assertEquals("学校：未选择", row(list, 4));

		list.performItemClick(null, 1, 0);
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) ((ViewGroup) edit.findViewById(R.id.my_dialog_viewGroup)).getChildAt(1)).setText("新昵称");
		edit.findViewById(R.id.my_dialog_btn_ok).performClick();
		// The row changes only after the server save returns, so the test waits before checking
		// the stored user.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return row(list, 1).equals("昵称：新昵称");
			}
		});
		assertEquals("新昵称", AccountGlobal.getUser(app).getNickname());

		// 学校一行打开学校列表，选中的学校经服务器存到用户上
		list.performItemClick(null, 4, 0);
		// The picker is started for a result, so that result is handed back by hand below.
		ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(SchoolListActivity.class.getName(), pick.intent.getComponent().getClassName());
		SchoolListActivity schools = Robolectric.buildActivity(SchoolListActivity.class, pick.intent).setup().get();
		final ListView schoolList = (ListView) schools.findViewById(R.id.activity_base_list_view);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return schoolList.getAdapter().getCount() > 1;
			}
		});
		schoolList.performItemClick(null, 1, 1);
		// Activities built separately in Robolectric do not pass results to each other, so the
		// picker's code and intent are delivered to the profile screen explicitly.
		shadowOf(info).receiveResult(pick.intent, shadowOf(schools).getResultCode(), shadowOf(schools).getResultIntent());
		await(new Callable<Boolean>() {
			public Boolean call() {
				return row(list, 4).equals("学校：南山理工学院");
			}
		});
		// School id 2 is 南山理工学院, the row picked above.
		assertEquals(2, AccountGlobal.getUser(app).getSchool().getId());

		// 有了学校可以申请认证，确认后等待审核
		list.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_btn_ok).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Auth 2 is the pending state that row 0 shows as awaiting review.
				return AccountGlobal.getUser(app).getAuth() == 2;
			}
		});
		assertTrue(row(list, 0).startsWith("等待认证审核"));

		ViewGroup screen = (ViewGroup) list.getParent();
		// Logout is the last child of the layout that holds the list.
		TextView logout = (TextView) screen.getChildAt(screen.getChildCount() - 1);
		assertEquals("退出登录", logout.getText().toString());
		logout.performClick();
		assertNull(AccountGlobal.getUser(app));
		assertTrue(info.isFinishing());
	}

	@Test
	public void badTokenClearsUserAndSendsToLogin() {
		User user = login("info-3");
		// Replaces the stored token so the server rejects the requests the screen makes on start.
		user.setAskAccess("wrong-token");
		AccountGlobal.setUser(app, user);
		final UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, new Intent(app, UserInfoActivity.class)).setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return info.isFinishing();
			}
		});
		assertNull(AccountGlobal.getUser(app));
		assertEquals(LoginActivity.class.getName(), nextStarted(info).getComponent().getClassName());
	}

	@Test
	public void verificationNeedsSchoolAndLocksEdits() {
		login("info-2");
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, new Intent(app, UserInfoActivity.class)).setup().get();
		ListView list = (ListView) info.findViewById(R.id.user_info_list_view);
		// Waits for the update toast so the initial load has finished before clicking.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "更新成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		list.performItemClick(null, 0, 0);
		assertEquals("申请认证 请先选择学校", ShadowToast.getTextOfLatestToast());
		// Without a school, the click shows only a toast and opens no dialog.
		assertNull(ShadowDialog.getLatestDialog());

		// 已认证（且有学校）时资料不能改，认证一行问的是取消认证
		User user = AccountGlobal.getUser(app);
		// Auth 1 marks the user as verified; with a school set as well, edits are refused.
		user.setAuth(1);
		user.setSchool(school(1, "东湖大学"));
		AccountGlobal.setUser(app, user);
		list.performItemClick(null, 1, 0);
		assertEquals("无法修改 请取消认证", ShadowToast.getTextOfLatestToast());
		list.performItemClick(null, 4, 0);
		// While verified, the school row starts nothing.
		assertNull(shadowOf(info).getNextStartedActivity());
		assertNull(ShadowDialog.getLatestDialog());
		list.performItemClick(null, 0, 0);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(texts(confirm.getWindow().getDecorView()).contains("是否取消认证？"));
		confirm.findViewById(R.id.my_dialog_btn_ok).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Auth 0 shows that the server accepted the cancellation.
				return AccountGlobal.getUser(app).getAuth() == 0;
			}
		});
	}

	/** 资料列表第 i 行的文字（第 0 行是头像下的认证状态） */
	private static String row(ListView list, int i) {
		Object row = list.getAdapter().getItem(i);
		// Row 0's item is a view that holds the status text, while the other items are TextViews
		// themselves, so the two are read differently.
		TextView text = i == 0 ? (TextView) ((View) row).findViewById(R.id.info_head_text) : (TextView) row;
		return text.getText().toString();
	}
}
