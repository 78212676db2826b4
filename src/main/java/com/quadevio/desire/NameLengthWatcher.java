package com.quadevio.desire;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.quadevio.desire.base.BaseActivity;

/**
 * Re-checks the name after each edit with the same bounds as the dialog's first check, so OK
 * stays off while the name is empty.
 */
class NameLengthWatcher implements TextWatcher {

	private final BaseActivity activity;
	private final EditText input;
	private final AlertDialog dialog;
	private final int maxLength;

	NameLengthWatcher(BaseActivity activity, final EditText input, final AlertDialog dialog, int maxLength) {
		this.activity = activity;
		this.input = input;
		this.dialog = dialog;
		this.maxLength = maxLength;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.updateConfirmButton(input, null, null, dialog, 1, maxLength);
	}
}
