/*
 * Drives the vote feature end to end under Robolectric, with the help of AppTestBase. The first
 * test picks a school and opens the vote tab of MainActivity. It waits for the list to load, taps
 * the first vote and builds the started VoteContentActivity from the captured intent. It then
 * checks the entry image link, that a guest is sent to login first, and that after login one vote
 * raises the first entry's count by exactly one and closes every button. The second test logs in
 * first, opens vote 3 directly, and expects it to read as ended with all buttons closed.
 */
package com.wellemex.schoolhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.wellemex.schoolhi.model.Vote;
import com.wellemex.schoolhi.view.account.LoginActivity;
import com.wellemex.schoolhi.view.home.MainActivity;
import com.wellemex.schoolhi.view.image.ImageActivity;
import com.wellemex.schoolhi.view.vote.VoteContentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/**
 * 投票：投票页列出服务器的投票，点开后显示各选项的票数，登录后投票计数。
 */
public class VoteTest extends AppTestBase {

	@Test
	public void voteTabOpensVoteThatCountsALoggedInVote() {
		school(1, "东湖大学");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		withText(main.getWindow().getDecorView(), "投票").performClick();
		// Runs queued main-thread work so the tab switch and page creation finish before the
		// fragment lookup.
		shadowOf(Looper.getMainLooper()).idle();
		// FragmentPagerAdapter tags its pages as "android:switcher:<pager id>:<position>", so
		// position 4 is the vote page.
		Fragment page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":4");
		final ListView list = (ListView) page.getView().findViewById(R.id.tool_base_list_view);
		// The list fills asynchronously, so the test polls until at least one row has arrived.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() > 0;
			}
		});
		assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("最美校园摄影"));
		// A null view with position 0 is enough to fire the item click handler.
		list.performItemClick(null, 0, 0);
		Intent open = nextStarted(main);
		assertEquals(VoteContentActivity.class.getName(), open.getComponent().getClassName());

		// Robolectric does not launch the started activity, so the test builds it from the
		// captured intent.
		VoteContentActivity vote = Robolectric.buildActivity(VoteContentActivity.class, open).setup().get();
		final ViewGroup entries = (ViewGroup) vote.findViewById(R.id.vote_entry_group);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return entries.getChildCount() == 3;
			}
		});
		View first = entries.getChildAt(0);
		first.findViewById(R.id.vote_entry_image_content).performClick();
		Intent image = nextStarted(vote);
		assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
		assertEquals(BASE + "files/vote-entry1.png", image.getStringExtra("url"));
		// 未登录时投票先去登录，登录回来后同一个按钮投票
		first.findViewById(R.id.vote_entry_button).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(vote).getComponent().getClassName());
		// The count is read before login so the later wait can compare against it; for example,
		// "票数:5" gives 5, and the wait ends once the first entry reads 6.
		final int before = count(first);
		login("vote-1");
		first.findViewById(R.id.vote_entry_button).performClick();
		// Child 0 is fetched again on each poll because the entries may be rebuilt after the vote.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return entries.getChildCount() == 3 && count(entries.getChildAt(0)) == before + 1;
			}
		});
		assertClosed(entries);
	}

	@Test
	public void finishedVoteAllowsNoVote() {
		login("vote-2");
		// Only the id is set. The test expects the screen to load vote 3's details and to show it
		// as ended.
		Vote finished = new Vote();
		finished.setId(3);
		VoteContentActivity vote = Robolectric.buildActivity(VoteContentActivity.class,
				new Intent(app, VoteContentActivity.class).putExtra("vote", finished)).setup().get();
		final ViewGroup entries = (ViewGroup) vote.findViewById(R.id.vote_entry_group);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return entries.getChildCount() == 3;
			}
		});
		assertTrue(((TextView) vote.findViewById(R.id.vote_other)).getText().toString().endsWith("已结束"));
		assertClosed(entries);
	}

	private static int count(View entry) {
		// Strips the "票数:" prefix. If the rest is not a plain integer, parseInt throws and the
		// test fails.
		return Integer.parseInt(((TextView) entry.findViewById(R.id.vote_entry_title_content)).getText().toString().substring("票数:".length()));
	}

	private static void assertClosed(ViewGroup entries) {
		for (int i = 0; i < entries.getChildCount(); i++) {
			Button button = (Button) entries.getChildAt(i).findViewById(R.id.vote_entry_button);
			assertFalse(button.isEnabled());
			assertEquals("您无法投票了！", button.getText().toString());
		}
	}
}
