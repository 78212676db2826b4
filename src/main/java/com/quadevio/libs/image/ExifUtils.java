package com.quadevio.libs.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the EXIF orientation of an image and decodes it sampled down to a requested size.
 */
public class ExifUtils {

  /**
   * Returns 0, 90, 180 or 270; 0 when the image has no orientation or can't be read.
   */
  public static float getExifRotation(Context context, Uri uri) {
    InputStream in = null;
    try {
      ExifInterface exif;
      if ("file".equals(uri.getScheme())) {
        exif = new ExifInterface(uri.getPath());
      } else {
        in = context.getContentResolver().openInputStream(uri);
        exif = new ExifInterface(in);
      }
      switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
        case ExifInterface.ORIENTATION_ROTATE_90:
          return 90;
        case ExifInterface.ORIENTATION_ROTATE_180:
          return 180;
        case ExifInterface.ORIENTATION_ROTATE_270:
          return 270;
        default:
          return 0;
      }
    } catch (Throwable e) {
      return 0;
    } finally {
      close(in);
    }
  }

  /**
   * Decodes with the largest power-of-two sample size that keeps both sides, as displayed, at
   * least the requested size. Returns null if the image can't be decoded.
   */
  public static Bitmap decodeUri(Uri uri, int width, int height, Context context, boolean applyRotation) {
    try {
      // read the bounds first; the stream is reopened for the real decode
      BitmapFactory.Options o = new BitmapFactory.Options();
      o.inJustDecodeBounds = true;
      decode(context, uri, o);
      if (o.outWidth <= 0 || o.outHeight <= 0)
        return null;
      float angle = getExifRotation(context, uri);
      int w = (angle == 90 || angle == 270) ? o.outHeight : o.outWidth;
      int h = (angle == 90 || angle == 270) ? o.outWidth : o.outHeight;
      int scale = 1;
      while (w / (scale * 2) >= Math.max(width, 1) && h / (scale * 2) >= Math.max(height, 1))
        scale *= 2;

      BitmapFactory.Options o2 = new BitmapFactory.Options();
      o2.inSampleSize = scale;
      Bitmap bitmap = decode(context, uri, o2);
      if (bitmap == null || !applyRotation || angle == 0)
        return bitmap;
      Matrix matrix = new Matrix();
      matrix.postRotate(angle);
      Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
      if (rotated != bitmap)
        bitmap.recycle();
      return rotated;
    } catch (Throwable e) {
      return null;
    }
  }

  private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options o) throws IOException {
    InputStream in = "file".equals(uri.getScheme())
        ? new FileInputStream(uri.getPath())
        : context.getContentResolver().openInputStream(uri);
    try {
      return BitmapFactory.decodeStream(in, null, o);
    } finally {
      close(in);
    }
  }

  private static void close(InputStream in) {
    try {
      if (in != null)
        in.close();
    } catch (IOException e) {
    }
  }
}
