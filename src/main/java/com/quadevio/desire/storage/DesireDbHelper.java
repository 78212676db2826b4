package com.quadevio.desire.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quadevio.libs.log.DebugLog;

class DesireDbHelper extends SQLiteOpenHelper {
	
	final DesireDatabase owner;
	
	public DesireDbHelper(DesireDatabase owner, Context context) {
		// Schema version 1. Raising this number is what makes onUpgrade run.
		super(context, "desire.db", null, 1);
		this.owner = owner;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		DebugLog.logVerbose("dsg", "RecordDB::onCreate: \tEnter");
	
		// Tables that exist are kept, so onUpgrade can call this too. Amounts and sequence are
		// written as strings. Integer affinity stores numeric text as integers, so "sequence asc"
		// orders numerically.
		db.execSQL("create table if not exists classify (id integer PRIMARY KEY, name text, sequence integer)");
		db.execSQL("create table if not exists desire (id integer PRIMARY KEY, classifyID text, name text, context text, picPath text, nowSaved integer, needSave integer, sequence integer)");
		db.execSQL("create table if not exists saveHistory (id integer PRIMARY KEY, desireID integer, mount integer, date text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {		
		if (oldVersion < 1) {
			db.execSQL("DROP TABLE IF EXISTS classify");
			db.execSQL("DROP TABLE IF EXISTS desire");
			db.execSQL("DROP TABLE IF EXISTS saveHistory");
			onCreate(db);
		}  else {
			onCreate(db);
		}
	}
	
}
