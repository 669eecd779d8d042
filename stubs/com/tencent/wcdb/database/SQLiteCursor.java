// Stand-in for Tencent WCDB (com.tencent.wcdb), backed by android.database.sqlite (no encryption).
package com.tencent.wcdb.database;

import android.database.CursorWrapper;

import com.tencent.wcdb.Cursor;

/** A cursor of the platform database, seen as a WCDB cursor. */
final class SQLiteCursor extends CursorWrapper implements Cursor {
    SQLiteCursor(android.database.Cursor cursor) {
        super(cursor);
    }
}
