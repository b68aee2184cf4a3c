/*
 * Home tab that lists the current school's groups a page at a time through the ZrcListFragment
 * paging base. loadData requests the pager's current page. GroupAjaxCallBack merges the parsed
 * result into groupList, which is handed to the GroupAdapter built in initAdapter. clickItem opens
 * GroupActivity for the tapped entry.
 */
package com.wellemex.schoolhi.view.home;

import android.content.Intent;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.wellemex.afinal.http.AjaxCallBack;
import com.wellemex.schoolhi.adapter.GroupAdapter;
import com.wellemex.schoolhi.common.fragment.ZrcListFragment;
import com.wellemex.schoolhi.global.AccountGlobal;
import com.wellemex.schoolhi.model.Group;
import com.wellemex.schoolhi.model.JsonMessage;
import com.wellemex.schoolhi.service.GroupService;
import com.wellemex.schoolhi.view.group.GroupActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 首页社团列表
 */
public class FragmentGroup extends ZrcListFragment{
	
	private GroupService groupService = new GroupService();
	/**
	 * Given to GroupAdapter in initAdapter; the callback clears and appends this same list object
	 * in place instead of replacing it.
	 */
	private List<Group> groupList = new CopyOnWriteArrayList<Group>();
	
	@Override
	public void loadData() {
		groupService.group(defaultPager().page(), AccountGlobal.getSchool(getActivity()).getId(), new GroupAjaxCallBack());
	}

	@Override
	public void clickItem(int position) {
		Log.i("group", position+"");
		// A position past the loaded data shows a toast instead of throwing. This happens, for
		// example, when a reload has shortened the list.
		if(position >= groupList.size()){
			Toast.makeText(getActivity(), "您的数据有误 请刷新后重试", Toast.LENGTH_SHORT).show();
		}else{
			Group group = groupList.get(position);
			Intent intent = new Intent(getActivity(), GroupActivity.class);
			intent.putExtra("group", group);
			startActivity(intent);
			
		}
	}

	@Override
	public boolean firstUpdate() {
		return false;
	}
	
	@Override
	public BaseAdapter initAdapter() {
		return new GroupAdapter(getActivity(), groupList);
	}

	@Override
	protected void initHeadView() {
		
	}
	
	private class GroupAjaxCallBack extends AjaxCallBack<String> {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			updateFail();
		}

		@Override
		public void onSuccess(final String t) {
			JsonMessage jsonMessage = groupService.parseList(t, Group.class);
			if(jsonMessage != null){
				List<Group> tempList = (List<Group>) jsonMessage.getContent();
				if(tempList != null && tempList.size() != 0){
					// Page 1 replaces the old entries; later pages append to them.
					if(defaultPager().page() == 1){
						groupList.clear();
					}
					groupList.addAll(tempList);
					action(UPDATE_LIST);
					return;
				}else{
					// An empty page 1 still empties the list and refreshes it. An empty later
					// page, or a response that does not parse, falls through to updateFail.
					if(defaultPager().page() == 1){
						groupList.clear();
						action(UPDATE_LIST);
						return;
					}
				}
			}
			updateFail();
		}
	}
}
