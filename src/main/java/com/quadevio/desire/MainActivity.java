/*
 * Main screen with a list of groups beside a list of desires, both drag-and-drop lists that end in
 * an add row. The group selection decides which desires show; it lives in
 * groupAdapter.selectedPosition and is saved as selectedGroup in settings. onCreate builds the
 * views, wires the listeners and makes the app folders. onResume loads groups and then desires
 * from DesireDatabase into DataHolder, whose lists back the two adapters. The listener classes
 * reach into these package-private fields to change data, then call refreshGroups or
 * refreshDesires.
 */
package com.quadevio.desire;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.quadevio.desire.base.BaseActivity;
import com.quadevio.desire.guide.GuideActivity;
import com.quadevio.desire.storage.AppConfig;
import com.quadevio.desire.storage.DesireDatabase;
import com.quadevio.libs.imageloader.ImageLoader;
import com.quadevio.libs.dragndroplistview.DragListener;
import com.quadevio.libs.dragndroplistview.DropListener;
import com.quadevio.libs.dragndroplistview.RemoveListener;
import com.quadevio.libs.dragndroplistview.StanDragNDropListView;
import com.quadevio.libs.log.DebugLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class MainActivity
  extends BaseActivity
{
  /**
   * Its lists are the adapters' backing lists, and the refresh methods refill them in place.
   */
  DataHolder dataHolder;
  StanDragNDropListView desireList;
  ImageButton desireAddButton;
  DesireAdapter desireAdapter;
  StanDragNDropListView classifyList;
  ImageButton settingButton;
  ImageButton classifyAddButton;
  ImageButton groupToggleButton;
  /**
   * Set by DesireLongClickListener to the open dialog's amount button; onActivityResult writes a
   * returned amount onto it.
   */
  Button moneyButton;
  /**
   * Null until the first refreshGroups call creates it.
   */
  GroupAdapter groupAdapter;
  ImageLoader imageLoader;
  DesireDatabase database;
  
  private DropListener classifyDropListener = new GroupDropListener(this);
  private DropListener desireDropListener = new DesireDropListener(this);
  private RemoveListener classifyRemoveListener = new GroupRemoveListener(this);
  private RemoveListener desireRemoveListener = new RemoveDesireListener(this);
  /**
   * The group list's drag hides and shows the row. The desire list's drag can drop a desire onto a
   * group.
   */
  private DragListener classifyDragListener = new GroupDragListener(this);
  private DragListener desireDragListener = new ChangeClassifyDragListener(this);
  private AdView adView;
 


  /*
   * 从xml中加载所有控件
   */
  private void initViews()
  {
    DebugLog.traceEnterShallow(this.logTag);
    setContentView(R.layout.main);
    this.groupToggleButton = ((ImageButton)findViewById(R.id.imageButtonGroup));
    this.settingButton = ((ImageButton)findViewById(R.id.imageButtonSetting));
    // The settings button is hidden, and its listener does nothing.
    this.settingButton.setVisibility(View.GONE);
    this.classifyList = ((StanDragNDropListView)findViewById(R.id.listViewClassify));
    // offsetMode and moveMode are StanDragNDropListView drag settings. The group list always uses
    // moveMode 2, while the desire list's value depends on whether groups are shown.
    this.classifyList.dragEnabled = true;
    this.classifyList.offsetMode = 2;
    this.classifyList.moveMode = 2;
    // The add button sits in a footer row, so list positions past the last group or desire belong
    // to it. ChangeClassifyDragListener and RemoveDesireListener compare positions with the list
    // sizes for that reason.
    View footerView = LayoutInflater.from(this).inflate(R.layout.main_list_item_add, null);
    this.classifyAddButton = ((ImageButton)footerView.findViewById(R.id.imageButtonAdd));
    this.classifyList.addFooterView(footerView);
    
    this.desireList = ((StanDragNDropListView)findViewById(R.id.listViewDesire));
    this.desireList.dragEnabled = true;
    this.desireList.offsetMode = 2;
    View footerView2 = LayoutInflater.from(this).inflate(R.layout.main_list_item_add, null);
    this.desireAddButton = ((ImageButton)footerView2.findViewById(R.id.imageButtonAdd));
    this.desireList.addFooterView(footerView2);
    
    // needShowGroup defaults to true, so the group list shows on first run. The desire list's
    // moveMode follows the same rule GroupToggleClickListener applies.
    if (this.settings.getBoolean("needShowGroup", true))
    {
      this.classifyList.setVisibility(View.VISIBLE);
      this.desireList.moveMode = 0;
    }
    else
    {
      this.classifyList.setVisibility(View.GONE);
      this.desireList.moveMode = 2;
    }
    
    this.adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
    LinearLayout layout = (LinearLayout)findViewById(R.id.linearLayout_ad);
    // The banner goes into the linearLayout_ad container and its first ad request is made right
    // away.
    layout.addView(this.adView);
    AdRequest request = new AdRequest();
    this.adView.loadAd(request);
  }
  
  private void bindListeners()
  {
    // Must run after initViews, because every view used here is looked up there.
    DebugLog.traceEnterShallow(this.logTag);
    this.groupToggleButton.setOnClickListener(new GroupToggleClickListener(this));
    this.settingButton.setOnClickListener(new EmptyClickListener(this));
    
    this.desireList.setDropListener(this.desireDropListener);
    this.desireList.setRemoveListener(this.desireRemoveListener);
    this.desireList.setDragListener(this.desireDragListener);
    this.desireList.setGestureDetector();
    // Group-list listeners: dropping reorders and renumbers groups, and dragging only hides and
    // shows the moved row.
    this.classifyList.setDropListener(this.classifyDropListener);
    this.classifyList.setRemoveListener(this.classifyRemoveListener);
    this.classifyList.setDragListener(this.classifyDragListener);
    this.classifyList.setGestureDetector();
    this.classifyList.setOnItemClickListener(new GroupItemClickListener(this));
    
    this.classifyList.setOnItemLongClickListener(new ClassifyLongClickListener(this));
    this.desireList.setOnItemClickListener(new DesireItemClickListener(this));
    
    this.desireList.setOnItemLongClickListener(new DesireLongClickListener(this));
    
    this.classifyAddButton.setOnClickListener(new AddClassifyClickListener(this));
    this.desireAddButton.setOnClickListener(new AddDesireClickListener(this));
  }
  
  /**
   * Reloads groups in the order queryClassifies returns and wraps each row map in a DesireGroup.
   * It then copies them into dataHolder's group list. The adapter is created only on the first
   * call, and later calls just repaint. In both cases selectedPosition is reset from
   * selectedGroup, so callers must save a new selection before calling.
   */
  final void refreshGroups()
  {
    List<DesireGroup> desireGroups = new ArrayList<DesireGroup>();
    ArrayList<Map<String, String>> groups = this.database.queryClassifies();
    for (int i = 0; i < groups.size(); i++)
    {
      Map<String, String> group = groups.get(i);
      // DesireGroup takes name, id and sequence in that order, all as stored strings.
      DesireGroup desireGroup = new DesireGroup(group.get("name"), group.get("id"), group.get("sequence"));
      
      desireGroups.add(desireGroup);
    }
    this.dataHolder.setGroups(desireGroups);
    
    if (this.groupAdapter == null)
    {
      this.groupAdapter = new GroupAdapter(this, this.dataHolder.getGroups());
      this.classifyList.setAdapter(this.groupAdapter);
      this.groupAdapter.selectedPosition = this.settings.getInt("selectedGroup", 0);
      this.groupAdapter.setShowCount(false);
    }
    else
    {
      this.groupAdapter.selectedPosition = this.settings.getInt("selectedGroup", 0);
      this.groupAdapter.notifyDataSetChanged();
    }
  }
  
  /**
   * Relies on refreshGroups having run first, since it indexes dataHolder's groups and uses
   * groupAdapter.
   */
  final void refreshDesires()
  {
    // Falls back to the first group when the saved index is past the end. For example,
    // selectedGroup 3 with three groups (indexes 0 to 2) gives 2 < 3, so selection resets to 0.
    if (this.dataHolder.getGroups().size() - 1 < this.settings.getInt("selectedGroup", 0))
    {
      this.groupAdapter.selectedPosition = 0;
      this.settings.edit().putInt("selectedGroup", this.groupAdapter.selectedPosition).commit();
      this.groupAdapter.notifyDataSetChanged();
    }
    // Read back from settings, which by now holds an index inside the list.
    String classifyID = ((DesireGroup)this.dataHolder.getGroups().get(this.settings.getInt("selectedGroup", 0))).getId();
    String classifyName = ((DesireGroup)this.dataHolder.getGroups().get(this.settings.getInt("selectedGroup", 0))).getName();
    List<Map<String, String>> myFilteredDesires = new ArrayList();
    
    List<Map<String, String>> desires = this.database.queryDesires();
    this.dataHolder.setDesires(desires);
    
    // The empty-named group stands for all desires, so every desire is kept without filtering.
    if (classifyName.equals("")) {
      myFilteredDesires.addAll(this.dataHolder.getDesires());
    } else {
      for (int i = 0; i < this.dataHolder.getDesires().size(); i++)
      {
        Map<String, String> desire = (Map)this.dataHolder.getDesires().get(i);
        // Compares ids ignoring case, and a desire whose classifyID differs is left out.
        if (desire.get("classifyID").equalsIgnoreCase(classifyID)) {
          myFilteredDesires.add((Map<String, String>)this.dataHolder.getDesires().get(i));
        }
      }
    }
    this.dataHolder.setFilteredDesires(myFilteredDesires);
    if (this.desireAdapter == null)
    {
      this.desireAdapter = new DesireAdapter(this, this.dataHolder.getFilteredDesires(), this.imageLoader);
      // The saved/needed line shows only while the group list is hidden, the same rule
      // GroupToggleClickListener applies.
      this.desireAdapter.setShowCount(!this.settings.getBoolean("needShowGroup", true));
      this.desireList.setAdapter(this.desireAdapter);
    }
    else
    {
      this.desireAdapter.notifyDataSetChanged();
    }
  }
  
  protected void onActivityResult(int requestCode, int resultCode, Intent intent)
  {
    super.onActivityResult(requestCode, resultCode, intent);
    // A result other than RESULT_OK leaves the button unchanged.
    if (resultCode == RESULT_OK) {
      switch (requestCode)
      {
      case 9990: 
        this.moneyButton.setText(intent.getExtras().getString("money"));
        break;
      }
    }
  }
  
  /*
   * @see android.app.Activity#onCreate(android.os.Bundle)
   */
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Made here, before onResume's refresh methods use them.
    this.dataHolder = new DataHolder();
    this.database = new DesireDatabase(getApplicationContext());
    this.imageLoader = new ImageLoader(this, R.drawable.icon_app);
    
    initViews();
    bindListeners();
    // needShowGuide1 defaults to true, and nothing in this code sets it, so this check alone does
    // not stop the guide.
    if (this.settings.getBoolean("needShowGuide1", true)) {
      startActivity(new Intent(this, GuideActivity.class));
    }
    
    // create the app folders, each with a .nomedia file so the media scanner skips them
    try
    {
      // Each folder is made if absent, and each gets a .nomedia file so the media scanner skips
      // it.
      File dir = new File(AppConfig.APP_DIR);
      if (!dir.exists()) {
        dir.mkdirs();
      }
      File nomedia = new File(AppConfig.APP_DIR, ".nomedia");
      if (!nomedia.exists()) {
        nomedia.createNewFile();
      }
      File tmpDir = new File(AppConfig.tempPath);
      if (!tmpDir.exists()) {
        tmpDir.mkdirs();
      }
      nomedia = new File(AppConfig.tempPath, ".nomedia");
      if (!nomedia.exists()) {
        nomedia.createNewFile();
      }
      File logDir = new File(AppConfig.LOG_DIR);
      if (!logDir.exists()) {
        logDir.mkdirs();
      }
      nomedia = new File(AppConfig.LOG_DIR, ".nomedia");
      if (!nomedia.exists()) {
        nomedia.createNewFile();
      }
    }
    catch (IOException e)
    {
      // A failed file creation is only printed; folders already made stay and startup continues.
      e.printStackTrace();
    }
  }
  
  protected void onDestroy()
  {
    // adView is set only in initViews, hence the null check before releasing the banner.
    if (this.adView != null) {
      this.adView.destroy();
    }
    super.onDestroy();
  }
  
  protected void onResume()
  {
    DebugLog.traceEnter(this.logTag);
    super.onResume();
    // Groups load first because refreshDesires reads the group list and groupAdapter that
    // refreshGroups fills.
    refreshGroups();
    refreshDesires();
  }
}
