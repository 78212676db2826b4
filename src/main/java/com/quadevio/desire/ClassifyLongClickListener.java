/*
 * Opens a rename dialog when a group row is long-pressed. It reuses a two-field layout and hides
 * everything except the first text field, which is prefilled with the group's current name.
 * ConfirmModifyClassifyListener saves the edit on OK. The field is also handed to
 * ClassifyNameWatcher and to MainActivity.updateConfirmButton together with the dialog.
 */
package com.quadevio.desire;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;

@SuppressWarnings("rawtypes")
class ClassifyLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final MainActivity activity;

  ClassifyLongClickListener(MainActivity activity) {
	  this.activity = activity;
  }
  
  @SuppressWarnings("unchecked")
public boolean onItemLongClick(AdapterView<?> adapterView, View v, int position, long id)
  {
    // The position indexes dataHolder's group list directly, which matches the visible rows
    // because GroupAdapter is built over that same list.
    DesireGroup group = (DesireGroup)this.activity.dataHolder.getGroups().get(position);
    // The all-desires group has an empty name and cannot be renamed, but the press is still
    // consumed below.
    if (!group.getName().equals(""))
    {
      View view = LayoutInflater.from(this.activity).inflate(R.layout.main_login_alertview, null);
      AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
      view.findViewById(R.id.textViewFirst).setVisibility(View.GONE);
      view.findViewById(R.id.textViewSecond).setVisibility(View.GONE);
      final EditText editText = (EditText)view.findViewById(R.id.editTextFirst);
      editText.setText(group.getName());
      view.findViewById(R.id.editTextSecond).setVisibility(View.GONE);
      
      builder.setTitle(R.string.mod_classify);
      builder.setView(view);
      builder.setPositiveButton(this.activity.getString(R.string.ok), new ConfirmModifyClassifyListener(this, group, editText));
      builder.setNegativeButton(this.activity.getString(R.string.cancel), new CancelModifyClassifyListener(this));
      final AlertDialog alertDialog = builder.create();
      alertDialog.show();
      // The soft keyboard is always visible, so typing can start at once.
      alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
      editText.addTextChangedListener(new ClassifyNameWatcher(this, editText, alertDialog));
      
      // Called once right after show, so it runs for the prefilled name before the watcher sees
      // any edit. It passes 1 and 20 where DesireLongClickListener passes 1 and 9999.
      this.activity.updateConfirmButton(editText, null, null, alertDialog, 1, 20);
    }
    // Returning true consumes the long press, so no item click follows it.
    return true;
  }
}
