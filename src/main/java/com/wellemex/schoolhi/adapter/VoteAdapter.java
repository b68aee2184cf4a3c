package com.wellemex.schoolhi.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellemex.schoolhi.R;
import com.wellemex.schoolhi.constant.C;
import com.wellemex.schoolhi.model.Vote;

import java.util.List;

/**
 * 投票列表
 */
public class VoteAdapter extends BaseAdapter {
	private List<Vote> list;
	private Activity context;

	public VoteAdapter(Activity context, List<Vote> list) {
		this.list = list;
		this.context = context;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Vote vote = list.get(position);
		View v = convertView;
		if (v == null) {
			v = View.inflate(context, R.layout.list_vote_content, null);
		}
		TextView title = (TextView) v.findViewById(R.id.vote_list_title);
		TextView desc = (TextView) v.findViewById(R.id.vote_list_desc);
		TextView other = (TextView) v.findViewById(R.id.vote_list_other);
		title.setText(vote.getTitle());
		desc.setText(vote.getDescription());
		// Worded as on the vote page: only type PROCESS is 进行中, any other type is 已结束.
		String type = "已结束";
		if (vote.getType() == C.VoteType.PROCESS) {
			type = "进行中";
		}
		other.setText("起始时间:" + vote.getCreateDateString()
				+ "\n结束时间:" + vote.getEndDateString()
				+ "\n" + type);
		return v;
	}

}
