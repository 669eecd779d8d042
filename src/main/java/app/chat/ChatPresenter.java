/*
 * Keeps the message list for one conversation, identified by target id and conversation type, and
 * keeps ChatMessageAdapter2 in step with it. The adapter renders this same list object, so each
 * change here only needs a notify call to show. The chat screen is reached through the weak
 * reference from WeakTargetHolder, cast to ChatViewHolder. History is paged in from local storage
 * and falls back to the remote store when a local page is empty. An empty conversation gets an
 * introductory FirstMessage. Each send appends the message when the client attaches it, then swaps
 * the entry by message id on success or failure. Callers need to set the view reference,
 * setPeerInfo and setCurrentUser before reloadAndBind: setupAdapter dereferences the view, and
 * every send counts against the current user's id.
 */
package app.chat;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.melrinex.phtt.bean.ChatGroupEvent;
import com.melrinex.phtt.bean.CustomMessage1;
import com.melrinex.phtt.bean.ErrorMessage;
import com.melrinex.phtt.bean.FirstMessage;
import com.melrinex.phtt.bean.GiftMessage;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.universal.UnViewHolder;
import com.google.gson.Gson;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.adapter.ChatMessageAdapter2;
import app.media.ChatViewHolder;
import app.message.MessageRecorder;

public class ChatPresenter extends WeakTargetHolder {
   private ChatMessageAdapter2 adapter;
   /**
    * Bound to the looper of the thread that builds the presenter; used only for the delayed first
    * scroll in setupAdapter.
    */
   private Handler handler = new Handler();
   /**
    * Ordered oldest first, so index 0 is the oldest loaded message and anchors the next history
    * page.
    */
   public List messages = new ArrayList();
   /**
    * Used as the page size for both local and remote history requests.
    */
   private int pageSize = 20;
   /**
    * Both push fields stay empty here. Text messages use pushContent as their push text, while
    * gifts, images and voice pass fixed labels and share pushData.
    */
   private String pushContent = "";
   private String pushData = "";
   /**
    * Peer details from setPeerInfo. They build the UserInfo of the inserted intro and error
    * messages, and avatarUri also goes to the adapter when it is created.
    */
   public String targetId = "";
   public String userName = "";
   public String avatarUri = "";
   public String introText = "";
   public Conversation.ConversationType conversationType;
   /**
    * Anchor id of the latest local history request; -1 means the request started from an empty
    * list, which prependMessages reads as a new conversation.
    */
   private int firstMessageId;
   /**
    * The current user, attached to every outgoing message. setGroupInfo may add group JSON as its
    * extra.
    */
   private UserInfo userInfo;

   public ChatPresenter(Activity activity, String targetId, Conversation.ConversationType conversationType) {
      super(activity);
      this.targetId = targetId;
      this.conversationType = conversationType;
   }

   /**
    * Writes a local outgoing message, already marked SENT, that carries the peer's identity and
    * introText. On success it is appended and scrolled to; errors are ignored. It is reached only
    * on a blacklist rejection.
    */
   private void insertErrorMessage() {
      ErrorMessage errorMessage = new ErrorMessage();
      errorMessage.setUserInfo(new UserInfo(this.targetId, this.userName, Uri.parse(this.avatarUri)));
      errorMessage.setContent(this.introText);
      RongIMClient.getInstance().insertOutgoingMessage(this.conversationType, this.targetId, Message.SentStatus.SENT, errorMessage, new RongIMClient.ResultCallback() {
         public void onError(RongIMClient.ErrorCode code) {
         }

         // The callback is untyped, so the Object result is forwarded to the typed overload below.
         public void onSuccess(Object result) {
            this.onSuccess((Message)result);
         }

         public void onSuccess(Message message) {
            ChatPresenter.this.adapter.addLastItem(message);
            ChatPresenter.this.scrollToLatest();
         }
      });
   }

