package com.quadevio.desire.detail;

/**
 * Saves the edited name of the shown desire.
 */
class TitleTextWatcher extends FieldTextWatcher
{
    TitleTextWatcher(DetailActivity activity)
    {
        super(activity, "name");
    }

    @Override
    void save(String text)
    {
        this.activity.dataStore.updateDesireName(this.activity.currentId, text);
    }
}
