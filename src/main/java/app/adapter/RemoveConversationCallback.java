/*
 * Handles the Rong IM client's reply to a conversation removal started from ConversationAdapter's
 * long-press menu. On success it also clears that conversation's remote history, deletes the
 * cached user stored under the target id, reports action 2 with the target id to the adapter's
 * listener and closes the menu. On error it logs and toasts the client's message and closes the
 * menu.
 */
package app.adapter;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;

import com.melrinex.phtt.dbutils.ChatDao;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class RemoveConversationCallback extends RongIMClient.ResultCallback<Boolean> {
    final ConversationAdapter adapter;
    final Conversation conversation;

    RemoveConversationCallback(ConversationAdapter conversationAdapter, Conversation conversation) {
        this.adapter = conversationAdapter;
        this.conversation = conversation;
    }

    public void handleSuccess(Boolean bool) {
        // Remote history is cleared with a time argument of 0 and no callback, so its outcome is
        // not observed here.
        RongIMClient.getInstance().cleanRemoteHistoryMessages(this.adapter.toConversationType(this.conversation), this.conversation.getTargetId(), 0L, null);
        ChatDao.getInstance().deleteUser(this.adapter.context, this.conversation.getTargetId());
        this.adapter.listener.onAction(2, this.conversation.getTargetId());
        // Closes the dialog currently held by the adapter, which is the menu for this removal
        // unless another long press has replaced it.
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
