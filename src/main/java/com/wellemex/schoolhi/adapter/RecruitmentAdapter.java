package com.wellemex.schoolhi.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellemex.schoolhi.R;
import com.wellemex.schoolhi.model.Recruitment;

import java.util.List;

/**
 * 招聘列表
 */
public class RecruitmentAdapter extends BaseAdapter {
	private List<Recruitment> list;
	private Activity context;

	public RecruitmentAdapter(Activity context, List<Recruitment> list) {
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
		Recruitment recruitment = list.get(position);
		View v = convertView;
		if (v == null) {
			v = View.inflate(context, R.layout.list_recruitment_content, null);
		}
		TextView title = (TextView) v.findViewById(R.id.recruitment_list_title);
		TextView desc = (TextView) v.findViewById(R.id.recruitment_list_desc);
		TextView type = (TextView) v.findViewById(R.id.recruitment_list_type);
		title.setText(recruitment.getTitle());
		desc.setText(recruitment.getDescription());
		type.setText(recruitment.getType());
		return v;
	}

}
