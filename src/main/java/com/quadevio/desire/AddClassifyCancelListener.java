/*
 * Negative-button handler for the add-group dialog; pressing it does nothing beyond the dialog's
 * own dismissal.
 */
package com.quadevio.desire;

import android.content.DialogInterface;

// 取消对话框按钮，不做任何事
class AddClassifyCancelListener implements DialogInterface.OnClickListener {
	
	final AddClassifyClickListener owner;
	
	AddClassifyCancelListener(AddClassifyClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		return;
	}
	
}
