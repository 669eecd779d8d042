/*
 * Lets the user pick contacts from the locally stored chat users and sends a timeline item to each
 * one as a private RongIM message. initData must be called before showing, because it sets the
 * share type and item, loads contacts through ChatDao and builds the list adapter. The search box
 * filters the list by username, and the side index bar scrolls to a letter. Item clicks toggle
 * entries in selectContact. The invite button then sends by type: type 100 sends plain text, types
 * 1 and 101 send the item's content in a CustomMessage1, and any other type sends a JSON share
 * card.
 */
package com.melrinex.phtt.views.dialog;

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
import com.blankj.utilcode.util.LogUtils;
import com.melrinex.phtt.bean.AudienceEntity;
import com.melrinex.phtt.bean.CustomMessage1;
import com.melrinex.phtt.bean.ShareMessage;
import com.melrinex.phtt.bean.TimeLineMessageEntity;
import com.melrinex.phtt.bean.UserEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.dbutils.ChatDao;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.SideIndexBar;
import com.ganhigh.melrinex.R;
import com.google.gson.Gson;

import app.adapter.SelectUserAdapter;
import listener.AudienceClickListener;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class ShareTimeLineDialog extends Dialog implements AudienceClickListener, SideIndexBar.OnLetterChangedListener, TextWatcher {
    private IListener listener;
    private EditText searchEdt;
    private TextView topTv;
    private BaseRecyclerView recyclerView;
    private SelectUserAdapter selectAdapter;
    /**
     * contactsList holds every contact loaded by initData. selectContact holds the picked ones and
     * is kept in step with each entity's isSelect flag.
     */
    private List<UserSimpleEntity> contactsList;
    private List<UserSimpleEntity> selectContact;
    UserInfoEntity userEntity;
    /**
     * Chooses the message form on invite: 100 for plain text, 1 or 101 for a custom message with
     * content, anything else for a share card.
     */
    private int type;
    private EditText inputEdt;
    private TimeLineMessageEntity detailEntity;
    private Activity activity;

    public ShareTimeLineDialog(Activity context) {
        super(context, R.style.ActionSheetDialogStyle);
        this.userEntity = UserPrefs.getUserInfo(context);
        this.activity = context;
        initView(context);
    }


    private void initView(Activity context) {
        View view = View.inflate(context, R.layout.dialog_timeline_share, null);


        TextView tvSelect = view.findViewById(R.id.tv_select);
        SideIndexBar sideIndexBar = view.findViewById(R.id.index_bar);
        // The index bar shows the current letter in tvSelect and reports letter changes to
        // onChanged.
        sideIndexBar.setTextDialog(tvSelect);
        sideIndexBar.setOnLetterChangedListener(this);
        TextView cancelTv = view.findViewById(R.id.tv_cancel);
        topTv = view.findViewById(R.id.tv_top);
        TextView inviteTv = view.findViewById(R.id.flayout_invite);
        inputEdt = view.findViewById(R.id.edt_input);
        searchEdt = view.findViewById(R.id.edt_search);
        searchEdt.addTextChangedListener(this);
        recyclerView = view.findViewById(R.id.recycler_contact);
        cancelTv.setOnClickListener(v -> dismiss());
        inviteTv.setOnClickListener(v -> {
            // selectContact is null until initData runs, so a click before then only shows the
            // toast and sends nothing.
            if (selectContact == null || selectContact.isEmpty()) {
                ToastUtils.showShort("Please select one people at least.");
            } else {
                if (type == 100){
                    for (UserSimpleEntity contacts : selectContact) {
                        sendMessage(contacts);
                        // Clears each contact's flag after sending so the list shows it unselected
                        // later; in this branch selectContact itself is not emptied.
                        contacts.isSelect = false;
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
            lp.width = DisplayUtils.getScreenWidth(context); // 宽度占满屏幕宽度
            // Integer arithmetic gives four fifths of the screen height, for example 1920 * 4 / 5
            // = 1536.
            lp.height = (DisplayUtils.getScreenHeight(context) * 4 / 5);
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    private void postMessage() {
        if (type == 1 || type == 101) {
            // The custom message tag is "2" for type 1 and "998" for type 101, and the timeline
            // item's content is the payload.
            CustomMessage1 shareMsg = CustomMessage1.obtain(type == 1 ? "2" : type == 101 ? "998" : "", detailEntity.content);
            shareMsg.setUserInfo(new UserInfo(UserPrefs.getUserInfo(activity).guid, UserPrefs.getUserInfo(activity).username, Uri.parse(UserPrefs.getUserInfo(activity).avatar_small)));
            for (UserSimpleEntity contacts : selectContact) {
                sendShareCardMessage(contacts.guid, shareMsg);
                contacts.isSelect = false;
            }
        } else {
            // Builds the participant list with the item's author first, then each user whose guid
            // is non-null and differs from the author. For example, author A with users [A, B, one
            // with a null guid] yields [A, B].
            List<UserEntity> userList = new ArrayList<>();
            UserEntity originUser = new UserEntity();
            originUser.guid = detailEntity.guid;
            originUser.avatar_small = detailEntity.avatar;
            userList.add(originUser);
            if (detailEntity.users != null) {
                for (AudienceEntity entity : detailEntity.users) {
                    if (entity.guid != null && !entity.guid.equals(detailEntity.guid)) {
                        UserEntity user = new UserEntity();
                        user.guid = entity.guid;
                        user.avatar_small = entity.avatar;
                        userList.add(user);
                    }
                }
            }
            ShareMessage shareMessage = new ShareMessage(detailEntity.feed_id, String.valueOf(detailEntity.type), String.valueOf(detailEntity.live_type), detailEntity.title, detailEntity.image, userList, detailEntity.chat_id, detailEntity.create_time);

            String shareJson = new Gson().toJson(shareMessage);
            UserInfoEntity entity = UserPrefs.getUserInfo(getContext());
            // The share card is sent as a CustomMessage1 with tag "1" whose payload is the Gson
            // JSON of the ShareMessage.
            CustomMessage1 shareMsg = CustomMessage1.obtain("1", shareJson);
            shareMsg.setUserInfo(new UserInfo(entity.guid, entity.username, Uri.parse(entity.avatar_small)));
            for (UserSimpleEntity contacts : selectContact) {
                sendShareCardMessage(contacts.guid, shareMsg);
                contacts.isSelect = false;
            }
            // Clearing is done after the JSON string was built, so the payload already sent keeps
            // the full list.
            userList.clear();
        }
        // Dismisses right after queuing the sends; delivery results arrive later through the
        // callbacks.
        dismiss();
    }
    /**
     * Sends the item's content as a RongIM TextMessage carrying the current user's guid, name and
     * small avatar, and shows a toast for each recipient's success or error.
     */
    private void sendMessage(UserSimpleEntity contacts) {
        TextMessage content = TextMessage.obtain(detailEntity.content);
        Message message = Message.obtain(contacts.guid, Conversation.ConversationType.PRIVATE, content);
        content.setUserInfo(new UserInfo(userEntity.guid, userEntity.username, Uri.parse(userEntity.avatar_small)));
        RongIMClient.getInstance().sendMessage(message, "", "", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                ToastUtils.showShort("Success");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode e) {
                ToastUtils.showShort(e.getMessage());
            }
        });
    }

    private void setData(int type, List<UserSimpleEntity> contacts){
        // Each call starts a fresh adapter; the selection made since initData is kept, so filtering
        // by the search box keeps the contacts picked before.
        selectAdapter = new SelectUserAdapter(getContext());
        selectAdapter.setItemClickListener(this);
        recyclerView.setAdapter(selectAdapter);
        if (contacts != null && selectAdapter != null) {
            selectAdapter.updateData(0, contacts);
        }
    }

    /**
     * Must run before the dialog is used, because the click handlers read selectContact and
     * detailEntity. Each call starts the selection as a new empty list.
     */
    public void initData(Context context, int type, TimeLineMessageEntity detailEntity) {
        this.type = type;
        this.detailEntity = detailEntity;
        topTv.setText(R.string.post_chat);
        contactsList = ChatDao.getInstance().getAllUsers(context);
        selectContact = new ArrayList<>();
        setData(type,contactsList);
    }

    public interface IListener {
        void click(String value);
    }

    public void setItemListener(IListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChanged(String s, int position) {
        // Maps the letter to an adapter position and scrolls there.
        if (recyclerView != null && selectAdapter != null) recyclerView.scrollToPositionOffset(selectAdapter.getPositionForLetter(s));
    }

    @Override
    public void onItemClick(int position) {
        // position refers to the current, possibly filtered, adapter. Filtered lists hold the same
        // entity objects as contactsList, so a toggle made while searching is still there after
        // the filter is cleared.
        UserSimpleEntity entity = selectAdapter.getItem(position);
        entity.isSelect = !entity.isSelect;
        if (entity.isSelect) {
            selectContact.add(entity);
        } else {
            selectContact.remove(entity);
        }
        selectAdapter.notifyItemChanged(position);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Filtering is a case-sensitive substring match on username, and contacts with a null
        // username are left out. For example, "an" matches "Diana" but not "ANNA". An empty key
        // restores the full list.
        if (charSequence != null) {
            String key = charSequence.toString();
            if (!key.isEmpty()) {
                List<UserSimpleEntity> contacts = new ArrayList<>();
                if (contactsList != null) {
                    for (UserSimpleEntity contact : contactsList) {
                        if (contact.username != null && contact.username.contains(key)) {
                            contacts.add(contact);
                        }
                    }
                    setData(type,contacts);
                }
            } else {
                setData(type,contactsList);
            }
        }
    }


    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }
    public void sendShareCardMessage(String targetId, CustomMessage1 shareMsg) {
        // Type 101 uses "[Invite]" as push content and push data; every other type sends both
        // empty.
        String content = type == 101 ? "[Invite]" : "";
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(targetId, Conversation.ConversationType.PRIVATE, shareMsg);
        RongIMClient.getInstance().sendMessage(message, content, content, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
                LogUtils.i("send share msg attached");
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                LogUtils.i("send share msg success");
                // Runs once per recipient. After a success detailEntity is null, so initData must
                // be called again before another share.
                selectContact.clear();
                selectAdapter.notifyDataSetChanged();
                detailEntity = null;
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                LogUtils.i("send share msg failed:" + errorCode.getMessage());
            }
        });
    }


    /**
     * Shows the dialog only if it is not already visible.
     */
    public void showDialog() {
        if (!isShowing()) show();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
