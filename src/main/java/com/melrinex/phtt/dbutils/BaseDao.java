/*
 * Gives each DAO its database handle from the DbManager singleton, plus a cursor close that
 * accepts null or already-closed cursors. releaseDatabase does nothing, so the finally blocks that
 * call it leave the shared database open for the next caller.
 */
package com.melrinex.phtt.dbutils;

import android.content.Context;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

public abstract class BaseDao {
    protected SQLiteDatabase getReadableDatabase(Context context) {
        return DbManager.getInstance().getReadableDb(context);
    }

    protected void releaseDatabase(SQLiteDatabase database) {
        // The shared database stays open; nothing to release here.
    }

    protected void closeCursor(Cursor cursor) {
        if ((null != cursor) && !cursor.isClosed()) {
            cursor.close();
        }
    }

    protected SQLiteDatabase getWritableDatabase(Context context) {
        return DbManager.getInstance().getWritableDb(context);
    }
}
