/*
 * Shows one vote with its entries and lets a logged-in user cast a vote. initView builds the
 * header, finds the content views and opens a progress dialog. initData then asks VoteService for
 * the vote's details with the user's id and access value, rebuilds a row for each entry, and
 * closes the dialog when the response arrives. Voting calls voteAdd and refreshes through
 * initData, so the screen is redrawn from a fresh server response each time.
 */
package com.wellemex.schoolhi.view.vote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellemex.afinal.http.AjaxCallBack;
import com.wellemex.schoolhi.R;
import com.wellemex.schoolhi.common.activity.BaseActivity;
import com.wellemex.schoolhi.common.core.TankManager;
import com.wellemex.schoolhi.common.util.MyDialog;
import com.wellemex.schoolhi.common.util.UserUtil;
import com.wellemex.schoolhi.constant.C;
import com.wellemex.schoolhi.global.AccountGlobal;
import com.wellemex.schoolhi.model.JsonMessage;
import com.wellemex.schoolhi.model.Vote;
import com.wellemex.schoolhi.model.VoteEntry;
import com.wellemex.schoolhi.service.VoteService;
import com.wellemex.schoolhi.view.image.ImageActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VoteContentActivity extends BaseActivity {

	private ExecutorService exec = Executors.newFixedThreadPool(1);
	
	private TextView titleTextView;
	private View backButton;
	private View shareButton;

	private Vote vote;
	
	private TextView titleView;
	private TextView otherView;
	private TextView contentView;
	private LinearLayout voteEntryGroup;
	
	private VoteService voteService = new VoteService();
	
	/**
	 * This is recomputed on every response and read while building each entry's button.
	 */
	private boolean isOpen = false;
	
	private MyDialog myDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vote_content);
		initView();
		initData();
	}

	@Override
	public void initData() {
		// vote is read from the intent again on every call, so each refresh asks for the intent's
		// vote id even after an earlier response replaced vote with the server copy.
		vote = (Vote) getIntent().getExtras().get("vote");
		// With no logged-in user, the request goes out with id 0 and an empty access value.
		long userId = 0;
		String askAccess = "";
		if(AccountGlobal.getUser(this)!=null){
			userId = AccountGlobal.getUser(this).getId();
			askAccess = AccountGlobal.getUser(this).getAskAccess();
		}
		voteService.voteEntry(vote.getId(), userId, askAccess, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				JsonMessage jsonMessage = voteService.parseObject(t, Vote.class);
				if(jsonMessage!=null){
					vote = (Vote) jsonMessage.getContent();
					titleView.setText(vote.getTitle());
					// The status defaults to ended; only the PROCESS type changes the label, and
					// voting opens only if the user has not voted yet. For example, an ongoing
					// vote the user already voted in shows the ongoing label but disabled buttons.
					String type = "已结束";
					isOpen = false;
					if(vote.getType()==C.VoteType.PROCESS){
						if(!vote.isUserVote()) isOpen = true;
						type = "进行中";
					}
					otherView.setText(
							"起始时间:"+vote.getCreateDateString()+
							"\n结束时间:"+vote.getEndDateString()+
							"\n"+type);
					contentView.setText(vote.getContent());
					// Old rows are removed first so repeated refreshes do not stack duplicate
					// entries.
					voteEntryGroup.removeAllViews();
					for(final VoteEntry voteEntry:vote.getVoteEntryList()){
						View vw = View.inflate(VoteContentActivity.this, R.layout.vote_entry_content, null);
						ImageView iv = (ImageView) vw.findViewById(R.id.vote_entry_image_content);
						// Tapping an entry's image opens ImageActivity with that image's URL.
						showImage(iv, voteEntry.getImage(), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(VoteContentActivity.this, ImageActivity.class);
								intent.putExtra("url", voteEntry.getImage());
								startActivity(intent);
							}
						});
						TextView titleEntry = (TextView) vw.findViewById(R.id.vote_entry_title_content);
						titleEntry.setText("票数:"+voteEntry.getNum());
						TextView descEntry = (TextView) vw.findViewById(R.id.vote_entry_title_desc);
						descEntry.setText("介绍:"+voteEntry.getDescription());
						Button button = (Button) vw.findViewById(R.id.vote_entry_button);
						if(isOpen){
							button.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The vote is sent only after checkLogin passes. The dialog
									// stays open until voteAdd answers; on success the data is
									// reloaded before the dialog closes, and on failure it only
									// closes.
									if(UserUtil.checkLogin(VoteContentActivity.this)){
										myDialog.open();
										voteService.voteAdd(vote.getId(), voteEntry.getId(), AccountGlobal.getUser(getApplicationContext()).getId(), AccountGlobal.getUser(getApplicationContext()).getAskAccess(), new AjaxCallBack<String>() {
											@Override
											public void onSuccess(String t) {
												initData();
												myDialog.close();
											}
											@Override
											public void onFailure(Throwable t, int errorNo, String strMsg) {
												myDialog.close();
											}
										});
										initData();
									}
								}
							});
						}else{
							// Closed votes or users who already voted get a disabled button with
							// fixed text instead of a listener.
							button.setEnabled(false);
							button.setText("您无法投票了！");
						}
						voteEntryGroup.addView(vw);
					}
				}else{
					Toast.makeText(getApplicationContext(), "更新失败", Toast.LENGTH_SHORT).show();
				}
				// The dialog closes whether or not the response could be parsed.
				myDialog.close();
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// A network failure closes the dialog and shows the same failure toast as an
				// unparsable response.
				super.onFailure(t, errorNo, strMsg);
				myDialog.close();
				Toast.makeText(getApplicationContext(), "更新失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void initView() {
		titleTextView = view(R.id.title_text);
		backButton = view(R.id.back_but);
		shareButton = view(R.id.other_but);
		backButton.setOnClickListener(closeListener());
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Until the first response arrives, vote is the intent's object, so sharing uses
				// its title and description.
				TankManager.me().tankShare().show(
						VoteContentActivity.this, 
						vote.getTitle(), 
						vote.getDescription(), 
						"http://app.example/app/share?type=vote&id="+vote.getId());
			}
		});
		titleView = (TextView) findViewById(R.id.vote_title);
		otherView = (TextView) findViewById(R.id.vote_other);
		contentView = (TextView) findViewById(R.id.vote_content);
		voteEntryGroup = (LinearLayout) findViewById(R.id.vote_entry_group);
		// The dialog has no buttons and opens right away, so it covers the screen until the first
		// initData response closes it.
		myDialog = new MyDialog(this, R.style.my_dialog_style);
		myDialog.setMessage("正在更新 请稍候");
		myDialog.hideButton();
		myDialog.open();
	}
}
