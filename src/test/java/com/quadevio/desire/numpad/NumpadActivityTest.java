/*
 * Tests the number pad by launching it with a Bundle of "type", "needSave" and "nowSaved",
 * clicking buttons and reading textView2 after each batch. start() replaces controller and np on
 * each call, so one test can run several launches in turn, and later presses act on the newest
 * activity. The second test also switches on the VIBRATE and BEEP settings and records every
 * MediaPlayer that Robolectric creates. This lets it check the feedback on key presses and the
 * player's release on destroy.
 */
package com.quadevio.desire.numpad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.quadevio.desire.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NumpadActivityTest {
  private final Context ctx = RuntimeEnvironment.getApplication();
  private NumpadActivity np;
  private ActivityController<NumpadActivity> controller;

  /**
   * The earlier activity is not destroyed here; only the references move to the new one.
   */
  private void start(int type, String needSave, String nowSaved) {
    Bundle b = new Bundle();
    b.putInt("type", type);
    b.putString("needSave", needSave);
    b.putString("nowSaved", nowSaved);
    controller = Robolectric.buildActivity(NumpadActivity.class, new Intent(ctx, NumpadActivity.class).putExtras(b)).setup();
    np = controller.get();
  }

  /**
   * Clicks the ids in order and returns the display. With no ids it only reads the display.
   */
  private String press(int... ids) {
    for (int id : ids) np.findViewById(id).performClick();
    return ((TextView) np.findViewById(R.id.textView2)).getText().toString();
  }

  @Test // job: each mode keeps its limits
  public void eachModeKeepsItsLimits() {
    // With type 9990, textView1 is hidden and the display starts from needSave.
    start(9990, "21474836", "0");
    assertEquals(View.GONE, np.findViewById(R.id.textView1).getVisibility());
    assertEquals("21474836", press());
    assertEquals("214748364", press(R.id.button_4));
    // 214748364 followed by 9 would give 2147483649, which is above Integer.MAX_VALUE. The display
    // shows 2147483647 instead, so input is clamped rather than refused, and the next digit leaves
    // it unchanged.
    assertEquals("2147483647", press(R.id.button_9));
    assertEquals("2147483647", press(R.id.button_1));
    start(9991, "500", "450");
    // Type 9991 shows nowSaved/needSave above the display.
    assertEquals("450/500", ((TextView) np.findViewById(R.id.textView1)).getText().toString());
    assertEquals("6", press(R.id.button_6));
    // Typing 60 would exceed 500 - 450 = 50, so the display is clamped to 50.
    assertEquals("50", press(R.id.button_0));
    start(9992, "500", "30");
    // Type 9992 shows a leading minus. Typing 125 would exceed nowSaved (30), so the display is
    // clamped to -30.
    assertEquals("-12", press(R.id.button_1, R.id.button_2));
    assertEquals("-30", press(R.id.button_5));
    start(9992, "500", "0");
    // With nowSaved 0, any digit clamps back to -0.
    assertEquals("-0", press(R.id.button_7));
  }

  @Test // job: delete drops a digit, long press clears keeping the sign, OK returns the amount
  public void deleteClearAndOkReturnTheAmount() {
    // commit() writes both flags at once, before the activity below is created.
    ctx.getSharedPreferences("setting", 0).edit().putBoolean("VIBRATE", true).putBoolean("BEEP", true).commit();
    // Gives every data source an empty MediaInfo, so the shadow player can be prepared and started
    // without real audio.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    List<ShadowMediaPlayer> beeps = new ArrayList<>();
    // Keeps the shadow of each MediaPlayer in creation order; index 0 is the first beep player.
    ShadowMediaPlayer.setCreateListener((player, shadow) -> beeps.add(shadow));
    start(9991, "5000", "0");
    assertEquals("123", press(R.id.button_1, R.id.button_2, R.id.button_3));
    // The shadow vibrator must report 120 ms after these three presses.
    assertEquals(120, shadowOf((Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    assertEquals(ShadowMediaPlayer.State.STARTED, beeps.get(0).getState());
    assertEquals("12", press(R.id.button_del));
    press(R.id.button_ok);
    assertTrue(np.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(np).getResultCode());
    assertEquals("12", shadowOf(np).getResultIntent().getStringExtra("money"));
    controller.destroy();
    // Destroying the activity must move the beep player to END.
    assertEquals(ShadowMediaPlayer.State.END, beeps.get(0).getState());
    start(9992, "500", "100");
    // Deleting the only digit of -7 leaves the empty negative display, -0.
    assertEquals("-0", press(R.id.button_7, R.id.button_del));
    assertEquals("-42", press(R.id.button_4, R.id.button_2));
    // A long press on delete clears all digits but keeps the minus sign.
    np.findViewById(R.id.button_del).performLongClick();
    assertEquals("-0", press());
    assertEquals("-9", press(R.id.button_9));
    press(R.id.button_ok);
    // The "money" result keeps the minus sign.
    assertEquals("-9", shadowOf(np).getResultIntent().getStringExtra("money"));
  }
}
