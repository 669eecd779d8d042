/*
 * Holds the one ChatDbHelper for the current user's database file, which is named after the user's
 * guid. DAOs obtain handles through getReadableDb and getWritableDb, which create the helper from
 * the stored guid on first use. initDefault and initWithName replace the helper, and close drops
 * it so that the next access builds a new one.
 */
package com.melrinex.phtt.dbutils;

import android.app.Application;
import android.content.Context;

import com.melrinex.phtt.utils.UserPrefs;
import com.tencent.wcdb.database.SQLiteDatabase;

public class DbManager {
	private static DbManager instance;
	private ChatDbHelper helper;

	private DbManager() {
	}

	public static DbManager getInstance() {
		synchronized (DbManager.class) {
			if (instance == null) {
				instance = new DbManager();
			}
		}
		return instance;
	}

	private String dbFileName(String userId) {
		// Example: guid "u42" gives the file "u42.db".
		return userId + ".db";
	}

	private String defaultDbFileName(Context ctx) {
		String userId = UserPrefs.getGuid(ctx);
		return dbFileName(userId);
	}

	public void initDefault(Application application) {
		String userId = UserPrefs.getGuid(application);
		// A missing or empty guid leaves helper unchanged; a later first access then builds it
		// from whatever guid is stored by then.
		if (userId != null && !userId.isEmpty())
			helper = new ChatDbHelper(application, defaultDbFileName(application));
	}

	public void initWithName(Application application, String userId) {
		helper = new ChatDbHelper(application, dbFileName(userId));
	}

	protected SQLiteDatabase getReadableDb(Context ctx) {
		if (helper == null) {
			String dbFileName = defaultDbFileName(ctx);
			helper = new ChatDbHelper(ctx, dbFileName);
		}
		return helper.getReadableDatabase();
	}

	protected SQLiteDatabase getWritableDb(Context ctx) {
		if (helper == null) {
			String dbFileName = defaultDbFileName(ctx);
			helper = new ChatDbHelper(ctx, dbFileName);
		}
		return helper.getWritableDatabase();
	}

	public void close(){
		// Only the reference is cleared; the next getReadableDb or getWritableDb builds a new
		// helper from the guid stored at that moment.
		helper = null;
	}
}
