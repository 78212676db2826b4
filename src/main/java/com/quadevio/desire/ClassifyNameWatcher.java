/*
 * Re-checks a classify name in the dialog of ClassifyLongClickListener after each edit, with
 * bounds 1 and 20.
 */
package com.quadevio.desire;

import android.app.AlertDialog;
import android.widget.EditText;

class ClassifyNameWatcher extends NameLengthWatcher {

	ClassifyNameWatcher(ClassifyLongClickListener owner, final EditText input, final AlertDialog dialog) {
		super(owner.activity, input, dialog, 20);
	}
}
