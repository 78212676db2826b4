/*
 * Re-checks the name typed in the add-classify dialog after each edit, with length bounds 1 and
 * 20.
 */
package com.quadevio.desire;

import android.app.AlertDialog;
import android.widget.EditText;

class AddClassifyTextWatcher extends NameLengthWatcher {

	AddClassifyTextWatcher(AddClassifyClickListener owner, final EditText input, final AlertDialog dialog) {
		super(owner.activity, input, dialog, 20);
	}
}
