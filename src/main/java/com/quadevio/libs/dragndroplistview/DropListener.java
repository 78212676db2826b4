package com.quadevio.libs.dragndroplistview;

/**
 * Receives a drop on the same list.
 */
public interface DropListener {
    /**
     * Row from was dropped on row to. before is true over the upper half of row to, false over
     * its lower half.
     */
    void onDrop(int from, int to, boolean before);
}
