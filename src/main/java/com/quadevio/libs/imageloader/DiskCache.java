package com.quadevio.libs.imageloader;

import android.content.Context;
import android.os.Environment;

import com.quadevio.desire.storage.AppConfig;

import java.io.File;

/**
 * The directory is chosen once: AppConfig.thumbnailPath when external storage is mounted, else the
 * app's private cache dir.
 */
public class DiskCache {
  private File cacheDir;

  public DiskCache(Context context) {
    // Find the dir to save cached images
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
      cacheDir = new File(AppConfig.thumbnailPath);
    else
      cacheDir = context.getCacheDir();
    if (!cacheDir.exists())
      cacheDir.mkdirs();
  }

  public File getCacheFile(String url) {
    // The file name is the URL's hashCode in decimal, possibly negative such as "-123456"; URLs
    // with equal hashes share one file.
    String filename = String.valueOf(url.hashCode());
    return new File(cacheDir, filename);
  }
}
