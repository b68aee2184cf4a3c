/*
 * Binds School records to list rows, reusing a recycled row when one is given. Each row shows the
 * school name, the description followed by the province, and the logo when a logo URL is set.
 */
package com.wellemex.schoolhi.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellemex.schoolhi.R;
import com.wellemex.schoolhi.common.core.TankManager;
import com.wellemex.schoolhi.model.School;

import java.util.List;

public class SchoolAdapter extends BaseAdapter {
	private List<School> list;
	private Activity context;

	public SchoolAdapter(Activity context, List<School> list) {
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
		School school = list.get(position);
		View v = convertView;
		if (v == null) {
			v = View.inflate(context, R.layout.list_school_content, null);
		}
		ImageView imageView = (ImageView) v.findViewById(R.id.school_list_image);
		TextView title = (TextView) v.findViewById(R.id.school_list_title);
		TextView desc = (TextView) v.findViewById(R.id.school_list_desc);
		title.setText(school.getName());
		// Description and province share one text view, split by a newline; string concatenation
		// turns a null value into the text "null".
		desc.setText(school.getDescription() + "\n" + school.getProvince());
		// A null or empty logo URL hides the image. Otherwise the view is made visible again,
		// because a recycled row may have been hidden earlier.
		if(school.getLogoUrl() == null || school.getLogoUrl().equals("")){
			imageView.setVisibility(View.GONE);
		}else{
			imageView.setVisibility(View.VISIBLE);
			TankManager.me().tankImage().showImage(context, imageView, school.getLogoUrl(), "tank");
		}
		
		return v;
	}

}
