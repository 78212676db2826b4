/*
 * Stores groups (the classify table), desires and saving history in SQLite and returns query rows
 * as lists of maps from column name to string. Each public method opens the connection through
 * openDatabase, runs its statements and closes it through closeDatabase before returning. Groups
 * and desires come back sorted by ascending sequence, which callers rely on when they take the
 * last row as the highest. The first instance created in the process also makes sure an
 * empty-named group exists.
 */
package com.quadevio.desire.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class DesireDatabase {

	private DesireDbHelper helper;

	private SQLiteDatabase db;

	private boolean open = false;

	private Context context = null;

	/**
	 * Static, so the default-group check runs once per process rather than once per instance.
	 */
	private static boolean initialized = false;

	public DesireDatabase(Context context) {
		// Set before the check below, since queryClassifies and insertClassify build the helper
		// with this context.
		this.context = context;
		
		if (!initialized){
			// 添加默认分组
			if (queryClassifies().size() == 0) {	
				// Empty name and sequence "0"; the delete listeners treat an empty-named group as
				// this one and clear all desires instead of removing it.
				insertClassify("", "0");
			}
			initialized = true;
		}
	}

	/**
	 * Copies each row into a HashMap keyed by column name, reading every value with getString, so
	 * numbers come back as text (a stored 3 reads as "3"). An empty cursor gives an empty list.
	 * The caller still closes the cursor.
	 */
	private ArrayList cursorToList(Cursor cursor) {
		cursor.moveToFirst();
		ArrayList list = new ArrayList();
		for (int i = 0; i < cursor.getCount(); i++) {
			HashMap map = new HashMap();
			for (int j = 0; j < cursor.getColumnCount(); j++) {
				map.put(cursor.getColumnName(j), cursor.getString(j));
			}
			list.add(map);
			cursor.moveToNext();
		}
		return list;
	}

	/**
	 * Reuses the connection while open is true; insertDesire relies on this when it calls
	 * insertSaveHistory with the connection already open.
	 */
	private DesireDatabase openDatabase() {
		if (!open) {
			helper = new DesireDbHelper(this, context);
			db = helper.getWritableDatabase();

			open = true;
		}
		return this;
	}

	/**
	 * Closing the helper closes its database; clearing open lets the next call reopen through a
	 * new helper.
	 */
	private void closeDatabase() {
		if (open) {
			helper.close();

			open = false;
		}
	}

	public long deleteClassify(final String id) {
		openDatabase();
		// The group's desires and their history are deleted before the group row. The count
		// returned is for the group only.
		db.delete("saveHistory", "desireID in (select id from desire where classifyID=?)", new String[] {String.valueOf(id)});
		db.delete("desire", "classifyID=?", new String[] {String.valueOf(id)});
		long result = db.delete("classify", "id=?", new String[] {String.valueOf(id)});
		closeDatabase();
		return result;
	}

	public long insertClassify(final String name, final String sequence) {
		openDatabase();
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("sequence", sequence);
		long result = db.insert("classify", null, values);
		closeDatabase();
		return result;
	}

	public long updateClassify(final String id, final String name, final String sequence) {
		openDatabase();
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("sequence", sequence);
		long result = db.update("classify", values, "id=?", new String[] {String.valueOf(id)});
		closeDatabase();
		return result;
	}

	public long insertDesire(final String classifyID,
			final String name,
			final String context,
			final String picPath,
			final String nowSaved,
			final String needSave,
			final String sequence) {
		openDatabase();
		ContentValues values = new ContentValues();
		values.put("classifyID", classifyID);
		values.put("name", name);
		values.put("context", context);
		values.put("picPath", picPath);
		values.put("nowSaved", nowSaved);
		values.put("needSave", needSave);
		values.put("sequence", sequence);
		long result = db.insert("desire", null, values);
		// insert returns -1 on failure and a positive row id otherwise, so history is written only
		// for a stored desire.
		if (result > 0) {		// 成功插入
			// nowSaved must parse as an integer or this throws; "0" writes no history, while for
			// example "150" adds a history row with amount "150" under the new desire id.
			if (Integer.valueOf(nowSaved) != 0) {
				insertSaveHistory(Long.toString(result), nowSaved);
			}
		}
		// insertSaveHistory may already have closed the connection and cleared open, in which case
		// this does nothing.
		closeDatabase();
		return result;
	}

	public ArrayList queryClassifies() {
		openDatabase();
		Cursor cursor;
		String[] columns = {"id", "name", "sequence"};
		// Ascending sequence makes the last row the group with the highest sequence, which the
		// add-group code adds one to.
		cursor = db.query("classify", columns, null, null, null, null,
				"sequence asc");
		final ArrayList list = cursorToList(cursor);
		cursor.close();
		closeDatabase();
		return list;
	}

	public long deleteAllDesires() {
		openDatabase();
		// Clears desires in every group, with their history; groups remain.
		db.delete("saveHistory", null, null);
		long result = db.delete("desire", null, null);
		closeDatabase();
		return result;
	}

	public long deleteDesire(final String id) {
		openDatabase();
		// History rows for the desire go with it; the returned count covers the desire row only.
		db.delete("saveHistory", "desireID=?", new String[] {String.valueOf(id)});
		long result = db.delete("desire", "id=?", new String[] {String.valueOf(id)});
		closeDatabase();
		return result;
	}

	/**
	 * 将欲望条目从其所在分组移动到另一个分组中
	 */
	public long moveDesireToClassify(final String desireID, final String classifyID) {
		openDatabase();
		ContentValues values = new ContentValues();
		values.put("classifyID", classifyID);
		// Only classifyID changes; the sequence stays, so the desire keeps its place relative to
		// others in the full list.
		long result = db.update("desire", values, "id=?", new String[] {String.valueOf(desireID)});
		closeDatabase();
		return result;
	}

	/**
	 * 更新欲望条目的名称
	 */
	public long updateDesireName(final String desireID, final String desireName) {
		openDatabase();
		ContentValues values = new ContentValues();
		values.put("name", desireName);
		long result = db.update("desire", values, "id=?", new String[] {String.valueOf(desireID)});
		closeDatabase();
		return result;
	}

	public ArrayList queryDesires() {
		openDatabase();
		Cursor cursor;
		String[] columns = {"id", "classifyID", "name", "context", "picPath", "nowSaved", "needSave", "sequence"};
		cursor = db.query("desire", columns, null, null, null, null,
				"sequence asc");
		final ArrayList list = cursorToList(cursor);
		cursor.close();
		closeDatabase();
		return list;
	}

	/**
	 * 查询某条目的所有存储历史
	 */
	public ArrayList querySaveHistory(final String desireID) {
		openDatabase();
		Cursor cursor;
		String[] columns = {"id", "desireID", "mount", "date"};
		cursor = db.query("saveHistory", columns, "desireID=?", new String[] {String.valueOf(desireID)}, null, null,
				"id desc");
		final ArrayList list = cursorToList(cursor);
		cursor.close();
		closeDatabase();
		return list;
	}

	/**
	 * 更新描述
	 */
	public long updateDesireContext(final String desireID, final String context) {
		openDatabase();
		ContentValues values = new ContentValues();
		values.put("context", context);
		long result = db.update("desire", values, "id=?", new String[] {String.valueOf(desireID)});
		closeDatabase();
		return result;
	}

	public String currentDate() {
		Date date = Calendar.getInstance().getTime();
		// Uses the device's default time zone and zero-padded year-month-day, the form stored in
		// the history date column.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}

	/**
	 * 更新图片路径
	 */
	public long updateDesirePicPath(final String desireID, final String path) {
		openDatabase();
		ContentValues values = new ContentValues();
		values.put("picPath", path);
		long result = db.update("desire", values, "id=?", new String[] {String.valueOf(desireID)});
		closeDatabase();
		return result;
	}

	/**
	 * 更新已存额度
	 */
	public long updateNowSaved(final String desireID, final String amount) {
		openDatabase();
		ContentValues values = new ContentValues();
		values.put("nowSaved", amount);
		long result = db.update("desire", values, "id=?", new String[] {String.valueOf(desireID)});
		closeDatabase();
		return result;
	}

	/**
	 * 更新要存额度
	 */
	public long updateNeedSave(final String desireID, final String amount) {
		openDatabase();
		ContentValues values = new ContentValues();
		values.put("needSave", amount);
		long result = db.update("desire", values, "id=?", new String[] {String.valueOf(desireID)});
		closeDatabase();
		return result;
	}

	public long updateSequence(final String id, final String sequence) {
		openDatabase();
		ContentValues values = new ContentValues();
		values.put("sequence", sequence);
		long result = db.update("desire", values, "id=?", new String[] {String.valueOf(id)});
		closeDatabase();
		return result;
	}

	/**
	 * 添加存储历史记录
	 * @return rowID
	 */
	public long insertSaveHistory(final String desireID, final String amount) {
		openDatabase();
		ContentValues values = new ContentValues();
		values.put("desireID", desireID);
		values.put("mount", amount);
		values.put("date", currentDate());
		long result = db.insert("saveHistory", null, values);
		closeDatabase();
		return result;
	}
}
