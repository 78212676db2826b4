/*
 * Robolectric tests for the first-start guide. openGuide starts MainActivity through the shared
 * test support, takes the intent it launched, checks that it targets GuideActivity and builds the
 * guide from that intent. Each test turns pages with a tap on the spot row or with synthetic
 * flings, and assertPage checks the selected gallery entry, both page spots and the last-page OK
 * row. Whether the guide comes back is checked by building a fresh MainActivity after OK and
 * reading the next activity it started.
 */
package com.quadevio.desire.guide;

import static com.quadevio.desire.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.*;
import android.widget.*;
import com.quadevio.desire.MainActivity;
import com.quadevio.desire.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

  // Job: the guide opens on first start, a spot tap turns the page, OK with the box ticked ends it for good.
  @Test
  public void firstStartGuideEndsForGoodWhenTicked() throws Exception {
    GuideActivity guide = openGuide();
    assertPage(guide, 0, R.string.guide1, R.drawable.bg, View.INVISIBLE);
    gesture(guide.findViewById(R.id.pageControlView), 180, 16, 180, 16);
    assertPage(guide, 1, R.string.guide2, R.drawable.bg_detail, View.VISIBLE);
    // The checkbox is never clicked in this test, so it passes only if the box starts ticked.
    guide.findViewById(R.id.buttonOK).performClick();
    assertTrue(guide.isFinishing());
    // A new MainActivity starting nothing shows that the ticked choice outlived the guide
    // activity.
    assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity());
  }

  // Flings turn one page each way; OK with the box unticked closes the guide until the next start.
  @Test
  public void flingsTurnOnePageAndUntickedGuideReturns() throws Exception {
    GuideActivity guide = openGuide();
    View gallery = guide.findViewById(R.id.gallery);
    fling(gallery, -50);
    assertPage(guide, 1, R.string.guide2, R.drawable.bg_detail, View.VISIBLE);
    fling(gallery, 50);
    assertPage(guide, 0, R.string.guide1, R.drawable.bg, View.INVISIBLE);
    // Turns forward again because the OK row is visible only on page 1.
    fling(gallery, -50);
    // The click flips the box to unticked before OK.
    guide.findViewById(R.id.checkBoxTip).performClick();
    guide.findViewById(R.id.buttonOK).performClick();
    assertTrue(guide.isFinishing());
    MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertEquals(GuideActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
  }

  private static GuideActivity openGuide() throws Exception {
    Intent intent = shadowOf(startMain()).getNextStartedActivity();
    assertEquals(GuideActivity.class.getName(), intent.getComponent().getClassName());
    GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
    idle();
    return guide;
  }

  private static void fling(View view, int step) {
    // All four events share this down time, and their event times are 0, 20, 40 and 60 ms after
    // it.
    long t = SystemClock.uptimeMillis();
    for (int i = 0; i < 4; i++) {
      int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
      // The x positions are 160 - 1.5*step + step*i. For step -50 they run 235, 185, 135, 85, a
      // leftward swipe to the next page. For step 50 they run 85 to 235, a rightward swipe back.
      view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, 160 - step * 1.5f + step * i, 150, 0));
    }
    // Advances fake time by 200 × 5 ms = 1 s, running one main-looper task per step, so the
    // gallery's scroll settles before the page is checked.
    for (int i = 0; i < 200; i++) {
      ShadowSystemClock.advanceBy(Duration.ofMillis(5));
      shadowOf(Looper.getMainLooper()).runOneTask();
    }
  }

  /**
   * page must be 0 or 1: the view expects exactly two spots and finds the other one as 1 - page.
   * okShown is the expected visibility of the OK row.
   */
  private static void assertPage(GuideActivity guide, int page, int title, int image, int okShown) {
    View view = ((Gallery) guide.findViewById(R.id.gallery)).getSelectedView();
    assertEquals(guide.getString(title), ((TextView) view.findViewById(R.id.textView1)).getText().toString());
    assertTrue(shows(view.findViewById(R.id.stanScalableImageView), image));
    ViewGroup spots = guide.findViewById(R.id.pageControlView);
    assertEquals(2, spots.getChildCount());
    assertTrue(shows(spots.getChildAt(page), R.drawable.icon_page_controller_spot_d));
    assertTrue(shows(spots.getChildAt(1 - page), R.drawable.icon_page_controller_spot));
    assertEquals(okShown, guide.findViewById(R.id.linearLayoutLastPage).getVisibility());
  }

  private static boolean shows(View view, int image) {
    // Compares pixels with Bitmap.sameAs against a fresh decode of the resource. A view that is
    // not an ImageView, or a drawable that is not a BitmapDrawable, fails with a
    // ClassCastException.
    return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap()
        .sameAs(BitmapFactory.decodeResource(view.getResources(), image));
  }
}
