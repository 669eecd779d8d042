/*
 * Shows a conversation's Rong IM messages in a RecyclerView and reacts to taps and long presses.
 * getItemViewType picks a layout id from the content class, the direction and, for custom
 * messages, a numeric type string. convert hands each row to bindItem, which runs bindContent and
 * bindTime and, for ordinary message rows, binds avatar, name, send status and listeners. The
 * recall and delete actions in the long-press menu call RongIMClient with callback objects. Those
 * callbacks later edit the shared messages list by position through the handler, close menuDialog
 * and call notifyDataSetChangedWrapper.
 */
package app.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.ChatFirstEntity;
import com.melrinex.phtt.bean.CustomMessage;
import com.melrinex.phtt.bean.CustomMessage1;
import com.melrinex.phtt.bean.ErrorMessage;
import com.melrinex.phtt.bean.FirstMessage;
import com.melrinex.phtt.bean.GameCardMessage;
import com.melrinex.phtt.bean.GiftMessage;
import com.melrinex.phtt.bean.IdolGameMessage;
import com.melrinex.phtt.bean.ImShareEntity;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.ShareMessage;
import com.melrinex.phtt.bean.UserEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.raffle.RedeemCenterActivity;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.ImageLoader;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BubbleImageView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.MessageUtils;
import com.melrinex.phtt.views.PileLayout;
import com.melrinex.phtt.views.dialog.CopyToast;
import com.melrinex.phtt.views.dialog.CustomDialog;
import com.melrinex.phtt.views.universal.UnAdapterForRecyclerView;
import com.melrinex.phtt.views.universal.UnViewHolderForRecyclerView;
import com.ganhigh.melrinex.R;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.ReadReceiptMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

import app.model.ShareEvent;

import app.media.AudioPlayer;

public class ChatMessageAdapter2 extends UnAdapterForRecyclerView {
    private final Activity activity;
    /**
     * Same list handed to the base adapter. getItemViewType, bindTime and the FirstMessage size
     * checks read it by position, and replaceWithRecall and the delete callbacks change it in
     * place.
     */
    List messages;
    LayoutInflater inflater;
    private Conversation.ConversationType conversationType;
    private String targetId;
    /**
     * Long-press menu last built by showMessageMenu; copyText and the recall and delete callbacks
     * dismiss it and set it back to null.
     */
    CustomDialog menuDialog;
    /**
     * Reloaded from UserPrefs at the start of every bindItem; bindAvatar reads its avatar for rows
     * the user sent.
     */
    private UserInfoEntity currentUser;

    /**
     * Built with no Looper argument, so it posts to the thread that created the adapter; the
     * callback classes use it to delay their list edits and dialog dismissal.
     */
    Handler handler = new Handler();

