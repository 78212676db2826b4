/*
 * Turns each history row into a list item that shows the amount, coloured by its sign, and the
 * date. Each row is a Map with "mount" and "date" string values. getView reuses a recycled view
 * when its tag holds a HistoryViewHolder. Otherwise it inflates a new item and caches its two text
 * views in a fresh holder.
 */
package com.quadevio.desire.detail.history;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quadevio.desire.R;
import com.quadevio.libs.imageloader.ImageLoader;

import java.util.List;
import java.util.Map;

public class HistoryAdapter extends ArrayAdapter {

	private Activity activity;
	private ImageLoader imageLoader;

	public HistoryAdapter(Activity activity, List items, ImageLoader imageLoader) {
		// Resource id 0 is passed because getView below inflates its own layout.
		super(activity, 0, items);
		this.activity = activity;
		this.imageLoader = imageLoader;
	}

	@Override
	@SuppressWarnings("unchecked")
	public View getView(int position, View convertView, ViewGroup parent) {
		final Map row = (Map) getItem(position);
		final HistoryViewHolder holder;
		final View resView;

		// A view whose tag is not a HistoryViewHolder is not reused, because the cast in the else
		// branch would fail.
		if ((convertView == null) || (convertView.getTag() == null) || !(convertView.getTag() instanceof HistoryViewHolder)) {
			holder = new HistoryViewHolder();
			resView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.history_list_item_entry, null);

			holder.amountView = (TextView) resView.findViewById(R.id.title);
			holder.dateView = (TextView) resView.findViewById(R.id.context);

			resView.setTag(holder);
		} else {
			holder = (HistoryViewHolder) convertView.getTag();
			resView = convertView;
		}

		// "mount" must parse as an int. For example, "25" is coloured green, while "0" and "-25"
		// are coloured red.
		if (Integer.valueOf((String)row.get("mount"))> 0)
		{
			holder.amountView.setTextColor(activity.getResources().getColor(R.color.green));
		}
		else
		{
			holder.amountView.setTextColor(activity.getResources().getColor(R.color.red));			
		}

		
		holder.amountView.setText((CharSequence) row.get("mount"));
		
		holder.dateView.setText((CharSequence) row.get("date"));

		return resView;
	}
}
