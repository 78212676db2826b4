/*
 * Tests ShowImageActivity and ShowImageGalleryActivity with helpers from ImageLoaderTest: image()
 * writes a JPEG with an EXIF orientation, size() reads a drawable's intrinsic size and await()
 * polls until that size is reached. showImage passes the path as "pathUri" and the caption
 * "Holiday" as "pathReal", checks the caption and returns the container. A picture adds one child
 * to it, and a failed load adds none. The gallery test sends a list of name/path maps and a start
 * index, and assertEntry checks the selected entry before and after the activity is recreated.
 */
package com.quadevio.desire.showimage;

import static com.quadevio.desire.TestSupport.idle;
import static com.quadevio.libs.imageloader.ImageLoaderTest.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.media.ExifInterface;
import android.view.*;
import android.widget.*;
import com.quadevio.desire.R;
import com.quadevio.libs.imageview.scalable.StanScalableImageView;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ImageScreensTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  // Job: a picture file opens with its caption, sampled to the screen and turned upright by its EXIF.
  @Test
  public void pictureShowsCaptionAndUprightImage() throws Exception {
    // A 940x640 picture turned by 90 degrees is 640x940 upright. Halving that gives 320x470, the
    // size the view must show.
    ViewGroup box = showImage(image(tmp, 940, 640, ExifInterface.ORIENTATION_ROTATE_90).getPath());
    assertEquals(1, box.getChildCount());
    assertEquals("320x470", size((StanScalableImageView) box.getChildAt(0)));
  }

  // An empty path or a file that is no picture shows the caption alone.
  @Test
  public void emptyPathOrBrokenFileShowsCaptionOnly() throws Exception {
    File broken = tmp.newFile();
    Files.write(broken.toPath(), "not a picture".getBytes());
    // An empty path must add no image view at all.
    assertEquals(0, showImage("").getChildCount());
    assertEquals(0, showImage(broken.getPath()).getChildCount());
  }

  // Job: the gallery opens at the given entry with its name and picture, and keeps its place when recreated.
  @Test
  public void galleryOpensAtIndexAndKeepsPlace() throws Exception {
    ArrayList<HashMap<String, String>> list = new ArrayList<>();
    for (String name : new String[] {"android-logo-mask", "clock_font", "android-logo-shine"}) {
      // Each Map.of entry is copied into a HashMap, so the list holds the element type the "list"
      // extra is declared with.
      list.add(new HashMap<>(Map.of("name", name, "path", "images/" + name + ".png")));
    }
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowImageGalleryActivity.class)
        .putExtra("list", list).putExtra("nowIndex", 2);
    ActivityController<ShowImageGalleryActivity> controller =
        Robolectric.buildActivity(ShowImageGalleryActivity.class, intent).setup();
    idle();
    assertEntry(controller.get(), 2, "android-logo-shine", "512x32");
    ((Gallery) controller.get().findViewById(R.id.gallery)).setSelection(0);
    controller.recreate();
    idle();
    assertEntry(controller.get(), 0, "android-logo-mask", "512x128");
  }

  private ViewGroup showImage(String path) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowImageActivity.class)
        .putExtra("pathUri", path).putExtra("pathReal", "Holiday");
    Activity activity = Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get();
    assertEquals("Holiday", ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
    return activity.findViewById(R.id.scalableImageViewerLinearLayout);
  }

  /**
   * await polls until the entry's picture reaches the expected size, so the check does not depend
   * on how long loading takes.
   */
  private static void assertEntry(Activity activity, int index, String name, String picture) throws Exception {
    Gallery gallery = activity.findViewById(R.id.gallery);
    assertEquals(index, gallery.getSelectedItemPosition());
    View entry = gallery.getSelectedView();
    assertEquals(name, ((TextView) entry.findViewById(R.id.textView1)).getText().toString());
    assertEquals(picture, await((ImageView) entry.findViewById(R.id.stanScalableImageView), picture));
  }
}
