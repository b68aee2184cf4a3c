package com.wellemex.schoolhi.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellemex.schoolhi.R;
import com.wellemex.schoolhi.model.Department;

import java.util.List;

/**
 * 部门列表
 */
public class DepartmentAdapter extends BaseAdapter {
	private List<Department> list;
	private Activity context;

	public DepartmentAdapter(Activity context, List<Department> list) {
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
		Department department = list.get(position);
		View v = convertView;
		if (v == null) {
			v = View.inflate(context, R.layout.list_department_content, null);
		}
		TextView title = (TextView) v.findViewById(R.id.department_title);
		TextView desc = (TextView) v.findViewById(R.id.department_desc);
		title.setText(department.getName());
		desc.setText(department.getDescription());
		return v;
	}

}
