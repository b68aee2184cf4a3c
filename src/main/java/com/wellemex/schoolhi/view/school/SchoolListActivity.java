/*
 * Lists schools page by page and stores the tapped one as the account's school. BaseListActivity
 * drives the flow: initHeadView sets up the header, loadData requests the pager's current page,
 * initAdapter binds the shared schoolList, and the callback edits that list and sends action codes
 * back to the base class. The presence of a "result" extra picks the mode: in picker mode the back
 * button shows and the chosen id is returned to the caller with setResult; otherwise back is
 * hidden and a tap opens MainActivity.
 */
package com.wellemex.schoolhi.view.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.wellemex.afinal.http.AjaxCallBack;
import com.wellemex.schoolhi.R;
import com.wellemex.schoolhi.adapter.SchoolAdapter;
import com.wellemex.schoolhi.common.activity.BaseListActivity;
import com.wellemex.schoolhi.global.AccountGlobal;
import com.wellemex.schoolhi.model.JsonMessage;
import com.wellemex.schoolhi.model.School;
import com.wellemex.schoolhi.service.SchoolService;
import com.wellemex.schoolhi.view.home.MainActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SchoolListActivity extends BaseListActivity {

	private SchoolService schoolService = new SchoolService();
	/**
	 * The adapter receives this same instance, so results are applied in place with clear and
	 * addAll rather than by assigning a new list.
	 */
	private List<School> schoolList = new CopyOnWriteArrayList<School>();

	private TextView titleTextView;
	private View backButton;
	private View shareButton;
	
	public static final int SCHOOL_LIST_ACTIVITY_CODE = 4;
	
	@Override
	protected void initHeadView() {
		titleTextView = view(R.id.title_text);
		backButton = view(R.id.back_but);
		shareButton = view(R.id.other_but);
		titleTextView.setText("选择学校");
		Bundle bundle = getIntent().getExtras();
		// Without a "result" extra the back button is hidden, so the user has to pick a school to
		// leave this screen; clickItem repeats the same check.
		if(bundle!=null&&bundle.get("result")!=null){
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(closeListener());
		}else{
			backButton.setVisibility(View.GONE);
		}
		shareButton.setVisibility(View.GONE);
	}
	
	@Override
	public void initView() {
		
	}

	@Override
	public void loadData() {
		// The callback reads pager.page() again to decide between replacing the list (page 1) and
		// appending (later pages).
		schoolService.school(pager.page(), new SchoolAjaxCallBack());
	}

	@Override
	public void clickItem(int position) {
		// The school is saved before either branch, so both modes leave it stored in
		// AccountGlobal.
		AccountGlobal.setSchool(getApplicationContext(), schoolList.get(position));
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null&&bundle.get("result")!=null){
			Intent it = new Intent();
			it.putExtra("schoolId", schoolList.get(position).getId());
			// Picker mode hands only the school's id back with RESULT_OK; the caller reads it as
			// the "schoolId" extra.
			setResult(RESULT_OK, it);  
		}else{
			Intent intent = new Intent(SchoolListActivity.this, MainActivity.class);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public boolean firstUpdate() {
		return false;
	}

	@Override
	public BaseAdapter initAdapter() {
		return new SchoolAdapter(this, schoolList);
	}

	private class SchoolAjaxCallBack extends AjaxCallBack<String> {
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			// A page-1 failure closes the header and shows the network view; a later-page failure
			// closes the footer and steps the pager back, e.g. a failure loading page 3 leaves the
			// pager at 2, then shows a toast.
			if (pager.page() == 1) {
				action(CLOSE_HEADER);
				action(SHOW_WIFI);
			} else {
				action(CLOSE_FOOTER);
				pager.decrement();
				Toast.makeText(getApplicationContext(), "加载失败", Toast.LENGTH_SHORT)
						.show();
			}
		}

		@Override
		public void onSuccess(String t) {
			JsonMessage jsonMessage = schoolService.parseList(t, School.class);
			if (jsonMessage != null) {
				// The unchecked cast relies on parseList having been given School.class.
				List<School> tempList = (List<School>) jsonMessage.getContent();
				// A non-empty page-1 result replaces the list and later pages append to it. An
				// empty page 1 clears the list to show nothing, while an empty later page is
				// treated as the end of the data: the footer is closed and the pager stepped back,
				// with no toast.
				if (tempList != null &&tempList.size() != 0) {
					if (pager.page() == 1) {
						schoolList.clear();
					}
					schoolList.addAll(tempList);
					action(UPDATE_LIST);
				} else if (pager.page() == 1) {
					schoolList.clear();
					action(UPDATE_LIST);
				} else {
					action(CLOSE_FOOTER);
					pager.decrement();
				}
			} else {
				// An unparsable response is handled exactly like a network failure.
				if (pager.page() == 1) {
					action(CLOSE_HEADER);
					action(SHOW_WIFI);
				} else {
					action(CLOSE_FOOTER);
					pager.decrement();
					Toast.makeText(getApplicationContext(), "加载失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
