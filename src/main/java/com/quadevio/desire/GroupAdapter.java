/*
 * Builds the group list's rows from DesireGroup objects. Each row shows the group's name, or the
 * all-desires label for the group whose name is empty. The row at selectedPosition gets the
 * highlighted background. Callers change selectedPosition and then call notifyDataSetChanged so
 * the rows repaint.
 */
package com.quadevio.desire;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

@SuppressWarnings({"rawtypes" })
public class GroupAdapter extends ArrayAdapter
{
  @SuppressWarnings("unchecked")
public GroupAdapter(Activity activity, List groups) {
    super(activity, 0, groups);
    this.activity = activity;
  }
  
  private Activity activity;
  private boolean showCount = false;
  // Public because MainActivity and the group listeners write it directly. It holds a row index
  // and is kept equal to the selectedGroup setting.
  public int selectedPosition = 0;
  
  public void setShowCount(boolean show)
  {
    this.showCount = show;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    GroupViewHolder holder = null;
    
    DesireGroup d = (DesireGroup)getItem(position);
    // A new row is inflated unless the supplied view carries a GroupViewHolder as its tag.
    if ((convertView == null) || (convertView.getTag() == null) || (!(convertView.getTag() instanceof GroupViewHolder)))
    {
      holder = new GroupViewHolder();
      LayoutInflater inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = inflater.inflate(R.layout.group_list_item_entry, null);
      holder.linearLayout = ((LinearLayout)convertView.findViewById(R.id.linearLayout));
      holder.title = ((TextView)convertView.findViewById(R.id.title));
      holder.icon = ((ImageView)convertView.findViewById(R.id.imageViewIcon));
      holder.icon.setTag(Integer.valueOf(0));
    }
    else
    {
      holder = (GroupViewHolder)convertView.getTag();
    }
    // An empty name marks the all-desires group, which shows a fixed label.
    if (d.getName().equals("")) {
      holder.title.setText(R.string.classify_all);
    } else {
      holder.title.setText(d.getName());
    }
    // Both branches set the background, so a reused view cannot keep another row's highlight.
    if (position == this.selectedPosition) {
      holder.linearLayout.setBackgroundResource(R.drawable.bg_group_d);
    } else {
      holder.linearLayout.setBackgroundResource(R.drawable.bg_group);
    }
    return convertView;
  }
}
