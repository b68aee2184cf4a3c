/*
 * Shows the logged-in user's messages as a paged list, using BaseListActivity's hooks.
 * initHeadView sets up the header and reads the user. loadData requests the current pager page for
 * that user's id and ask access. MessageAjaxCallBack then merges the result into messageList,
 * which MessageAdapter displays. A failed or unparsable response on page 1 closes the header and
 * shows the network view. On later pages it closes the footer, steps the pager back and shows a
 * toast.
 */
package com.wellemex.schoolhi.view.message;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.wellemex.afinal.http.AjaxCallBack;
import com.wellemex.schoolhi.R;
import com.wellemex.schoolhi.adapter.MessageAdapter;
import com.wellemex.schoolhi.common.activity.BaseListActivity;
import com.wellemex.schoolhi.global.AccountGlobal;
import com.wellemex.schoolhi.model.JsonMessage;
import com.wellemex.schoolhi.model.Message;
import com.wellemex.schoolhi.model.User;
import com.wellemex.schoolhi.service.MessageService;
import com.wellemex.schoolhi.view.web.WebActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageListActivity extends BaseListActivity {

	private TextView titleTextView;
	private View backButton;
	private View shareButton;
	private MessageService messageService = new MessageService();
	/**
	 * The adapter and the callback share this one list instance, so clear and addAll change what
	 * the adapter shows without rebuilding it.
	 */
	private List<Message> messageList = new CopyOnWriteArrayList<Message>();
	User user = null;

	@Override
	protected void initHeadView() {
		titleTextView = view(R.id.title_text);
		backButton = view(R.id.back_but);
		shareButton = view(R.id.other_but);

		titleTextView.setText("小信箱");
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(closeListener());
		shareButton.setVisibility(View.GONE);
		// loadData reads user's id and ask access, so it relies on this assignment having run
		// first.
		user  = AccountGlobal.getUser(getApplicationContext());
	}

	@Override
	public void loadData() {
		messageService.message(pager.page(), user.getId(), user.getAskAccess(), new MessageAjaxCallBack());
	}

	@Override
	public BaseAdapter initAdapter() {
		return new MessageAdapter(this, messageList);
	}

	@Override
	public boolean firstUpdate() {
		return false;
	}

	@Override
	public void initView() {
	}
	
	@Override
	public void clickItem(int position) {
		Message m = messageList.get(position);
		// Only messages of type "url" react to a tap, and they pass their address to WebActivity
		// under the "url" key; any other type is ignored.
		if(m.getType().equals("url")){
			//显示地址
			Intent intent = new Intent(MessageListActivity.this, WebActivity.class);
			intent.putExtra("url", m.getUrl());
			startActivity(intent);
		}
	}

	private class MessageAjaxCallBack extends AjaxCallBack<String> {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			if (pager.page() == 1) {
				action(CLOSE_HEADER);
				action(SHOW_WIFI);
			} else {
				action(CLOSE_FOOTER);
				pager.decrement();
				Toast.makeText(getApplicationContext(), "加载失败", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onSuccess(String t) {

			JsonMessage jsonMessage = messageService.parseList(t, Message.class);

			if (jsonMessage != null) {
				List<Message> tempList = (List<Message>) jsonMessage.getContent();
				// An empty later page means there is no more data, so the footer closes and the
				// pager steps back to the last page that returned items.
				if (pager.page() != 1 && (tempList == null || tempList.size() == 0)) {
					action(CLOSE_FOOTER);
					pager.decrement();
				} else if (tempList == null || tempList.size() == 0) {
					messageList.clear();
					action(UPDATE_LIST);
				} else {
					// Page 1 replaces the list as a refresh, while later pages append; for
					// example, page 2 with 10 items grows a 10-item list to 20.
					if (pager.page() == 1) {
						messageList.clear();
					}
					messageList.addAll(tempList);
					action(UPDATE_LIST);
				}
			} else {
				if (pager.page() == 1) {
					action(CLOSE_HEADER);
					action(SHOW_WIFI);
				} else {
					action(CLOSE_FOOTER);
					pager.decrement();
					Toast.makeText(getApplicationContext(), "加载失败", Toast.LENGTH_SHORT).show();
				}
			}
		}

	}
}
