/*
 * Shares a timeline post with contacts chosen from a searchable, letter-indexed list, sending one
 * instant message per chosen contact through RongIMClient. initData must run before sending: it
 * stores the share type and the post, loads the contacts and creates the selection list. Type 100
 * sends the post's text as a plain TextMessage. Type 1 sends a CustomMessage1 tagged "2" that
 * carries the text, and any other type sends a CustomMessage1 tagged "1" that carries a share card
 * built from the post. Each contact's isSelect flag and selectContact hold the selection, and both
 * are reset as messages go out.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.SelectUserAdapter;
import com.melbetra.phtt.manager.ContactManager;
import com.melbetra.phtt.entry.AudienceEntity;
import com.melbetra.phtt.entry.CustomMessage1;
import com.melbetra.phtt.entry.ShareMessage;
import com.melbetra.phtt.entry.TimeLineMessageEntity;
import com.melbetra.phtt.entry.UserEntity;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.entry.UserSimpleEntity;
import com.melbetra.phtt.listener.ItemClickListener;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.SideIndexBar;
import com.ganhigh.melrinex.R;

import com.google.gson.Gson;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class ShareTimeLineDialog extends Dialog implements ItemClickListener, SideIndexBar.OnLetterChangedListener, TextWatcher {

    private TextView topTv;

    private EditText inputEdt;

    private EditText searchEdt;

    private CommRecyclerView recyclerView;

    private SelectUserAdapter selectAdapter;

    private TimeLineMessageEntity detailEntity;

    private IListener listener;

    private List<UserSimpleEntity> contactsList;

    /**
     * Contacts in the order they were tapped.
     */
    private List<UserSimpleEntity> selectContact;
    /**
     * Share kind set by initData: 100, 1 or any other value, each sending a different message.
     */
    private int type;

    UserInfoEntity userEntity;
    private Activity activity;

    public ShareTimeLineDialog(Activity activity) {
        super(activity, R.style.ActionSheetDialogStyle);
        // Read once here and used as the sender of plain text messages; postMessage reads the user
        // info again instead.
        userEntity = UserUtils.getUserInfo(activity);
        this.activity = activity;
        initView(activity);
    }

    private void initView(Activity context) {
        View view = View.inflate(context, R.layout.dialog_timeline_share, null);
        TextView dialogTv = view.findViewById(R.id.tv_select);
        SideIndexBar indexBar = view.findViewById(R.id.index_bar);
        indexBar.setTextDialog(dialogTv);
        indexBar.setOnLetterChangedListener(this);
        TextView cancelTv = view.findViewById(R.id.tv_cancel);
        topTv = view.findViewById(R.id.tv_top);
        TextView sendTv = view.findViewById(R.id.flayout_invite);
        inputEdt = view.findViewById(R.id.edt_input);
        searchEdt = view.findViewById(R.id.edt_search);
        searchEdt.addTextChangedListener(this);

        recyclerView = view.findViewById(R.id.recycler_contact);

        cancelTv.setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });

        sendTv.setOnClickListener(v -> {
            Tracker.onClick(v);
            // selectContact is null before initData and empty when nothing is chosen; either way
            // the user is asked to pick someone.
            if (selectContact == null || selectContact.isEmpty()) {
                ToastUtils.showShort("Please select one people at least.");
            } else {
                // Plain text goes to each contact in turn, and each flag is cleared as it is sent.
                // The sheet closes without waiting for results, which show up later as toasts.
                if (type == 100) {
                    for (UserSimpleEntity entity : selectContact) {
                        sendMessage(entity);
                        entity.isSelect = false;
                    }
                    dismiss();
                } else {
                    postMessage();
                }
            }
        });
        setContentView(view);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);
            // For example, a 2400-pixel-high screen gives a 1920-pixel sheet.
            lp.height = (ScreenUtils.getScreenHeight(context) * 4) / 5;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    private void postMessage() {
        if (type == 1) {
            // Type 1 sends the post text in a custom message tagged "2", with the current user as
            // sender.
            CustomMessage1 content = CustomMessage1.obtain("2", detailEntity.content);
            content.setUserInfo(new UserInfo(UserUtils.getUserInfo(activity).guid,
                    UserUtils.getUserInfo(activity).username,
                    Uri.parse(UserUtils.getUserInfo(activity).avatar_small)));
            for (UserSimpleEntity entity : selectContact) {
                sendShareCardMessage(entity.guid, content);
                entity.isSelect = false;
            }
        } else {

            // The card's user list starts with the post's author, then adds each audience member
            // whose guid is non-null and differs from the author's. Repeated audience members are
            // kept. For example, author A with audience [A, B, null guid] gives [A, B].
            List<UserEntity> users = new ArrayList<>();
            UserEntity entity2 = new UserEntity();
            entity2.guid = detailEntity.guid;
            entity2.avatar_small = detailEntity.avatar;
            users.add(entity2);

            if (detailEntity.users != null) {
                for (AudienceEntity audience : detailEntity.users) {
                    if (audience.guid != null && !audience.guid.equals(detailEntity.guid)) {
                        entity2 = new UserEntity();
                        entity2.guid = audience.guid;
                        entity2.avatar_small = audience.avatar;
                        users.add(entity2);
                    }
                }
            }

            // type and live_type are turned into strings; the other card fields are taken from the
            // post as they are.
            ShareMessage msg = new ShareMessage(detailEntity.feed_id, String.valueOf(detailEntity.type), String.valueOf(detailEntity.live_type),
                    detailEntity.title, detailEntity.image, users, detailEntity.chat_id, detailEntity.create_time);
            f gson = new f();
            String extra = gson.r(msg);

            UserInfoEntity mine = UserUtils.getUserInfo(getContext());
            // One content object is built and sent to every chosen contact.
            CustomMessage1 content = CustomMessage1.obtain("1", extra);
            content.setUserInfo(new UserInfo(mine.guid, mine.username, Uri.parse(mine.avatar_small)));

            for (UserSimpleEntity entity : selectContact) {
                sendShareCardMessage(entity.guid, content);
                entity.isSelect = false;
            }
            // users has already been turned into the extra string, so clearing it does not change
            // what was sent.
            users.clear();
        }
        // Dismissed right after the sends are queued; their results arrive later in
        // sendShareCardMessage's callback.
        dismiss();
    }

    /**
     * Sends the post text as a private message to one contact. Success shows a short "Success"
     * toast and failure shows the error code's message. detailEntity from initData must be
     * present.
     */
    private void sendMessage(UserSimpleEntity entity) {
        TextMessage myMessage = TextMessage.obtain(detailEntity.content);
        Message message = Message.obtain(entity.guid, Conversation.ConversationType.PRIVATE, myMessage);
        myMessage.setUserInfo(new UserInfo(userEntity.guid, userEntity.username,
                Uri.parse(userEntity.avatar_small)));
        RongIMClient.getInstance().sendMessage(message, "", "", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override

            public void onSuccess(Message message) {
                ToastUtils.showShort("Success");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                ToastUtils.showShort(errorCode.getMessage());
            }
        });
    }

    /**
     * Creates a fresh adapter on every call; the selection list is created by initData and kept,
     * so earlier picks survive search keystrokes along with their isSelect flags.
     */
    private void setData(int type, List<UserSimpleEntity> contactEntities) {
        selectAdapter = new SelectUserAdapter(getContext());
        selectAdapter.setItemClickListener(this);
        recyclerView.setAdapter(selectAdapter);
        // A null list leaves the new adapter empty.
        if (contactEntities != null) {
            if (selectAdapter != null) {
                selectAdapter.addAll(0, contactEntities);
            }
        }
    }

    public void initData(Context context, int type, TimeLineMessageEntity detailEntity) {
        this.type = type;
        this.detailEntity = detailEntity;
        // The title is the same whatever the type.
        topTv.setText(R.string.post_chat);
        // kept so the search box can filter the full contact list
        contactsList = ContactManager.getInstance().getContacts(context);
        selectContact = new ArrayList<>();
        setData(type, contactsList);
    }

    @Override
    public void onChanged(String s, int position) {
        if (recyclerView != null && selectAdapter != null) {
            // The letter from the side index bar maps to a row in the adapter, and the list
            // scrolls to it.
            int pos = selectAdapter.getPositionForLetter(s);
            recyclerView.scrollToPositionOffset(pos);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    /**
     * A tap flips the contact's isSelect and adds it to or removes it from selectContact to match,
     * so a contact is listed there at most once. initData must have run, so that selectContact
     * exists.
     */
    @Override
    public void onItemClick(int position) {
        UserSimpleEntity entity = (UserSimpleEntity) selectAdapter.getItem(position);
        entity.isSelect = !entity.isSelect;
        if (entity.isSelect) {
            selectContact.add(entity);
        } else {
            selectContact.remove(entity);
        }
        selectAdapter.notifyItemChanged(position);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Matching is a case-sensitive substring test on username: "an" matches "Dan" but not
        // "Anna". Contacts without a username never match. An empty query shows the full list
        // again, and a non-empty query before initData leaves the list as it is.
        if (s != null) {
            String content = s.toString();
            if (!content.isEmpty()) {
                List<UserSimpleEntity> searchEntities = new ArrayList<>();
                if (contactsList != null) {
                    for (UserSimpleEntity entity : contactsList) {
                        if (entity.username != null && entity.username.contains(content)) {
                            searchEntities.add(entity);
                        }
                    }
                    setData(type, searchEntities);
                }
            } else {
                setData(type, contactsList);
            }
        }
    }

    /**
     * Sends one custom message to targetId as a private conversation. Attach and error are only
     * logged.
     */
    public void sendShareCardMessage(String targetId, CustomMessage1 content) {

        Message userMessage = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, content);

        RongIMClient.getInstance().sendMessage(userMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                com.blankj.utilcode.util.LogUtils.i("send share msg attached");
            }

            @Override
            public void onSuccess(Message message) {
                com.blankj.utilcode.util.LogUtils.i("send share msg success");
                // Any successful send empties the whole selection and drops detailEntity. Content
                // already built for this batch is unaffected, but initData must run again before
                // another share.
                selectContact.clear();
                selectAdapter.notifyDataSetChanged();
                detailEntity = null;
            }

            @Override
            public void onError(final Message message, RongIMClient.ErrorCode errorCode) {
                com.blankj.utilcode.util.LogUtils.i("send share msg failed:" + errorCode.getMessage());
            }
        });
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setItemListener(IListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        if (!this.isShowing()) {
            show();
        }
    }

    public interface IListener {
        void click(String position);
    }
}
