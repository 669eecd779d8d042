/*
 * Binds chat conversation rows for a recycler list, giving each row an optional section header, a
 * name and avatar, a preview of the latest message, a time, an unread badge and tap and long-press
 * handlers. onUpdate hands each item to bindConversationItem, which first clears the row and then
 * calls bindConversation to resolve who the row is for. Private chats use the latest message's
 * sender info, the local user cache or a server fetch. Group chats use a JSON extra or the guild
 * stored in prefs, and any other type gets a fixed default. A tap opens ChatHomeActivity with a
 * flag for the chat kind. A long press opens a menu whose sticky-top and delete actions go to the
 * Rong IM client, and SetTopCallback and RemoveConversationCallback report back through this
 * adapter's listener, context and sessionMenuDialog.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrinex.phtt.bean.CardMessage;
import com.melrinex.phtt.bean.ChatGroupEvent;
import com.melrinex.phtt.bean.CustomMessage1;
import com.melrinex.phtt.bean.ErrorMessage;
import com.melrinex.phtt.bean.FirstMessage;
import com.melrinex.phtt.bean.GiftMessage;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.ShareMessage;
import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.dbutils.ChatDao;
import com.melrinex.phtt.frame.chat.home.ChatHomeActivity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.ImageLoader;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.dialog.CustomDialog;
import com.ganhigh.melrinex.R;
import com.google.gson.Gson;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.HttpCallback;
import app.ui.base.MessageService;

import app.api.RemoteApi;

public class ConversationAdapter extends BaseRecyclerAdapter {
    /**
     * Package-private so RemoveConversationCallback can use it for the user cache; it also starts
     * activities and reads prefs.
     */
    Context context;
    private int counter = 0;
    /**
     * Shared by all rows: it holds only the preview of the row bound most recently and is
     * recomputed on each bind that has a latest message.
     */
    private String lastMessageText;
    /**
     * Number of group conversations expected at the head of the list. It stays 0 until
     * setGuildCount is called and decides where the section headers appear.
     */
    private int guildCount;
    private MessageService messageService;
    private RemoteApi userApi;
    /**
     * Package-private so the callbacks can report results: action 1 after a top change, action 2
     * with the target id after a delete.
     */
    ActionListener listener;
    /**
     * Written by showSessionMenu and read by toggleTop when the menu item is tapped, so it always
     * belongs to the menu shown last.
     */
    boolean stickyOnTop;
    /**
     * Replaced on every long press; both callbacks dismiss whichever dialog this field holds when
     * their reply arrives.
     */
    CustomDialog sessionMenuDialog;

    public ConversationAdapter(Context context, MessageService messageService, ActionListener listener) {
        super(context, R.layout.item_contact_list);
        this.context = context;
        this.messageService = messageService;
        this.listener = listener;
        this.userApi = new RemoteApi();
    }

    /**
     * Sets the row's name, avatar and tap handler, choosing the source by conversation type. It
     * relies on bindConversationItem having cleared these views, so any branch that sets nothing
     * leaves the row blank.
     */
    private void bindConversation(BaseViewHolder holder, Conversation conversation, int position) {
        MessageContent latestMessage = conversation.getLatestMessage();
        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
            if (latestMessage != null) {
                UserInfo senderInfo = latestMessage.getUserInfo();
                // Sender info is used only when the latest message came from the chat partner. If
                // the current user sent it, or it has no sender info, the partner is looked up
                // through bindTargetUser instead.
                if (senderInfo != null && senderInfo.getUserId().equals(conversation.getTargetId())) {
                    UserSimpleEntity user = ChatDao.getInstance().getUser(this.context, conversation.getTargetId());
                    if (user != null) {
                        // Refresh the cached user when the sender's name or avatar changed
                        if (!user.avatar.equals(String.valueOf(senderInfo.getPortraitUri()))
                                || !user.username.equals(senderInfo.getName())) {
                            // The cached entry is overwritten in place and saved, so later binds
                            // and taps see the sender's current name and avatar.
                            user.username = senderInfo.getName();
                            user.guid = conversation.getTargetId();
                            user.avatar_small = String.valueOf(senderInfo.getPortraitUri());
                            user.avatar = String.valueOf(senderInfo.getPortraitUri());
                            ChatDao.getInstance().insertUser(this.context, user);
                        }
                        // The row is filled only when the cached guid matches the target. A
                        // mismatched entry leaves the row with the empty name and avatar.
                        if (user.guid.equals(conversation.getTargetId())) {
                            holder.setOnClickListener(R.id.llayout_root, view -> openCachedUserChat(conversation, user, view));
                            ImageLoader.load((ImageView) holder.getView(R.id.img_avatar), user.avatar_small);
                            holder.setText(R.id.tv_name, user.username);
                        }
                    } else {
                        // No cached user: an entry is built from the sender info and stored, so
                        // the next bind of this chat takes the cached path above.
                        UserSimpleEntity userSimpleEntity = new UserSimpleEntity();
                        userSimpleEntity.username = senderInfo.getName();
                        userSimpleEntity.guid = conversation.getTargetId();
                        userSimpleEntity.avatar_small = String.valueOf(senderInfo.getPortraitUri());
                        userSimpleEntity.avatar = String.valueOf(senderInfo.getPortraitUri());
                        ChatDao.getInstance().insertUser(this.context, userSimpleEntity);
                        holder.setOnClickListener(R.id.llayout_root, view -> openNewUserChat(conversation, senderInfo, view));
                        ImageLoader.load((ImageView) holder.getView(R.id.img_avatar), String.valueOf(senderInfo.getPortraitUri()));
                        holder.setText(R.id.tv_name, senderInfo.getName());
                    }
                } else {
                    bindTargetUser(holder, conversation);
                }
            } else {
                bindTargetUser(holder, conversation);
            }
        } else if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            // A group with no latest message, or with no sender info, ends with an empty extra and
            // takes the guild-prefs branch below.
            UserInfo userInfo;
            if (latestMessage != null) {
                userInfo = latestMessage.getUserInfo();
            } else {
                userInfo = null;
            }
            String extra = userInfo != null ? userInfo.getExtra() : "";
            if (!TextUtils.isEmpty(extra)) {
                // The sender's extra is parsed as JSON into a ChatGroupEvent. Only an event with a
                // non-empty name supplies the row's name and avatar; otherwise the guild stored in
                // prefs is used.
                ChatGroupEvent chatGroupEvent = new Gson().fromJson(extra, ChatGroupEvent.class);
                if (chatGroupEvent != null && !TextUtils.isEmpty(chatGroupEvent.name)) {
                    holder.setText(R.id.tv_name, chatGroupEvent.name);
                    holder.setOnClickListener(R.id.llayout_root, view -> openGroupEventChat(conversation, chatGroupEvent, view));
                    ImageLoader.load((ImageView) holder.getView(R.id.img_avatar), chatGroupEvent.avatar);
                } else {
                    // Guild name and avatar URL are looked up in prefs under the current user's
                    // guid, not under the conversation's target id.
                    holder.setText(R.id.tv_name, UserPrefs.getGuildName(this.context, UserPrefs.getGuid(this.context)));
                    holder.setOnClickListener(R.id.llayout_root, view -> openFallbackGuildChat(conversation, view));
                    ImageLoader.load((ImageView) holder.getView(R.id.img_avatar), UserPrefs.getGuildUrl(this.context, UserPrefs.getGuid(this.context)));
                }
            } else {
                holder.setText(R.id.tv_name, UserPrefs.getGuildName(this.context, UserPrefs.getGuid(this.context)));
                holder.setOnClickListener(R.id.llayout_root, view -> openGuildChat(conversation, view));
                ImageLoader.load((ImageView) holder.getView(R.id.img_avatar), UserPrefs.getGuildUrl(this.context, UserPrefs.getGuid(this.context)));
            }
        } else {
            // Any type other than PRIVATE or GROUP (for example SYSTEM) shows a fixed default
            // avatar and name and opens with flag 2.
            holder.setOnClickListener(R.id.llayout_root,
                    view -> openSystemChat(conversation, "http://cdn.limeview.example/default/default_avatar_80.jpg", "Limeview", view));
            ImageLoader.load((ImageView) holder.getView(R.id.img_avatar), "http://cdn.limeview.example/default/default_avatar_80.jpg");
            holder.setText(R.id.tv_name, "Limeview");
        }
    }

    /**
     * Opens ChatHomeActivity. The flag is 0 for a private chat, 1 for a group and 2 for a system
     * chat. aboutMe is sent as "aboutme" only when it is non-null; leftBadge is never put into the intent.
     */
    private void startChatActivity(String targetId, String avatar, String name, int flag, String aboutMe, String leftBadge) {
        Intent intent = new Intent(this.context, ChatHomeActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("useravatar", avatar);
        intent.putExtra("username", name);
        intent.putExtra("flag", flag);
        if (aboutMe != null) {
            intent.putExtra("aboutme", aboutMe);
        }
        this.context.startActivity(intent);
    }

    /**
     * Maps SYSTEM and GROUP to themselves and every other type to PRIVATE. A null conversation
     * gives null. toggleTop, deleteConversation and RemoveConversationCallback use it when calling
     * the Rong client.
     */
    final Conversation.ConversationType toConversationType(Conversation conversation) {
        if (conversation == null) {
            return null;
        }
        switch (conversation.getConversationType()) {
            case SYSTEM:
                return Conversation.ConversationType.SYSTEM;
            case GROUP:
                return Conversation.ConversationType.GROUP;
            default:
                return Conversation.ConversationType.PRIVATE;
        }
    }

    // Binds the conversation partner from the local cache, or fetches it from the server when missing
    private void bindTargetUser(BaseViewHolder holder, Conversation conversation) {
        String targetId = conversation.getTargetId();
        UserSimpleEntity user = ChatDao.getInstance().getUser(this.context, targetId);
        if (user == null) {
            // The user endpoint takes a list of ids; here it holds one id, the conversation's
            // target.
            ArrayList targetIds = new ArrayList();
            targetIds.add(conversation.getTargetId());
            this.messageService.addSubscriber(this.userApi.fetchUsersByIds(targetIds), new HttpCallback<HttpResult>() {
                @Override
                protected void onSuccess(HttpResult httpResult) {
                    // This runs asynchronously. The holder may have been recycled for another row by
                    // the time the reply arrives, so its target is checked before writing to it.
                    if (httpResult.data == null || ((List) httpResult.data).isEmpty()) {
                        return;
                    }
                    // The fetched users are cached before the row check below, so even a reply for
                    // a row that was recycled fills the cache for the next bind.
                    ChatDao.getInstance().insertUsers(ConversationAdapter.this.context, (List) httpResult.data);
                    if (!conversation.getTargetId().equals(holder.getView(R.id.llayout_root).getTag(R.id.llayout_root))) {
                        return;
                    }
                    holder.setOnClickListener(R.id.llayout_root, view -> openFetchedUserChat(conversation, httpResult, view));
                    // Only the first user in the reply is shown, on the assumption that it is the
                    // single requested target.
                    ImageLoader.load((ImageView) holder.getView(R.id.img_avatar), ((UserSimpleEntity) ((List) httpResult.data).get(0)).avatar_small);
                    holder.setText(R.id.tv_name, ((UserSimpleEntity) ((List) httpResult.data).get(0)).username);
                }

                // Reads the stored reply on each tap and passes the first user's avatar, name and
                // intru to ChatHomeActivity with flag 0.
                private void openFetchedUserChat(Conversation conversation, HttpResult httpResult, View view) {
                    ConversationAdapter.this.startChatActivity(conversation.getTargetId(), ((UserSimpleEntity) ((List) httpResult.data).get(0)).avatar, ((UserSimpleEntity) ((List) httpResult.data).get(0)).username, 0, ((UserSimpleEntity) ((List) httpResult.data).get(0)).intru, ((UserSimpleEntity) ((List) httpResult.data).get(0)).left_badge);
                }

                // Failures are ignored, and the row keeps the empty name and avatar it was given
                // before the fetch.
                @Override
                protected void onFail(String message) {
                }
            });
        } else if (user.guid.equals(conversation.getTargetId())) {
            holder.setOnClickListener(R.id.llayout_root, view -> openStoredUserChat(conversation, user, view));
            ImageLoader.load((ImageView) holder.getView(R.id.img_avatar), user.avatar_small);
            holder.setText(R.id.tv_name, user.username);
        }
    }

    /**
     * Shows the long-press menu. stickyOnTop holds the state the toggle will request, which is the
     * inverse of the current top flag, and it is read later by toggleTop. Returns true, so the
     * long click is reported as consumed.
     */
    private boolean showSessionMenu(Conversation conversation, View view) {
        // Each long press inflates a fresh menu view and dialog, so every listener below is bound
        // to this conversation.
        View menuView = View.inflate(this.context, R.layout.dialog_session_menu, null);
        this.sessionMenuDialog = new CustomDialog(this.context, menuView, R.style.MyDialog);
        // The view with id tvReCall is reused here as the sticky-top toggle.
        TextView topText = (TextView) menuView.findViewById(R.id.tvReCall);
        TextView deleteText = (TextView) menuView.findViewById(R.id.tvDelete);
        deleteText.setText("Delete Chat");
        // Example: a chat that is already on top sets stickyOnTop to false and shows "Remove from
        // Top", so tapping it asks the client to unpin.
        if (conversation.isTop()) {
            this.stickyOnTop = false;
            topText.setText("Remove from Top");
        } else {
            this.stickyOnTop = true;
            topText.setText("Sticky on Top");
        }
        topText.setOnClickListener(v -> toggleTop(conversation, v));
        deleteText.setOnClickListener(v -> deleteConversation(conversation, v));
        this.sessionMenuDialog.show();
        return true;
    }

    /**
     * Binds one row. A null conversation returns at once and leaves whatever the recycled holder
     * showed before.
     */
    public void bindConversationItem(BaseViewHolder holder, Conversation conversation, int position) {
        if (conversation != null) {
            // Holders are reused, so the header is hidden first and shown again only at the header
            // positions below.
            holder.setVisibility(R.id.tv_title_msg, View.GONE);
            // Guild chats are expected to come first. Example: with guildCount 3, "Guild Chat"
            // shows above position 0 and "Message" above position 3. With guildCount 0, "Message"
            // shows above position 0.
            // Section headers above the first guild chat and the first private chat
            if (this.guildCount > 0) {
                if (position == 0 && conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                    holder.setVisibility(R.id.tv_title_msg, View.VISIBLE);
                    holder.setText(R.id.tv_title_msg, "Guild Chat");
                }
                if (position == this.guildCount && conversation.getConversationType() != Conversation.ConversationType.GROUP) {
                    holder.setVisibility(R.id.tv_title_msg, View.VISIBLE);
                    holder.setText(R.id.tv_title_msg, "Message");
                }
            } else if (position == 0 && conversation.getConversationType() != Conversation.ConversationType.GROUP) {
                holder.setVisibility(R.id.tv_title_msg, View.VISIBLE);
                holder.setText(R.id.tv_title_msg, "Message");
            }
            // The old tap handler is cleared, and the root is tagged with this target id.
            // bindTargetUser's async reply compares this tag to decide whether the holder still
            // shows its conversation.
            holder.setOnClickListener(R.id.llayout_root, (View.OnClickListener) null);
            holder.getView(R.id.llayout_root).setTag(R.id.llayout_root, conversation.getTargetId());
            // Pinned rows get the alternate background. Group rows are reset to the plain one just
            // below, so a group never shows the pinned background.
            holder.setBackgroundResource(R.id.llayout_root, conversation.isTop() ? R.drawable.middle_selector_bg1 : R.drawable.middle_selector_bg);
            // Avatar and name are emptied before bindConversation, so a row whose partner cannot
            // be resolved shows nothing rather than the previous row's data.
            ImageLoader.load((ImageView) holder.getView(R.id.img_avatar), "");
            holder.setText(R.id.tv_name, "");
            if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                // The "sender:" label is visible only for group rows; private rows hide it.
                holder.setVisibleOrGone(R.id.name_user, true);
                holder.setBackgroundResource(R.id.llayout_root, R.drawable.middle_selector_bg);
            } else {
                holder.setVisibleOrGone(R.id.name_user, false);
            }
            bindConversation(holder, conversation, position);
            MessageContent latestMessage = conversation.getLatestMessage();
            if (latestMessage != null) {
                UserInfo userInfo = latestMessage.getUserInfo();
                if (userInfo != null) {
                    // The label is set only when the latest message carries sender info. Otherwise
                    // a reused holder keeps its earlier label text.
                    holder.setText(R.id.name_user, userInfo.getName() + ":");
                }
                // The preview is chosen by message class, and the first matching instanceof check
                // wins. Image and rich-content messages both show "[Photo]"; card messages and
                // custom type "1000" both show "[Game card]".
                if (latestMessage instanceof ImageMessage) {
                    this.lastMessageText = "[Photo]";
                } else if (latestMessage instanceof TextMessage) {
                    this.lastMessageText = ((TextMessage) latestMessage).getContent();
                } else if (latestMessage instanceof VoiceMessage) {
                    this.lastMessageText = "[Audio]";
                } else if (latestMessage instanceof FileMessage) {
                    this.lastMessageText = "[File]";
                } else if (latestMessage instanceof CardMessage) {
                    this.lastMessageText = "[Game card]";
                } else if (latestMessage instanceof RichContentMessage) {
                    this.lastMessageText = "[Photo]";
                } else if (latestMessage instanceof CustomMessage1) {
                    CustomMessage1 customMessage1 = (CustomMessage1) latestMessage;
                    // Custom messages are split by their type string. Type "1" is a share parsed
                    // from JSON: live_type "1" gives a voice-chat invite, any other non-null
                    // live_type gives a live-stream share, and a null live_type or a null parse
                    // gives an empty preview.
                    if (customMessage1.getType().equals("1")) {
                        ShareMessage shareMessage = new Gson().fromJson(customMessage1.getContent(), ShareMessage.class);
                        if (shareMessage != null) {
                            String liveType = shareMessage.live_type;
                            if (liveType != null) {
                                if (liveType.equals("1")) {
                                    // A custom message without sender info shows an empty sender
                                    // name, here and in the gift case.
                                    this.lastMessageText = String.format("'%s' invited you to join a voice chat", userInfo != null ? userInfo.getName() : "");
                                } else {
                                    this.lastMessageText = String.format("'%s' shared you a live stream", userInfo != null ? userInfo.getName() : "");
                                }
                            } else {
                                this.lastMessageText = "";
                            }
                        } else {
                            this.lastMessageText = "";
                        }
                    } else if (customMessage1.getType().equals("2")) {
                        this.lastMessageText = "Game information";
                    } else if (customMessage1.getType().equals("3")) {
                        // Example: a gift whose JSON has name "Rose" and num 3, from a sender
                        // named X, gives the preview "X sent [Rose] x3".
                        GiftMessage giftMessage = new Gson().fromJson(customMessage1.getContent(), GiftMessage.class);
                        // Gson gives null for empty content, and in that case no preview is
                        // shown.
                        this.lastMessageText = giftMessage == null ? "" : String.format("%s sent [%s] x%s", userInfo != null ? userInfo.getName() : "", giftMessage.name, String.valueOf(giftMessage.num));
                    } else if (customMessage1.getType().equals("1000")) {
                        this.lastMessageText = "[Game card]";
                    } else if (customMessage1.getType().equals("999")) {
                        this.lastMessageText = "Congratulations! You are the winner of the lottery.";
                    } else if (customMessage1.getType().equals("998")) {
                        this.lastMessageText = "Invite you to join family";
                    } else {
                        this.lastMessageText = "";
                    }
                } else if (latestMessage instanceof RecallNotificationMessage) {
                    // A recall with sender info names who recalled; without sender info the
                    // generic bracketed text is shown.
                    if (userInfo != null) {
                        this.lastMessageText = String.format("'%s' recall a message", userInfo.getName());
                    } else {
                        this.lastMessageText = "[Recall a message]";
                    }
                } else if (latestMessage instanceof FirstMessage) {
                    this.lastMessageText = "";
                } else if (latestMessage instanceof ErrorMessage) {
                    this.lastMessageText = "Your message has been sent, but rejected by receiver.";
                } else {
                    this.lastMessageText = "";
                }
                ((TextView) holder.getView(R.id.tv_info)).setText(this.lastMessageText);
                // Messages sent today show a clock time; older ones show the date form from
                // DateUtils.formatDateOrToday.
                boolean isSameDayAsToday = DateUtils.isSameDayAsToday(conversation.getSentTime());
                long sentTime = conversation.getSentTime();
                holder.setText(R.id.tv_time, isSameDayAsToday ? DateUtils.formatClock(sentTime) : DateUtils.formatDateOrToday(sentTime));
                // The badge is shown only for a count above 0. Its text is set even when hidden,
                // and invisible keeps its layout space so the row does not shift.
                boolean hasUnread = true;
                if (conversation.getUnreadMessageCount() <= 0) {
                    hasUnread = false;
                }
                holder.setVisibleOrInvisible(R.id.tv_num, hasUnread);
                holder.setText(R.id.tv_num, String.valueOf(conversation.getUnreadMessageCount()));
                // The long-press menu is offered only for chats that have a latest message.
                holder.setOnLongClickListener(R.id.llayout_root, view -> showSessionMenu(conversation, view));
            } else {
                ((TextView) holder.getView(R.id.tv_info)).setText("");
                holder.setText(R.id.tv_time, "");
                holder.setVisibleOrInvisible(R.id.tv_num, false);
                // Rows without a latest message get their time, preview and badge cleared and lose
                // any long-press menu left on the recycled holder.
                holder.setOnLongClickListener(R.id.llayout_root, (View.OnLongClickListener) null);
            }
        }
    }

    private void openSystemChat(Conversation conversation, String avatar, String name, View view) {
        // The empty aboutMe is non-null, so an empty "aboutme" extra is still put into the intent.
        startChatActivity(conversation.getTargetId(), avatar, name, 2, "", "");
    }

    private void openStoredUserChat(Conversation conversation, UserSimpleEntity userSimpleEntity, View view) {
        // Opens a private chat from a cache entry found by bindTargetUser, passing the stored
        // intru as aboutMe.
        startChatActivity(conversation.getTargetId(), userSimpleEntity.avatar, userSimpleEntity.username, 0, userSimpleEntity.intru, "");
    }

    private void toggleTop(Conversation conversation, View view) {
        // stickyOnTop, set when the menu was shown, is passed for both boolean arguments.
        // SetTopCallback reports the result and closes the menu.
        RongIMClient.getInstance().setConversationToTop(toConversationType(conversation), conversation.getTargetId(), this.stickyOnTop, this.stickyOnTop, new SetTopCallback(this));
    }

    private void deleteConversation(Conversation conversation, View view) {
        // The callback keeps the conversation so that, on success, it can also clear remote
        // history and the cached user for the same target.
        RongIMClient.getInstance().removeConversation(toConversationType(conversation), conversation.getTargetId(), new RemoveConversationCallback(this, conversation));
    }

    private void openCachedUserChat(Conversation conversation, UserSimpleEntity userSimpleEntity, View view) {
        // Opens a private chat from a cache entry that matched the latest message's sender,
        // passing intru as aboutMe.
        startChatActivity(conversation.getTargetId(), userSimpleEntity.avatar, userSimpleEntity.username, 0, userSimpleEntity.intru, "");
    }

    private void openNewUserChat(Conversation conversation, UserInfo userInfo, View view) {
        // The user is not yet cached with an intru, so the sender's portrait and name are passed
        // with an empty aboutMe.
        startChatActivity(conversation.getTargetId(), String.valueOf(userInfo.getPortraitUri()), userInfo.getName(), 0, "", "");
    }

    private void openGroupEventChat(Conversation conversation, ChatGroupEvent chatGroupEvent, View view) {
        startChatActivity(conversation.getTargetId(), chatGroupEvent.avatar, chatGroupEvent.name, 1, "", "");
    }

    private void openFallbackGuildChat(Conversation conversation, View view) {
        // Opens a group chat (flag 1) using the guild name and avatar stored in prefs for the
        // current user.
        startChatActivity(conversation.getTargetId(), UserPrefs.getGuildUrl(this.context, UserPrefs.getGuid(this.context)), UserPrefs.getGuildName(this.context, UserPrefs.getGuid(this.context)), 1, "", "");
    }

    private void openGuildChat(Conversation conversation, View view) {
        startChatActivity(conversation.getTargetId(), UserPrefs.getGuildUrl(this.context, UserPrefs.getGuid(this.context)), UserPrefs.getGuildName(this.context, UserPrefs.getGuid(this.context)), 1, "", "");
    }

    /**
     * Does not refresh the list itself; rows already bound keep their headers until they are bound
     * again.
     */
    public void setGuildCount(int guildCount) {
        this.guildCount = guildCount;
    }

    @Override
    public void onUpdate(BaseViewHolder baseViewHolder, Object object, int position) {
        // Every item in this adapter must be a Conversation, since it is cast without a check.
        bindConversationItem(baseViewHolder, (Conversation) object, position);
    }

    /**
     * Receives the results of menu actions: 1 after a sticky-top change (with an empty id) and 2
     * after a deletion (with the removed target id).
     */
    public interface ActionListener {
        void onAction(int action, String targetId);
    }
}
