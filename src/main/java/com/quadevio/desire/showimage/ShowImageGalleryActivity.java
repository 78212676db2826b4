/*
 * Pages through a list of images in a Gallery, starting at a chosen index. onCreate reads the list
 * and start index from the intent, or the index from saved state after recreation. setupGallery
 * then binds an ImageGalleryAdapter that shares one ImageLoader. onSaveInstanceState stores the
 * selected position under the same key, so a recreated activity returns to it.
 */
package com.quadevio.desire.showimage;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Gallery;

import com.quadevio.desire.R;
import com.quadevio.desire.base.BaseActivity;
import com.quadevio.libs.imageloader.ImageLoader;
import com.quadevio.libs.log.DebugLog;

import java.util.List;

public class ShowImageGalleryActivity extends BaseActivity
{

  ///////////////////////////////////////////////////////
  // Instance

  private Bundle extras;
  List imageList;
  Gallery gallery;
  int currentIndex;

  /**
   * The image loader.
   */
  private ImageLoader imageLoader;

  ///////////////////////////////////////////////////////
  // Implementation
  ///////////////////////////////////////////////////////

  /*
   * Helpers
   */

  private void setupGallery() {
    DebugLog.traceEnterShallow(logTag);

    setContentView(R.layout.show_image_gallery);

    gallery = (Gallery) findViewById(R.id.gallery);

    ImageGalleryAdapter adapter = new ImageGalleryAdapter(this, imageList, imageLoader);
    gallery.setAdapter(adapter);
    gallery.setSelection(currentIndex);
    // Spacing between pages is a tenth of the display width, e.g. 48 px on a 480 px wide screen.
    gallery.setSpacing((int) (getWindowManager().getDefaultDisplay().getWidth() *0.1));

  }



  private void logGalleryState() {
    DebugLog.traceEnterShallow(logTag);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    extras = getIntent().getExtras();
    // The list must hold maps with "name" and "path" keys, since the adapter reads them.
    imageList = (List) extras.getSerializable("list");
    imageLoader = new ImageLoader(this, R.drawable.icon_app);

    // Activity@restore -> Activity@create
    if (savedInstanceState != null) {
      currentIndex = savedInstanceState.getInt("nowIndex");
    }
    // Activity@create
    else {
      currentIndex = extras.getInt("nowIndex");
    }
    // Activity common
    setupGallery();
    logGalleryState();
  }

  /*
   * Events and Overrides
   */

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    DebugLog.traceEnter(logTag);

    return super.onKeyDown(keyCode, event);

  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("nowIndex", gallery.getSelectedItemPosition());
  }

}
