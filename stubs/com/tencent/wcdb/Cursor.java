// Stand-in for Tencent WCDB (com.tencent.wcdb), backed by android.database.sqlite (no encryption).
package com.tencent.wcdb;

public interface Cursor extends android.database.Cursor {
}
