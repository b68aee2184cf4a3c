/*
 * Home radio tab that lists the current school's broadcasts page by page through ZrcListFragment.
 * loadData asks RadioService for the pager's current page, and RadioAjaxCallBack folds the parsed
 * page into radioList, which RadioAdapter from initAdapter displays. clickItem passes the chosen
 * Radio to RadioActivity under the "radio" key.
 */
package com.wellemex.schoolhi.view.home;

import android.content.Intent;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.wellemex.afinal.http.AjaxCallBack;
import com.wellemex.schoolhi.adapter.RadioAdapter;
import com.wellemex.schoolhi.common.fragment.ZrcListFragment;
import com.wellemex.schoolhi.global.AccountGlobal;
import com.wellemex.schoolhi.model.JsonMessage;
import com.wellemex.schoolhi.model.Radio;
import com.wellemex.schoolhi.service.RadioService;
import com.wellemex.schoolhi.view.radio.RadioActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 首页广播内容 fragment
 */
public class FragmentHomeRadio extends ZrcListFragment{
	private RadioService radioService = new RadioService();
	/**
	 * Given to RadioAdapter in initAdapter; the callback clears and appends this same list object
	 * in place.
	 */
	private CopyOnWriteArrayList<Radio> radioList = new CopyOnWriteArrayList<Radio>();

	@Override
	public void loadData() {
		radioService.radio(defaultPager().page(), AccountGlobal.getSchool(getActivity()).getId(), new RadioAjaxCallBack());
	}

	@Override
	public void clickItem(int position) {
		Log.i("clickItem radio", ""+position);
		// There is no header offset here: row n is radioList index n, and an out-of-range row only
		// shows a toast.
		if(position >= radioList.size()){
			Toast.makeText(getActivity(), "您的数据有误 请刷新后重试", Toast.LENGTH_SHORT).show();
		}else{
			Radio radio = radioList.get(position);
			Intent intent = new Intent(getActivity(), RadioActivity.class);
			intent.putExtra("radio", radio);
			startActivity(intent);
		}
	}

	@Override
	public boolean firstUpdate() {
		return false;
	}

	@Override
	public BaseAdapter initAdapter() {
		return new RadioAdapter(getActivity(), radioList);
	}

	@Override
	protected void initHeadView() {
		
	}
	
	private class RadioAjaxCallBack extends AjaxCallBack<String> {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			updateFail();
		}

		@Override
		public void onSuccess(final String t) {
			JsonMessage jsonMessage = radioService.parseList(t, Radio.class);
			if(jsonMessage != null){
				List<Radio> tempList = (List<Radio>) jsonMessage.getContent();
				if(tempList != null && tempList.size() != 0){
					// The first page replaces the old broadcasts; later pages append to them.
					if(defaultPager().page() == 1){
						radioList.clear();
					}
					radioList.addAll(tempList);
					action(UPDATE_LIST);
					return;
				}else{
					// An empty first page still clears the list and refreshes it, so old
					// broadcasts disappear. An empty later page, or a null parse result, ends in
					// updateFail.
					if(defaultPager().page() == 1){
						radioList.clear();
						action(UPDATE_LIST);
						return;
					}
				}
			}
			updateFail();
		}
	}
}
