/*
 * Re-checks the name typed in the add-desire dialog after each edit, with length bounds 1 and
 * 9999.
 */
package com.quadevio.desire;

import android.app.AlertDialog;
import android.widget.EditText;

class AddDesireTextWatcher extends NameLengthWatcher {

	AddDesireTextWatcher(AddDesireClickListener owner, final EditText input, final AlertDialog dialog) {
		super(owner.activity, input, dialog, 9999);
	}
}