    public ChatMessageAdapter2(Activity activity, List messages, Conversation.ConversationType conversationType, String targetId) {
        super(activity, messages);
        this.activity = activity;
        this.messages = messages;
        this.conversationType = conversationType;
        this.targetId = targetId;
        // Used only to inflate one audience avatar per entry on share cards.
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Parses the type "1" payload as ShareMessage and posts it, wrapped in ShareEvent, to any
     * EventBus subscriber.
     */
    private static void postShareEvent(CustomMessage1 customMessage1, View v) {
        Gson gson = new Gson();
        ShareMessage shareMessage = gson.fromJson(customMessage1.getContent(),ShareMessage.class);
        EventBus.getDefault().post(new ShareEvent(shareMessage));
    }

    /**
     * Puts the shown game id on the clipboard under the label "GameId" and shows CopyToast; with
     * no clipboard service nothing happens. copyGameName does the same for the game name.
     */
    private void copyGameId(TextView tvGameId, ClipboardManager clipboard, View v) {
        ClipData clipData = ClipData.newPlainText("GameId", tvGameId.getText());
        if (clipboard != null) {
            clipboard.setPrimaryClip(clipData);
            new CopyToast(activity).show();
        }
    }

    private void copyGameName(TextView tvGameName, ClipboardManager clipboard, View v) {
        ClipData clipData = ClipData.newPlainText("GameName", tvGameName.getText());
        if (clipboard != null) {
            clipboard.setPrimaryClip(clipData);
            new CopyToast(activity).show();
        }
    }


    /**
     * Handles a tap on a bubble. Image rows open a one-item preview and voice rows toggle
     * playback. Game cards only attach listeners to their inner views here; the copy actions run
     * when those inner views are tapped. Share cards' join listener is set in bindContent.
     */
    private void onContentClick(int position, UnViewHolderForRecyclerView holder, View v) {
        // The position comes from bindClickListeners and was captured when the row was last bound.
        if (messages == null) {
            return;
        }
        MessageContent content = ((Message) messages.get(position)).getContent();
        if (content instanceof ImageMessage) {
            //图片
            ImageMessage imageMessage = (ImageMessage) content;
            ImageEntity imageEntity = new ImageEntity();
            // Only the remote URI is previewed; an image with no remote URI yet gives no preview
            // on tap.
            if (imageMessage.getRemoteUri() != null) {
                imageEntity.image = imageMessage.getRemoteUri().toString();
                List<ImageEntity> imageEntities = new ArrayList<>();
                imageEntities.add(imageEntity);
                IntentRouter.previewChatImages(activity,  imageEntities,"1");
            }

        } else if (content instanceof RichContentMessage) {
            //文本图片
            RichContentMessage richContentMessage = (RichContentMessage) content;
            String imgUrl = richContentMessage.getImgUrl();
            // The rich message's single URL serves as both the full and the small preview image.
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageEntity imageEntity = new ImageEntity();
                imageEntity.image = imgUrl;
                imageEntity.image_small = imgUrl;
                List<ImageEntity> imageEntities = new ArrayList<>();
                imageEntities.add(imageEntity);
                IntentRouter.previewChatImages(activity,  imageEntities,"1");
            }

        } else if (content instanceof VoiceMessage) {
            //音频
            VoiceMessage voiceMessage = (VoiceMessage) content;
            // audio_img is the view whose AnimationDrawable background the callback starts and
            // stops.
            ImageView imageView = (ImageView) holder.getView(R.id.audio_img);
            // The player is one shared instance. If it is busy, any voice tap stops it, even when
            // another row is playing. Only a tap while it is idle starts this clip, with a
            // callback that animates this row's audio_img.
            if (AudioPlayer.getInstance().isPlaying()) {
                AudioPlayer.getInstance().stop();
            } else {
                AudioPlayer.getInstance().play(activity, voiceMessage.getUri(), new AudioPlayCallback(this, imageView));
            }
        } else if (content instanceof CustomMessage1) {
            //自定义消息
            CustomMessage1 customMessage1 = (CustomMessage1) content;
            // An empty type or content means there is nothing to act on.
            if (customMessage1.getType().isEmpty() || customMessage1.getContent().isEmpty()) {
                return;
            }
            // Exact string compare, while bindContent uses Integer.parseInt. Share cards (type 1)
            // get their join listener in bindContent, so nothing is done for them here.
            if (customMessage1.getType().equals("1000")) {

              // A card whose content Gson parses to null gets no listeners.
              GameCardMessage message =  new Gson().fromJson(customMessage1.getContent(),GameCardMessage.class);
              if(message!=null){

                  TextView copyGameId = (TextView) holder.getView(R.id.copy_id_tv);
                  TextView copyGameName = (TextView) holder.getView(R.id.copy_name_tv);

                  TextView tvGameId = (TextView) holder.getView(R.id.game_id);
                  TextView tvGameName = (TextView) holder.getView(R.id.game_name);

                  // Fetched once and shared by both copy listeners; copyGameId and copyGameName
                  // check it for null.
                  ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

                  copyGameId.setOnClickListener(v1 -> copyGameId(tvGameId, clipboard, v1));

                  copyGameName.setOnClickListener(v1 -> copyGameName(tvGameName, clipboard, v1));
              }
            } else if (customMessage1.getType().equals("999")) {

            }
        }
    }

    private void deleteFirstMessage(Message message, int position, View v) {
        // The ChatFirstEntity(true) event is posted right away, before the delete result arrives;
        // removing the row waits for DeleteFirstMessageCallback.
        RongIMClient.getInstance().deleteMessages(new int[]{message.getMessageId()}, new DeleteFirstMessageCallback(this, position));
        EventBus.getDefault().post(new ChatFirstEntity(true));
    }


    /**
     * Called by RecallMessageCallback. The row at index is replaced by a new PRIVATE message from
     * senderId carrying the recall notice. getItemViewType maps it to item_no_support_msg_type,
     * and bindContent turns it into a tip line. Nothing happens when messages is null.
     */
    final void replaceWithRecall(RecallNotificationMessage notifyMessage, String senderId, int index) {
        if (messages != null) {
            messages.remove(index);
            messages.add(index, Message.obtain(senderId, Conversation.ConversationType.PRIVATE, notifyMessage));
            notifyDataSetChangedWrapper();
        }
    }


