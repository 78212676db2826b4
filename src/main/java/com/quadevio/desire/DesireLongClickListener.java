/*
 * Opens an edit dialog when a desire row is long-pressed, prefilled with the desire's name and its
 * needed amount. The amount sits on a button handled by NumpadClickListener. EditDesireListener
 * reads the name field and that button on OK. The name field is also given to DesireNameWatcher
 * and MainActivity.updateConfirmButton.
 */
package com.quadevio.desire;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import java.util.Map;

@SuppressWarnings({"unused", "rawtypes", "unchecked" })
class DesireLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final MainActivity activity;
  
  DesireLongClickListener(MainActivity activity) {
	  this.activity = activity;
  }
  @SuppressWarnings("unchecked")
public boolean onItemLongClick(AdapterView<?> adapterView, View v, int position, long id)
  {
    // Reads the filtered list because the desire adapter is built over it, so the position matches
    // the visible row.
    final Map<String, String> oneDesire = (Map)this.activity.dataHolder.getFilteredDesires().get(position);
    

    View view = LayoutInflater.from(this.activity).inflate(R.layout.main_desire_alertview, null);
    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
    final EditText editText = (EditText)view.findViewById(R.id.editTextFirst);
    editText.setText(oneDesire.get("name"));
    Button button = (Button)view.findViewById(R.id.button);
    // Replaced on every long press, so MainActivity.onActivityResult writes a returned amount onto
    // the button of the latest dialog.
    this.activity.moneyButton = button;
    button.setOnClickListener(new NumpadClickListener(this, oneDesire));
    button.setText(oneDesire.get("needSave"));
    
    builder.setTitle(R.string.mod_desire);
    builder.setView(view);
    builder.setPositiveButton(this.activity.getString(R.string.ok), new EditDesireListener(this, oneDesire, editText, button));
    builder.setNegativeButton(this.activity.getString(R.string.cancel), new NoOpCancelListener(this));
    
    final AlertDialog alertDialog = builder.create();
    alertDialog.show();
    alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    editText.addTextChangedListener(new DesireNameWatcher(this, editText, alertDialog));
    
    // Same call as for group names, with 9999 in place of 20.
    this.activity.updateConfirmButton(editText, null, null, alertDialog, 1, 9999);
    
    return true;
  }
}
