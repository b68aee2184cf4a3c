/*
 * Pages through votes and opens VoteContentActivity for a tapped entry. loadData requests the
 * pager's current page from VoteService. VoteAjaxCallBack turns the reply into Vote rows in
 * voteList. VoteAdapter, created on that same list, is redrawn through action(UPDATE_LIST).
 */
package com.wellemex.schoolhi.view.home;

import android.content.Intent;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.wellemex.afinal.http.AjaxCallBack;
import com.wellemex.schoolhi.adapter.VoteAdapter;
import com.wellemex.schoolhi.common.fragment.ZrcListFragment;
import com.wellemex.schoolhi.model.JsonMessage;
import com.wellemex.schoolhi.model.Vote;
import com.wellemex.schoolhi.service.VoteService;
import com.wellemex.schoolhi.view.vote.VoteContentActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 投票
 * 
 * 
 */
public class FragmentVote extends ZrcListFragment {
	private VoteService voteService = new VoteService();
	/**
	 * Backs the adapter; within this class, onSuccess is its only writer.
	 */
	private List<Vote> voteList = new CopyOnWriteArrayList<Vote>();


	@Override
	protected void initHeadView() {
		
	}
	
	@Override
	public void loadData() {
		voteService.vote(defaultPager().page(), new VoteAjaxCallBack());
	}

	@Override
	public void clickItem(int position) {
		Log.i("vote", "" + position);
		// Out-of-range taps, e.g. position 4 with four votes, get a toast and start no activity.
		if (position >= voteList.size()) {
			Toast.makeText(getActivity(), "您的数据有误 请刷新后重试", Toast.LENGTH_SHORT)
					.show();
		} else {
			Vote vote = voteList.get(position);
			Intent intent = new Intent(getActivity(),VoteContentActivity.class);
			intent.putExtra("vote", vote);
			startActivity(intent);
		}
	}

	@Override
	public boolean firstUpdate() {
		return false;
	}
	
	@Override
	public BaseAdapter initAdapter() {
		return new VoteAdapter(getActivity(), voteList);
	}

	private class VoteAjaxCallBack extends AjaxCallBack<String> {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			updateFail();
		}

		@Override
		@SuppressWarnings("unchecked")
		public void onSuccess(String t) {
			JsonMessage jsonMessage = voteService.parseList(t, Vote.class);
			System.out.println("#############"+jsonMessage);
			if (jsonMessage != null) {
				List<Vote> tempList = (List<Vote>) jsonMessage.getContent();
				System.out.println("#############"+tempList);
				// A non-empty page, or an empty page 1, changes the list; an empty later page or a
				// missing page keeps the old rows and reports updateFail.
				if (tempList != null && (tempList.size() != 0 || defaultPager().page() == 1)) {
					// Worked case: page 1 with 0 rows clears the list and appends nothing, leaving
					// an empty list that is still redrawn. Page 2 with 6 rows after 10 loaded rows
					// gives 16.
					if (defaultPager().page() == 1) {
						voteList.clear();
					}
					voteList.addAll(tempList);
					action(UPDATE_LIST);// 刷新列表
					return;
				}
			}
			// Covers a null JsonMessage, null content, and an empty page after the first.
			updateFail();
		}
	}
}