    /**
     * Recall, first and error rows carry no avatar. Sent rows show currentUser's avatar and open
     * the user's own profile. Received rows use the portrait from the content's UserInfo, or an
     * empty string when it has none. They skip both the image and the listener when there is no
     * UserInfo.
     */
    private void bindAvatar(UnViewHolderForRecyclerView holder, Message data, int position) {

        MessageContent content = data.getContent();
        boolean isMeSend = data.getMessageDirection() == Message.MessageDirection.SEND;
        if (content instanceof RecallNotificationMessage || content instanceof FirstMessage || content instanceof ErrorMessage) {
            return;
        }
        if (isMeSend) {
            ImageLoader.loadImage((ImageFilterView) holder.getView(R.id.avatar_img),
                    currentUser.avatar);
            holder.getView(R.id.avatar_img).setOnClickListener(this::onSelfAvatarClick);
        } else {
            final UserInfo userInfo = content.getUserInfo();
            if (userInfo == null) {
                return;
            }
            String portraitUri = "";
            if (userInfo.getPortraitUri() != null) {
                portraitUri = userInfo.getPortraitUri().toString();
            }

            ImageLoader.loadImage((ImageFilterView) holder.getView(R.id.avatar_img),
                    portraitUri);
            // jumpToProfile picks the sender id or the conversation target by conversation type.
            holder.getView(R.id.avatar_img).setOnClickListener(v -> jumpToProfile(userInfo, data, v));
        }

    }


    /**
     * Only bubble types get a name line, and only group conversations show it. When the UserInfo
     * or its name is missing, the view is made visible with its text left as it was.
     */
    private void bindName(UnViewHolderForRecyclerView holder, Message data, int position) {
        MessageContent content = data.getContent();
        if (content instanceof ImageMessage || content instanceof RichContentMessage || content instanceof TextMessage || content instanceof VoiceMessage || content instanceof CustomMessage || content instanceof CustomMessage1) {
            String nameContent = "";
            if (conversationType == Conversation.ConversationType.GROUP) {
                final UserInfo userInfo = content.getUserInfo();
                if (userInfo != null) {
                    if (userInfo.getName() != null) {
                        nameContent = userInfo.getName();
                        holder.setText(R.id.name_user, nameContent);
                    }
                }
                holder.setViewVisibility(R.id.name_user, View.VISIBLE);
            } else {
                holder.setViewVisibility(R.id.name_user, View.GONE);
            }
        }
    }

    /**
     * Rows without a bubble menu, plus first and text rows, get narrower listeners and return
     * early. The greeting's say_hello button deletes it, and a text's msg_tv opens the menu on
     * long press. Every other row gets a long press for the menu and a tap for onContentClick,
     * both on layout_chat.
     */
    private void bindClickListeners(UnViewHolderForRecyclerView holder, Message data, int position) {
        MessageContent content = data.getContent();
        Message.MessageDirection direction = data.getMessageDirection();
        if (getItemViewType(position) == R.layout.item_no_support_msg_type || content instanceof RecallNotificationMessage || content instanceof ErrorMessage || content instanceof FirstMessage || content instanceof TextMessage) {
            if (content instanceof FirstMessage) {
                // Matches getItemViewType, which uses the greeting layout only while it is the
                // sole row, so say_hello exists only then.
                if (this.messages.size() > 1) {
                    return;
                }
                holder.getView(R.id.say_hello).setOnClickListener(v -> deleteFirstMessage(data, position, v));
            } else if (content instanceof TextMessage) {
                holder.getView(R.id.msg_tv).setOnLongClickListener(v -> onTextLongClick(holder, data, position, v));
            }
            return;
        }
        holder.getView(R.id.layout_chat).setOnLongClickListener(v -> onLayoutLongClick(holder, data, position, v));

        holder.getView(R.id.layout_chat).setOnClickListener(v -> onContentClick(position, holder, v));
    }

    private boolean onLayoutLongClick(UnViewHolderForRecyclerView holder, Message data, int position, View v) {
        showMessageMenu(holder, data, position);
        // Returns true so the long press is consumed, and the ordinary click, onContentClick,
        // does not also run on release.
        return true;
    }

    private boolean onTextLongClick(UnViewHolderForRecyclerView holder, Message data, int position, View v) {
        showMessageMenu(holder, data, position);
        // Returns false, unlike onLayoutLongClick, so the long press on msg_tv is left unconsumed.
        return false;
    }

    private void onSelfAvatarClick(View v) {
        MessageUtils.jumpProfile(activity, UserPrefs.getGuid(activity));
    }

