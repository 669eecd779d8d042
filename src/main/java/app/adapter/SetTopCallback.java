/*
 * Handles the Rong IM client's reply to a sticky-top change made from ConversationAdapter's menu.
 * Success reports action 1 to the adapter's listener and closes the menu; an error is logged and
 * toasted, and the menu is closed too.
 */
package app.adapter;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;

import io.rong.imlib.RongIMClient;

class SetTopCallback extends RongIMClient.ResultCallback<Boolean> {
    final ConversationAdapter adapter;

    SetTopCallback(ConversationAdapter conversationAdapter) {
        this.adapter = conversationAdapter;
    }

    public void handleSuccess(Boolean bool) {
        // No target id is sent; action 1 alone tells the listener that a conversation's top state
        // changed.
        this.adapter.listener.onAction(1, "");
        this.adapter.sessionMenuDialog.dismiss();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        LogUtils.e(errorCode.getMessage());
        ToastUtils.showShort(errorCode.getMessage());
        this.adapter.sessionMenuDialog.dismiss();
    }

    @Override
    public void onSuccess(Boolean bool) {
        handleSuccess(bool);
    }
}