   /**
    * Asks local storage for the page before the oldest shown message. The anchor is that message's
    * id, or -1 when nothing is shown yet, and it is recorded in firstMessageId for
    * prependMessages.
    */
   private void loadHistory() {
      int oldestId;
      if(this.messages.size() > 0) {
         oldestId = ((Message)this.messages.get(0)).getMessageId();
      } else {
         oldestId = -1;
      }

      this.firstMessageId = oldestId;
      RongIMClient.getInstance().getHistoryMessages(this.conversationType, this.targetId, oldestId, this.pageSize, new RongIMClient.ResultCallback() {
         public void handleHistory(List history) {
            // Stops the pull-to-refresh spinner whenever a local page comes back. The error path
            // shows a toast and leaves the spinner alone.
            if(ChatPresenter.this.getRef() != null && ((ChatViewHolder)ChatPresenter.this.getRef()).getRefreshLayout() != null) {
               ((ChatViewHolder)ChatPresenter.this.getRef()).getRefreshLayout().setRefreshing(false);
            }

            // A null or empty local page falls through to the remote store with the same anchor
            // position.
            if(history != null && history.size() != 0) {
               ChatPresenter.this.prependMessages(history);
            } else {
               ChatPresenter.this.loadRemoteHistory();
            }
         }

         public void onError(RongIMClient.ErrorCode code) {
            ToastUtils.showShort("RongIM:" + code.getMessage());
         }

         public void onSuccess(Object result) {
            this.handleHistory((List)result);
         }
      });
   }

   /**
    * The anchor is the sent time of the oldest shown message, or 0 when the list is empty.
    * Whatever comes back goes to prependMessages, even an empty page. For example, a new chat has
    * local anchor -1, an empty local page, then remote time 0 and an empty remote page, so
    * prependMessages inserts the intro message.
    */
   private void loadRemoteHistory() {
      long oldestSentTime = 0L;
      if(this.messages.size() > 0) {
         oldestSentTime = ((Message)this.messages.get(0)).getSentTime();
      }

      RongIMClient.getInstance().getRemoteHistoryMessages(this.conversationType, this.targetId, oldestSentTime, this.pageSize, new RongIMClient.ResultCallback() {
         public void handleRemoteHistory(List history) {
            ChatPresenter.this.prependMessages(history);
         }

         public void onError(RongIMClient.ErrorCode code) {
            LogUtils.e("RongIM:" + code.getMessage());
         }

         public void onSuccess(Object result) {
            this.handleRemoteHistory((List)result);
         }
      });
   }

   private void onItemClick(UnViewHolder holder, ViewGroup group, View view, int position) {
      ((ChatViewHolder)this.getRef()).getKeyBoard().reset();
   }

   /**
    * Items are inserted at index 0 one at a time, which reverses the page. For example, history
    * [A, B, C] on a list [X] gives [C, B, A, X]. The view then moves to position history.size() -
    * 1, the newest of the added items (position 19 for a full page of 20), so the reader stays at
    * the seam.
    */
   private void prependMessages(List history) {
      if(history != null && history.size() > 0) {
         for(Message message : (List<Message>)history) {
            this.messages.add(0, message);
         }

         if(this.adapter != null) {
            this.adapter.notifyDataSetChangedWrapper();
         }

         if(this.getRef() != null && ((ChatViewHolder)this.getRef()).getRecyclerView() != null) {
            ((ChatViewHolder)this.getRef()).getRecyclerView().moveToPosition(history.size() - 1);
         }
      } else if(this.firstMessageId == -1) {
         // Empty conversation: insert the introductory message.
         if(UserPrefs.getCreateImTime(this.activity) == 0L) {
            UserPrefs.setCreateImTime(this.activity, DateUtils.getCurrentTimeSeconds());
         }
         FirstMessage firstMessage = new FirstMessage();
         firstMessage.setUserInfo(new UserInfo(this.targetId, this.userName, Uri.parse(this.avatarUri)));
         firstMessage.setContent(this.introText);
         RongIMClient.getInstance().insertOutgoingMessage(this.conversationType, this.targetId, Message.SentStatus.SENT, firstMessage, new RongIMClient.ResultCallback() {
            public void onError(RongIMClient.ErrorCode code) {
            }

            public void onSuccess(Object result) {
               this.onSuccess((Message)result);
            }

            public void onSuccess(Message message) {
               ChatPresenter.this.adapter.addLastItem(message);
               ChatPresenter.this.scrollToLatest();
            }
         });
      }

   }

