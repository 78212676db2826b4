/*
 * Renders the main screen once under Robolectric: the activity is started, queued looper work is
 * run, and the window's decor view is drawn into an ARGB bitmap that is saved as a full-quality
 * PNG.
 */
package com.quadevio.desire;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * The app's start under Robolectric: launches MainActivity and writes its screen to
 * target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

  @Test
  public void start() throws Exception {
    MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    View root = activity.getWindow().getDecorView();
    // Idles before sizing the bitmap, so work the activity posted while starting is drawn too.
    TestSupport.idle();
    Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(screen));
    try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
      screen.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
