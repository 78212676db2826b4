/*
 * Cancel handler holding a DesireLongClickListener; pressing it does nothing beyond the dialog's
 * own dismissal.
 */
package com.quadevio.desire;

import android.content.DialogInterface;

// 取消对话框按钮，不做任何事
class NoOpCancelListener implements DialogInterface.OnClickListener {
	
	final DesireLongClickListener host;
	
	NoOpCancelListener(DesireLongClickListener host) {
		this.host = host;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		return;
	}
	
}
