/*
 * Binds Message records to list rows, reusing a recycled row when one is given. Each row shows the
 * title, a creation-time line and the content.
 */
package com.wellemex.schoolhi.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellemex.schoolhi.R;
import com.wellemex.schoolhi.model.Message;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
	private List<Message> list;
	private Activity context;

	public MessageAdapter(Activity context, List<Message> list) {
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
		Message message = list.get(position);
		View v = convertView;
		if (v == null) {
			v = View.inflate(context, R.layout.list_message_content, null);
		}
		TextView title = (TextView) v.findViewById(R.id.message_list_title);
		TextView type = (TextView) v.findViewById(R.id.message_list_type);
		TextView content = (TextView) v.findViewById(R.id.message_list_content);
		title.setText(message.getTitle());
		// Only messages whose type is exactly "url" get the extra line inviting a tap. Putting the
		// literal first makes a null type fall to the plain creation-time text instead of
		// throwing.
		if ("url".equals(message.getType())) {
			type.setText("创建时间 " + message.getCreateDateString() + "\n点击进入");
		} else {
			type.setText("创建时间" + message.getCreateDateString());
		}

		content.setText(message.getContent());
		return v;
	}

}
