package com.quadevio.desire.detail;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Saves each edit of the description to the shown desire. Muted while showCurrentItem fills the field.
 * currentItem is the entry held in items, so the edit stays when swiping away and back.
 */
class ContextTextWatcher implements TextWatcher
{
    final DetailActivity activity;

    ContextTextWatcher(DetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void afterTextChanged(Editable s)
    {
        if (this.activity.textWatcherEnabled)
        {
            this.activity.dataStore.updateDesireContext(this.activity.currentId, s.toString());
            this.activity.currentItem.put("context", s.toString());
        }
    }
}
