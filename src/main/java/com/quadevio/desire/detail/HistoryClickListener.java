/*
 * Starts HistoryActivity on a click, passing the shown desire's currentId as the "desireID" extra.
 */
package com.quadevio.desire.detail;

import android.content.Intent;
import android.view.View;

import com.quadevio.desire.detail.history.HistoryActivity;

/**
 * Opens the saving history of the shown desire.
 */
class HistoryClickListener implements View.OnClickListener
{
    final DetailActivity activity;

    HistoryClickListener(DetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(this.activity, HistoryActivity.class);
        // currentId is read at click time, so the history opened is for whichever desire is shown
        // then.
        intent.putExtra("desireID", this.activity.currentId);
        this.activity.startActivity(intent);
    }
}
