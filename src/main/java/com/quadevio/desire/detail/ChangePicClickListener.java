/*
 * On click, shows a titled picture-source menu over DetailActivity listing the album, camera,
 * clean and cancel labels. The same label array goes to ChangePicItemClickListener, which picks
 * its action by matching the chosen label's text. Cancel matches none of its branches, so choosing
 * it, like touching outside, only closes the menu.
 */
package com.quadevio.desire.detail;

import android.app.AlertDialog;
import android.view.View;

import com.quadevio.desire.R;

class ChangePicClickListener implements View.OnClickListener
{
    final DetailActivity activity;

    ChangePicClickListener(DetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        String items[] =
        {
                this.activity.getString(R.string.album),
                this.activity.getString(R.string.camera),
                this.activity.getString(R.string.clean),
                this.activity.getString(R.string.cancel)
        };

        AlertDialog picDialog = new AlertDialog.Builder(this.activity)
                .setTitle(this.activity.getString(R.string.change_pic))
                .setItems(items, new ChangePicItemClickListener(this, items))
                .create();
        picDialog.setCanceledOnTouchOutside(true);
        picDialog.show();
    }

}
