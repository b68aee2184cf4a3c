/*
 * Downloads a radio item's audio file and plays it from local storage, driving one play/stop
 * button, a status label and two animated images. A tap in NOT_DOWN starts a download and moves to
 * DOWNING. A cancel or failure returns to NOT_DOWN. HAVE_DOWN is reached when a file for the URL
 * already exists at start or a download succeeds. Within HAVE_DOWN, the played flag decides
 * whether a tap starts or stops playback. PlayListener resets the button when playback ends.
 */
package com.wellemex.schoolhi.view.radio;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.wellemex.afinal.http.AjaxCallBack;
import com.wellemex.afinal.http.HttpHandler;
import com.wellemex.schoolhi.R;
import com.wellemex.schoolhi.common.activity.BaseActivity;
import com.wellemex.schoolhi.common.core.TankManager;
import com.wellemex.schoolhi.common.util.RadioPlayUtil;
import com.wellemex.schoolhi.common.util.TimeUtil;
import com.wellemex.schoolhi.model.Radio;
import com.wellemex.schoolhi.service.RadioService;

import java.io.File;
import java.util.Date;

public class RadioTempActivity extends BaseActivity {
	/**
	 * Values of radioState; apart from its initializer, radioState is assigned only in
	 * changeRadioState, which also updates the label and button.
	 */
	private static final int NOT_DOWN = 0;
	private static final int DOWNING = 1;
	private static final int HAVE_DOWN = 2;

	private TextView titleTextView;
	private View backButton;
	private View shareButton;
	private TextView timeText;
	private TextView authorText;
	private TextView contentText;
	private ImageView imageView;
	private ImageButton radioButton;
	private TextView loading;
	private ImageView bgImageView;

	private RadioService radioService = new RadioService();
	private AjaxCallBack<File> ajaxCallBack = new RadioAjaxCallBack();
	/**
	 * True from the moment playback is started until it is stopped by a tap or by
	 * PlayListener.stop.
	 */
	private boolean played = false;
	private String radioUrl;
	private HttpHandler<?> httpHandler;
	private RadioPlayUtil radioPlayUtil;

