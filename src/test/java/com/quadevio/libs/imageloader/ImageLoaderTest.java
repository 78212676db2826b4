/*
 * Tests ImageLoader, built with an activity and a placeholder resource. display() takes a path, a
 * target ImageView, a 320x470 bound and SOURCE_FILE. The first test sends three requests to one
 * loader: a missing file, a cancelled picture and a rotated picture. It then checks that the
 * placeholder appears at once, the real picture replaces it after polling, a repeat request shows
 * it at once, repeated decodes leave no descriptors open, and the other two views keep the
 * placeholder. image, size and await are public for use by ImageScreensTest.
 */
package com.quadevio.libs.imageloader;

import static com.quadevio.desire.TestSupport.idle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.widget.ImageView;
import com.quadevio.desire.R;
import java.io.*;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  // Job: a file loads over the placeholder sampled and upright, then from memory; missing or cancelled ones keep it.
  @Test
  public void fileLoadsUprightAndFailuresKeepPlaceholder() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    ImageLoader loader = new ImageLoader(activity, R.drawable.icon_app);
    ImageView missing = show(activity, loader, tmp.getRoot() + "/none.jpg");
    ImageView cancelled = show(activity, loader, image(tmp, 40, 40, 0).getPath());
    loader.cancelRequest(cancelled);
    String path = image(tmp, 940, 640, ExifInterface.ORIENTATION_ROTATE_90).getPath();
    ImageView first = show(activity, loader, path);
    assertEquals("64x64", size(first));
    assertEquals("320x470", await(first, "320x470"));
    // No await here: the second request for the same path must show the picture at once.
    assertEquals("320x470", size(show(activity, loader, path)));
    for (int i = 0; i < 20; i++) loader.decodeFile(new File(path), 320, 470);
    int open = 0;
    // Counts entries in /proc/self/fd (Linux only) whose target is the image file. Twenty decodes
    // must leave none of them open.
    for (File fd : new File("/proc/self/fd").listFiles()) if (fd.getCanonicalPath().equals(new File(path).getCanonicalPath())) open++;
    assertEquals(0, open);
    assertEquals("64x64", size(missing));
    assertEquals("64x64", size(cancelled));
  }

  // Streams (assets) are sampled by the file rule: a 300x800 picture needs no halving for 320x470.
  @Test
  public void streamIsSampledLikeFile() throws Exception {
    // The activity is only built, not set up, and -1 is passed as the placeholder, because the
    // decode calls use neither a view nor a placeholder.
    ImageLoader loader = new ImageLoader(Robolectric.buildActivity(Activity.class).get(), -1);
    File f = image(tmp, 300, 800, 0);
    Bitmap fromFile = loader.decodeFile(f, 320, 470);
    Bitmap fromStream = loader.decodeStream(new BufferedInputStream(new FileInputStream(f)), 320, 470);
    // Both paths must return the full 300x800, so the file and stream decoders must agree.
    assertEquals("300x800", fromFile.getWidth() + "x" + fromFile.getHeight());
    assertEquals("300x800", fromStream.getWidth() + "x" + fromStream.getHeight());
  }

  private static ImageView show(Activity activity, ImageLoader loader, String path) {
    ImageView view = new ImageView(activity);
    loader.display(path, view, 320, 470, ImageLoader.SOURCE_FILE);
    return view;
  }

  /**
   * Writes a blank ARGB_8888 bitmap as a JPEG at quality 90, then sets the orientation tag and
   * saves it in place. Orientation 0 is written as "0".
   */
  public static File image(TemporaryFolder tmp, int w, int h, int orientation) throws Exception {
    File f = tmp.newFile();
    try (OutputStream out = new FileOutputStream(f)) {
      Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    ExifInterface exif = new ExifInterface(f.getPath());
    exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
    exif.saveAttributes();
    return f;
  }

  public static String size(ImageView view) {
    return view.getDrawable().getIntrinsicWidth() + "x" + view.getDrawable().getIntrinsicHeight();
  }

  /**
   * Runs up to 250 rounds of a 20 ms real sleep plus idle(), about 5 s, and stops as soon as the
   * size matches. It returns the last size, so a failed assertEquals shows what was actually
   * displayed. The real sleep matters only for work running on other threads.
   */
  public static String await(ImageView view, String want) throws InterruptedException {
    for (int i = 0; i < 250 && !want.equals(size(view)); i++) {
      Thread.sleep(20);
      idle();
    }
    return size(view);
  }
}
