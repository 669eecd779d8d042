/*
 * A dialog pinned to the top of the screen that shows another user (avatar, gender icon, name and
 * optional intro) together with a ready-made message. setUserInfo fills the views and sets up the
 * send area. Tapping it logs the send and sends the text as a private RongIM message carrying the
 * current user's id, name and small avatar. It then opens the chat screen with the same message
 * and closes the dialog. The dialog also dismisses itself when it is detached from its window.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.UserEntity;
import com.melrinex.phtt.utils.ChatStatUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class TopImMatchDialog extends Dialog {
    private Context context;
    private FrescoImageView user_avatar;
    private TextView username, user_detail, tv_msg;
    private ImageView img_sex;
    private RelativeLayout send_lay;

    public TopImMatchDialog(Context context) {
        this(context, R.style.SelectDialog);
    }

    private void initViews() {
        View layout = View.inflate(getContext(), R.layout.layout_top_im_msg, null);

        layout.findViewById(R.id.img_close)
                .setOnClickListener(v -> dismiss());

        user_avatar = (FrescoImageView) layout.findViewById(R.id.user_avatar);
        img_sex = layout.findViewById(R.id.img_sex);
        username = layout.findViewById(R.id.username);
        user_detail = layout.findViewById(R.id.user_detail);
        tv_msg = layout.findViewById(R.id.tv_msg);
        send_lay = layout.findViewById(R.id.send_lay);

        setContentView(layout);
        setCanceledOnTouchOutside(false);

        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setAttributes(lp);
            window.setGravity(Gravity.TOP);//设置对话框置顶显示
            window.setWindowAnimations(R.style.dialog_animation); //添加动画
        }
    }

    /**
     * Builds a text message addressed to user_id in a private conversation and sends it through
     * the shared RongIM client with both string arguments empty. A send error is shown as a toast
     * with the client's error text; the attach and success callbacks do nothing.
     */
    private void sendMessage(String message, String user_id, String username, String avatar) {
        MessageContent content = TextMessage.obtain(message);
        //构造消息体
        Message myMessage = Message.obtain(user_id, Conversation.ConversationType.PRIVATE, content);
        // The sender info attached to the message is the current user's id, name and avatar.
        UserInfo sendUserInfo = new UserInfo(UserPrefs.getUserInfo(context).guid, UserPrefs.getUserInfo(context).username, Uri.parse(UserPrefs.getUserInfo(context).avatar_small));
        content.setUserInfo(sendUserInfo);
        RongIMClient.getInstance().sendMessage(myMessage, "", "", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                ToastUtils.showShort(errorCode.getMessage());
            }
        });
    }

    public TopImMatchDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initViews();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }

    /**
     * Blocks back presses and outside touches. initViews already turned off outside touches, so
     * the new effect here is blocking back presses. Returns this for chaining.
     */
    public TopImMatchDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public TopImMatchDialog setUserInfo(UserEntity entity, String msg) {
        if (entity != null) {
            user_avatar.setImageUri(entity.avatar);
            // gender 0 shows the male icon; any other value shows the female icon.
            img_sex.setBackgroundResource(entity.gender == 0 ? R.drawable.icon_top_man : R.drawable.icon_top_woman);
            username.setText(entity.username);
            if (!TextUtils.isEmpty(entity.intro)) {
                user_detail.setText(entity.intro);
                user_detail.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, unlike GONE, keeps the intro's space in the layout when there is no
                // intro.
                user_detail.setVisibility(View.INVISIBLE);
            }
            tv_msg.setText(msg);
            // The handler captures entity and msg, so each call replaces it with one bound to the
            // latest user. A null entity leaves the views and any earlier handler unchanged.
            send_lay.setOnClickListener(v -> {
                ChatStatUtils.logSendMessage(UserPrefs.getUserId(context));
                sendMessage(msg, entity.guid, entity.username, entity.avatar);
                // Sending over RongIM is started before the chat screen opens, and the dialog
                // closes last.
                IntentRouter.openChatWithMessage(context, entity.guid, entity.username, entity.avatar, entity.intro, msg);
                dismiss();
            });
        }
        return this;
    }

    public void showDialog() {
        if (!this.isShowing()) {
            this.show();
        }
    }
}
