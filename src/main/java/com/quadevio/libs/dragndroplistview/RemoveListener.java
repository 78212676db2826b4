package com.quadevio.libs.dragndroplistview;

/**
 * Receives a sideways fling that asks to remove a row.
 */
public interface RemoveListener {
    void onRemove(int which);
}