   /**
    * Swaps the stored copy for the updated message at the same index, matching only the first
    * entry with that message id. If the id is not in the list, nothing happens, not even the
    * blacklist notice.
    */
   private void replaceFailedMessage(Message message, RongIMClient.ErrorCode code) {
      for(int i = 0; i < this.messages.size(); ++i) {
         if(((Message)this.messages.get(i)).getMessageId() == message.getMessageId()) {
            this.messages.remove(i);
            this.messages.add(i, message);
            this.adapter.notifyDataSetChangedWrapper();
            if(code == RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST) {
               this.insertErrorMessage();
            }
            break;
         }
      }

   }

   /**
    * Same swap as above. It serves send successes and image upload progress.
    */
   private void replaceMessage(Message message) {
      for(int i = 0; i < this.messages.size(); ++i) {
         if(((Message)this.messages.get(i)).getMessageId() == message.getMessageId()) {
            this.messages.remove(i);
            this.messages.add(i, message);
            this.adapter.notifyDataSetChangedWrapper();
            break;
         }
      }

   }

   /**
    * The original entry is removed, and the recall notice is appended at the end of the list
    * rather than at the removed index. The notice is wrapped in a new Message whose target id is
    * the operator id.
    */
   private void replaceRecalledMessage(RecallNotificationMessage recallMessage, String operatorId, int index) {
      this.messages.remove(index);
      this.messages.add(Message.obtain(operatorId, this.conversationType, recallMessage));
      this.adapter.notifyDataSetChangedWrapper();
   }

   private void scrollToBottomSmooth() {
      if(this.activity != null && this.getRef() != null && ((ChatViewHolder)this.getRef()).getRecyclerView() != null) {
         ((ChatViewHolder)this.getRef()).getRecyclerView().smoothMoveToPosition(this.messages.size() - 1);
      }

   }

   /**
    * The first call builds the adapter over the shared list, makes item clicks reset the keyboard,
    * and attaches it to the RecyclerView; this needs a live view reference. The scroll waits 200
    * ms so that layout has happened. Later calls only scroll to the latest message.
    */
   private void setupAdapter() {
      if(this.adapter == null) {
         this.adapter = new ChatMessageAdapter2(this.activity, this.messages, this.conversationType, this.avatarUri);
         this.adapter.setOnItemClickListener((holder, group, view, position) -> this.onItemClick(holder, group, view, position));
         ((ChatViewHolder)this.getRef()).getRecyclerView().setAdapter(this.adapter);
         this.handler.postDelayed(() -> this.scrollToBottomSmooth(), 200L);
      } else if(this.getRef() != null && ((ChatViewHolder)this.getRef()).getRecyclerView() != null) {
         this.scrollToLatest();
      }

   }

   /**
    * Called from each send's onAttached. It sets the creation time if it is still 0, bumps the
    * active-day counter when checkImTimeDaily reports a new day, and adds one to the total count
    * (4 becomes 5). It logs the totals with the current user's id, so userInfo must already be
    * set.
    */
   private void updateSendCounter() {
      long createTime = UserPrefs.getCreateImTime(this.activity);
      if(createTime == 0L) {
         createTime = DateUtils.getCurrentTimeSeconds();
         UserPrefs.setCreateImTime(this.activity, createTime);
      }

      if(UserPrefs.checkImTimeDaily(this.activity)) {
         int activeTime = UserPrefs.getActiveTime(this.activity) + 1;
         UserPrefs.setActiveTime(this.activity, activeTime);
      }

      int imCount = UserPrefs.getImCount(this.activity).intValue() + 1;
      UserPrefs.setImCount(this.activity, imCount);
      AnalyticsEvents.logImCount(DateUtils.formatDateTimeDefault(createTime), UserPrefs.getActiveTime(this.activity), UserPrefs.getImCount(this.activity), this.userInfo.getUserId(), this.targetId);
   }

   /**
    * Returns the live list that the adapter renders, not a snapshot.
    */
   public List getMessages() {
      return this.messages;
   }

   /**
    * Only the first entry with the recalled message's id is replaced; a recall for a message that
    * is not loaded is ignored.
    */
   public void onMessageRecalled(Message message, RecallNotificationMessage recallMessage) {
      for(int i = 0; i < this.messages.size(); ++i) {
         if(((Message)this.messages.get(i)).getMessageId() == message.getMessageId()) {
            this.replaceRecalledMessage(recallMessage, recallMessage.getOperatorId(), i);
            break;
         }
      }

   }

