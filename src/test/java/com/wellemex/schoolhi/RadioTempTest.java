/*
 * Drives the radio screen against files served under BASE. Each test builds the activity with a
 * Radio whose id picks the file, clicks the play button and steps the main looper by hand. The
 * first test follows download progress through to playback, replays after completion, then cancels
 * a second download with a second click. The second presses back mid-download and expects the
 * temporary file to go away. The third holds media setup on a latch to check that a stop tapped
 * during preparation is applied once playback starts.
 */
package com.wellemex.schoolhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.wellemex.schoolhi.common.core.TankManager;
import com.wellemex.schoolhi.model.Radio;
import com.wellemex.schoolhi.view.radio.RadioTempActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/**
 * 电台播放页：点击下载并显示进度，下载完播放；下载中再点击取消。
 */
public class RadioTempTest extends AppTestBase {

	@Test
	public void downloadsWithProgressThenPlaysAndCancels() throws Exception {
		// Registers media info for the path the download is saved to: an 8000 ms track with no
		// prepare delay.
		File file = new File(TankManager.me().tankFile().sdFile().path("tank"), "radio1.wav");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(8000, 0));
		RadioTempActivity radio = start(1);
		TextView loading = (TextView) radio.findViewById(R.id.radio_loading);
		assertEquals("未加载", loading.getText().toString());
		radio.findViewById(R.id.radio_button).performClick();
		assertEquals("加载中", loading.getText().toString());
		// 一次只执行一个主线程任务，看得到每一次进度
		List<String> seen = new ArrayList<String>();
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long end = System.currentTimeMillis() + 10000;
		// Stops on the playing toast or after 10 s; an idle looper means the download thread is
		// still busy, so it sleeps instead of spinning.
		while (!"正在播放...".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
			if (looper.isIdle())
				Thread.sleep(10);
			else {
				// Running one task at a time and reading the label after each one keeps every
				// progress text visible; idling the whole queue would show only the last.
				looper.runOneTask();
				seen.add(loading.getText().toString());
			}
		}
		// 100% must appear before the loaded label; the full list of labels is the failure
		// message.
		assertTrue(seen.toString(), seen.contains("加载进度：100%") && seen.indexOf("加载进度：100%") < seen.indexOf("已加载"));
		assertEquals("正在播放...", ShadowToast.getTextOfLatestToast());
		assertEquals("已加载", loading.getText().toString());
		assertTrue(file.isFile());
		// 播放完毕后点一次就再次播放
		looper.idleFor(Duration.ofSeconds(9));
		assertEquals("播放完毕...", ShadowToast.getTextOfLatestToast());
		radio.findViewById(R.id.radio_button).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "正在播放...".equals(ShadowToast.getTextOfLatestToast());
			}
		});

		// 第二个电台：开始下载后立即再点击，取消下载
		RadioTempActivity second = start(2);
		loading = (TextView) second.findViewById(R.id.radio_loading);
		second.findViewById(R.id.radio_button).performClick();
		// The second click, before any progress arrives, cancels the download and restores the
		// unloaded label at once.
		second.findViewById(R.id.radio_button).performClick();
		assertEquals("未加载", loading.getText().toString());
		// 25 rounds of idling plus a 20 ms sleep give any late callback about half a second to
		// reach the main thread.
		for (int i = 0; i < 25; i++) {
			looper.idle();
			Thread.sleep(20);
		}
		// no late callback brings the cancelled download back (HttpRulesTest checks its file)
		assertEquals("未加载", loading.getText().toString());
	}

	@Test
	public void backWhileDownloadingLeavesNoLateCallback() throws Exception {
		final RadioTempActivity radio = start(3);
		final TextView loading = (TextView) radio.findViewById(R.id.radio_loading);
		// The ".tmp" file beside the final name is where the transfer writes, so its removal shows
		// the transfer was torn down.
		final File temp = new File(TankManager.me().tankFile().sdFile().path("tank"), "radio3.wav.tmp");
		radio.findViewById(R.id.radio_button).performClick();
		// 第一次进度到达时传输已开始，临时文件已写过
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long end = System.currentTimeMillis() + 10000;
		// The same one-task stepping, with a 10 s limit, stops at the first progress text.
		while (!loading.getText().toString().startsWith("加载进度") && System.currentTimeMillis() < end)
			if (looper.isIdle())
				Thread.sleep(5);
			else
				looper.runOneTask();
		assertTrue(loading.getText().toString().startsWith("加载进度"));
		// Back is sent as a down and up pair, the same way a key press arrives.
		radio.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		radio.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		await(new Callable<Boolean>() {
			public Boolean call() {
				return !temp.exists();
			}
		});
		// 传输结束后主线程上不再有回调抛出异常
		for (int i = 0; i < 10; i++) {
			looper.idle();
			Thread.sleep(20);
		}
		assertTrue(radio.isFinishing());
	}

	@Test
	public void stopTappedWhilePreparingStopsThePlayer() throws Exception {
		final MediaPlayer[] player = new MediaPlayer[1];
		// Captures the MediaPlayer the activity creates, so its shadow state can be checked at the
		// end.
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer mp, ShadowMediaPlayer shadow) {
				player[0] = mp;
			}
		});
		// 播放任务在设置音源时等待，直到放行
		final CountDownLatch go = new CountDownLatch(1);
		// Every data source blocks here until the latch opens, which holds preparation open.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				try {
					go.await();
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
				return new ShadowMediaPlayer.MediaInfo(8000, 0);
			}
		});
		// Creates the final file in advance so the first click goes to playback instead of a
		// download.
		File file = new File(TankManager.me().tankFile().sdFile().path("tank"), "radio4.wav");
		file.getParentFile().mkdirs();
		file.createNewFile();
		RadioTempActivity radio = start(4);
		radio.findViewById(R.id.radio_button).performClick();
		// The second click is the stop, made while setup is still blocked; the sleep gives the
		// playback task time to reach the latch.
		radio.findViewById(R.id.radio_button).performClick();
		Thread.sleep(500);
		go.countDown();
		// 播放开始之后，停止才执行
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "正在播放...".equals(ShadowToast.getTextOfLatestToast())
						&& shadowOf(player[0]).getState() == ShadowMediaPlayer.State.STOPPED;
			}
		});
	}

	/**
	 * The id sets both title and file, e.g. 2 gives "电台2" and BASE + "files/radio2.wav", which is
	 * saved as radio2.wav in the tank directory.
	 */
	private RadioTempActivity start(long id) {
		Radio radio = new Radio();
		radio.setId(id);
		radio.setTitle("电台" + id);
		radio.setUrl(BASE + "files/radio" + id + ".wav");
		return Robolectric.buildActivity(RadioTempActivity.class,
				new Intent(app, RadioTempActivity.class).putExtra("radio", radio)).setup().get();
	}
}
