/*
 * Builds the settings screen with a clear-cache row and an about row. Tapping the cache row opens
 * a confirmation MyDialog. Confirming switches the dialog to a progress message and deletes the
 * "tank" data on a background thread. The thread then posts back through handler to close the
 * dialog and show a toast. The about row starts AboutActivity.
 */
package com.wellemex.schoolhi.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.wellemex.schoolhi.R;
import com.wellemex.schoolhi.common.core.TankManager;
import com.wellemex.schoolhi.common.fragment.BaseFragment;
import com.wellemex.schoolhi.common.util.MyDialog;
import com.wellemex.schoolhi.view.about.AboutActivity;

public class FragmentSetting extends BaseFragment {
	private View view;
	private MyDialog myDialog;
	private View cache;//清除缓存
	/**
	 * Created in initView on the main thread, so runnables posted to it run on the UI thread,
	 * where the dialog and toast may be touched.
	 */
	private Handler handler;
	private CacheListener cacheListener = new CacheListener();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initView(inflater, container, savedInstanceState);
		return view;
	}

	/**
	 * Resets the dialog to its confirm state on each open, since CacheListener leaves it with a
	 * progress message and hidden buttons.
	 */
	void initCache(){
		myDialog.setMessage("是否清除缓存？");
		myDialog.setPositiveButtonListener(cacheListener);
		myDialog.showButton();
		
	}
	
	@Override
	public void initData() {

	}
	
	@Override
	public void initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_setting, container, false);
		handler = new Handler();
		cache = view.findViewById(R.id.setting_cache);
		cache.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initCache();
				myDialog.open();
			}
		});
		// Created after the click listener is attached but before any click can fire, so initCache
		// finds it set.
		myDialog = new MyDialog(getActivity(), R.style.my_dialog_style);
		View about = view.findViewById(R.id.setting_about);
		about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), AboutActivity.class);
				startActivity(intent);
			}
		});
	}
	
	class CacheListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			
			// Reuses initCache for the positive listener, then overrides the message and hides the
			// buttons, so no button is offered while the deletion runs.
			initCache();
			myDialog.setMessage("正在清除缓存  请稍后");
			myDialog.hideButton();
			myDialog.open();
			new Thread(new Runnable() {
				@Override
				public void run() {
					TankManager.me().tankFile().sdFile().deleteAll("tank");
					handler.post(new Runnable() {
						@Override
						public void run() {
							myDialog.close();
							Toast.makeText(getActivity(), "缓存清除完毕", Toast.LENGTH_SHORT).show();
						}
					});
					}
			}).start();
		}
	}
}
