/*
 * Tests the desire detail screen as it is reached from the main screen. open() seeds a Car group
 * holding Bike, Boat and Van, plus Other in the All group. It starts MainActivity, selects Car,
 * taps a row and builds DetailActivity from the intent that tap started. The main activity's
 * controller is kept so its icons can be checked later. Numpad and picture steps are played by
 * building the started activity or delivering a result by hand. Pictures are checked by polling
 * pixel colours, since they may show up only after a delay.
 */
package com.quadevio.desire.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quadevio.desire.MainActivity;
import com.quadevio.desire.R;
import com.quadevio.desire.TestSupport;
import com.quadevio.desire.detail.history.HistoryActivity;
import com.quadevio.desire.numpad.NumpadActivity;
import com.quadevio.desire.storage.AppConfig;
import com.quadevio.desire.storage.DesireDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
  /**
   * Holds the source and non-image files for picture picks; JUnit deletes it after each test.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private final Context ctx = RuntimeEnvironment.getApplication();
  private DesireDatabase db;
  private DetailActivity d;
  /**
   * Kept so mainShows() can pause and resume the main screen.
   */
  private ActivityController<MainActivity> main;

  /**
   * position is the row within Car's filtered list: 0 Bike, 1 Boat, 2 Van.
   */
  private void open(int position) throws Exception {
    TestSupport.resetDatabase();
    db = new DesireDatabase(ctx);
    db.insertClassify("Car", "1");
    // Other is in the All group (id 1), so Car holds three desires and their rows get ids 2, 3 and
    // 4 in insertion order.
    db.insertDesire("1", "Other", "", "", "0", "50", "0");
    db.insertDesire("2", "Bike", "light", "", "0", "100", "1");
    // Boat starts with 120 saved of 500, the only desire with savings.
    db.insertDesire("2", "Boat", "big one", "", "120", "500", "2");
    db.insertDesire("2", "Van", "", "", "0", "300", "3");
    main = Robolectric.buildActivity(MainActivity.class).setup();
    click(main.get().findViewById(R.id.listViewClassify), 1);
    // The tap's intent carries the filtered position, as MainScreenTest checks.
    click(main.get().findViewById(R.id.listViewDesire), position);
    d = Robolectric.buildActivity(DetailActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
    TestSupport.idle();
  }

  /**
   * Idles first, so the list has run its queued work before its rows are read.
   */
  private static void click(ListView list, int position) {
    TestSupport.idle();
    list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
  }

  private String text(int id) {
    return ((TextView) d.findViewById(id)).getText().toString();
  }

  /**
   * Finds a stored desire by its id string, or returns null.
   */
  private Map row(String id) {
    for (Object r : db.queryDesires()) if (id.equals(((Map) r).get("id"))) return (Map) r;
    return null;
  }

  /**
   * Joins the "mount" values of the records in query order, newest first, so "-45 120" means -45
   * came after the seeded 120.
   */
  private String history(String id) {
    StringBuilder s = new StringBuilder();
    for (Object r : db.querySaveHistory(id)) s.append(((Map) r).get("mount")).append(' ');
    return s.toString().trim();
  }

  /**
   * A next fling swipes right to left, from x 250 through 150 to 50; a previous fling goes from 50
   * to 250. Both cover 200 px at y 100.
   */
  private void fling(int id, boolean next) {
    float from = next ? 250 : 50;
    TestSupport.gesture(d.findViewById(id), from, 100, 150, 100, 300 - from, 100);
  }

  /**
   * Taps the button, checks the request code and the "saved/target" text the numpad opens with,
   * presses the keys and then OK, and hands the result back.
   */
  private void pad(int button, int code, String expression, int... keys) {
    d.findViewById(button).performClick();
    IntentForResult r = shadowOf(d).getNextStartedActivityForResult();
    assertEquals(code, r.requestCode);
    NumpadActivity np = Robolectric.buildActivity(NumpadActivity.class, r.intent).setup().get();
    assertEquals(expression, ((TextView) np.findViewById(R.id.textView1)).getText().toString());
    for (int k : keys) np.findViewById(k).performClick();
    np.findViewById(R.id.button_ok).performClick();
    shadowOf(d).receiveResult(r.intent, shadowOf(np).getResultCode(), shadowOf(np).getResultIntent());
    TestSupport.idle();
  }

  private IntentForResult choose(int item) {
    d.findViewById(R.id.imageViewPic).performClick();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    // The picture menu has these four items; the index picks one.
    assertEquals(Arrays.asList("Album", "Camera", "Clear", "Cancel"), Arrays.asList(shadowOf(dialog).getItems()));
    shadowOf(dialog).clickOnItem(item);
    TestSupport.idle();
    // Returns the activity request that the chosen item started.
    return shadowOf(d).getNextStartedActivityForResult();
  }

  /**
   * Writes a 64x48 PNG of one solid colour, so any pixel identifies the picture.
   */
  private File png(File file, int color) throws Exception {
    Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
    b.eraseColor(color);
    try (FileOutputStream out = new FileOutputStream(file)) {
      b.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file;
  }

  private boolean shows(int color) throws Exception {
    return shows(d.findViewById(R.id.imageViewPic), color);
  }

  /** Back on the main screen, the shown desire's row icon. */
  private boolean mainShows(int color) throws Exception {
    // Cycles the main activity through pause and resume before its row is read; row 1 is Boat in
    // Car's list.
    main.pause().resume();
    TestSupport.idle();
    ListView list = main.get().findViewById(R.id.listViewDesire);
    return shows(list.getChildAt(1).findViewById(R.id.imageViewIcon), color);
  }

  /**
   * Polls up to 40 times, sleeping 50 ms and idling each time (about two seconds), since the
   * picture may arrive after background work; pixel (1, 1) is compared with the colour.
   */
  private static boolean shows(ImageView pic, int color) throws Exception {
    for (int i = 0; i < 40; i++) {
      Drawable dr = pic.getDrawable();
      if (dr instanceof BitmapDrawable && ((BitmapDrawable) dr).getBitmap().getPixel(1, 1) == color) return true;
      Thread.sleep(50);
      TestSupport.idle();
    }
    return false;
  }

  private boolean showsIcon() {
    Drawable dr = ((ImageView) d.findViewById(R.id.imageViewPic)).getDrawable();
    // Compares the shown bitmap pixel for pixel with the app icon's bitmap via sameAs.
    return ((BitmapDrawable) dr).getBitmap().sameAs(((BitmapDrawable) ctx.getDrawable(R.drawable.icon_app)).getBitmap());
  }

  @Test // job: the screen shows index, name, description, icon, progress and saved/target
  public void showsTheOpenedDesire() throws Exception {
    open(1);
    // The index is 1-based within the group: Boat is the second of three.
    assertEquals("2/3", text(R.id.textViewIndex));
    assertEquals("Boat", text(R.id.title));
    assertEquals("big one", text(R.id.context));
    assertTrue(showsIcon());
    ProgressBar bar = d.findViewById(R.id.progressBar1);
    // The bar's range is the target and its progress is the saved amount.
    assertEquals(500, bar.getMax());
    assertEquals(120, bar.getProgress());
    assertEquals("120/500", text(R.id.textViewProgress));
  }

  @Test // job: flings step through the group, wrapping, also on the edit fields
  public void flingStepsThroughTheGroupAndWraps() throws Exception {
    // Starts on Van, the last of the three.
    open(2);
    assertEquals("3/3", text(R.id.textViewIndex));
    // Next from the last desire wraps to the first; flings on the title field count too.
    fling(R.id.title, true);
    assertEquals("1/3", text(R.id.textViewIndex));
    assertEquals("Bike", text(R.id.title));
    // Previous from the first desire wraps to the last.
    fling(R.id.linearLayoutRoot, false);
    assertEquals("3/3", text(R.id.textViewIndex));
    assertEquals("Van", text(R.id.title));
    fling(R.id.linearLayoutRoot, true);
    assertEquals("1/3", text(R.id.textViewIndex));
    // Flings on the description field work the same way.
    fling(R.id.context, false);
    assertEquals("3/3", text(R.id.textViewIndex));
    fling(R.id.context, false);
    // Two steps back from Bike land on Boat, with its own saved amounts.
    assertEquals("2/3", text(R.id.textViewIndex));
    assertEquals("120/500", text(R.id.textViewProgress));
  }

  @Test // job: editing name and description saves them
  public void editsOfNameAndDescriptionAreSaved() throws Exception {
    open(1);
    ((TextView) d.findViewById(R.id.title)).setText("Yacht");
    ((TextView) d.findViewById(R.id.context)).setText("blue");
    // Swiping away saves the typed name and description.
    fling(R.id.linearLayoutRoot, true);
    assertEquals("Van", text(R.id.title));
    fling(R.id.linearLayoutRoot, false);
    // Coming back shows the saved edits.
    assertEquals("Yacht", text(R.id.title));
    assertEquals("blue", text(R.id.context));
    assertEquals("Yacht", row("3").get("name"));
    assertEquals("blue", row("3").get("context"));
    // Van, the desire swiped to, keeps its own values.
    assertEquals("Van", row("4").get("name"));
    assertEquals("", row("4").get("context"));
  }

  @Test // job: the add button adds the typed amount and records it
  public void addButtonAddsTheTypedAmount() throws Exception {
    open(0);
    // Bike has no saved records, so the history button and label are hidden.
    assertEquals(View.INVISIBLE, d.findViewById(R.id.imageButtonHistory).getVisibility());
    assertEquals(View.INVISIBLE, d.findViewById(R.id.textViewHistory).getVisibility());
    // OK with no keys leaves the amount at 0 and adds no record.
    pad(R.id.imageButton2, 9991, "0/100");
    assertEquals("0/100", text(R.id.textViewProgress));
    assertEquals("", history("2"));
    // Typing 3 then 0 adds 30.
    pad(R.id.imageButton2, 9991, "0/100", R.id.button_3, R.id.button_0);
    assertEquals("30/100", text(R.id.textViewProgress));
    assertEquals(30, ((ProgressBar) d.findViewById(R.id.progressBar1)).getProgress());
    assertEquals("30", row("2").get("nowSaved"));
    assertEquals("30", history("2"));
    // The first record makes the history button and label visible.
    assertEquals(View.VISIBLE, d.findViewById(R.id.imageButtonHistory).getVisibility());
    assertEquals(View.VISIBLE, d.findViewById(R.id.textViewHistory).getVisibility());
  }

  @Test // job: the minus button takes the typed amount out and records it
  public void minusButtonTakesTheTypedAmountOut() throws Exception {
    open(1);
    // The minus pad opens with Boat's "120/500"; typing 45 leaves 120 - 45 = 75.
    pad(R.id.imageButton1, 9992, "120/500", R.id.button_4, R.id.button_5);
    assertEquals("75/500", text(R.id.textViewProgress));
    assertEquals("75", row("3").get("nowSaved"));
    // The seeded 120 is listed as a record, behind the newer -45.
    assertEquals("-45 120", history("3"));
  }

  @Test // job: the history button opens the records newest first, coloured by sign
  public void historyListsRecordsNewestFirstInColour() throws Exception {
    open(1);
    // Adds -20 then 50, so Boat has three records.
    db.insertSaveHistory("3", "-20");
    db.insertSaveHistory("3", "50");
    assertEquals(View.VISIBLE, d.findViewById(R.id.imageButtonHistory).getVisibility());
    d.findViewById(R.id.imageButtonHistory).performClick();
    Intent intent = shadowOf(d).getNextStartedActivity();
    assertEquals(HistoryActivity.class.getName(), intent.getComponent().getClassName());
    Activity h = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
    TestSupport.idle();
    ListView list = h.findViewById(R.id.setDataListHistory);
    assertEquals(3, list.getChildCount());
    String[] mounts = {"50", "-20", "120"};
    // Non-negative amounts are expected in green and negative ones in red.
    int[] colors = {R.color.green, R.color.red, R.color.green};
    for (int i = 0; i < 3; i++) {
      TextView mount = list.getChildAt(i).findViewById(R.id.title);
      assertEquals(mounts[i], mount.getText().toString());
      assertEquals(ctx.getColor(colors[i]), mount.getCurrentTextColor());
    }
    // The newest record's date column shows the database's current date.
    assertEquals(db.currentDate(), ((TextView) list.getChildAt(0).findViewById(R.id.context)).getText().toString());
    fling(R.id.linearLayoutRoot, true);
    // Van has no records, so the button is hidden after the swipe.
    assertEquals(View.INVISIBLE, d.findViewById(R.id.imageButtonHistory).getVisibility());
  }

  @Test // job: album, then camera pictures are shown here and on the main screen; clear restores the icon
  public void albumPictureIsCopiedShownAndCleared() throws Exception {
    open(1);
    // Album is item 0, started with request code 1 and ACTION_GET_CONTENT.
    IntentForResult r = choose(0);
    assertEquals(1, r.requestCode);
    assertEquals(Intent.ACTION_GET_CONTENT, r.intent.getAction());
    // A picked text file is not taken as a picture, so picPath stays empty.
    Intent notAnImage = new Intent().setData(Uri.fromFile(tmp.newFile("notes.txt")));
    shadowOf(d).receiveResult(r.intent, Activity.RESULT_OK, notAnImage);
    assertEquals("", row("3").get("picPath"));
    File source = png(tmp.newFile("pick.png"), Color.RED);
    shadowOf(d).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
    // A picked image is copied to the data path under the desire's id.
    String path = AppConfig.dataPath + "3.png";
    assertEquals(path, row("3").get("picPath"));
    assertTrue(shows(Color.RED));
    // A later failed pick leaves the copied file as it was.
    shadowOf(d).receiveResult(r.intent, Activity.RESULT_OK, notAnImage);
    assertEquals(Color.RED, BitmapFactory.decodeStream(new FileInputStream(path)).getPixel(1, 1));
    assertTrue(mainShows(Color.RED));
    r = choose(1);
    // Stands in for the camera by writing the file the request names, then sends a result with no
    // data.
    png(new File(path), Color.MAGENTA);
    shadowOf(d).receiveResult(r.intent, Activity.RESULT_OK, null);
    assertTrue(shows(Color.MAGENTA));
    assertTrue(mainShows(Color.MAGENTA));
    // Clear empties picPath and brings back the app icon.
    choose(2);
    assertEquals("", row("3").get("picPath"));
    assertTrue(showsIcon());
  }

  @Test // job: a camera picture goes to the file of the desire shown after a swipe
  public void cameraPictureFollowsTheShownDesire() throws Exception {
    open(1);
    // Swipes from Boat (id 3) to Van (id 4) before taking the picture.
    fling(R.id.linearLayoutRoot, true);
    IntentForResult r = choose(1);
    String path = AppConfig.dataPath + "4.png";
    assertEquals(0, r.requestCode);
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, r.intent.getAction());
    // The capture request asks the camera to write to Van's file.
    assertEquals(path, ((Uri) r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
    // A cancelled capture records no picture.
    shadowOf(d).receiveResult(r.intent, Activity.RESULT_CANCELED, null);
    assertEquals("", row("4").get("picPath"));
    png(new File(path), Color.BLUE);
    // Once the file exists, OK stores the path for Van only.
    shadowOf(d).receiveResult(r.intent, Activity.RESULT_OK, null);
    assertEquals(path, row("4").get("picPath"));
    assertEquals("", row("3").get("picPath"));
    assertTrue(shows(Color.BLUE));
  }
}
