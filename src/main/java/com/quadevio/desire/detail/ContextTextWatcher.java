package com.quadevio.desire.detail;

/**
 * Saves the edited description of the shown desire.
 */
class ContextTextWatcher extends FieldTextWatcher
{
    ContextTextWatcher(DetailActivity activity)
    {
        super(activity, "context");
    }

    @Override
    void save(String text)
    {
        this.activity.dataStore.updateDesireContext(this.activity.currentId, text);
    }
}