   /**
    * Records the id, appends the message, and makes sure the adapter exists, since the first
    * arrival can create it. It then clears the unread state of the whole conversation.
    */
   public void onMessageReceived(Message message) {
      LogUtils.e("message:" + (new Gson()).toJson(message));
      MessageRecorder.record(this.activity, message.getMessageId());
      this.messages.add(message);
      this.setupAdapter();
      this.adapter.notifyDataSetChangedWrapper();
      RongIMClient.getInstance().clearMessagesUnreadStatus(this.conversationType, this.targetId, null);
      // The size counts every loaded, sent and received entry. A per-target flag makes the event
      // fire once: at size 40 with the flag at 0 it logs and sets the flag to 1.
      if(this.messages.size() >= 40 && UserPrefs.getSendIm40Count(this.activity, this.targetId) == 0) {
         AnalyticsEvents.logIm40(UserPrefs.getGuid(this.activity), this.targetId);
         UserPrefs.setSendIm40Count(this.activity, this.targetId, 1);
      }

   }

   /**
    * History loads asynchronously, so the adapter binds to the current list at once and
    * prependMessages refreshes it later.
    */
   public void reloadAndBind() {
      this.loadHistory();
      this.setupAdapter();
   }

   /**
    * Needs the adapter to exist already. The notify shows the current list straight away, and the
    * history page arrives afterwards.
    */
   public void reloadMessages() {
      this.loadHistory();
      this.adapter.notifyDataSetChangedWrapper();
   }

   /**
    * The second setupAdapter finds the adapter already built and only scrolls.
    */
   public void restart() {
      this.reloadAndBind();
      this.setupAdapter();
   }

   public void scrollToLatest() {
      if(this.messages != null && this.getRef() != null && this.messages.size() > 0 && this.getRef() != null && ((ChatViewHolder)this.getRef()).getRecyclerView() != null) {
         ((ChatViewHolder)this.getRef()).getRecyclerView().smoothMoveToPosition(this.messages.size() - 1);
      }

   }

   /**
    * Wraps the gift as custom type "3" with its JSON content, the same type the receiving listener
    * parses as a GiftMessage.
    */
   public void sendGift(GiftMessage gift) {
      CustomMessage1 customMessage = new CustomMessage1();
      customMessage.setType("3");
      customMessage.setContent((new Gson()).toJson(gift));
      customMessage.setUserInfo(this.userInfo);
      Message message = Message.obtain(this.targetId, this.conversationType, customMessage);
      // onAttached adds the message locally and counts the send. onSuccess and onError swap the
      // stored entry by id, so the bubble's status updates in place.
      RongIMClient.getInstance().sendMessage(message, "[Gift]", this.pushData, new IRongCallback.ISendMessageCallback() {
         public void onAttached(Message message) {
            LogUtils.i("send gift msg attached");
            ChatPresenter.this.updateSendCounter();
            ChatPresenter.this.adapter.addLastItem(message);
            ChatPresenter.this.scrollToLatest();
         }

         public void onError(Message message, RongIMClient.ErrorCode code) {
            LogUtils.i("send gift msg failed:" + code.getMessage());
            ChatPresenter.this.replaceFailedMessage(message, code);
         }

         public void onSuccess(Message message) {
            LogUtils.i("send gift msg success");
            ChatPresenter.this.replaceMessage(message);
         }
      });
   }

   public void sendImage(Uri thumbUri, Uri localUri) {
      MessageContent content = ImageMessage.obtain(thumbUri, localUri);
      content.setUserInfo(this.userInfo);
      RongIMClient.getInstance().sendImageMessage(this.conversationType, this.targetId, content, "[Image]", this.pushData, new RongIMClient.SendImageMessageCallback() {
         public void onAttached(Message message) {
            LogUtils.i("send Img msg attached");
            ChatPresenter.this.updateSendCounter();
            ChatPresenter.this.adapter.addLastItem(message);
            ChatPresenter.this.scrollToLatest();
         }

         public void onError(Message message, RongIMClient.ErrorCode code) {
            LogUtils.i("send Img msg failed:" + code.getMessage());
            ChatPresenter.this.replaceFailedMessage(message, code);
         }

         // Stores the upload percentage as the message's extra string (45 becomes "45") and swaps
         // the entry so the adapter can draw progress.
         public void onProgress(Message message, int progress) {
            message.setExtra(progress + "");
            ChatPresenter.this.replaceMessage(message);
         }

         public void onSuccess(Message message) {
            LogUtils.i("send Img msg success");
            ChatPresenter.this.replaceMessage(message);
         }
      });
   }

