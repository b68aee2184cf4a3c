/*
 * Plays audio from a URL with one MediaPlayer and reports start and completion to a listener on
 * the given Handler's thread. playUrl and stop run as tasks on one background thread, so they run
 * one at a time in call order. This also keeps the blocking prepare off the caller's thread.
 * destroy runs on the caller's thread, releases the player and shuts the executor down, and the
 * instance cannot be used after that.
 */
package com.wellemex.schoolhi.common.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RadioPlayUtil implements OnCompletionListener {

	/**
	 * One worker thread runs every player task, so a stop queued after playUrl never overtakes it.
	 */
	private ExecutorService exec = Executors.newSingleThreadExecutor();
	/**
	 * destroy sets this to null; the null checks in stop and destroy rely on that.
	 */
	public volatile MediaPlayer mediaPlayer = new MediaPlayer();
	private volatile RadioPlayUtilListener radioPlayUtilListener;
	private volatile Handler handler;

	private RadioPlayUtil(Handler handler, RadioPlayUtilListener radioPlayUtilListener) {
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnCompletionListener(this);
		this.radioPlayUtilListener = radioPlayUtilListener;
		this.handler = handler;
	}

	public static final RadioPlayUtil newInstance(Handler handler, RadioPlayUtilListener radioPlayUtilListener) {
		return new RadioPlayUtil(handler, radioPlayUtilListener);
	}

	public void playUrl(final String radioUrl) {
		exec.execute(new Runnable() {

			@Override
			public void run() {
				try {
					// reset returns the player to its idle state, so a new source can be set even
					// while something is playing.
					mediaPlayer.reset();
					mediaPlayer.setDataSource(radioUrl);
					// prepare blocks until the stream is ready, which is why this code runs on the
					// executor.
					mediaPlayer.prepare();
					// The listener hears about the start on the Handler's thread, before start()
					// is called. If a step above fails, this is skipped and the listener hears
					// nothing.
					handler.post(new Runnable() {
						@Override
						public void run() {
							radioPlayUtilListener.start();
						}
					});
					mediaPlayer.start();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void stop() {
		exec.execute(new Runnable() {
			@Override
			public void run() {
				if (mediaPlayer != null) {
					mediaPlayer.stop();
				}
			}
		});
	}

	public void destroy() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// shutdownNow interrupts the worker and drops queued tasks; any later playUrl or stop
		// throws RejectedExecutionException.
		exec.shutdownNow();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.i("radioplay", "Completion");
		handler.post(new Runnable() {
			@Override
			public void run() {
				radioPlayUtilListener.stop();
			}
		});
	}

	/**
	 * Both callbacks arrive through the Handler: start after a successful prepare, stop at natural
	 * completion. This class's own stop() does not trigger either one.
	 */
	public interface RadioPlayUtilListener {
		public void start();

		public void stop();
	}
}
