/*
 * Opens a per-user WCDB database and maintains the chat table schema. onCreate builds the table
 * with all seven columns. onUpgrade runs when a file's stored version is below the helper's
 * version: it creates the table if it is absent and adds any of avatar_small, gender and
 * left_badge that an older file lacks, checking each one with hasColumn.
 */
package com.melrinex.phtt.dbutils;

import android.content.Context;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;

public class ChatDbHelper extends SQLiteOpenHelper {

	/**
	 * Raising this number makes existing database files run onUpgrade the next time they are
	 * opened.
	 */
	private static int version = 13;

	public ChatDbHelper(Context ctx, String dbName) {
		super(ctx, dbName, null, version, null);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createChatTable(db);
	}

	private void createChatTable(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE IF NOT EXISTS ");
		sql.append("chat");
		sql.append("(");
		sql.append("guid TEXT default '' PRIMARY KEY,");
		sql.append("username").append(" TEXT default ''").append(",");
		sql.append("avatar_small").append(" TEXT default ''").append(",");
		sql.append("avatar").append(" TEXT default ''").append(",");
		sql.append("intru").append(" TEXT default ''").append(",");
		sql.append("gender").append(" INT default 0").append(",");
		sql.append("left_badge").append(" TEXT default ''");
		sql.append(")");
		db.execSQL(sql.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// onUpgrade ignores oldVersion and newVersion; every check is idempotent, so it works from
		// any earlier schema.
		createChatTable(db);
		if (!hasColumn(db, "chat", "avatar_small")) {
			// ADD with a default fills existing rows, so old rows read '' for new text columns and
			// 0 for gender.
			db.execSQL("ALTER TABLE 'chat' ADD 'avatar_small' TEXT default '';");
		}
		if (!hasColumn(db, "chat", "gender")) {
			db.execSQL("ALTER TABLE 'chat' ADD 'gender' INT default 0;");
		}
		if (!hasColumn(db, "chat", "left_badge")) {
			db.execSQL("ALTER TABLE 'chat' ADD 'left_badge' TEXT default '';");
		}
	}

	private boolean hasColumn(SQLiteDatabase db, String table, String column) {
		Cursor cursor = null;
		try {
			// LIMIT 0 returns no rows, but the cursor still carries the table's column names for
			// getColumnIndex.
			cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
			return null != cursor
					&& cursor.getColumnIndex(column) != -1;
		} finally {
			if ((null != cursor) && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}
}
