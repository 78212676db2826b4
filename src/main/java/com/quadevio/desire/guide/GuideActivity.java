/*
 * Shows a swipeable guide of two pages, each with a title and an image, plus a page indicator and
 * a last-page panel holding a tip check box and an OK button. initViews builds the page maps,
 * links the indicator to the gallery and gives the gallery its adapter. bindListeners then
 * attaches the selection and OK listeners, which read the fields set in initViews, so it must run
 * after initViews.
 */
package com.quadevio.desire.guide;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.quadevio.desire.R;
import com.quadevio.desire.base.BaseActivity;
import com.quadevio.libs.gallery.ScrollOneImageAtATimeGallery;
import com.quadevio.libs.log.DebugLog;
import com.quadevio.libs.pagecontrolview.PageControlView;

import java.util.ArrayList;
import java.util.HashMap;

public class GuideActivity extends BaseActivity {
	ArrayList pages;
	ScrollOneImageAtATimeGallery gallery;
	PageControlView pageControl;
	LinearLayout lastPageLayout;
	CheckBox tipCheckBox;
	Button okButton;

	private void initViews() {
		DebugLog.traceEnterShallow(logTag);
		setContentView(R.layout.guide);

		// Each page is a map from "name" to its title and from "resourceID" to a drawable id
		// stored as a string, which GuideImageAdapter parses back to an int.
		pages = new ArrayList();

		// page1
		HashMap page1map = new HashMap();
		page1map.put("name", getString(R.string.guide1));
		page1map.put("resourceID", Integer.toString(R.drawable.bg));
		pages.add(page1map);

		HashMap page2map = new HashMap();
		page2map.put("name", getString(R.string.guide2));
		page2map.put("resourceID", Integer.toString(R.drawable.bg_detail));
		pages.add(page2map);

		gallery = (ScrollOneImageAtATimeGallery) findViewById(R.id.gallery);
		pageControl = (PageControlView) findViewById(R.id.pageControlView);

		pageControl.setGallery(gallery);

		GuideImageAdapter imageAdapter = new GuideImageAdapter(this, pages);
		gallery.setAdapter(imageAdapter);

		// Set up the scrolling look/feel
		gallery.setSpacing((int) (getWindowManager().getDefaultDisplay().getWidth() * 0.1));

		// GuideItemSelectedListener shows or hides this panel as the selected page changes.
		lastPageLayout = (LinearLayout) findViewById(R.id.linearLayoutLastPage);
		tipCheckBox = (CheckBox) findViewById(R.id.checkBoxTip);

		// GuideOkClickListener reads tipCheckBox when this button is tapped.
		okButton = (Button) findViewById(R.id.buttonOK);
	}

	private void bindListeners() {
		DebugLog.traceEnterShallow(logTag);

		gallery.setOnItemSelectedListener(new GuideItemSelectedListener(this));

		okButton.setOnClickListener(new GuideOkClickListener(this));
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		quitAllowed = false;
		initViews();
		bindListeners();
		
	}
}