    /**
     * CustomMessage rows return early. Text and voice rows show progress for SENDING, the error
     * for FAILED, and hide both otherwise. Image rows change them for the sender only, and received images
     * always hide progress and shadow.
     */
    private void bindSendStatus(UnViewHolderForRecyclerView holder, Message data, int position) {
        MessageContent content = data.getContent();
        Message.SentStatus sentStatus = data.getSentStatus();
        boolean isMeSend = data.getMessageDirection() == Message.MessageDirection.SEND;
        if (content instanceof CustomMessage) {
            return;
        } else if ((content instanceof TextMessage || content instanceof VoiceMessage)) {
            if (sentStatus == Message.SentStatus.SENDING) {

                holder.setViewVisibility(R.id.progress_tv, View.VISIBLE)
                        .setViewVisibility(R.id.error_tv, View.GONE);
            } else if (sentStatus == Message.SentStatus.FAILED) {
                holder.setViewVisibility(R.id.progress_tv, View.GONE)
                        .setViewVisibility(R.id.error_tv, View.VISIBLE);
            } else {
                holder.setViewVisibility(R.id.progress_tv,
                        View.GONE)
                        .setViewVisibility(R.id.error_tv, View.GONE);
            }
        } else if (content instanceof ImageMessage || content instanceof RichContentMessage) {
            BubbleImageView pic_tv = (BubbleImageView) holder.getView(R.id.pic_tv);
            if (isMeSend) {
                if (sentStatus == Message.SentStatus.SENDING) {
                    pic_tv.setProgressVisible(true);
                    // A non-empty message extra is parsed as an integer and passed to setPercent,
                    // e.g. "42" gives 42. An extra that is not a whole number makes parseInt
                    // throw.
                    if (!TextUtils.isEmpty(data.getExtra())) {
                        pic_tv.setPercent(Integer.parseInt(data.getExtra()));
                    }
                    pic_tv.showShadow(true);
                    holder.setViewVisibility(R.id.progress_tv, View.GONE).setViewVisibility(R.id.error_tv, View.GONE);

                } else if (sentStatus == Message.SentStatus.FAILED) {
                    // Failed, sent and read images all drop progress and shadow; only failure
                    // shows error_tv.
                    pic_tv.setProgressVisible(false);
                    pic_tv.showShadow(false);
                    holder.setViewVisibility(R.id.progress_tv, View.GONE).setViewVisibility(R.id.error_tv, View.VISIBLE);
                } else if (sentStatus == Message.SentStatus.SENT) {
                    pic_tv.setProgressVisible(false);
                    pic_tv.showShadow(false);
                    holder.setViewVisibility(R.id.progress_tv, View.GONE).setViewVisibility(R.id.error_tv, View.GONE);
                } else if (sentStatus == Message.SentStatus.READ) {
                    pic_tv.setProgressVisible(false);
                    pic_tv.showShadow(false);
                    holder.setViewVisibility(R.id.progress_tv, View.GONE).setViewVisibility(R.id.error_tv, View.GONE);
                }
            } else {
                Message.ReceivedStatus receivedStatus = data.getReceivedStatus();
                pic_tv.setProgressVisible(false);
                pic_tv.showShadow(false);
                holder.setViewVisibility(R.id.progress_tv, View.GONE).setViewVisibility(R.id.error_tv, View.GONE);
            }
        }
    }

    /**
     * Every row but the greeting shows a timestamp when it starts the list or follows the previous
     * row by more than 60 000 ms. Example: previous 10:00:00 and this 10:01:30 gives 90 000 ms, so
     * the time shows; 10:00:45 gives 45 000 ms, so it is hidden. Same-day times show only the
     * clock, others the date and time. The first row always uses formatDateTimeOrToday.
     */
    private void bindTime(UnViewHolderForRecyclerView holder, Message data, int position) {
        MessageContent content = data.getContent();
        if (content instanceof FirstMessage) return;

        long sentTime = data.getSentTime();
        if (position > 0){
            Message lastData = (Message) messages.get(position - 1);
            long lastTime = lastData.getSentTime();
            if (sentTime - lastTime > 60 * 1000) {
                holder.setViewVisibility(R.id.time_tv, View.VISIBLE)
                        .setText(R.id.time_tv, DateUtils.isSameDayAsToday(sentTime) ? DateUtils.formatClock(sentTime) : DateUtils.formatDateTimeOrToday(sentTime));
            } else {
                holder.setViewVisibility(R.id.time_tv, View.GONE);
            }
        }else {
            holder.setViewVisibility(R.id.time_tv, View.VISIBLE).setText(R.id.time_tv, DateUtils.formatDateTimeOrToday(sentTime));
        }
    }

