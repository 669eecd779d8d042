/*
 * Shows a full-width, top-pinned banner for a recommended speaker, built the same way as
 * TopRecoGameDialog but from the dialog_top_speaker_msg layout. The constructor stores the entity
 * and fills the avatar, name and a random welcome line from its speaker. Close and enter taps are
 * forwarded to the OnItemClickListener, which is looked up only when a button is tapped, so it can
 * be attached after construction. The caller updates the countdown with setTime and shows the
 * banner with showDialog.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.melrinex.phtt.bean.RecoUserEntity;
import com.melrinex.phtt.bean.UserEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

import java.util.Random;

public class TopRecoSpeakerDialog extends Dialog {
    private FrescoImageView user_avatar;
    private TextView username;
    private TextView user_detail;
    private TextView tv_time;
    private Context context;
    private RecoUserEntity entity;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void close();

        void enterRoom(RecoUserEntity entity);
    }

    public TopRecoSpeakerDialog setListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public TopRecoSpeakerDialog(Context context, RecoUserEntity entity) {
        this(context, entity, R.style.TransparentDialog);
    }

    public TopRecoSpeakerDialog(Context context, RecoUserEntity entity, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.entity = entity;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_top_speaker_msg, null);
        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            if (listener != null) {
                listener.close();
            }
        });
        user_avatar = view.findViewById(R.id.user_avatar);
        username = view.findViewById(R.id.username);
        user_detail = view.findViewById(R.id.user_detail);
        tv_time = view.findViewById(R.id.tv_time);
        // Without a speaker, the avatar, name and enter button stay unbound, so only the close
        // button reaches the listener.
        if (entity != null && entity.speaker != null) {
            user_avatar.setImageUri(entity.speaker.avatar);
            user_avatar.setOnClickListener(v -> {
                // The guid is read from the entity when the avatar is tapped, not when the dialog
                // is built.
                IntentRouter.openOtherProfile(context, entity.speaker.guid);
            });
            username.setText(entity.speaker.username);
            // Show one of the welcome texts at random
            if (entity.welcome_text != null && entity.welcome_text.size() > 0) {
                // With five texts, nextInt(5) picks an index from 0 to 4. The size check keeps
                // nextInt from being called with zero.
                user_detail.setText(entity.welcome_text.get(new Random().nextInt(entity.welcome_text.size())));
            }
            view.findViewById(R.id.btn_enter).setOnClickListener(v -> {
                if (listener != null) {
                    listener.enterRoom(entity);
                }
            });
        }
        setContentView(view);
        setCanceledOnTouchOutside(false);
        // Neither back presses nor outside taps cancel the banner. It stays up until close is
        // handled or dismiss is called.
        setCancelable(false);
        Window window = this.getWindow();
        if (window != null) {
            android.view.WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = DisplayUtils.getScreenWidth(context);
            window.setAttributes(wl);
            // The width matches the screen, and Gravity.TOP anchors the banner at the top edge
            // over a half-dimmed backdrop.
            window.setDimAmount(0.5f);
            window.setGravity(Gravity.TOP);
            window.setWindowAnimations(R.style.dialog_animation);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }

    public TopRecoSpeakerDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public void setTime(String time) {
        if (tv_time != null) {
            // The "s" is appended to whatever string arrives, so "30" becomes "30s".
            tv_time.setText(time + "s");

        }
    }

    public TopRecoSpeakerDialog setUserInfo(UserEntity entity) {
        return this;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

}
