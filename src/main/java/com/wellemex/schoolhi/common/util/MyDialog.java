/*
 * Builds a dialog from the my_dialog layout: a title, a message, optional extra views and an
 * OK/Cancel button pair. The constructor inflates the layout and finds its views, so the setters
 * and show/hide methods work before the dialog is shown. Both buttons close the dialog until
 * setPositiveButtonListener replaces the OK action.
 */
package com.wellemex.schoolhi.common.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.wellemex.schoolhi.R;

public class MyDialog extends Dialog{
	private Context context;
	private View root;
	private View view;
	private ViewGroup viewGroup;
	private TextView titleText;
	private TextView messageText;
	/**
	 * Holds the current OK handler, which starts as a DefaultOnClickListener.
	 */
	private View.OnClickListener positiveButtonClickListener;
	private Button positiveButton, negativeButton;
	private View buttonGroup;

	public MyDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		this.root = View.inflate(context, R.layout.my_dialog, null);
		this.buttonGroup = root.findViewById(R.id.my_dialog_buttonGroup);
		this.viewGroup = (ViewGroup) root.findViewById(R.id.my_dialog_viewGroup);
		this.titleText = (TextView) root.findViewById(R.id.my_dialog_title);
		this.messageText = (TextView) root.findViewById(R.id.my_dialog_message);
		this.positiveButton = (Button) root.findViewById(R.id.my_dialog_btn_ok);
		this.negativeButton = (Button) root.findViewById(R.id.my_dialog_btn_cancel);
		this.positiveButtonClickListener = new DefaultOnClickListener();
		
		this.setCanceledOnTouchOutside(false);//点击外部不消失
		this.positiveButton.setOnClickListener(positiveButtonClickListener);
		this.negativeButton.setOnClickListener(new DefaultOnClickListener());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs when the dialog is first shown, so whatever the setters did to root before
		// then is what appears.
		setContentView(root);
	}

	/**
	 * Overloads Dialog.setTitle(CharSequence). A String argument picks this method, which sets the
	 * layout's title text rather than the window title.
	 */
	public void setTitle(String title){
		titleText.setText(title);
	}
	
	public void setMessage(String message){
		messageText.setText(message);
	}
	
	/**
	 * Each call makes the group visible and adds another child. A view that already has a parent
	 * cannot be added.
	 */
	public void addView(View view){
		viewGroup.setVisibility(View.VISIBLE);
		viewGroup.addView(view);
	}
	
	public void hideMessage(){
		messageText.setVisibility(View.GONE);
	}
	
	/**
	 * Hides the whole button row, so the dialog can then close only through close() or
	 * cancellation.
	 */
	public void hideButton(){
		buttonGroup.setVisibility(View.GONE);
	}
	
	public void hideNegativeButton(){
		negativeButton.setVisibility(View.GONE);
	}
	
	public void showNegativeButton(){
		negativeButton.setVisibility(View.VISIBLE);
	}
	
	public void showMessage(){
		messageText.setVisibility(View.VISIBLE);
	}
	
	public void showButton(){
		buttonGroup.setVisibility(View.VISIBLE);
	}
	
	public void open(){
		this.show();
	}
	
	public void close(){
		this.dismiss();
	}
	
	/**
	 * The new listener replaces the default close action, so it must call close() itself if OK
	 * should dismiss the dialog.
	 */
	public void setPositiveButtonListener(View.OnClickListener listener){
		this.positiveButtonClickListener = listener;
		positiveButton.setOnClickListener(positiveButtonClickListener);
	}
	
	/**
	 * Used by both buttons by default; a click only dismisses the dialog.
	 */
	class DefaultOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			close();
		}
	}
}
