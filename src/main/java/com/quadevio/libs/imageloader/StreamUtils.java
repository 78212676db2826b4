/*
 * Copies a stream in 1 KB chunks until end of input; any exception ends the copy quietly, leaving
 * whatever was written so far.
 */
package com.quadevio.libs.imageloader;

import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
  public static void copy(InputStream input, OutputStream output) {
    try {
      byte[] buffer = new byte[1024];
      while (true) {
        int length = input.read(buffer, 0, 1024);
        if (length == -1)
          break;
        output.write(buffer, 0, length);
      }
    } catch (Exception exception) {
    }
  }
}
