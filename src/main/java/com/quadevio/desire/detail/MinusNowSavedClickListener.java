package com.quadevio.desire.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadevio.desire.numpad.NumpadActivity;

/**
 * Opens the numpad with the item's needSave and nowSaved. The returned "money" is negative and is
 * added to nowSaved.
 */
class MinusNowSavedClickListener implements View.OnClickListener
{
    final DetailActivity activity;

    MinusNowSavedClickListener(DetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(this.activity, NumpadActivity.class);
        Bundle bundle = new Bundle();
        // Type and request code must both stay 9992 to reach the matching case in
        // onActivityResult.
        bundle.putInt("type", 9992);
        bundle.putString("needSave",
                (String)this.activity.currentItem.get("needSave"));
        bundle.putString("nowSaved",
                (String)this.activity.currentItem.get("nowSaved"));
        intent.putExtras(bundle);
        this.activity.startActivityForResult(intent, 9992);
    }
}
