/*
 * Binds Sports records to event list rows, reusing a recycled row when one is given. Each row
 * shows the title, the description, start and end times on two lines, the type text and the logo
 * loaded through TankManager's image loader.
 */
package com.wellemex.schoolhi.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellemex.schoolhi.R;
import com.wellemex.schoolhi.common.core.TankManager;
import com.wellemex.schoolhi.model.Sports;

import java.util.List;

public class SportsAdapter extends BaseAdapter {
	private List<Sports> list;
	private Context context;

	public SportsAdapter(Context context, List<Sports> list) {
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
		View v;
		if (convertView != null) {
			v = convertView;
		} else {
			v = View.inflate(context, R.layout.list_event_content, null);
		}
		Sports sports = list.get(position);
		ImageView imageView = (ImageView) v.findViewById(R.id.event_group_image);
		TextView title = (TextView) v.findViewById(R.id.event_title);
		TextView desc = (TextView) v.findViewById(R.id.event_desc);
		TextView type = (TextView) v.findViewById(R.id.sports_type);
		TextView time = (TextView) v.findViewById(R.id.event_time);
		desc.setText(sports.getDescription());
		title.setText(sports.getTitle());
		time.setText("开始:" + sports.getStartDateString() + "\n" +  "结束:" + sports.getEndDateString());

		// The stored Context is cast to Activity for the image loader. The constructor accepts any
		// Context, but the adapter must be built with an Activity, or this line throws
		// ClassCastException.
		TankManager.me().tankImage().showImage((Activity) context, imageView, sports.getLogoUrl(), "tank");

		type.setText(sports.getType());
		return v;
	}

}
