/*
 * Detail screen that shows one saving goal at a time from a list, optionally filtered to one
 * classify, and pages through the list on horizontal flings. items holds DesireDatabase rows as
 * untyped maps with string values, and currentIndex, currentItem and currentId track the shown
 * row. The helper listener classes in this package reach into these package-private fields
 * directly. They open the numpad or a picture source with startActivityForResult, and
 * onActivityResult writes the outcome back by request code. The result handlers and the clean
 * choice write to the database and then call loadItems and showCurrentItem to refresh from
 * storage.
 */
package com.quadevio.desire.detail;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quadevio.desire.R;
import com.quadevio.desire.base.BaseActivity;
import com.quadevio.desire.storage.AppConfig;
import com.quadevio.desire.storage.DesireDatabase;
import com.quadevio.libs.imageloader.ImageLoader;
import com.quadevio.libs.log.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DetailActivity extends BaseActivity
{
    /**
     * Rebuilt in place by loadItems, so listeners never hold a stale reference to the list object
     * itself.
     */
    List items = new ArrayList();
    Map currentItem;
    DesireDatabase dataStore;
    String currentId;
    /**
     * Indexes the filtered items, not the full query. The fling handlers wrap it around at both
     * ends.
     */
    int currentIndex;
    String classifyId;
    /**
     * An empty classifyName turns the filter off, and classifyId is then not consulted.
     */
    String classifyName;
    /**
     * Target file for both the camera shot and the album copy. showCurrentItem recomputes it.
     */
    String picPath;
    /**
     * The main detector serves every view except the edit fields. The secondary one serves the
     * fields, and its fling handler reports false so the fields keep their own touch handling.
     */
    GestureDetector gestureDetector;
    View.OnTouchListener gestureTouchListener;
    GestureDetector secondaryGestureDetector;
    View.OnTouchListener secondaryGestureTouchListener;
    LinearLayout rootLayout;
    TextView indexText;
    ImageView picView;
    EditText titleEdit;
    EditText contextEdit;
    ProgressBar progressBar;
    ImageButton historyButton;
    TextView progressText;
    ImageButton minusButton;
    ImageButton addButton;

    ImageLoader imageLoader;

    /**
     * Cleared while showCurrentItem fills the edit fields. It is false until the first item is
     * shown.
     */
    boolean textWatcherEnabled = false;

    /**
     * Must run before bindListeners and showCurrentItem, which both use these views.
     */
    private void bindViews()
    {
        DebugLog.traceEnterShallow(logTag);

        this.setContentView(R.layout.detail);

        rootLayout = (LinearLayout)findViewById(R.id.linearLayoutRoot);
        indexText = (TextView)findViewById(R.id.textViewIndex);
        picView = (ImageView)findViewById(R.id.imageViewPic);
        titleEdit = (EditText)findViewById(R.id.title);
        contextEdit = (EditText)findViewById(R.id.context);
        progressBar = (ProgressBar)findViewById(R.id.progressBar1);
        historyButton = (ImageButton)findViewById(R.id.imageButtonHistory);
        progressText = (TextView)findViewById(R.id.textViewProgress);
        minusButton = (ImageButton)findViewById(R.id.imageButton1);
        addButton = (ImageButton)findViewById(R.id.imageButton2);
    }

    /**
     * Every bound view feeds the main detector except the title and context fields, so a fling
     * almost anywhere pages. The gesture touch listeners must already exist, or null listeners are
     * set.
     */
    private void bindListeners()
    {
        DebugLog.traceEnterShallow(logTag);

        rootLayout.setOnTouchListener(gestureTouchListener);
        indexText.setOnTouchListener(gestureTouchListener);
        picView.setOnTouchListener(gestureTouchListener);
        progressBar.setOnTouchListener(gestureTouchListener);
        titleEdit.setOnTouchListener(secondaryGestureTouchListener);
        contextEdit.setOnTouchListener(secondaryGestureTouchListener);
        historyButton.setOnTouchListener(gestureTouchListener);
        progressText.setOnTouchListener(gestureTouchListener);
        minusButton.setOnTouchListener(gestureTouchListener);
        addButton.setOnTouchListener(gestureTouchListener);

        picView.setOnClickListener(new ChangePicClickListener(this));

        titleEdit.addTextChangedListener(new TitleTextWatcher(this));

        contextEdit.addTextChangedListener(new ContextTextWatcher(this));

        historyButton.setOnClickListener(new HistoryClickListener(this));

        minusButton.setOnClickListener(new MinusNowSavedClickListener(this));

        addButton.setOnClickListener(new AddNowSavedClickListener(this));
    }

    /**
     * Queries every goal on each call. It keeps all rows when classifyName is "", otherwise only
     * those whose "classifyID" equals classifyId ignoring case. Example: classifyId "2" over rows
     * with classifyID "1", "2", "2" leaves two items, so valid indices are 0 and 1. classifyName
     * must be non-null.
     */
    final void loadItems()
    {
        items.clear();

        List allItems = this.dataStore.queryDesires();

        if (classifyName.equals(""))
        {
            items.addAll(allItems);
        }
        else
        {
            for (int i = 0; i < allItems.size(); i++)
            {
                if (((String)((Map)allItems.get(i)).get("classifyID"))
                        .equalsIgnoreCase(classifyId))
                {
                    items.add(allItems.get(i));
                }
            }
        }
    }

    final void showCurrentItem()
    {
        // currentIndex must be within items. currentId is not refreshed here, so callers must keep
        // it matching currentIndex, as the fling handlers do.
        currentItem = (Map)items.get(currentIndex);
        // The picture file follows the shown item. Id "7" gives dataPath + "7.png".
        picPath = AppConfig.dataPath + currentId + ".png";

        // show index box
        indexText.setText(Integer.toString(currentIndex + 1) +
                "/" +
                Integer.toString(items.size()));

        // show edit boxes; the text watchers are muted while the fields are filled in
        textWatcherEnabled = false;

        titleEdit.setText((CharSequence)currentItem.get("name"));
        contextEdit.setText((CharSequence)currentItem.get("context"));

        textWatcherEnabled = true;

        // show pic
        if (((String)currentItem.get("picPath")).length() > 0)
        {
            // Target size for the image is 96% of the display width and a fixed fraction of its
            // height. A 480x800 display gives 460 by 280.
            final int width = (int)(this.getWindowManager()
                    .getDefaultDisplay().getWidth() * 0.96);
            final int height = (int)(this.getWindowManager()
                    .getDefaultDisplay().getHeight() * 0.3504125);

            imageLoader.cancelRequest(picView);
            imageLoader.display(
                    (String)currentItem.get("picPath"),
                    picView,
                    width,
                    height,
                    ImageLoader.SOURCE_FILE);
        }
        else
        {
            picView.setImageResource(R.drawable.icon_app);
        }

        // show record button state
        final List records = this.dataStore.querySaveHistory(this.currentId);
        // The history button is visible only when at least one save record exists for currentId.
        // INVISIBLE keeps its layout space, so nothing shifts.
        if (records.size() > 0)
        {
            this.historyButton.setVisibility(View.VISIBLE);
        }
        else
        {
            this.historyButton.setVisibility(View.INVISIBLE);
        }
        // The button's label, a TextView over it, shows and hides with it.
        findViewById(R.id.textViewHistory).setVisibility(this.historyButton.getVisibility());

        // show progress bar
        this.progressBar.setMax(Integer.valueOf((String)this.currentItem
                .get("needSave")));
        // needSave and nowSaved are stored as strings and parsed with Integer.valueOf, which
        // throws on non-numeric text. For example, "500" and "150" give a bar at 150 of 500.
        this.progressBar.setProgress(Integer.valueOf((String)this.currentItem
                .get("nowSaved")));
        this.progressText.setText(
                (String)currentItem.get("nowSaved") +
                "/" +
                (String)currentItem.get("needSave"));
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled picker, camera or numpad leaves the goal
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK)
        {
            String picSourcePath = null;
            switch (requestCode)
            {
                // The camera wrote straight to picPath through EXTRA_OUTPUT, so only the path
                // needs storing.
                case 0:
                    this.dataStore.updateDesirePicPath(this.currentId, this.picPath);

                    this.loadItems();
                    this.showCurrentItem();
                    break;
                // Resolves the picked content URI to a file path through the MediaStore DATA
                // column. It falls back to the URI's own path when the query gives no cursor or no
                // rows. The file is then decoded at picView's current size and re-encoded as a PNG
                // at picPath.
                case 1:
                    Cursor cursor = null;

                    try
                    {
                        cursor = getContentResolver().query(data.getData(),
                                null, null, null, null);

                        if (cursor != null)
                        {
                            cursor.moveToFirst();
                            if (cursor.getCount() != 0)
                            {
                                picSourcePath = cursor.getString(cursor
                                        .getColumnIndex(MediaStore.Images.Media.DATA));
                            }
                            else
                            {
                                picSourcePath = data.getData().getPath();
                            }
                        }
                        else
                        {
                            picSourcePath = data.getData().getPath();
                        }

                        if (picSourcePath != null)
                        {
                            Bitmap bitmapOrg = imageLoader.decodeFile(new File(picSourcePath),
                                    this.picView.getWidth(), this.picView.getHeight());
                            // An image that can't be decoded leaves the current picture as it is.
                            if (bitmapOrg == null)
                            {
                                break;
                            }
                            // try-with-resources closes the stream even when compress throws. PNG
                            // is lossless, so compress ignores the quality value.
                            try (FileOutputStream output = new FileOutputStream(this.picPath))
                            {
                                bitmapOrg.compress(Bitmap.CompressFormat.PNG, 90, output);
                                output.flush();
                            }
                        }
                        else
                        {
                            break;
                        }
                    }
                    catch (Exception e)
                    {
                        // A failed copy is logged, and the stored path stays as it was.
                        DebugLog.logVerbose("Jorin", e.getMessage());
                        break;
                    }
                    finally
                    {
                        // finally runs on every exit from the try, including the breaks inside it,
                        // so the cursor is closed before the switch is left.
                        if (cursor != null)
                        {
                            cursor.close();
                        }
                    }

                    // Reached only after a successful copy.
                    this.dataStore.updateDesirePicPath(this.currentId, this.picPath);

                    this.loadItems();
                    this.showCurrentItem();
                    break;
                // The returned "money" string is stored as the new needSave exactly as given.
                case 9990:
                    this.dataStore.updateNeedSave(this.currentId,
                            data.getExtras().getString("money"));

                    this.loadItems();
                    this.showCurrentItem();
                    break;
                // "money" is parsed and added to nowSaved, and a history row is recorded. Zero
                // changes nothing and records no history. Example: nowSaved "150" and money "50"
                // store "200" and a history row of "50". The sum uses currentItem, so the item
                // shown when the result arrives is the one updated.
                case 9991:
                    int recordValue = Integer.valueOf(data.getExtras().getString("money"));
                    if (recordValue != 0)
                    {
                        int sumValue = Integer.valueOf((String)this.currentItem.get("nowSaved"));
                        sumValue = sumValue + recordValue;
                        this.dataStore.updateNowSaved(this.currentId, Integer.toString(sumValue));
                        this.dataStore.insertSaveHistory(this.currentId,
                                data.getExtras().getString("money"));

                        this.loadItems();
                        this.showCurrentItem();
                    }
                    break;
                // Runs the same steps as 9991, so the sign of "money" decides the direction. "-30"
                // from nowSaved "200" stores "170".
                case 9992:
                    recordValue = Integer.valueOf(data.getExtras().getString("money"));
                    if (recordValue != 0)
                    {
                        int sumValue = Integer.valueOf((String)this.currentItem.get("nowSaved"));
                        sumValue = sumValue + recordValue;
                        this.dataStore.updateNowSaved(this.currentId, Integer.toString(sumValue));
                        this.dataStore.insertSaveHistory(this.currentId,
                                data.getExtras().getString("money"));

                        this.loadItems();
                        this.showCurrentItem();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Order matters. loadItems needs the classify extras, "position" must index the filtered list,
     * and bindListeners needs the gesture listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.dataStore = new DesireDatabase(getApplicationContext());

        this.imageLoader = new ImageLoader(this, R.drawable.icon_app);

        // The starting intent must carry extras, or getExtras returns null and these calls throw.
        this.classifyId = getIntent().getExtras().getString("classifyID");
        this.classifyName = getIntent().getExtras().getString("classifyName");

        this.loadItems();

        this.currentIndex = getIntent().getExtras().getInt("position");
        this.currentItem = (Map)items.get(currentIndex);
        this.currentId = (String)currentItem.get("id");

        this.gestureDetector = new GestureDetector(this,
                new ItemFlingListener(this));
        this.gestureTouchListener = new GestureTouchListener(this);
        this.secondaryGestureDetector = new GestureDetector(this,
                new ItemSwipeFlingListener(this));
        this.secondaryGestureTouchListener = new SecondaryGestureTouchListener(this);

        this.bindViews();
        this.bindListeners();
        this.showCurrentItem();
    }

    /**
     * Touches that no child view consumes also go to the main detector, so flings over empty areas
     * page too.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return this.gestureDetector.onTouchEvent(event);
    }
}
