/*
 * Loads bitmaps from files, assets, raw resources or the network into ImageViews off the UI
 * thread. display records which path each view now wants and serves a memory-cache hit at once.
 * Otherwise it queues a LoadTask on a single worker and shows the placeholder. The task decodes
 * through loadBitmap, caches the result and posts a BitmapDisplayTask to the UI thread. isStale
 * checks viewUrls at each step, so a view that was rebound or cancelled never receives an older
 * bitmap. Network images are also kept on disk.
 */
package com.quadevio.libs.imageloader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.widget.ImageView;

import com.quadevio.libs.image.ExifUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

  MemoryCache memoryCache = new MemoryCache();
  DiskCache diskCache;
  /**
   * Maps each view to the latest path requested for it; weak keys let discarded views drop out,
   * and the synchronized wrapper allows access from both worker and UI threads.
   */
  private Map viewUrls = Collections.synchronizedMap(new WeakHashMap());
  private Activity activity;
  ExecutorService executor;
  public static int SOURCE_FILE = 0;
  public static int SOURCE_NETWORK = 1;
  public static int SOURCE_ASSET = 2;
  /**
   * Modes are compared with ==, so any other value loads nothing and yields null.
   */
  public static int SOURCE_RESOURCE = 4;
  private int placeholderResId;

  public ImageLoader(Activity activity, int placeholderResId) {
    this.diskCache = new DiskCache(activity);
    this.activity = activity;
    // One worker thread, so loads run one at a time in the order they were submitted.
    executor = Executors.newFixedThreadPool(1);
    this.placeholderResId = placeholderResId;
  }

  final Bitmap loadBitmap(String path, int width, int height, int mode) {
    Bitmap bitmap = null;
    File f = null;
    try {
      // load bitmap from the device
      if (mode == SOURCE_FILE) {
        f = new File(path);
        bitmap = decodeFile(f, width, height);
      }
      // load bitmap from an asset
      else if (mode == SOURCE_ASSET) {
        try (InputStream stream = activity.getAssets().open(path)) {
          bitmap = decodeStream(stream, width, height);
        }
      }
      // load bitmap from a resource
      else if (mode == SOURCE_RESOURCE) {
        // In resource mode the path carries the resource ID as decimal text; a non-numeric path
        // throws and the load returns null.
        try (InputStream stream = activity.getResources().openRawResource(Integer.valueOf(path))) {
          bitmap = decodeStream(stream, width, height);
        }
      }
      // load bitmap from web
      else if (mode == SOURCE_NETWORK) {
        // Is the bitmap in the cache?
        f = diskCache.getCacheFile(path);
        // A missing cache file makes decodeFile return null, which triggers the download below.
        bitmap = decodeFile(f, width, height);
        // if not then retrieve from the web and cache it
        if (bitmap == null) {
          URL imageUrl = new URL(path);
          HttpURLConnection httpConnection = (HttpURLConnection) imageUrl.openConnection();
          httpConnection.setConnectTimeout(30000);
          httpConnection.setReadTimeout(30000);
          httpConnection.setInstanceFollowRedirects(true);
          try (InputStream input = httpConnection.getInputStream();
               OutputStream output = new FileOutputStream(f)) {
            StreamUtils.copy(input, output);
          } finally {
            httpConnection.disconnect();
          }
          // Decoding from the file just written means the next load of this URL hits the disk
          // cache.
          bitmap = decodeFile(f, width, height);
        }
      }
    } catch (Throwable ex) {
      ex.printStackTrace();
      // Any failure returns null; running out of memory also empties the memory cache to free
      // bitmaps.
      if (ex instanceof OutOfMemoryError)
        memoryCache.clear();
      return null;
    }
    // only bitmaps read from a file get their rotation applied
    if (f == null) {
      return bitmap;
    }
    try {
      // handle rotation if any
      Matrix matrix = new Matrix();
      final float angle = ExifUtils.getExifRotation(activity, Uri.fromFile(f));
      if (angle != 0) {
        matrix.preRotate(angle);
        Bitmap temp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap.recycle();
        bitmap = temp;
      }
      return bitmap;
    } catch (Throwable ex) {
      ex.printStackTrace();
      if (ex instanceof OutOfMemoryError)
        memoryCache.clear();
    }
    // retry the rotation once after a failure
    if (bitmap != null) {
      try {
        Matrix matrix = new Matrix();
        final float angle = ExifUtils.getExifRotation(activity, Uri.fromFile(f));
        if (angle != 0) {
          matrix.preRotate(angle);
          Bitmap temp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
          bitmap.recycle();
          bitmap = temp;
        }
      } catch (Throwable ex) {
        // If the second attempt also fails, the load yields null rather than an unrotated bitmap.
        bitmap = null;
      }
    }
    return bitmap;
  }

  private void submitRequest(String url, ImageView imageView, int width, int height, int mode) {
    LoadRequest request = new LoadRequest(this, url, imageView, width, height, mode);
    executor.submit(new LoadTask(this, request));
  }

  public Bitmap decodeFile(File f, int requiredWidth, int requiredHeight) {
    Bitmap bitmap = null;
    try {
      // decode image size
      BitmapFactory.Options o = new BitmapFactory.Options();
      o.inJustDecodeBounds = true;
      try (FileInputStream stream = new FileInputStream(f)) {
        BitmapFactory.decodeStream(stream, null, o);
      }
      // find correct scale value. it should be the power of 2.
      float angle = ExifUtils.getExifRotation(activity, Uri.fromFile(f));
      // For a 90 or 270 degree EXIF rotation width and height are swapped, so the targets apply to
      // the upright image.
      float width = (angle == 90 || angle == 270) ? o.outHeight : o.outWidth;
      float height = (angle == 90 || angle == 270)?  o.outWidth : o.outHeight;

      int scale = 1;
      while (true) {
        // Halve until one more halving would drop both sides below target; e.g. 4000x3000 against
        // 1080x1920 halves once to 2000x1500, giving inSampleSize 2. Both targets must be positive
        // for the loop to stop.
        if (width / 2f < requiredWidth && height / 2f < requiredHeight) {
          break;
        }
        width /= 2f;
        height /= 2f;
        scale *= 2;
      }
      // decode with inSampleSize
      BitmapFactory.Options o2 = new BitmapFactory.Options();
      o2.inSampleSize = scale;
      try (FileInputStream stream = new FileInputStream(f)) {
        bitmap = BitmapFactory.decodeStream(stream, null, o2);
      }
    } catch (IOException e) {
    }
    return bitmap;
  }

  /**
   * Power-of-two sampling from a stream, with no EXIF rotation check. The stream is reset after
   * the bounds pass, so it must support mark and reset, as asset and resource streams do.
   */
  public Bitmap decodeStream(InputStream stream, int requiredWidth, int requiredHeight) throws IOException {
    BitmapFactory.Options o = new BitmapFactory.Options();
    o.inJustDecodeBounds = true;
    stream.mark(Integer.MAX_VALUE);
    BitmapFactory.decodeStream(stream, null, o);
    stream.reset();
    float height = o.outHeight;
    float width = o.outWidth;
    int scale = 1;
    while (true) {
      // Same halving rule as decodeFile, applied to the unrotated bounds.
      if (width / 2f < requiredWidth && height / 2f < requiredHeight) {
        break;
      }
      height /= 2f;
      width /= 2f;
      scale *= 2;
    }
    // decode with inSampleSize
    BitmapFactory.Options o2 = new BitmapFactory.Options();
    o2.inSampleSize = scale;
    return BitmapFactory.decodeStream(stream, null, o2);
  }

  public void cancelRequest(ImageView imageView) {
    // Without an entry, the view's pending request counts as stale and is dropped before or after
    // loading.
    viewUrls.remove(imageView);
  }

  public void display(String path, ImageView imageView, int width, int height, int mode) {
    viewUrls.put(imageView, path);
    Bitmap bitmap = memoryCache.get(path);
    // bitmap is cached
    if (bitmap != null) {
      imageView.setImageBitmap(bitmap);
    }
    // retrieve the bitmap
    else {
      submitRequest(path, imageView, width, height, mode);
      // show place holder
      if (placeholderResId != -1)
        imageView.setImageResource(placeholderResId);
    }
  }

  boolean isStale(LoadRequest request) {
    String tag = (String) viewUrls.get(request.view);
    // Stale when the view's entry was removed or now names another path; e.g. a row reused for
    // path B makes a pending load of A stale.
    return tag == null || !tag.equals(request.url);
  }


}
