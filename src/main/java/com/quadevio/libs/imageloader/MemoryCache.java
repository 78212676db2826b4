package com.quadevio.libs.imageloader;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Bitmaps by path behind soft references, so the VM may reclaim them when memory runs low. The map
 * is synchronized because the worker puts and the UI thread gets.
 */
public class MemoryCache {
  private Map<String, SoftReference<Bitmap>> cache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

  /**
   * Returns null when nothing is cached or the bitmap was reclaimed.
   */
  public Bitmap get(String id) {
    SoftReference<Bitmap> ref = cache.get(id);
    return ref == null ? null : ref.get();
  }

  /**
   * A null bitmap, as after a failed load, just drops any entry.
   */
  public void put(String id, Bitmap bitmap) {
    if (bitmap == null)
      cache.remove(id);
    else
      cache.put(id, new SoftReference<Bitmap>(bitmap));
  }

  public void clear() {
    cache.clear();
  }
}
