/*
 * Shows the save history of one desire as a list. onCreate reads the "desireID" extra, creates the
 * record holder, the database and the image loader, and then builds the views before calling
 * loadHistory, which needs listView to be set. loadHistory fills HistoryRecords from the database
 * query. On the first call it creates a HistoryAdapter over the records' own list; on later calls
 * it tells the existing adapter that the list changed.
 */
package com.quadevio.desire.detail.history;

import android.os.Bundle;
import android.widget.ListView;

import com.quadevio.desire.R;
import com.quadevio.desire.base.BaseActivity;
import com.quadevio.desire.storage.DesireDatabase;
import com.quadevio.libs.imageloader.ImageLoader;
import com.quadevio.libs.log.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity {
	ListView listView;
	HistoryAdapter adapter;

	ImageLoader imageLoader;
	HistoryRecords records;
	DesireDatabase desireStore;

	String desireId;

	private void initViews() {
		DebugLog.traceEnterShallow(logTag);
		setContentView(R.layout.history);
		listView = (ListView) findViewById(R.id.setDataListHistory);
	}

	private void logLoad() {
		DebugLog.traceEnterShallow(logTag);
	}

	@SuppressWarnings("unchecked")
	private void loadHistory() {
		// The query result is copied into this list and then back into records, so records ends
		// with the same rows in the same order.
		List data = new ArrayList();

		records.replaceItems(desireStore.querySaveHistory(desireId));
		for (int i = 0; i < records.getItems().size(); i++) {
			data.add(records.getItems().get(i));
		}
		records.replaceItems(data);

		// The adapter wraps the same list object that replaceItems refills, so a later call only
		// needs notifyDataSetChanged.
		if (adapter == null) {
			adapter = new HistoryAdapter(this, records.getItems(), imageLoader);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setTitle(R.string.history);

		// The launching intent must carry extras that include a "desireID" string.
		desireId = getIntent().getExtras().getString("desireID");

		records = new HistoryRecords();
		desireStore = new DesireDatabase(getApplicationContext());

		imageLoader = new ImageLoader(this, R.drawable.icon_app);
		initViews();
		logLoad();
		loadHistory();

	}
}
