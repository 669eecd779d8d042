// Stand-in for Tencent WCDB (com.tencent.wcdb), backed by android.database.sqlite (no encryption).
package com.tencent.wcdb.database;

import android.content.Context;

public abstract class SQLiteOpenHelper {
    /** WCDB's cursor factory; the stand-in uses the platform's cursors and ignores it. */
    public interface CursorFactory {
    }

    /** WCDB's cipher settings; the stand-in stores the database without encryption. */
    public static class SQLiteCipherSpec {
    }

    private final Platform helper;

    private final class Platform extends android.database.sqlite.SQLiteOpenHelper {
        private SQLiteDatabase wrapped;

        Platform(Context context, String name, int version) {
            super(context, name, null, version);
        }

        SQLiteDatabase wrap(android.database.sqlite.SQLiteDatabase db) {
            if (wrapped == null || wrapped.db != db) wrapped = new SQLiteDatabase(db);
            return wrapped;
        }

        @Override
        public void onCreate(android.database.sqlite.SQLiteDatabase db) {
            SQLiteOpenHelper.this.onCreate(wrap(db));
        }

        @Override
        public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
            SQLiteOpenHelper.this.onUpgrade(wrap(db), oldVersion, newVersion);
        }

        @Override
        public void onOpen(android.database.sqlite.SQLiteDatabase db) {
            SQLiteOpenHelper.this.onOpen(wrap(db));
        }
    }

    public SQLiteOpenHelper(Context context, String name, CursorFactory factory, int version) {
        helper = new Platform(context, name, version);
    }

    public SQLiteOpenHelper(Context context, String name, CursorFactory factory, int version, com.tencent.wcdb.DatabaseErrorHandler errorHandler) {
        this(context, name, factory, version);
    }

    public SQLiteOpenHelper(Context context, String name, byte[] password, SQLiteCipherSpec cipher, CursorFactory factory, int version) {
        this(context, name, factory, version);
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public void onOpen(SQLiteDatabase db) {
    }

    public SQLiteDatabase getWritableDatabase() {
        return helper.wrap(helper.getWritableDatabase());
    }

    public SQLiteDatabase getReadableDatabase() {
        return helper.wrap(helper.getReadableDatabase());
    }

    public void close() {
        helper.close();
    }
}
