/*
 * Negative-button handler for the add-desire dialog; pressing it does nothing beyond the dialog's
 * own dismissal.
 */
package com.quadevio.desire;

import android.content.DialogInterface;

// 取消对话框按钮，不做任何事
class AddDesireCancelListener implements DialogInterface.OnClickListener {
	
	final AddDesireClickListener owner;
	
	AddDesireCancelListener(AddDesireClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		return;
	}
	
}
