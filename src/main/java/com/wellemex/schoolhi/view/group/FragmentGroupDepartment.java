/*
 * Shows the departments of the group handed to the hosting activity: onCreateView inflates the
 * layout, reads the Group stored under "group" in the activity's intent extras, and binds that
 * group's department list to a ListView through DepartmentAdapter, while initView and initData do
 * nothing.
 */
package com.wellemex.schoolhi.view.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.wellemex.schoolhi.R;
import com.wellemex.schoolhi.adapter.DepartmentAdapter;
import com.wellemex.schoolhi.common.fragment.BaseFragment;
import com.wellemex.schoolhi.model.Department;
import com.wellemex.schoolhi.model.Group;

import java.util.List;

/**
 * 部门列表
 */
public class FragmentGroupDepartment extends BaseFragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_group_department, null);
		ListView department_list = view(view,R.id.department_list);
		// The hosting activity's intent must carry extras holding a Group under "group"; without
		// extras, or without that key, this line throws before any list is shown.
		List<Department> departments = ((Group)getActivity().getIntent().getExtras().get("group")).getDepartmentList();
		department_list.setAdapter(new DepartmentAdapter(getActivity(), departments));
		return view;
	}
	
	@Override
	public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
	}
	@Override
	public void initData() {
		
	}
}
