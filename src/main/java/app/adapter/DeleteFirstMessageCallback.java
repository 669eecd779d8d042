/*
 * After the store deletes the greeting message, waits 200 ms on the adapter's handler, then
 * removes the row at the captured position and refreshes the list; a failed delete changes
 * nothing.
 */
package app.adapter;

import io.rong.imlib.RongIMClient;

class DeleteFirstMessageCallback extends RongIMClient.ResultCallback<Boolean> {

  final ChatMessageAdapter2 adapter;
  final int position;

  DeleteFirstMessageCallback(ChatMessageAdapter2 adapter, int index) {
    this.adapter = adapter;
    position = index;
  }


  @Override
  public void onSuccess(Boolean aBoolean) {
    adapter.handler.postDelayed(() -> removeMessage(position), 200);
  }

  private void removeMessage(int position) {
    if (adapter.messages != null) {
      adapter.messages.remove(position);
      adapter.notifyDataSetChangedWrapper();
    }
  }

  @Override
  public void onError(RongIMClient.ErrorCode errorCode) {

  }
}
