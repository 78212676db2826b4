package com.quadevio.libs.imageloader;

import android.graphics.Bitmap;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Bitmaps by path behind soft references, so the VM may reclaim them when memory runs low. The map
 * is synchronized because the worker puts and the UI thread gets. Each entry remembers its file's
 * modification time and size, so a file rewritten since is loaded again; a path that is no file
 * reads 0 for both and stays cached.
 */
public class MemoryCache {
  private Map<String, Entry> cache = Collections.synchronizedMap(new HashMap<String, Entry>());

  private static class Entry {
    final SoftReference<Bitmap> bitmap;
    final long modified;
    final long length;

    Entry(Bitmap bitmap, File file) {
      this.bitmap = new SoftReference<Bitmap>(bitmap);
      this.modified = file.lastModified();
      this.length = file.length();
    }
  }

  /**
   * Returns null when nothing is cached, the bitmap was reclaimed or its file has changed.
   */
  public Bitmap get(String id) {
    Entry entry = cache.get(id);
    if (entry == null)
      return null;
    File file = new File(id);
    if (entry.modified != file.lastModified() || entry.length != file.length()) {
      cache.remove(id);
      return null;
    }
    return entry.bitmap.get();
  }

  /**
   * A null bitmap, as after a failed load, just drops any entry.
   */
  public void put(String id, Bitmap bitmap) {
    if (bitmap == null)
      cache.remove(id);
    else
      cache.put(id, new Entry(bitmap, new File(id)));
  }

  public void clear() {
    cache.clear();
  }
}
