/*
 * Shows a paged list of Sports items for the user's current school and opens SportsActivity for a
 * tapped row. loadData asks SportService for the pager's current page. SportsAjaxCallBack then
 * parses the reply into sportsList, which initAdapter hands to SportsAdapter. Page 1 replaces the
 * list and later pages append to it, and each change is followed by action(UPDATE_LIST); failed or
 * unusable replies end in updateFail.
 */
package com.wellemex.schoolhi.view.home;

import android.content.Intent;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.wellemex.afinal.http.AjaxCallBack;
import com.wellemex.schoolhi.adapter.SportsAdapter;
import com.wellemex.schoolhi.common.fragment.ZrcListFragment;
import com.wellemex.schoolhi.global.AccountGlobal;
import com.wellemex.schoolhi.model.JsonMessage;
import com.wellemex.schoolhi.model.Sports;
import com.wellemex.schoolhi.service.SportService;
import com.wellemex.schoolhi.view.sports.SportsActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 
 * 校园点
 * 
 */
public class FragmentHomeSports extends ZrcListFragment {
	private SportService sportService = new SportService();
	/**
	 * Rows fetched so far across pages. The same instance is given to the adapter in initAdapter,
	 * so it is changed in place with clear and addAll and never reassigned.
	 */
	private CopyOnWriteArrayList<Sports> sportsList = new CopyOnWriteArrayList<Sports>();
	@Override
	protected void initHeadView() {
	}

	@Override
	public void loadData() {
		// The school id is read from AccountGlobal on every call, so each request uses whichever
		// school is stored at that moment.
		sportService.sports(defaultPager().page(),
				AccountGlobal.getSchool(getActivity()).getId(),
				new SportsAjaxCallBack());
	}

	@Override
	public void clickItem(int position) {
		Log.i("clickItem", "clickItem" + position);
		// A position at or past the end, e.g. 5 when only rows 0 to 4 are held, gets a toast
		// instead of an out-of-range get.
		if (position >= sportsList.size()) {
			Toast.makeText(getActivity(), "数据错误，请刷新后重试!", Toast.LENGTH_SHORT)
					.show();
		} else {
			Intent intent = new Intent(getActivity(), SportsActivity.class);
			Sports sports = sportsList.get(position);
			intent.putExtra("sports", sports);
			startActivity(intent);
		}
	}

	@Override
	public boolean firstUpdate() {
		return false;
	}

	@Override
	public BaseAdapter initAdapter() {
		return new SportsAdapter(getActivity(), sportsList);
	}

	private class SportsAjaxCallBack extends AjaxCallBack<String> {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			updateFail();
		}

		@Override
		@SuppressWarnings("unchecked")
		public void onSuccess(String t) {
			JsonMessage jsonMessage = sportService.parseList(t, Sports.class);
			if (jsonMessage != null) {
				List<Sports> tempList = (List<Sports>) jsonMessage.getContent();
				// Example: page 2 returning 0 rows falls through to updateFail and keeps the page
				// 1 rows, while an empty page 1 clears the list and redraws it.
				if (tempList == null || tempList.size() == 0) {
					if (defaultPager().page() == 1) {
						sportsList.clear();
						action(UPDATE_LIST);// 刷新列表
						return;
					}
				} else {
					if (defaultPager().page() == 1) {
						sportsList.clear();
					}
					sportsList.addAll(tempList);
					action(UPDATE_LIST);// 刷新列表
					return;
				}
			}
			updateFail();
		}
	}

}