    /**
     * Fills the row body by content class. For CustomMessage1 the numeric type picks the card: 1
     * ShareMessage, 2 IdolGameMessage, 3 GiftMessage, 1000 GameCardMessage, 999 HTML text that
     * opens RedeemCenterActivity, 998 ImShareEntity. Runs for every row, including the notice rows
     * that bindItem stops after.
     */
    private void bindContent(UnViewHolderForRecyclerView holder, Message data, int position) {
        if (getItemViewType(position) == R.layout.item_no_support_msg_type) {
            // A FirstMessage row mapped to this layout hides layout_root further down, so a
            // recycled holder is made visible again first.
            holder.setViewVisibility(R.id.layout_root, View.VISIBLE);
        }
        MessageContent content = data.getContent();

        if (content instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) content;
            holder.setText(R.id.msg_tv, textMessage.getContent());
            // Clears the click listener that 999 and 998 rows put on msg_tv, since they reuse the
            // text layouts, so a recycled holder does not keep it.
            holder.getView(R.id.msg_tv).setOnClickListener(null);

        } else if (content instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) content;
            // The local file is preferred; the remote URI is used when there is no local one.
            Uri imgUri = imageMessage.getLocalUri() == null ? imageMessage.getRemoteUri() : imageMessage.getLocalUri();
            BubbleImageView pic_tv = (BubbleImageView) holder.getView(R.id.pic_tv);
            Glide.with(activity)
                    .load(imgUri)
                    .placeholder(R.drawable.default_img)
                    .error(R.drawable.default_img_failed)
                    .into(pic_tv);
        } else if (content instanceof RichContentMessage) {
            RichContentMessage richContentMessage = (RichContentMessage) content;
            String imageUrl = richContentMessage.getImgUrl();
            BubbleImageView pic_tv = (BubbleImageView) holder.getView(R.id.pic_tv);
            Glide.with(activity)
                    .load(imageUrl)
                    .placeholder(R.drawable.default_img)
                    .error(R.drawable.default_img_failed)
                    .into(pic_tv);
        } else if (content instanceof RecallNotificationMessage) {
            RecallNotificationMessage recallNotificationMessage = (RecallNotificationMessage) content;
            String operatorId = recallNotificationMessage.getOperatorId();
            UserInfo userInfo = recallNotificationMessage.getUserInfo();
            String operator = "Other";
            // Example: an operator id equal to the user's own guid, ignoring case, gives "You
            // recall a message". Another operator with UserInfo gives "'<name>' recall a message".
            // With no UserInfo the prefix is "Other".
            if (operatorId.equalsIgnoreCase(UserPrefs.getGuid(activity))) {
                operator = "You";
            } else if (userInfo != null) {
                operator = "'" + userInfo.getName() + "'";
            }
            String tipContent = operator + " recall a message";
            holder.setText(R.id.tip_tv, tipContent);
        } else if (content instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) content;
            //通过消息的时间长度来判断
            int showWidth = DisplayUtils.getScreenWidth(activity) / 4;
            int width_len = showWidth / 120;
            int viewWidth = width_len * voiceMessage.getDuration();
            // The label is the duration followed by two apostrophes, e.g. 10''.
            holder.setText(R.id.voice_time_chat, voiceMessage.getDuration() + "''");
            RelativeLayout audio_layout = (RelativeLayout) holder.getView(R.id.audio_layout);
            ViewGroup.LayoutParams lp = audio_layout.getLayoutParams();
            lp.width = DisplayUtils.dpToPx(activity, 65) + DisplayUtils.dpToPx(activity, viewWidth);
            audio_layout.setLayoutParams(lp);

        } else if (content instanceof FirstMessage) {
            FirstMessage firstMessage = (FirstMessage) content;
            // Same rule as getItemViewType: once other rows exist, the greeting is hidden and not
            // bound.
            if (this.messages.size() > 1) {
                holder.setViewVisibility(R.id.layout_root,View.GONE);
                return;
            }
            final UserInfo userInfo = content.getUserInfo();
            if (userInfo != null) {
                String portraitUri = "";
                if (userInfo.getPortraitUri() != null) {
                    portraitUri = userInfo.getPortraitUri().toString();
                }
                ImageLoader.loadImage((ImageFilterView) holder.getView(R.id.avatar_img),
                        portraitUri);
                holder.setText(R.id.name, userInfo.getName());
                // The greeting's avatar opens the conversation target's profile.
                holder.getView(R.id.avatar_img).setOnClickListener(v -> openAvatarProfile(data, v));
                holder.setText(R.id.about_me,firstMessage.getContent());
            }

        } else if (content instanceof ReadReceiptMessage) {

        } else if (content instanceof CustomMessage1) {
            CustomMessage1 customMessage1 = (CustomMessage1) content;
            if (customMessage1.getType().isEmpty()|| customMessage1.getContent().isEmpty()){
                return;
            }
            // A type that is not an integer leaves cType at 0, which matches no branch, so nothing
            // more is bound.
            int cType = 0;
            try {
                cType = Integer.parseInt(customMessage1.getType());
            } catch (NumberFormatException e) {
            }

            if (cType == 1) {
                //解析分享消息
                ShareMessage shareMessage = new Gson().fromJson(customMessage1.getContent(), ShareMessage.class);
                holder.getView(R.id.btn_join).setOnClickListener(v1 -> postShareEvent(customMessage1, v1));
                // live_type picks the label: "1" Chatroom, "5" Concierge, "6" Jeepney, "19" the
                // share title, any other value Live Stream. A null live_type leaves the previous
                // text.
                if (shareMessage.live_type != null) {
                    if ("1".equals(shareMessage.live_type)) {
                        holder.setText(R.id.share_tv, "Chatroom");
                    } else if ("5".equals(shareMessage.live_type)) {
                        holder.setText(R.id.share_tv, "Concierge");
                    } else if ("6".equals(shareMessage.live_type)) {
                        holder.setText(R.id.share_tv, "Jeepney");
                    } else if ("19".equals(shareMessage.live_type)) {
                        holder.setText(R.id.share_tv, shareMessage.title);
                    } else {
                        holder.setText(R.id.share_tv, "Live Stream");
                    }
                }

                if (shareMessage.chat_id != null) {
                    holder.setText(R.id.chatid_tv, "ID:" + shareMessage.chat_id);
                }

                if (shareMessage.create_time != null) {
                    // create_time is read as a long and formatted; text that is not a whole number
                    // makes parseLong throw.
                    holder.setText(R.id.create_time_tv, DateUtils.formatHourMinuteMillis(Long.parseLong(shareMessage.create_time)));
                }
                if (shareMessage.audience != null) {
                    PileLayout mPileLayout = (PileLayout) holder.getView(R.id.pile_layout);
                    // Cleared first so a recycled holder does not keep audience avatars from its
                    // previous row; one inflated image is added per audience entry.
                    mPileLayout.removeAllViews();
                    for (UserEntity photoBean : shareMessage.audience) {
                        FrescoImageView imageView = (FrescoImageView) inflater.inflate(R.layout.item_pilelayout, mPileLayout, false);
                        imageView.setImageUri(photoBean.avatar_small);
                        mPileLayout.addView(imageView);
                    }
                }

            } else if (cType == 2) {
                //解析偶像游戏消息
                IdolGameMessage idolGameMessage = new Gson().fromJson(customMessage1.getContent(), IdolGameMessage.class);
                UserInfoEntity user_info = idolGameMessage.user_info;
                // An idol card with no user_info is left unbound.
                if (user_info == null) return;
                holder.setText(R.id.tv_name, user_info.username);
                //根据性别动态加背景颜色
                int backgroundId = user_info.gender == 0 ? R.drawable.bg_round_blue_7dp : R.drawable.bg_round_pink_7dp;
                holder.setBackgrounResource(R.id.layout_age, backgroundId);

                Drawable drawable = user_info.gender == 0 ? activity.getResources().getDrawable(R.drawable.ic_man)
                        : activity.getResources().getDrawable(R.drawable.ic_woman);
                ImageView view = (ImageView) holder.getView(R.id.img_sex);
                Glide.with(activity).load(drawable).into(view);

                int resColor = user_info.gender == 0 ? R.color.man_color : R.color.woman_color;
                holder.setTextColor(R.id.tv_age, resColor);
                holder.setText(R.id.tv_age, user_info.age);
                holder.setText(R.id.tv_content, idolGameMessage.p_title);
                // The trimmed value decides visibility while the untrimmed one is shown; INVISIBLE
                // keeps the badge's space in the layout.
                String dan = idolGameMessage.dan.trim();
                if (TextUtils.isEmpty(dan)) {
                    holder.setViewVisibility(R.id.tv_rank, View.INVISIBLE);
                } else {
                    holder.setViewVisibility(R.id.tv_rank, View.VISIBLE).setText(R.id.tv_rank, idolGameMessage.dan);
                }
                // Shown as price and unit joined by a slash, e.g. 20 and hour give "20/hour".
                holder.setText(R.id.tv_price, idolGameMessage.price + "/" + idolGameMessage.unit);
                holder.setImageResource(R.id.img_skill,user_info.avatar);
            } else if (cType == 3) {
                //解析礼物消息
                GiftMessage giftMessage   = new Gson().fromJson(customMessage1.getContent(), GiftMessage.class);
                if (giftMessage != null) {
                    // A num of 3 is shown as "x 3".
                    holder.setText(R.id.msg_tv, "x " + String.valueOf(giftMessage.num));
                    holder.setImageResource(R.id.gift_img,giftMessage.url);
                }
            } else if (cType == 1000) {
                //解析系统游戏消息
                GameCardMessage gameCardMessage   = new Gson().fromJson(customMessage1.getContent(), GameCardMessage.class);
                if (gameCardMessage != null) {
                    // Avatar and name come from the nested user_info, while game_id fills the id
                    // label that the copy action in onContentClick reads.
                    ImageLoader.loadImage((ImageFilterView) holder.getView(R.id.user_avatar),
                            gameCardMessage.user_info.avatar_small);
                    holder.setText(R.id.user_name, gameCardMessage.user_info.username);
                    holder.setText(R.id.game_id,gameCardMessage.game_id);
                    holder.setText(R.id.game_name, gameCardMessage.user_name);
                }
            } else if (cType == 999) {
               TextView textView =  (TextView) holder.getView(R.id.msg_tv);
               // The content is rendered as HTML, and a tap on the text opens
               // RedeemCenterActivity.
               textView.setText(Html.fromHtml(customMessage1.getContent()));
               textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity, RedeemCenterActivity.class);
                        activity.startActivity(intent);
                    }
                });
            }else if (cType == 998) {
                //解析系统盖世群分享
                ImShareEntity entity   = new Gson().fromJson(customMessage1.getContent(), ImShareEntity.class);
                if (entity != null) {
                    // The entity's HTML content fills msg_tv; a tap opens the union share screen
                    // with the entity's guid and share_user.
                    TextView textView =  (TextView) holder.getView(R.id.msg_tv);
                    textView.setText(Html.fromHtml( entity.content));
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            IntentRouter.openUnionShare(activity,entity.guid,entity.share_user);
                        }
                    });
                }
            }
        }
    }

    /**
     * Copies a text message under the label "Label" and closes the menu. showMessageMenu wires it
     * only for TextMessage content, so the cast holds there.
     */
    private void copyText(MessageContent content, View v) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", ((TextMessage) content).getContent());
        clipboard.setPrimaryClip(clipData);
        if (menuDialog != null) {
            menuDialog.dismiss();
            menuDialog = null;
        }
    }

    /**
     * In group and chat room conversations the tapped sender's user id is opened; in other
     * conversation types the conversation target is opened.
     */
    private void jumpToProfile(UserInfo userInfo, Message data, View v) {
        if (conversationType == Conversation.ConversationType.GROUP || conversationType == Conversation.ConversationType.CHATROOM) {
            MessageUtils.jumpProfile(activity, userInfo.getUserId());
        } else {
            MessageUtils.jumpProfile(activity, data.getTargetId());
        }
    }

    private void openAvatarProfile(Message data, View v) {
        MessageUtils.jumpProfile(activity, data.getTargetId());
    }

    /**
     * Builds a fresh menu dialog on each long press and stores it in menuDialog. Recall shows only
     * for the user's own messages, and copy only for text. Group notices and recall notices return
     * before show, so no menu appears for them. The index given to the recall and delete callbacks
     * is the row's position at bind time.
     */
    public void showMessageMenu(UnViewHolderForRecyclerView holder, Message data, int index) {
        final Message message = data;
        MessageContent content = data.getContent();
        boolean isMeSend = data.getMessageDirection() == Message.MessageDirection.SEND;
        //消息操作菜单 dialog
        View menuView = View.inflate(activity, R.layout.dialog_session_menu, null);

        menuDialog = new CustomDialog(activity, menuView, R.style.MyDialog);
        TextView reCallView = menuView.findViewById(R.id.tvReCall);
        TextView delView = menuView.findViewById(R.id.tvDelete);
        TextView replayTv = (TextView) menuView.findViewById(R.id.replay_tv);
        delView.setText("Delete");
        if (isMeSend) {
            reCallView.setVisibility(View.VISIBLE);
        } else {
            reCallView.setVisibility(View.GONE);
        }
        if (content instanceof GroupNotificationMessage || (content instanceof RecallNotificationMessage)) {
            return;
        }
        if (content instanceof TextMessage) {
            replayTv.setVisibility(View.VISIBLE);
            // The replay_tv item acts as copy for text messages.
            replayTv.setOnClickListener(v -> copyText(content, v));
        } else {
            replayTv.setVisibility(View.GONE);
        }
        // Both actions capture the message and its bind-time index for their callbacks.
        reCallView.setOnClickListener(v -> recallMessage(message, index, v));
        delView.setOnClickListener(v -> deleteMessage(message, index, v));
        menuDialog.show();
    }


    private void recallMessage(Message message, int index, View v) {
        // Recalls with an empty push text; on success RecallMessageCallback swaps the row for the
        // recall notice.
        RongIMClient.getInstance().recallMessage(message, "", new RecallMessageCallback(this, message, index));
    }

    private void deleteMessage(Message message, int position, View v) {
        // The row leaves the list only after the store reports success, via DeleteMessageCallback.
        RongIMClient.getInstance().deleteMessages(new int[]{message.getMessageId()}, new DeleteMessageCallback(this, position));
    }

    @Override
    public void convert(UnViewHolderForRecyclerView holder, Object item, int position) {
        // Every item is cast to Message, so the list must hold only Message objects.
        bindItem(holder, (Message) item, position);
    }


    public void bindItem(UnViewHolderForRecyclerView holder, Message data, int position) {
        // Refreshed on each bind so bindAvatar uses the avatar currently stored in UserPrefs.
        this.currentUser = UserPrefs.getUserInfo(activity);

        bindContent(holder, data, position);
        bindTime(holder, data, position);

        // Group notices, recall notices and unsupported rows stop after content and time, with no
        // avatar, name, status or listeners. A view type of 0 is also treated this way.
        if (data.getContent() instanceof GroupNotificationMessage || data.getContent() instanceof RecallNotificationMessage || getItemViewType(position) == R.layout.item_no_support_msg_type || getItemViewType(position) == 0) {
            return;
        }
        bindAvatar(holder, data, position);
        bindName(holder, data, position);
        bindSendStatus(holder, data, position);
        bindClickListeners(holder, data, position);
    }

    /**
     * Non-numeric types become 0. For example, "1000" gives 1000 but "abc" gives 0, which matches
     * no branch in getItemViewType and falls through to the unsupported layout.
     */
    private static int parseMessageType(String type) {
        try {
            return Integer.parseInt(type);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * View types are layout resource ids. Text, image and voice pick send or receive layouts by
     * direction, and ErrorMessage uses item_error_msg. CustomMessage maps types 1 to 3;
     * CustomMessage1 also maps 1000 to the game card, and 999 and 998 to the text layouts. An
     * empty or unknown type, type 100, a greeting that is not the only row, and any other content
     * class fall back to item_no_support_msg_type.
     */
    @Override
    public int getItemViewType(int position) {
        Message message = (Message) messages.get(position);

        boolean isMeSend = message.getMessageDirection() == Message.MessageDirection.SEND;
        MessageContent content = message.getContent();
        if (content instanceof TextMessage) {
            if (isMeSend) {
                return R.layout.item_chat_msg_send;
            }
            return R.layout.item_chat_msg_receive;
        } else if (content instanceof ImageMessage || content instanceof RichContentMessage) {
            if (isMeSend) {
                return R.layout.item_chat_image_send;
            }
            return R.layout.item_chat_image_receiver;
        } else if (content instanceof RecallNotificationMessage) {
            //消息撤回通知消息
            return R.layout.item_no_support_msg_type;
        } else if (content instanceof VoiceMessage) {
            if (isMeSend) {
                return R.layout.item_chat_voice_send;
            }
            return R.layout.item_chat_voice_receive;
        } else if (content instanceof CustomMessage || content instanceof CustomMessage1) {
            CustomMessage customMessage;
            CustomMessage1 customMessage1;
            if (content instanceof CustomMessage) {
                customMessage = (CustomMessage) content;
                if (!customMessage.getType().isEmpty()) {
                    int cType = parseMessageType(customMessage.getType());
                    if (cType == 1) {
                        //解析分享消息
                        if (isMeSend) {
                            return R.layout.item_chat_share_send1;
                        }
                        return R.layout.item_chat_share_receive1;
                    } else if (cType == 2) {
                        if (isMeSend) {
                            return R.layout.item_chat_player_send;
                        }
                        return R.layout.item_chat_player_receive;
                    } else if (cType == 3) {
                        if (isMeSend) {
                            return R.layout.item_chat_send_gift;
                        }
                        return R.layout.item_chat_receiver_gift;
                    }
                }

            } else {
                if (content instanceof CustomMessage1) {
                    customMessage1 = (CustomMessage1) content;
                    if (!customMessage1.getType().isEmpty()) {
                        int cType = parseMessageType(customMessage1.getType());
                        if (cType == 1) {
                            if (isMeSend) {
                                return R.layout.item_chat_share_send1;
                            }
                            return R.layout.item_chat_share_receive1;
                        } else if (cType == 2) {
                            if (isMeSend) {
                                return R.layout.item_chat_player_send;
                            }
                            return R.layout.item_chat_player_receive;
                        } else if (cType == 3) {
                            if (isMeSend) {
                                return R.layout.item_chat_send_gift;
                            }
                            return R.layout.item_chat_receiver_gift;
                        } else if (cType == 1000) {
                            //系统游戏消息
                            return R.layout.item_chat_system_game;
                        } else if (cType == 100) {
                            // 无专用布局
                        } else if (cType == 999) {
                            // 通知兑换码
                            if (isMeSend) {
                                return R.layout.item_chat_msg_send;
                            }
                            return R.layout.item_chat_msg_receive;
                        }  else if (cType == 998) {
                            // 通知盖世群
                            if (isMeSend) {
                                return R.layout.item_chat_msg_send;
                            }
                            return R.layout.item_chat_msg_receive;
                        }
                    }

                }
            }

        } else if (content instanceof FirstMessage) {
            if (this.messages.size() == 1) {
                return R.layout.item_chat_first_layout;
            }
        } else if (content instanceof ErrorMessage) {
            return R.layout.item_error_msg;
        }
        return R.layout.item_no_support_msg_type;
    }
}
