/*
 * Finishes a menu recall. On success it waits 500 ms on the adapter's handler, replaces the row at
 * the captured position with the recall notice, and closes the menu. On error it only closes the
 * menu after the same delay.
 */
package app.adapter;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.RecallNotificationMessage;

class RecallMessageCallback extends RongIMClient.ResultCallback {

  final ChatMessageAdapter2 adapter;
  final Message message;
  final int position;

  RecallMessageCallback(ChatMessageAdapter2 adapter, Message msg, int pos) {
    this.adapter = adapter;
    message = msg;
    position = pos;
  }

  @Override
  public void onSuccess(Object o) {
    // The raw result is cast, so the SDK must deliver a RecallNotificationMessage here.
    RecallNotificationMessage notifyMessage = (RecallNotificationMessage) o;
    adapter.handler.postDelayed(() -> applyRecall(notifyMessage, message, position), 500);
  }

  private void applyRecall(RecallNotificationMessage notifyMessage, Message msg, int index) {
    adapter.replaceWithRecall(notifyMessage, msg.getSenderUserId(), index);
    if (adapter.menuDialog != null) {
      adapter.menuDialog.dismiss();
      adapter.menuDialog = null;
    }
  }

  @Override
  public void onError(RongIMClient.ErrorCode errorCode) {
    adapter.handler.postDelayed(this::dismissDialog, 500);
  }

  private void dismissDialog() {
    if (adapter.menuDialog != null) {
      adapter.menuDialog.dismiss();
      adapter.menuDialog = null;
    }
  }
}