	private int radioState = NOT_DOWN;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_radio);
		initView();
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		timeText = (TextView) findViewById(R.id.radio_time);
		authorText = (TextView) findViewById(R.id.radio_author);
		contentText = (TextView) findViewById(R.id.radio_content);
		imageView = (ImageView) findViewById(R.id.radio_photo);
		radioButton = (ImageButton) findViewById(R.id.radio_button);
		loading = (TextView) findViewById(R.id.radio_loading);
		bgImageView = (ImageView) findViewById(R.id.radio_circle_bg);
		// The intent must carry a Radio under "radio"; title and content are captured by the share
		// listener below.
		final Radio radio = (Radio) getIntent().getExtras().get("radio");
		String title = radio.getTitle();
		String author = "发布者" + radio.getAuthor();
		String time = "更新时间" + TimeUtil.dateToString(new Date(radio.getUpdateDate()));
		final String content = radio.getContent();
		String photo = radio.getImage();
		radioUrl = radio.getUrl();
		authorText.setText(author);
		timeText.setText(time);
		contentText.setText(content);
		titleTextView = view(R.id.title_text);
		backButton = view(R.id.back_but);
		shareButton = view(R.id.other_but);
		titleTextView.setText(title);
		backButton.setOnClickListener(closeListener());
		// 加载制定的动态加载动画
		Animation bgAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.radio_view_play);
		Animation playAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.radio_view_play);
		// The animations must be attached before any call to openOrCloseCircle, which reads them
		// back with getAnimation.
		bgImageView.setAnimation(bgAnimation);
		imageView.setAnimation(playAnimation);
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TankManager.me().tankShare().show(RadioTempActivity.this, title, content,
						"http://app.example/web/share?type=radio&id=" + radio.getId());
			}
		});
		// An already downloaded file for this URL puts the screen straight into HAVE_DOWN, so the
		// first tap plays instead of downloading.
		if (radioService.getFileByUrl(radioUrl) != null) {
			changeRadioState(HAVE_DOWN);
		}
		radioPlayUtil = RadioPlayUtil.newInstance(new Handler(), new PlayListener());
		showImage(imageView, photo);
		openOrCloseCircle(false);
		radioButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (radioState) {
				case DOWNING:
					// A tap while downloading cancels it; httpHandler is non-null here because
					// DOWNING is only entered after download returned a handler.
					httpHandler.stop();
					changeRadioState(NOT_DOWN);
					break;
				case HAVE_DOWN:
					// Each tap toggles: the first plays the local file and shows the stop icon,
					// the next stops playback and restores the play icon.
					if (!played) {
						played = true;
						loading.setText("正在缓冲...");
						changeStop();
						radioPlayUtil.playUrl(radioService.getFileByUrl(radioUrl).getAbsolutePath());
					} else {
						changePlay();
						played = false;
						radioPlayUtil.stop();
					}
					break;
				case NOT_DOWN:
					httpHandler = radioService.download(radioUrl, ajaxCallBack);
					// A null handler means no download started, which the toast reports as a
					// missing SD card; the state stays NOT_DOWN.
					if (httpHandler == null) {
						Toast.makeText(getApplicationContext(), "请插入SD卡", Toast.LENGTH_SHORT).show();
					} else {
						changeRadioState(DOWNING);
					}
					break;
				}

			}
		});

	}

	@Override
	protected void onDestroy() {
		// httpHandler stays null until the first download tap, so both references are checked
		// before release.
		if (httpHandler != null) {
			httpHandler.stop();
		}
		if (radioPlayUtil != null) {
			radioPlayUtil.destroy();
		}
		super.onDestroy();
	}

	private class RadioAjaxCallBack extends AjaxCallBack<File> {

		@Override
		public void onLoading(long count, long current) {
			// Integer percentage: count 200 and current 50 give 50*100/200, shown as 25%.
			loading.setText("加载进度：" + current * 100 / count + "%");
		}

		@Override
		public void onSuccess(File t) {
			// Success is confirmed by looking the file up again by URL; if found, playback starts
			// at once and played is set so the next tap stops it.
			if (radioService.getFileByUrl(radioUrl) != null) {
				changeRadioState(HAVE_DOWN);
				played = true;
				radioPlayUtil.playUrl(radioService.getFileByUrl(radioUrl).getAbsolutePath());
				changeStop();
			} else {
				changeRadioState(NOT_DOWN);
			}

		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			Log.e(strMsg, t.toString());
			// Returning to NOT_DOWN lets a later tap retry the download.
			changeRadioState(NOT_DOWN);
		}
	}

	private void changeRadioState(int state) {
		this.radioState = state;
		switch (state) {
		case NOT_DOWN:
			loading.setText("未加载");
			changePlay();
			break;
		case DOWNING:
			// changeStop right after this starts the rotation again, so the images rotate during a
			// download and the button shows stop for cancelling.
			openOrCloseCircle(false);
			loading.setText("加载中");
			changeStop();
			break;
		case HAVE_DOWN:
			loading.setText("已加载");
			changePlay();
			break;
		}
	}

	private void changePlay() {
		openOrCloseCircle(false);
		radioButton.setBackgroundResource(R.drawable.radio_play);
	}

	private void changeStop() {
		openOrCloseCircle(true);
		radioButton.setBackgroundResource(R.drawable.radio_stop);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On back, any download is stopped and the player released before the default key handling
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (httpHandler != null) {
				httpHandler.stop();
			}
			radioPlayUtil.destroy();
		}
		return super.onKeyDown(keyCode, event);
	}

	class PlayListener implements RadioPlayUtil.RadioPlayUtilListener {

		@Override
		public void start() {
			Toast.makeText(getApplicationContext(), "正在播放...", Toast.LENGTH_SHORT).show();
			loading.setText("已加载");
		}

		@Override
		public void stop() {
			Toast.makeText(getApplicationContext(), "播放完毕...", Toast.LENGTH_SHORT).show();
			changePlay();
			played = false;
			radioPlayUtil.stop();
		}

	}

	/**
	 * 开启/关闭动画
	 * 
	 * @param open
	 */
	private void openOrCloseCircle(boolean open) {
		// Both images need the animations attached in initView, or getAnimation returns null.
		if (open) {
			imageView.getAnimation().start();
			bgImageView.getAnimation().start();
		} else {
			imageView.getAnimation().cancel();
			bgImageView.getAnimation().cancel();
		}
	}

}
