package com.wellemex.schoolhi.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellemex.schoolhi.R;
import com.wellemex.schoolhi.model.Merchant;

import java.util.List;

/**
 * 商家列表，借用新闻的 list_content 行
 */
public class MerchantAdapter extends BaseAdapter {
	private List<Merchant> list;
	private Activity context;

	public MerchantAdapter(Activity context, List<Merchant> list) {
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
		Merchant merchant = list.get(position);
		View v = convertView;
		if (v == null) {
			v = View.inflate(context, R.layout.list_content, null);
		}
		// A merchant has no picture, so the row's image is always hidden.
		ImageView imageView = (ImageView) v.findViewById(R.id.image_content);
		imageView.setVisibility(View.GONE);
		TextView title = (TextView) v.findViewById(R.id.title_content);
		TextView desc = (TextView) v.findViewById(R.id.title_desc);
		title.setText(merchant.getTitle());
		desc.setText(merchant.getContent());
		return v;
	}

}
