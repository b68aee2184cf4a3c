/*
 * Binds a list of Group records to rows of an Android list, inflating the row layout only when no
 * recycled row is supplied. Each row shows the group name, the description, a five-slot star
 * rating and, when a logo URL is set, the logo loaded through TankManager's image loader.
 */
package com.wellemex.schoolhi.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellemex.schoolhi.R;
import com.wellemex.schoolhi.common.core.TankManager;
import com.wellemex.schoolhi.model.Group;

import java.util.List;

public class GroupAdapter extends BaseAdapter {
	private List<Group> list;
	private Activity context;

	public GroupAdapter(Activity context, List<Group> list) {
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
		Group group = list.get(position);
		View v;
		if (convertView != null) {
			v = convertView;
		} else {
			v = View.inflate(context, R.layout.list_group_content, null);
		}
		ImageView imageView = (ImageView) v.findViewById(R.id.group_list_image);
		TextView title = (TextView) v.findViewById(R.id.group_list_title);
		TextView desc = (TextView) v.findViewById(R.id.group_list_desc);
		LinearLayout starLayout = (LinearLayout) v.findViewById(R.id.group_star_group);
		// Clearing first matters because a recycled row still holds the stars added for an earlier
		// group; without it, stars would pile up.
		starLayout.removeAllViews();
		// Exactly five icons are added, filled for indexes below getStar(). A star value of 3
		// gives three filled and two empty; a value of 5 or more fills all five.
		for (int i = 0; i < 5; i++) {
			ImageView iView = new ImageView(context);
			if (i < group.getStar()) {
				iView.setImageResource(R.drawable.star);
			} else {
				iView.setImageResource(R.drawable.unstar);
			}
			starLayout.addView(iView);
		}
		title.setText(group.getName());
		desc.setText(group.getDescription());
		if(group.getLogoUrl() == null || group.getLogoUrl().equals("")){
			imageView.setVisibility(View.GONE);
		}else{
			imageView.setVisibility(View.VISIBLE);
			TankManager.me().tankImage().showImage(context, imageView, group.getLogoUrl(), "tank");
		}
		return v;
	}

}
