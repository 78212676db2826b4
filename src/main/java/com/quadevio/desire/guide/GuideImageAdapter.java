/*
 * Feeds the guide pages to the gallery. The count is the number of page maps, and both the item
 * and the id are just the position. getView fills a view with the page's "name" as its text and
 * with its "resourceID" string, parsed to an int, as its image. A newly inflated view is sized to
 * fill the gallery. Its scalable image view is set to zoom between 1x and 2x, to fit, and to know
 * its parent view and the gallery.
 */
package com.quadevio.desire.guide;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.quadevio.desire.R;
import com.quadevio.libs.imageview.scalable.StanScalableImageView;

import java.util.ArrayList;
import java.util.Map;

public class GuideImageAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList pages;

	public GuideImageAdapter(Activity activity, ArrayList pages) {
		this.activity = activity;
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {
		final GuideImageViewHolder holder;
		final View resView;

		if ((view == null) || (view.getTag() == null)) {
			holder = new GuideImageViewHolder();
			resView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.guide_image_gallery_entry, null);
			// The parent argument of inflate is null, so the layout params are set here for the
			// Gallery.
			resView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

			holder.titleView = (TextView) resView.findViewById(R.id.textView1);
			holder.imageView = ((StanScalableImageView) resView.findViewById(R.id.stanScalableImageView));
			holder.imageView.setMinZoom(1);
			holder.imageView.setMaxZoom(2);
			holder.imageView.setFit(true);
			holder.imageView.setParentView(resView);
			holder.imageView.setGrandParentView(viewGroup);
		} else {
			holder = (GuideImageViewHolder) view.getTag();
			resView = view;
		}

		holder.titleView.setText((CharSequence) ((Map) pages.get(pos)).get("name"));

		// "resourceID" holds a resource id written as a string by Integer.toString in
		// GuideActivity, so parseInt recovers the same int id.
		int image = Integer.parseInt((String) ((Map) pages.get(pos)).get("resourceID"));
		holder.imageView.setImageResource(image);

		return resView;
	}
}
