/*
 * Lists schools one page at a time and opens SchoolActivity with the chosen School.
 * SchoolService.school fetches the pager's current page, and SchoolAjaxCallBack merges the parsed
 * rows into schoolList. SchoolAdapter, built on that list, is then refreshed through
 * action(UPDATE_LIST).
 */
package com.wellemex.schoolhi.view.home;

import android.content.Intent;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.wellemex.afinal.http.AjaxCallBack;
import com.wellemex.schoolhi.adapter.SchoolAdapter;
import com.wellemex.schoolhi.common.fragment.ZrcListFragment;
import com.wellemex.schoolhi.model.JsonMessage;
import com.wellemex.schoolhi.model.School;
import com.wellemex.schoolhi.service.SchoolService;
import com.wellemex.schoolhi.view.school.SchoolActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 
 * 学校信息
 * 
 */
public class FragmentSchool extends ZrcListFragment {
	private SchoolService schoolService = new SchoolService();
	/**
	 * Written only by the callback. Page 1 resets it and later pages extend it, so its order
	 * follows the order in which replies arrive.
	 */
	private List<School> schoolList = new CopyOnWriteArrayList<School>();

	@Override
	protected void initHeadView() {
	}

	@Override
	public void loadData() {
		schoolService.school(defaultPager().page(), new SchoolAjaxCallBack());
	}

	@Override
	public void clickItem(int position) {
		Log.i("school", "" + position);
		// Guards against positions at or past the loaded count, e.g. position 3 when there are
		// three rows.
		if (position >= schoolList.size()) {
			Toast.makeText(getActivity(), "您的数据有误 请刷新后重试",
					Toast.LENGTH_SHORT).show();
		} else {
			School school = schoolList.get(position);
			Intent intent = new Intent(getActivity(), SchoolActivity.class);
			intent.putExtra("school", school);
			startActivity(intent);
		}
	}

	@Override
	public boolean firstUpdate() {
		return false;
	}

	@Override
	public BaseAdapter initAdapter() {
		return new SchoolAdapter(getActivity(), schoolList);
	}

	private class SchoolAjaxCallBack extends AjaxCallBack<String> {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			updateFail();
		}

		@Override
		@SuppressWarnings("unchecked")
		public void onSuccess(String t) {
			// A null JsonMessage skips straight to updateFail without touching schoolList.
			JsonMessage jsonMessage = schoolService.parseList(t, School.class);
			if (jsonMessage != null) {
				List<School> tempList = (List<School>) jsonMessage.getContent();
				if (tempList == null || tempList.size() == 0) {
					if (defaultPager().page() == 1) {
						schoolList.clear();
						action(UPDATE_LIST);// 刷新列表
						return;
					}
				} else {
					// The clear runs before addAll, so a page 1 reply replaces the rows already
					// shown rather than duplicating them.
					if (defaultPager().page() == 1) {
						schoolList.clear();
					}
					schoolList.addAll(tempList);
					action(UPDATE_LIST);// 刷新列表
					return;
				}
			}
			updateFail();
		}
	}

}
