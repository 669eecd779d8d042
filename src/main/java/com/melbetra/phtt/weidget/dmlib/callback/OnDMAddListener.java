/*
 * Callback for added entries: added receives each entry, and addedAll signals completion.
 */
package com.melbetra.phtt.weidget.dmlib.callback;

import com.melbetra.phtt.weidget.dmlib.entity.BaseDmEntity;

public interface OnDMAddListener {
    void added(BaseDmEntity dm);

    /**
     * 数据添加完成
     */
    void addedAll();
}
