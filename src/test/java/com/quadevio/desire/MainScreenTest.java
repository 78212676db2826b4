/*
 * Drives the main screen through taps, long presses, flings and icon drags, and checks both the
 * visible rows and what DesireDatabase stores. launch() builds a fixed set of rows: the All group
 * plus Car and Home, with Bike and Boat in Car, Sofa in Home and Lamp in All. It then starts
 * MainActivity. start() restarts it over the same database and "setting" preferences, so a test
 * can check what survives a restart. Row helpers read only laid-out children, so list positions
 * equal adapter positions only while every row fits unscrolled. Each UI step idles the main looper
 * before anything is asserted.
 */
package com.quadevio.desire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevio.desire.detail.DetailActivity;
import com.quadevio.desire.guide.GuideActivity;
import com.quadevio.desire.numpad.NumpadActivity;
import com.quadevio.desire.storage.DesireDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
  /**
   * Database handle for the stored() and desire() helpers; set by launch(), or taken from the
   * activity in tests that start through TestSupport.
   */
  private DesireDatabase db;

  /**
   * Clears the database's one-time setup flag so the default All group is made again, then seeds
   * rows; preferences written before the call are kept and read by the new activity.
   */
  private MainActivity launch() throws Exception {
    TestSupport.resetDatabase();
    db = new DesireDatabase(RuntimeEnvironment.getApplication());
    db.insertClassify("Car", "1");
    db.insertClassify("Home", "2");
    String[] names = {"Bike", "Sofa", "Boat", "Lamp"};
    String[] groups = {"2", "3", "2", "1"};
    // Arguments run group id, name, two empty texts, saved "10", target "100" and order index "0"
    // to "3". Group ids follow insertion (All 1, Car 2, Home 3), as the classifyID checks below
    // confirm.
    for (int i = 0; i < 4; i++) db.insertDesire(groups[i], names[i], "", "", "10", "100", "" + i);
    // Marks the guide as seen, so the start does not open GuideActivity first.
    prefs().edit().putBoolean("needShowGuide1", false).commit();
    return start();
  }

  /**
   * Builds and fully sets up a new MainActivity on the current database and preferences, then runs
   * queued looper work.
   */
  private static MainActivity start() {
    MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
    TestSupport.idle();
    return a;
  }

  private static SharedPreferences prefs() {
    return RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0);
  }

  /**
   * Collects the text of the given view id in each laid-out row, skipping rows where that view is
   * missing or not VISIBLE; the toggle test relies on the skip to see whether the amount line
   * shows.
   */
  private static List<String> texts(ListView l, int id) {
    List<String> r = new ArrayList<>();
    for (int i = 0; i < l.getChildCount(); i++) {
      TextView t = l.getChildAt(i).findViewById(id);
      if (t != null && t.getVisibility() == View.VISIBLE) r.add(t.getText().toString());
    }
    return r;
  }

  private static List<String> titles(ListView l) {
    return texts(l, R.id.title);
  }

  /**
   * Reads one column from every stored group (true) or desire (false) row, in the order the query
   * returns them, which the order checks treat as the stored order.
   */
  @SuppressWarnings("unchecked")
  private List<String> stored(boolean groups, String key) {
    List<String> r = new ArrayList<>();
    for (Object m : groups ? db.queryClassifies() : db.queryDesires()) r.add(((Map<String, String>) m).get(key));
    return r;
  }

  @SuppressWarnings("unchecked")
  private Map<String, String> desire(String name) {
    for (Object m : db.queryDesires()) if (name.equals(((Map<String, String>) m).get("name"))) return (Map<String, String>) m;
    return null;
  }

  /**
   * Clicks the child at pos, which matches the adapter position only while the list is not
   * scrolled.
   */
  private static void click(ListView l, int pos) {
    l.performItemClick(l.getChildAt(pos), pos, l.getItemIdAtPosition(pos));
    TestSupport.idle();
  }

  /**
   * A horizontal swipe through the row's vertical middle, from x 70 through 140 to 210: 140 px
   * with a middle point, the fling shape TestSupport documents.
   */
  private static void fling(ListView l, int pos) {
    View row = l.getChildAt(pos);
    float y = row.getTop() + row.getHeight() / 2f;
    TestSupport.gesture(l, 70, y, 140, y, 210, y);
  }

  /**
   * Presses on the centre of the row's icon, moves up 20 px, then moves to (x, y) and releases
   * there; the target is in list coordinates, so a negative x lies left of the list.
   */
  private static void drag(ListView l, int pos, float x, float y) {
    View icon = l.getChildAt(pos).findViewById(R.id.imageViewIcon);
    Rect r = new Rect();
    icon.getDrawingRect(r);
    // Turns the icon's own drawing rect into list coordinates, since gesture() dispatches in the
    // list's coordinates.
    l.offsetDescendantRectToMyCoords(icon, r);
    TestSupport.gesture(l, r.centerX(), r.centerY(), r.centerX(), r.centerY() - 20, x, y, x, y);
  }

  /** Finger y over the upper quarter of a shown row. */
  private static float upper(ListView l, int pos) {
    return l.getChildAt(pos).getTop() + l.getChildAt(pos).getHeight() / 4f;
  }

  /**
   * Opens the add dialog from the footer button, types the name and confirms.
   */
  private static void addGroup(MainActivity a, String name) {
    a.classifyAddButton.performClick();
    ((EditText) dialog().findViewById(R.id.editTextFirst)).setText(name);
    ok(dialog());
  }

  private static void delete(ListView l, int pos) {
    fling(l, pos);
    ok(dialog());
  }

  /**
   * Null when no dialog has been shown in the test, which the assertNull checks use.
   */
  private static AlertDialog dialog() {
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  private static CharSequence message() {
    return shadowOf(dialog()).getMessage();
  }

  /**
   * Presses the dialog's positive button and runs the work it queues.
   */
  private static void ok(AlertDialog d) {
    d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    TestSupport.idle();
  }

  // Job: the main screen lists the groups and the selected group's desires.
  @Test
  public void listsGroupsAndSelectedDesires() throws Exception {
    // A fresh database holds only the All group and no desires.
    MainActivity a = TestSupport.startMain();
    assertEquals(Arrays.asList("All"), titles(a.classifyList));
    assertEquals(Arrays.asList(), titles(a.desireList));
    // Set before launch(), which resets the database but not the preferences, so position 1 (Car)
    // is selected at start.
    prefs().edit().putInt("selectedGroup", 1).commit();
    a = launch();
    assertEquals(Arrays.asList("All", "Car", "Home"), titles(a.classifyList));
    assertEquals(Arrays.asList("Bike", "Boat"), titles(a.desireList));
    // An out-of-range position falls back to All and is written back as 0.
    prefs().edit().putInt("selectedGroup", 7).commit();
    a = start();
    assertEquals(Arrays.asList("Bike", "Sofa", "Boat", "Lamp"), titles(a.desireList));
    assertEquals(0, prefs().getInt("selectedGroup", -1));
  }

  // Job: add a group from the group list's footer button.
  @Test
  public void addsGroup() throws Exception {
    MainActivity a = TestSupport.startMain();
    // startMain() does not set the field, so the helpers use the activity's own database.
    db = a.database;
    a.classifyAddButton.performClick();
    AlertDialog d = dialog();
    // OK stays disabled until a name is typed.
    assertFalse(d.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
    ((EditText) d.findViewById(R.id.editTextFirst)).setText("Car");
    assertTrue(d.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
    ok(d);
    assertEquals(Arrays.asList("All", "Car"), titles(a.classifyList));
    // The All group is stored with an empty name at sequence 0; the new group follows at 1.
    assertEquals(Arrays.asList("", "Car"), stored(true, "name"));
    assertEquals(Arrays.asList("0", "1"), stored(true, "sequence"));
    addGroup(a, "Home");
    addGroup(a, "Boat");
    // Deleting position 1 twice removes Car, then Home, which moved up into its place.
    delete(a.classifyList, 1);
    delete(a.classifyList, 1);
    // A group added after the deletes lands at the end, after Boat.
    addGroup(a, "Music");
    assertEquals(Arrays.asList("All", "Boat", "Music"), titles(a.classifyList));
  }

  // Job: rename a group by long press; the All group offers no rename.
  @Test
  public void renamesGroupByLongPress() throws Exception {
    MainActivity a = launch();
    // The All row offers no rename, so no dialog appears at all.
    a.classifyList.getChildAt(0).performLongClick();
    assertNull(dialog());
    // Moves Home above Car first, so the rename must target the row as it now stands.
    drag(a.classifyList, 2, 20, 58);
    a.classifyList.getChildAt(1).performLongClick();
    EditText name = dialog().findViewById(R.id.editTextFirst);
    // The dialog opens filled with the current name.
    assertEquals("Home", name.getText().toString());
    name.setText("Flat");
    ok(dialog());
    assertEquals(Arrays.asList("All", "Flat", "Car"), titles(a.classifyList));
    assertEquals(Arrays.asList("", "Flat", "Car"), stored(true, "name"));
  }

  // Job: delete a group, or all desires from the All group, by the remove fling.
  @Test
  public void deletesGroupOrAllDesiresByFling() throws Exception {
    MainActivity a = launch();
    // Home is selected before Car is deleted.
    click(a.classifyList, 2);
    fling(a.classifyList, 1);
    assertEquals("Delete the group \"Car\" and all its desires?", message().toString());
    ok(dialog());
    assertEquals(Arrays.asList("All", "Home"), titles(a.classifyList));
    // Car's desires, Bike and Boat, are deleted with it.
    assertEquals(Arrays.asList("Sofa", "Lamp"), stored(false, "name"));
    // Home alone would show only Sofa, so this expects all remaining desires to be listed after
    // the delete.
    assertEquals(Arrays.asList("Sofa", "Lamp"), titles(a.desireList));
    // Flinging the All row deletes every desire but keeps the groups.
    fling(a.classifyList, 0);
    assertEquals("Delete all desires?", message().toString());
    ok(dialog());
    assertEquals(Arrays.asList(), stored(false, "name"));
    assertEquals(Arrays.asList("", "Home"), stored(true, "name"));
  }

  // Job: select a group by tapping its row.
  @Test
  public void selectsGroupByTap() throws Exception {
    MainActivity a = launch();
    click(a.classifyList, 2);
    assertEquals(Arrays.asList("Sofa"), titles(a.desireList));
    // The preference stores the list position of the selected group.
    assertEquals(2, prefs().getInt("selectedGroup", -1));
    click(a.classifyList, 0);
    assertEquals(Arrays.asList("Bike", "Sofa", "Boat", "Lamp"), titles(a.desireList));
  }

  // Job: reorder groups by dragging a row by its icon.
  @Test
  public void reordersGroupsByDrag() throws Exception {
    MainActivity a = launch();
    // Dropping Car at y 130 puts it below Home.
    drag(a.classifyList, 1, 20, 130);
    assertEquals(Arrays.asList("All", "Home", "Car"), titles(a.classifyList));
    assertEquals(Arrays.asList("", "Home", "Car"), stored(true, "name"));
    // The All selection stays at position 0 after the move.
    assertEquals(0, a.groupAdapter.selectedPosition);
    addGroup(a, "Books");
    addGroup(a, "Music");
    addGroup(a, "Art");
    delete(a.classifyList, 1);
    delete(a.classifyList, 1);
    // The list is now All, Books, Music, Art; dropping Art on the upper quarter of Music's row
    // puts it before Music.
    drag(a.classifyList, 3, 20, upper(a.classifyList, 2));
    assertEquals(Arrays.asList("All", "Books", "Art", "Music"), titles(a.classifyList));
    assertEquals(Arrays.asList("", "Books", "Art", "Music"), stored(true, "name"));
    // Sequences are renumbered 0 to 3, with no gaps left by the deleted groups.
    assertEquals(Arrays.asList("0", "1", "2", "3"), stored(true, "sequence"));
  }

  // Rule: GroupDropListener keeps the selection on the moved group.
  @Test
  public void groupDropKeepsSelectionOnMovedGroup() throws Exception {
    MainActivity a = launch();
    // Selects Home at position 2.
    click(a.classifyList, 2);
    drag(a.classifyList, 2, 20, 58);
    assertEquals(Arrays.asList("", "Home", "Car"), stored(true, "name"));
    // The saved selection follows Home to its new position 1.
    assertEquals(1, prefs().getInt("selectedGroup", -1));
    // Moving Home back down to position 2 moves the saved selection with it.
    drag(a.classifyList, 1, 20, 130);
    assertEquals(Arrays.asList("", "Car", "Home"), stored(true, "name"));
    assertEquals(2, prefs().getInt("selectedGroup", -1));
    // A restart reads the saved position and shows Home's only desire.
    assertEquals(Arrays.asList("Sofa"), titles(start().desireList));
  }

  // Job: hide and show the group list with the groups button.
  @Test
  public void togglesGroupList() throws Exception {
    MainActivity a = launch();
    // Hides the group list.
    a.groupToggleButton.performClick();
    TestSupport.idle();
    assertEquals(View.GONE, a.classifyList.getVisibility());
    // With the groups hidden, each desire row shows its saved/target line, here "10/100".
    assertEquals(Arrays.asList("10/100", "10/100", "10/100", "10/100"), texts(a.desireList, R.id.context));
    assertFalse(prefs().getBoolean("needShowGroup", true));
    // The hidden state is saved in "needShowGroup" and kept over a restart.
    a = start();
    assertEquals(View.GONE, a.classifyList.getVisibility());
    assertEquals(4, texts(a.desireList, R.id.context).size());
    a.groupToggleButton.performClick();
    TestSupport.idle();
    assertEquals(View.VISIBLE, a.classifyList.getVisibility());
    // Showing the groups again hides the amount lines, which texts() then skips.
    assertEquals(Arrays.asList(), texts(a.desireList, R.id.context));
    assertTrue(prefs().getBoolean("needShowGroup", false));
  }

  // Job: add a desire with its target amount from the numpad.
  @Test
  public void addsDesireWithNumpadAmount() throws Exception {
    MainActivity a = launch();
    // Selects Car so the new desire goes into it.
    click(a.classifyList, 1);
    // Deletes Bike, leaving Boat as Car's only desire.
    delete(a.desireList, 0);
    a.desireAddButton.performClick();
    AlertDialog d = dialog();
    Button amount = d.findViewById(R.id.button);
    // The amount starts at "0", and OK waits for a name.
    assertEquals("0", amount.getText().toString());
    assertFalse(d.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
    ((EditText) d.findViewById(R.id.editTextFirst)).setText("Kite");
    amount.performClick();
    // The numpad is started for result with request code 9990; the test builds it from that intent
    // and presses 5, 0, 0 and OK.
    ShadowActivity.IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
    assertEquals(NumpadActivity.class.getName(), sent.intent.getComponent().getClassName());
    assertEquals(9990, sent.requestCode);
    NumpadActivity pad = Robolectric.buildActivity(NumpadActivity.class, sent.intent).setup().get();
    for (int k : new int[] {R.id.button_5, R.id.button_0, R.id.button_0, R.id.button_ok}) pad.findViewById(k).performClick();
    // Hands the numpad's result back to the main activity, as the system would.
    shadowOf(a).receiveResult(sent.intent, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
    assertEquals("500", amount.getText().toString());
    // Once the result is back, the content root's background carries no colour filter.
    assertNull(((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0).getBackground().getColorFilter());
    ok(d);
    assertEquals(Arrays.asList("Boat", "Kite"), titles(a.desireList));
    assertEquals(Arrays.asList("Sofa", "Boat", "Lamp", "Kite"), stored(false, "name"));
    // The new desire takes the selected group's id (Car is 2) and the typed amount as its target.
    assertEquals("2", desire("Kite").get("classifyID"));
    assertEquals("500", desire("Kite").get("needSave"));
  }

  // Job: edit a desire's name and target by long press, here in a filtered group.
  @Test
  public void editsDesireByLongPress() throws Exception {
    MainActivity a = launch();
    click(a.classifyList, 1);
    // Row 1 of Car's filtered list is Boat, which is position 2 in the full list.
    a.desireList.getChildAt(1).performLongClick();
    AlertDialog d = dialog();
    EditText name = d.findViewById(R.id.editTextFirst);
    Button amount = d.findViewById(R.id.button);
    assertEquals("Boat", name.getText().toString());
    assertEquals("100", amount.getText().toString());
    name.setText("Yacht");
    amount.performClick();
    ShadowActivity.IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
    // The numpad is given the desire's saved amount, "10", as an extra.
    assertEquals("10", sent.intent.getStringExtra("nowSaved"));
    // Feeds a made-up result with "money" set to "800" instead of running the numpad.
    shadowOf(a).receiveResult(sent.intent, Activity.RESULT_OK, new Intent().putExtra("money", "800"));
    ok(d);
    assertEquals(Arrays.asList("Bike", "Yacht"), titles(a.desireList));
    assertEquals("800", desire("Yacht").get("needSave"));
    // Bike, the group's other desire, keeps its target, so the edit went to the long-pressed row.
    assertEquals("100", desire("Bike").get("needSave"));
  }

  // Job: delete a desire by the remove fling after confirming.
  @Test
  public void deletesDesireByFling() throws Exception {
    MainActivity a = launch();
    click(a.classifyList, 1);
    fling(a.desireList, 1);
    assertEquals("Delete the desire \"Boat\"?", message().toString());
    ok(dialog());
    assertEquals(Arrays.asList("Bike"), titles(a.desireList));
    // Boat is removed and the other desires keep their stored order.
    assertEquals(Arrays.asList("Bike", "Sofa", "Lamp"), stored(false, "name"));
  }

  // Job: reorder desires by dragging a row by its icon.
  @Test
  public void reordersDesiresByDrag() throws Exception {
    MainActivity a = launch();
    // Drops Lamp at the top of the unfiltered list.
    drag(a.desireList, 3, 32, 10);
    assertEquals(Arrays.asList("Lamp", "Bike", "Sofa", "Boat"), titles(a.desireList));
    assertEquals(Arrays.asList("Lamp", "Bike", "Sofa", "Boat"), stored(false, "name"));
    // Dropping the top row at y 180 places it after Sofa.
    drag(a.desireList, 0, 32, 180);
    assertEquals(Arrays.asList("Bike", "Sofa", "Lamp", "Boat"), stored(false, "name"));
    // Removes Bike, leaving Sofa, Lamp, Boat.
    delete(a.desireList, 0);
    // Dropping Boat on the upper quarter of Lamp's row puts Boat before Lamp.
    drag(a.desireList, 2, 32, upper(a.desireList, 1));
    assertEquals(Arrays.asList("Sofa", "Boat", "Lamp"), titles(a.desireList));
    // Sequences are rewritten to 0, 1, 2 after the earlier delete.
    assertEquals(Arrays.asList("0", "1", "2"), stored(false, "sequence"));
  }

  // Rule: DesireDropListener maps filtered positions back to the full list.
  @Test
  public void desireDropInFilteredGroupMapsToFullList() throws Exception {
    MainActivity a = launch();
    click(a.classifyList, 1);
    // Car's list shows Bike and Boat, stored at full positions 0 and 2; dropping Boat at y 70
    // leaves the stored order unchanged.
    drag(a.desireList, 1, 32, 70);
    assertEquals(Arrays.asList("Bike", "Sofa", "Boat", "Lamp"), stored(false, "name"));
    // Dropping Boat at the top of the filtered list moves it to full position 0, before Bike,
    // while Sofa and Lamp keep their order.
    drag(a.desireList, 1, 32, 10);
    assertEquals(Arrays.asList("Boat", "Bike"), titles(a.desireList));
    assertEquals(Arrays.asList("Boat", "Bike", "Sofa", "Lamp"), stored(false, "name"));
  }

  // Job: move a desire into another group by dropping it on that group's row.
  @Test
  public void movesDesireToGroupByDrag() throws Exception {
    MainActivity a = launch();
    // At x 29 the drop reorders Lamp to position 1 and shows no move dialog.
    drag(a.desireList, 3, 29, 70);
    assertNull(dialog());
    assertEquals(Arrays.asList("Bike", "Lamp", "Sofa", "Boat"), titles(a.desireList));
    // At x -60, left of the desire list's origin, and y 120, the drop is expected on Home's row
    // and asks before moving.
    drag(a.desireList, 1, -60, 120);
    assertEquals("Move \"Lamp\" to the group \"Home\"?", message().toString());
    ok(dialog());
    // Lamp now belongs to Home, id 3.
    assertEquals("3", desire("Lamp").get("classifyID"));
    click(a.classifyList, 1);
    // With Car selected, dropping Bike over the All row at y 24 asks to take it out of Car.
    drag(a.desireList, 0, -60, 24);
    assertEquals("Take \"Bike\" out of the group \"Car\"?", message().toString());
    ok(dialog());
    // Taking a desire out of its group gives it the All group's id, 1.
    assertEquals("1", desire("Bike").get("classifyID"));
    assertEquals(Arrays.asList("Boat"), titles(a.desireList));
  }

  // Job: open a desire's detail by tapping it.
  @Test
  public void opensDetailByTap() throws Exception {
    MainActivity a = launch();
    click(a.classifyList, 1);
    click(a.desireList, 1);
    Intent sent = shadowOf(a).getNextStartedActivity();
    // The position sent is the one in the filtered list, with the group's id and name beside it.
    assertEquals(1, sent.getIntExtra("position", -1));
    assertEquals("2", sent.getStringExtra("classifyID"));
    assertEquals("Car", sent.getStringExtra("classifyName"));
    DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, sent).setup().get();
    // DetailActivity resolves that filtered position to Boat.
    assertEquals("Boat", ((TextView) detail.findViewById(R.id.title)).getText().toString());
  }

  // Rule: the guide starts on first start only while "needShowGuide1" is unset.
  @Test
  public void startsGuideOnFirstStartOnly() throws Exception {
    // The guide flag is unset in fresh preferences, so the guide is started first.
    MainActivity a = TestSupport.startMain();
    assertEquals(GuideActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    prefs().edit().putBoolean("needShowGuide1", false).commit();
    // With the flag false, a restart starts no activity.
    assertNull(shadowOf(start()).getNextStartedActivity());
  }
}
