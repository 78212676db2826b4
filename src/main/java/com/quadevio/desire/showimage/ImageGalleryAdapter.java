/*
 * Feeds a Gallery one page per entry, where each entry is a map with a "name" caption and a "path"
 * asset path. getView builds or reuses a row holding a zoomable image view and a caption, then
 * hands the path to the shared ImageLoader. The loader shows a cached bitmap or a placeholder at
 * once and fills in the decoded asset later.
 */
package com.quadevio.desire.showimage;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.quadevio.desire.R;
import com.quadevio.libs.imageloader.ImageLoader;
import com.quadevio.libs.imageview.scalable.StanScalableImageView;

import java.util.List;
import java.util.Map;

public class ImageGalleryAdapter extends BaseAdapter {

  ///////////////////////////////////////////////////////
  // Instance

  private Activity activity;
  private List images;

  /**
   * The image loader.
   */
  private ImageLoader imageLoader;

  ///////////////////////////////////////////////////////
  // Implementation
  ///////////////////////////////////////////////////////

  public ImageGalleryAdapter(Activity activity, List images, ImageLoader imageLoader) {
    this.activity = activity;
    this.images = images;
    this.imageLoader = imageLoader;
  }

  @Override
  public int getCount() {
    return images.size();
  }

  @Override
  public Object getItem(int position) {
    // Items are identified by position alone; the entry map is read straight from the list in
    // getView.
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View row = convertView;
    ViewHolder holder = null;

    // A recycled row is reused only when it carries a ViewHolder tag; otherwise a fresh row is
    // inflated and its zoom view set up.
    if (row == null || row.getTag() == null) {
      holder = new ViewHolder();
      LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      row = inflater.inflate(R.layout.show_image_gallery_entry, null);
      row.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
      holder.nameView = (TextView) row.findViewById(R.id.textView1);
      holder.imageView = (StanScalableImageView) row.findViewById(R.id.stanScalableImageView);

      holder.imageView.setMinZoom(1);
      holder.imageView.setMaxZoom(2);
      holder.imageView.setFit(false);
      holder.imageView.setParentView(row);
      holder.imageView.setGrandParentView(parent);
    } else {
      holder = (ViewHolder) row.getTag();
      // The reused view may still have a load pending for its old position; dropping its entry
      // makes that load stale, so it can't overwrite this row.
      imageLoader.cancelRequest(holder.imageView);
    }
    holder.nameView.setText((CharSequence) ((Map) images.get(position)).get("name"));

    // Show the bitmap based on image path
    String url = (String) ((Map) images.get(position)).get("path");
    int width = activity.getWindowManager().getDefaultDisplay().getWidth();
    // Target size is the screen width and the screen height less the gallery's top offset; e.g. an
    // 800 px tall screen with the gallery at 50 px aims the decode at 750 px.
    int height = activity.getWindowManager().getDefaultDisplay().getHeight() - parent.getTop();
    imageLoader.display(url, holder.imageView, width, height, ImageLoader.SOURCE_ASSET);

    // add click listener on the image
    holder.imageView.setOnClickListener(new GalleryItemClickListener(this));

    return row;
  }

}
