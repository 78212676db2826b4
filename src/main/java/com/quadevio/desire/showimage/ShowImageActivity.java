/*
 * Shows one local image full screen in a zoomable view. onCreate reads a file path and a display
 * text from the intent extras. showImage sets the layout, decodes the file scaled to the screen,
 * turns it upright by its EXIF rotation and adds the view. onDestroy recycles the bitmap through
 * the BitmapHolder. showImage must run before the display text is set, because it is what binds
 * pathView.
 */
package com.quadevio.desire.showimage;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevio.desire.R;
import com.quadevio.desire.base.BaseActivity;
import com.quadevio.libs.image.ExifUtils;
import com.quadevio.libs.imageview.scalable.StanScalableImageView;
import com.quadevio.libs.log.DebugLog;

import java.io.File;

public class ShowImageActivity extends BaseActivity {

  ///////////////////////////////////////////////////////
  // Instance

  private Bundle intentExtras;

  // preview object
  LinearLayout imageContainer;

  // image path
  String imagePath;
  TextView pathView;

  /**
   * Owns the shown bitmap so onDestroy can recycle it.
   */
  BitmapHolder bitmapHolder = new BitmapHolder();

  ///////////////////////////////////////////////////////
  // Implementation
  ///////////////////////////////////////////////////////

  /*
   * Helpers
   */

  private void showImage() {
    DebugLog.traceEnterShallow(logTag);

    setContentView(R.layout.show_image);
    pathView = (TextView) findViewById(R.id.textView1);
    imageContainer = (LinearLayout) this.findViewById(R.id.scalableImageViewerLinearLayout);

    // An empty path leaves the layout without an image view; onCreate still sets the path text
    // afterwards.
    if (imagePath.equalsIgnoreCase("")) {
      return;
    }
    File file = new File(imagePath);

    // load selected image
    if (file.length() != 0) {
      int width  = getWindowManager().getDefaultDisplay().getWidth();
      int height = getWindowManager().getDefaultDisplay().getHeight();
      Bitmap bitmap = ExifUtils.decodeUri(Uri.fromFile(file), width, height, this, false);

      Matrix matrix = new Matrix();
      final float angle = ExifUtils.getExifRotation(this, Uri.fromFile(file));
      if (angle != 0) {
        matrix.preRotate(angle);
        // The rotated copy replaces the decoded bitmap, which is recycled at once; e.g. a 1000x750
        // decode tagged 90 degrees becomes 750x1000.
        Bitmap temp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap.recycle();
        bitmapHolder.setBitmap(temp);
      } else {
        bitmapHolder.setBitmap(bitmap);
      }
    }
    // add view for showing selected image
    if (bitmapHolder.getBitmap() != null) {
      StanScalableImageView stanScalableImageView = new StanScalableImageView(this);
      stanScalableImageView.setImageBitmap(bitmapHolder.getBitmap());
      stanScalableImageView.setMinZoom(0.5f); // minimal zoom ratio
      stanScalableImageView.setMaxZoom(4f); // maximal zoom ratio
      stanScalableImageView.setLayoutParams(new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
      imageContainer.addView(stanScalableImageView);
    }

  }

  public void logState() {
    DebugLog.traceEnterShallow(logTag);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    intentExtras = getIntent().getExtras();
    // The "pathUri" extra is used as a plain file path, not parsed as a URI.
    imagePath = intentExtras.getString("pathUri");
    showImage();
    logState();

    pathView.setText(intentExtras.getString("pathReal"));

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    bitmapHolder.recycle();
  }

}
