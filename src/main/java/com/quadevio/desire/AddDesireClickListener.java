/*
 * Opens the add-desire dialog for the group selected in the group list, with a name field and a
 * button that launches the numpad for the amount. The button is also stored on the activity as
 * moneyButton. The OK listener reads the name from the field and the amount from that button's
 * text.
 */
package com.quadevio.desire;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

/**
 * 添加欲望条目的响应
 */
class AddDesireClickListener implements View.OnClickListener {

	final MainActivity activity;

	AddDesireClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The group is captured when the dialog opens, so the new desire goes to this group even
		// if the selection changes before OK is pressed.
		final DesireGroup group = (DesireGroup) activity.dataHolder.getGroups().get(activity.groupAdapter.selectedPosition);
		LayoutInflater li = LayoutInflater.from(activity);
		final View view =
				li.inflate(R.layout.main_desire_alertview, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		final EditText inputDesire = (EditText) view.findViewById(R.id.editTextFirst);

		final Button saveButton = (Button) view.findViewById(R.id.button);
		activity.moneyButton = saveButton;	// 金额按钮存到Activity中
		saveButton.setOnClickListener(new DesireNumpadClickListener(this));

		builder.setTitle(R.string.add_desire);
		builder.setView(view);

		builder.setPositiveButton(activity.getString(R.string.ok), new AddDesireOkListener(this, group, inputDesire, saveButton));
		builder.setNegativeButton(activity.getString(R.string.cancel), new AddDesireCancelListener(this));
		
		
		final AlertDialog dialog = builder.create();
		dialog.show();
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);


		inputDesire.addTextChangedListener(new AddDesireTextWatcher(this, inputDesire, dialog));

		// Initial button state for the empty name; later edits go through the text watcher.
		activity.updateConfirmButton(inputDesire, null, null, dialog, 1, 9999);
	}
}
