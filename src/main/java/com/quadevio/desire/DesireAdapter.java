/*
 * Builds the desire list's rows from maps of string fields, keeping each row's views in a
 * DesireViewHolder. A row shows the desire's picture through ImageLoader at 60 by 60, or the app
 * icon when picPath is empty, and its name. While showCount is on, it also shows a
 * saved-over-needed line.
 */
package com.quadevio.desire;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadevio.libs.imageloader.ImageLoader;

import java.util.List;
import java.util.Map;

@SuppressWarnings({"rawtypes" })
public class DesireAdapter extends ArrayAdapter
{
  @SuppressWarnings("unchecked")
public DesireAdapter(Activity activity, List desires, ImageLoader imageLoader) {
    super(activity, 0, desires);
    this.activity = activity;
    this.imageLoader = imageLoader;
  }
  
  private Activity activity;
  private ImageLoader imageLoader;
  // Off until MainActivity or GroupToggleClickListener sets it; callers call notifyDataSetChanged
  // afterwards to repaint rows.
  private boolean showCount = false;
  
  public void setShowCount(boolean show)
  {
    this.showCount = show;
  }
  
  @SuppressWarnings("unchecked")
public View getView(int position, View convertView, ViewGroup parent)
  {
    DesireViewHolder holder = null;
    
    Map<String, String> d = (Map)getItem(position);
    // A new row is inflated unless the supplied view carries a DesireViewHolder as its tag.
    if ((convertView == null) || (convertView.getTag() == null) || (!(convertView.getTag() instanceof DesireViewHolder)))
    {
      holder = new DesireViewHolder();
      LayoutInflater inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = inflater.inflate(R.layout.main_list_item_entry, null);
      holder.icon = ((ImageView)convertView.findViewById(R.id.imageViewIcon));
      holder.title = ((TextView)convertView.findViewById(R.id.title));
      holder.context = ((TextView)convertView.findViewById(R.id.context));
      holder.icon.setTag(Integer.valueOf(0));
    }
    else
    {
      holder = (DesireViewHolder)convertView.getTag();
      // Cancels any load still pending on this icon before it is reused.
      this.imageLoader.cancelRequest(holder.icon);
    }
    // An empty picPath means there is no picture, so the app icon is set instead of starting a
    // load.
    if (d.get("picPath").length() > 0)
    {
      this.imageLoader.cancelRequest(holder.icon);
      this.imageLoader.display(d.get("picPath"), holder.icon, 60, 60, ImageLoader.SOURCE_FILE);
    }
    else
    {
      holder.icon.setImageResource(R.drawable.icon_app);
    }
    holder.title.setText(d.get("name"));
    if (this.showCount)
    {
      holder.context.setVisibility(View.VISIBLE);
      // Joins the stored strings as given, so nowSaved 30 and needSave 100 show as 30/100.
      holder.context.setText(d.get("nowSaved") + "/" + d.get("needSave"));
    }
    else
    {
      // GONE rather than INVISIBLE, so the row shrinks to the title alone.
      holder.context.setVisibility(View.GONE);
    }
    return convertView;
  }
}
