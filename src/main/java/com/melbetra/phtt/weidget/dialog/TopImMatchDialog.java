/*
 * A top-anchored card shows another user's avatar, gender icon, name, optional intro and a
 * message. Tapping the send area tracks the action, sends the message as a private Rong IM text,
 * opens the chat screen and dismisses the dialog. The constructor builds the views, but
 * setUserInfo fills them and attaches the send handler, so it must be called before showing.
 * Without a non-null user, the send area has no click handler.
 */
package com.melbetra.phtt.weidget.dialog;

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
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.entry.UserEntity;
import com.melbetra.phtt.utils.ActionTracker;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.utils.ChatNavigator;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class TopImMatchDialog extends Dialog {
    private Context context;
    private FrescoImageView user_avatar;
    private ImageView img_sex;
    private TextView username,user_detail,tv_msg;
    private RelativeLayout send_lay;

    /**
     * Uses the SelectDialog theme; views are built right away by the themed constructor.
     */
    public TopImMatchDialog(Context context) {
        this(context, R.style.SelectDialog);
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.layout_top_im_msg, null);
        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        user_avatar = (FrescoImageView) view.findViewById(R.id.user_avatar);
        img_sex = (ImageView) view.findViewById(R.id.img_sex);
        username = (TextView) view.findViewById(R.id.username);
        user_detail = (TextView) view.findViewById(R.id.user_detail);
        tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        send_lay = (RelativeLayout)view.findViewById(R.id.send_lay);
        setContentView(view);
        // Outside taps do not close it, but the back key still does unless setForceShow is called.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();  //获取对话框当前的参数值
            // The attributes are written back unchanged; only the top gravity and the pop-up
            // animation change the window.
            window.setAttributes(params);   //设置生效
            window.setGravity(Gravity.TOP); //设置在顶部
            window.setWindowAnimations(R.style.dialog_animation); //设置窗口弹出动画
        }
    }

    /**
     * Sends a private text message to userId, attaching the current user's name and avatar to the
     * content. Success is silent; only errors show a toast.
     */
    private void sendMessage(String content, String userId, String username, String avatar) {
        MessageContent messageContent = TextMessage.obtain(content);
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(userId,
            Conversation.ConversationType.PRIVATE, messageContent);
        // The sender info is the current user's id, name and avatar.
        UserInfo userInfo = new UserInfo(UserUtils.getUserInfo(context).guid, UserUtils.getUserInfo(context).username,
            Uri.parse(UserUtils.getUserInfo(context).avatar_small));
        messageContent.setUserInfo(userInfo);
        RongIMClient.getInstance().sendMessage(
            message,
            "",
            "",
            new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(io.rong.imlib.model.Message message) {

                }

                @Override
                public void onSuccess(io.rong.imlib.model.Message message) {}

                @Override
                public void onError(io.rong.imlib.model.Message messageId,
                                    RongIMClient.ErrorCode e) {
                    ToastUtils.showShort(e.getMessage());
                }
            });
    }

    /**
     * Dismisses itself when its window is detached.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();

    }


    /**
     * Blocks both the back key and outside taps, and returns this for chaining.
     */
    public TopImMatchDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    /**
     * A null user leaves the views empty and attaches no send handler. Gender 0 shows the man icon
     * and any other value the woman icon. An empty intro makes the detail line INVISIBLE, so it
     * still keeps its space.
     */
    public TopImMatchDialog setUserInfo(UserEntity userEntity, String info) {
        if (userEntity!=null){
            user_avatar.setImageUri(userEntity.avatar);
            img_sex.setBackgroundResource(userEntity.gender == 0?R.drawable.icon_top_man:R.drawable.icon_top_woman);
            username.setText(userEntity.username);
            if (!TextUtils.isEmpty(userEntity.intro)){
                user_detail.setText(userEntity.intro);
                user_detail.setVisibility(View.VISIBLE);
            }else {
                user_detail.setVisibility(View.INVISIBLE);
            }
            tv_msg.setText(info);
            // The order is: track the current user id, send the message, open the chat with the
            // same text, then close this dialog.
            send_lay.setOnClickListener(v->{
                Tracker.onClick(v);

                ActionTracker.track(UserUtils.getUserId(context));
                sendMessage(info, userEntity.guid, userEntity.username, userEntity.avatar);
                ChatNavigator.openChat(context, userEntity.guid, userEntity.username, userEntity.avatar,userEntity.intro,info);
                dismiss();
            });

        }
        return this;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Stores the context before initViews so that sendMessage can later read the current user from
     * it.
     */
    public TopImMatchDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }
}
