/*
 * Finishes a menu delete. On success it waits 200 ms on the adapter's handler, closes the menu
 * dialog, removes the row at the captured position if that index is still inside the list, and
 * refreshes. On error it only closes the dialog after the same delay.
 */
package app.adapter;

import io.rong.imlib.RongIMClient;

class DeleteMessageCallback extends RongIMClient.ResultCallback<Boolean> {

  final ChatMessageAdapter2 adapter;
  final int position;

  DeleteMessageCallback(ChatMessageAdapter2 adapter, int pos) {
    this.adapter = adapter;
    position = pos;
  }

  @Override
  public void onSuccess(Boolean aBoolean) {
    adapter.handler.postDelayed(() -> removeAt(position), 200);
  }

  private void removeAt(int pos) {
    if (adapter.menuDialog != null) {
      adapter.menuDialog.dismiss();
      adapter.menuDialog = null;
    }
    if (adapter.messages != null && pos < adapter.messages.size()) {
      adapter.messages.remove(pos);
    }
    adapter.notifyDataSetChangedWrapper();
  }

  @Override
  public void onError(RongIMClient.ErrorCode errorCode) {
    adapter.handler.postDelayed(this::dismissDialog, 200);
  }

  private void dismissDialog() {
    if (adapter.menuDialog != null) {
      adapter.menuDialog.dismiss();
      adapter.menuDialog = null;
    }
  }
}
