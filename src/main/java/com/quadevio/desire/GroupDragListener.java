package com.quadevio.desire;

import android.view.View;
import android.widget.ListView;

import com.quadevio.libs.dragndroplistview.DragListener;

/**
 * Set on the group list. Hides the dragged row while it moves (keeping its space) and shows it
 * again on release.
 */
class GroupDragListener
  implements DragListener
{
  final MainActivity activity;

  GroupDragListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onStopDrag(int x, int y, View v, int pos)
  {
    v.setVisibility(View.VISIBLE);
  }
  
  @Override
  public void onDrag(int x, int y, ListView list) {}
  
  @Override
  public void onStartDrag(View v)
  {
    v.setVisibility(View.INVISIBLE);
  }
}