   /**
    * A missing thumbnail falls back to the full image file. A missing image file shows a toast and
    * sends nothing.
    */
   public void sendImageFiles(File thumbFile, File imageFile) {
      if(imageFile != null) {
         Uri imageUri = Uri.fromFile(imageFile);
         Uri thumbUri;
         if(thumbFile != null) {
            thumbUri = Uri.fromFile(thumbFile);
         } else {
            thumbUri = Uri.fromFile(imageFile);
         }

         this.sendImage(thumbUri, imageUri);
      } else {
         ToastUtils.showShort("File error");
      }

   }

   /**
    * Sends first, then clears the field; there is no emptiness check here.
    */
   public void sendInputText() {
      this.sendText(((ChatViewHolder)this.getRef()).getEditText().getText().toString());
      ((ChatViewHolder)this.getRef()).getEditText().setText("");
   }

   public void sendText(String text) {
      MessageContent content = TextMessage.obtain(text);
      Message message = Message.obtain(this.targetId, this.conversationType, content);
      content.setUserInfo(this.userInfo);
      RongIMClient.getInstance().sendMessage(message, this.pushContent, this.pushData, new IRongCallback.ISendMessageCallback() {
         public void onAttached(Message message) {
            ChatPresenter.this.updateSendCounter();
            ChatPresenter.this.adapter.addLastItem(message);
            ChatPresenter.this.scrollToLatest();
         }

         public void onError(Message message, RongIMClient.ErrorCode code) {
            ChatPresenter.this.replaceFailedMessage(message, code);
         }

         public void onSuccess(Message message) {
            ChatPresenter.this.replaceMessage(message);
         }
      });
   }

   /**
    * A null URI is ignored silently. A file that is missing or zero bytes long is only logged.
    */
   public void sendVoice(Uri voiceUri, int duration) {
      if(voiceUri != null) {
         File voiceFile = new File(voiceUri.getPath());
         if(voiceFile.exists() && voiceFile.length() != 0L) {
            MessageContent content = VoiceMessage.obtain(voiceUri, duration);
            content.setUserInfo(this.userInfo);
            RongIMClient.getInstance().sendMessage(Message.obtain(this.targetId, this.conversationType, content), "[Voice]", this.pushData, new IRongCallback.ISendMessageCallback() {
               public void onAttached(Message message) {
                  ChatPresenter.this.adapter.addLastItem(message);
                  ChatPresenter.this.updateSendCounter();
                  ChatPresenter.this.scrollToLatest();
               }

               public void onError(Message message, RongIMClient.ErrorCode code) {
                  ChatPresenter.this.replaceFailedMessage(message, code);
               }

               public void onSuccess(Message message) {
                  ChatPresenter.this.replaceMessage(message);
               }
            });
         } else {
            LogUtils.i("send Audio failed");
         }
      }

   }

   public void setCurrentUser(UserInfoEntity entity) {
      if(entity != null) {
         // Falls back to avatar_small when avatar is empty. A null entity leaves the previous user
         // in place.
         this.userInfo = new UserInfo(entity.guid, entity.username, Uri.parse(TextUtils.isEmpty(entity.avatar)?entity.avatar_small:entity.avatar));
      }

   }

   public void setGroupInfo(String guid, String name, String avatar) {
      ChatGroupEvent event = new ChatGroupEvent();
      event.guid = guid;
      event.name = name;
      event.avatar = avatar;
      // The group JSON rides on every later outgoing message, because each one carries this same
      // UserInfo; setCurrentUser must run first.
      this.userInfo.setExtra((new Gson()).toJson(event));
   }

   public void setPeerInfo(String userName, String avatarUri, String introText) {
      this.userName = userName;
      this.avatarUri = avatarUri;
      this.introText = introText;
   }

}
