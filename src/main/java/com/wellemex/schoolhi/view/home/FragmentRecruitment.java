/*
 * Presents recruitment postings in a paged list; tapping a row starts RecruitmentActivity with
 * that Recruitment as the "recruitment" extra. Data flows from RecruitmentService.recruitment
 * through RecruitmentAjaxCallBack into recruitmentList. RecruitmentAdapter, built on that list, is
 * refreshed by action(UPDATE_LIST).
 */
package com.wellemex.schoolhi.view.home;

import android.content.Intent;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.wellemex.afinal.http.AjaxCallBack;
import com.wellemex.schoolhi.adapter.RecruitmentAdapter;
import com.wellemex.schoolhi.common.fragment.ZrcListFragment;
import com.wellemex.schoolhi.model.JsonMessage;
import com.wellemex.schoolhi.model.Recruitment;
import com.wellemex.schoolhi.service.RecruitmentService;
import com.wellemex.schoolhi.view.recruitment.RecruitmentActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 
 * 
 * 招聘
 * 
 */
public class FragmentRecruitment extends ZrcListFragment {
	private RecruitmentService recruitmentService = new RecruitmentService();
	private List<Recruitment> recruitmentList = new CopyOnWriteArrayList<Recruitment>();

	@Override
	protected void initHeadView() {
		
	}

	@Override
	public void loadData() {
		// Only the page number is sent; unlike the sports list, no school id is passed.
		recruitmentService.recruitment(defaultPager().page(), new RecruitmentAjaxCallBack());
	}

	@Override
	public void clickItem(int position) {
		Log.i("group", "" + position);
		if (position >= recruitmentList.size()) {
			Toast.makeText(getActivity(), "您的数据有误 请刷新后重试", Toast.LENGTH_SHORT).show();
		} else {
			// Reached only when position is below size, so get stays within range for non-negative
			// positions.
			Recruitment recruitment = recruitmentList.get(position);
			Intent intent = new Intent(getActivity(), RecruitmentActivity.class);
			intent.putExtra("recruitment", recruitment);
			startActivity(intent);
		}
	}

	@Override
	public boolean firstUpdate() {
		return false;
	}

	@Override
	public BaseAdapter initAdapter() {
		return new RecruitmentAdapter(getActivity(), recruitmentList);
	}

	private class RecruitmentAjaxCallBack extends AjaxCallBack<String> {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			updateFail();// 更新失败
		}

		@Override
		@SuppressWarnings("unchecked")
		public void onSuccess(String t) {
			JsonMessage jsonMessage = recruitmentService.parseList(t, Recruitment.class);
			if (jsonMessage != null) {
				List<Recruitment> tempList = (List<Recruitment>) jsonMessage.getContent();
				// A null or empty content list on page 1 means there are no postings, so the list
				// is emptied and redrawn rather than reported as a failure.
				if (tempList == null || tempList.size() == 0) {
					if (defaultPager().page() == 1) {
						recruitmentList.clear();
						action(UPDATE_LIST);// 刷新列表
						return;
					}
				} else {
					if (defaultPager().page() == 1) {
						recruitmentList.clear();
					}
					recruitmentList.addAll(tempList);
					action(UPDATE_LIST);// 刷新列表
					return;
				}
			}
			// Reached when the reply parsed to null, or when a page after the first came back
			// empty; in both cases the existing rows stay in recruitmentList.
			updateFail();
		}
	}
}
