package com.quadevio.libs.dragndroplistview;

import android.view.View;
import android.widget.ListView;

/**
 * Follows a row drag. Coordinates are in window coordinates: x is the finger's, y the floating
 * copy's top.
 */
public interface DragListener {
    void onDrag(int x, int y, ListView list);

    /** Called with the grabbed row before the copy starts to move. */
    void onStartDrag(View itemView);

    /** Called on release with the grabbed row and its position, before any drop. */
    void onStopDrag(int x, int y, View itemView, int pos);
}
