package com.quadevio.desire.detail;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Saves each edit of one field of the shown desire. Muted while showCurrentItem fills the field.
 * currentItem is the entry held in items, so the edit stays when swiping away and back.
 */
abstract class FieldTextWatcher implements TextWatcher
{
    final DetailActivity activity;
    private final String key;

    FieldTextWatcher(DetailActivity activity, String key)
    {
        this.activity = activity;
        this.key = key;
    }

    /**
     * Stores the field's new text for currentId.
     */
    abstract void save(String text);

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
            save(s.toString());
            this.activity.currentItem.put(this.key, s.toString());
        }
    }
}
