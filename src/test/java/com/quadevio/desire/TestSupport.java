package com.quadevio.desire;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.quadevio.desire.storage.DesireDatabase;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test steps: a fresh start of the app, and finger gestures sent to a view.
 */
public class TestSupport {

  /** Each test gets a new database, so the default group must be created again. */
  public static void resetDatabase() throws Exception {
    Field initialized = DesireDatabase.class.getDeclaredField("initialized");
    initialized.setAccessible(true);
    initialized.setBoolean(null, false);
  }

  /** Starts the app as the launcher does, on a fresh database. */
  public static MainActivity startMain() throws Exception {
    resetDatabase();
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    idle();
    return activity;
  }

  public static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  /**
   * Presses at the first point, moves through the others 20 ms apart and releases at the last,
   * all in the view's own coordinates. With a middle point and over 120 px, it is a fling.
   */
  public static void gesture(View view, float... xy) {
    long down = SystemClock.uptimeMillis();
    int last = xy.length / 2 - 1;
    for (int i = 0; i <= last; i++) {
      int action = i == 0 ? MotionEvent.ACTION_DOWN
          : i == last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
      MotionEvent event = MotionEvent.obtain(down, down + 20 * i, action, xy[2 * i], xy[2 * i + 1], 0);
      view.dispatchTouchEvent(event);
      event.recycle();
    }
    idle();
  }
}
