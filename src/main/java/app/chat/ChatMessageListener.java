/*
 * Handles each message the RongIM client delivers and fans it out to the rest of the app over the
 * default EventBus. Every non-command message is first announced as a NewMessageEvent. If the
 * sender's UserInfo belongs to the conversation's target, the locally stored profile in ChatDao is
 * then created or refreshed. Custom messages are logged as JSON and parsed by their type string.
 * Command messages are turned into events by their name, and an analytics entry is logged for each
 * one.
 */
package app.chat;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.melrinex.phtt.bean.CardMessage;
import com.melrinex.phtt.bean.CustomMessage1;
import com.melrinex.phtt.bean.GiftMessage;
import com.melrinex.phtt.bean.ShareMessage;
import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.dbutils.ChatDao;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import app.model.CommonImEvent;
import app.model.CpEvent;
import app.model.CustomCommandEvent;
import app.model.DiceEvent;
import app.model.NewMessageEvent;

/**
 * The context is kept only to hand to ChatDao when reading or writing the partner's profile.
 */
public class ChatMessageListener extends OnReceiveMessageWrapperListener {
   private Context context;

   public ChatMessageListener(Context context) {
      this.context = context;
   }

   public void onReceivedMessage(Message message, ReceivedProfile profile) {
      MessageContent content = message.getContent();
      // Command messages never produce a NewMessageEvent; subscribers see them only through the
      // name-specific events posted further down.
      if(!(content instanceof CommandMessage)) {
         EventBus.getDefault().post(new NewMessageEvent(1, message.getTargetId(), message));
      }

      UserInfo sender = content.getUserInfo();
      if(sender != null) {
         // Keep the locally stored profile of the chat partner up to date.
         if(sender.getUserId().equals(message.getTargetId())) {
            UserSimpleEntity entity;
            if(ChatDao.getInstance() == null) {
               entity = null;
            } else {
               entity = ChatDao.getInstance().getUser(this.context, message.getTargetId());
            }

            if(entity != null) {
               // A rewrite happens only when the stored avatar or name differs from the sender's.
               // The portrait URI is compared through String.valueOf, so a null URI is compared as
               // the text "null". On a change, both avatar fields get the same full URI string and
               // the modified entity is passed back to insertUser.
               if(!entity.avatar.equals(String.valueOf(sender.getPortraitUri())) || !entity.username.equals(sender.getName())) {
                  entity.username = sender.getName();
                  entity.guid = message.getTargetId();
                  entity.avatar_small = String.valueOf(sender.getPortraitUri());
                  entity.avatar = String.valueOf(sender.getPortraitUri());
                  ChatDao.getInstance().insertUser(this.context, entity);
               }
            } else {
               // No stored record yet: a new entity is built from the sender's name and portrait,
               // keyed by the conversation's target id.
               UserSimpleEntity newEntity = new UserSimpleEntity();
               newEntity.username = sender.getName();
               newEntity.guid = message.getTargetId();
               newEntity.avatar_small = String.valueOf(sender.getPortraitUri());
               newEntity.avatar = String.valueOf(sender.getPortraitUri());
               ChatDao.getInstance().insertUser(this.context, newEntity);
            }
         }
      }

      // Recall notifications get no further handling here. Text, voice, image, rich-content and
      // card messages also fall through without any event.
      if(!(content instanceof RecallNotificationMessage)) {
         if(content instanceof TextMessage) {
            ((TextMessage)content).getContent();
         } else if(!(content instanceof VoiceMessage) && !(content instanceof ImageMessage)
               && !(content instanceof RichContentMessage) && !(content instanceof CardMessage)) {
            if(content instanceof CustomMessage1) {
               CustomMessage1 customMessage = (CustomMessage1)content;
               LogUtils.e("Custom Message:" + (new Gson()).toJson(customMessage));
               // Type "1" content is parsed as a ShareMessage and type "3" as a GiftMessage, both
               // with Gson. Type "2" and any other type are only logged.
               if(customMessage.getType().equals("1")) {
                  String liveType = (new Gson()).fromJson(customMessage.getContent(), ShareMessage.class).live_type;
                  if(liveType != null) {
                     liveType.equals("1");
                  }
               } else if(!customMessage.getType().equals("2") && customMessage.getType().equals("3")) {
                  GiftMessage gift = (new Gson()).fromJson(customMessage.getContent(), GiftMessage.class);
                  String giftName = gift.name;
                  String.valueOf(gift.num);
               }
            } else if(content instanceof CommandMessage) {
               CommandMessage command = (CommandMessage)content;
               Log.i("Command Msg:", (new Gson()).toJson(command));
               // The three known command names each map to a dedicated event that carries the raw
               // data string. Any other name goes out as a CommonImEvent holding both the name and
               // the data, so subscribers can switch on the name themselves.
               if(command.getName().equals("MelrinexCmdMsg")) {
                  EventBus.getDefault().post(new CustomCommandEvent(command.getData()));
               } else if(command.getName().equals("DiceMsg")) {
                  EventBus.getDefault().post(new DiceEvent(command.getData()));
               } else if(command.getName().equals("CpMsg")) {
                  EventBus.getDefault().post(new CpEvent(command.getData()));
               } else {
                  EventBus.getDefault().post(new CommonImEvent(command.getName(), command.getData()));
               }

               // Runs for every command, whichever event was posted above.
               AnalyticsEvents.logCmdInfo(command.getName());
            }
         }
      }

   }
}
