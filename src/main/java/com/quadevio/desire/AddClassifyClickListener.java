/*
 * Builds and shows the add-group dialog when the button is clicked, reusing a two-field layout
 * with only one text field left visible. The OK listener reads that field and the cancel listener
 * does nothing. A text watcher on the field is given the dialog so it can react to each edit.
 */
package com.quadevio.desire;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 添加分组按钮的实现
 * 点击时弹出一个新增分组的对话框，其确定按钮和取消按钮分别起作用
 */
class AddClassifyClickListener implements View.OnClickListener {

	final MainActivity activity;

	AddClassifyClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LayoutInflater li = LayoutInflater.from(activity);
		final View view =
				li.inflate(R.layout.main_login_alertview, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		TextView textView1 = (TextView) view.findViewById(R.id.textViewFirst);
		TextView textView2 = (TextView) view.findViewById(R.id.textViewSecond);
		EditText input = (EditText) view.findViewById(R.id.editTextFirst);
		EditText secondInput = (EditText) view.findViewById(R.id.editTextSecond);

		// 只显示一个文本框
		textView1.setVisibility(View.GONE);
		textView2.setVisibility(View.GONE);
		secondInput.setVisibility(View.GONE);

		builder.setTitle(R.string.add_classify);
		builder.setView(view);

		builder.setPositiveButton(activity.getString(R.string.ok), new AddClassifyOkListener(this, input));
		builder.setNegativeButton(activity.getString(R.string.cancel), new AddClassifyCancelListener(this));
		
		final AlertDialog dialog = builder.create();
		dialog.show();
		// 对话框弹出时显示软键盘
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		input.addTextChangedListener(new AddClassifyTextWatcher(this, input, dialog));

		// Sets the button state once for the initial empty text, since a text watcher only runs on
		// later edits.
		activity.updateConfirmButton(input, null, null, dialog, 1, 20);
	}
}
