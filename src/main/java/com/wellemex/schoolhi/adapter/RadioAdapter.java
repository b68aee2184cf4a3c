/*
 * Binds Radio records to list rows, reusing a recycled row when one is given. Each row shows the
 * cover loaded through TankManager's image loader, the title, a media-type label, the description
 * and the update time.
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
import com.wellemex.schoolhi.model.Radio;

import java.util.List;

public class RadioAdapter extends BaseAdapter {
	private List<Radio> list;
	private Activity context;

	public RadioAdapter(Activity context, List<Radio> list) {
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
		Radio radio = list.get(position);
		View v;
		if (convertView != null) {
			v = convertView;
		} else {
			v = View.inflate(context, R.layout.list_radio_content, null);
		}
		ImageView iv = (ImageView) v.findViewById(R.id.radio_cover);
		// The cover is requested for every row without checking the URL, and this method never
		// changes the image view's visibility.
		TankManager.me().tankImage().showImage(context, iv, radio.getCover(), "tank");

		TextView tv = (TextView) v.findViewById(R.id.radio_list_title);
		String type;
		TextView typeView;
		// Only a type of exactly "video" gets the video label; any other value, including null, is
		// labelled as audio.
		if ("video".equals(radio.getType())) {
			type = "视频";
		} else {
			type = "音频";
		}
		tv.setText(radio.getTitle());
		typeView = (TextView) v.findViewById(R.id.radio_list_type);
		typeView.setText(type);

		TextView desc = (TextView) v.findViewById(R.id.radio_list_desc);
		desc.setText(radio.getDescription());
		TextView time = (TextView) v.findViewById(R.id.radio_list_time);
		time.setText("更新时间:" + radio.getUpdateDateString());
		return v;
	}

}
