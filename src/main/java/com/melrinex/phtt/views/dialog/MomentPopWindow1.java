/*
 * Shows a small popup menu anchored to a moment post. It offers "save" plus one other action:
 * "delete" when the post author's guid matches the signed-in user read from UserPrefs, and
 * "report" otherwise. showWindow binds the post, sets the label on the action text and places the
 * popup. A tap on that action goes through handlerClick, which asks for confirmation in a
 * SelectDialog before a delete but reports at once. Every outcome goes to the PostActionListener
 * passed to setListener, and no tap does anything until a listener is set.
 */
package com.melrinex.phtt.views.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melrinex.phtt.bean.LivePicEntry;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.ganhigh.melrinex.R;

import listener.DialogClickListener;

public class MomentPopWindow1 extends PopupWindow {
    private View contentView;
    private PostActionListener listener;
    private LivePicEntry entity;
    /**
     * Read once in the constructor, so ownership checks compare against the user stored at that
     * moment, not against a later login.
     */
    private UserInfoEntity userInfoEntity;
    private TextView text;
    private TextView saveText;
    private int position;
    private Context context;

    public MomentPopWindow1(Context context) {
        super(context);
        this.context = context;
        userInfoEntity = UserPrefs.getUserInfo(context);
        initViews(context);
    }

    /**
     * Owners get a confirmation dialog whose confirm button reuses the popup's current label. Only
     * confirming calls onPostDelete, and cancelling does nothing. Non-owners trigger onPostReport
     * directly with no dialog. Nothing happens when the post has no user_info.
     */
    private void handlerClick(int position) {
        if (entity.user_info != null && text != null) {
            if (entity.user_info.guid.equals(userInfoEntity.guid)) {
                new SelectDialog(context).setTopTitle(R.string.dialog_confirm)
                        .setContentTitle(R.string.delete_post_content1)
                        .setRightTitle(text.getText().toString())
                        .setListener(new DialogClickListener() {

                            @Override
                            public void rightClick() {
                                if (listener != null) {
                                    listener.onPostDelete(entity);
                                }
                            }

                            @Override
                            public void leftClick() {

                            }
                        })
                        .showDialog();
            } else {
                if (listener != null) {
                    listener.onPostReport(entity);
                }
            }
        }
    }

    private void initViews(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.moment_more_layout, null);
        setContentView(contentView);
        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        text = contentView.findViewById(R.id.tv_name);
        saveText = contentView.findViewById(R.id.tv_save);
        // A PopupWindow needs a background drawable for outside touches and the back key to
        // dismiss it on older platform releases; the default ColorDrawable is transparent.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void showWindow(View anchor, LivePicEntry entity, int position) {
        this.entity = entity;
        this.position = position;
        if (entity.user_info != null) {

            // This is the same ownership test as in handlerClick, so the label matches the action
            // a tap will take. When user_info is null, the label keeps whatever text it had
            // before.
            if (entity.user_info.guid.equals(userInfoEntity.guid)) {
                text.setText("Delete Post");
            } else {
                text.setText("Report Post");
            }
        }
        // Listeners are reattached on every show so that they capture this call's entity. The
        // popup closes only if a listener was set.
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPostSave(entity);
                    dismiss();
                }
            }
        });
        text.setOnClickListener(v -> {
            handlerClick(position);
            dismiss();
        });
        // 二、显示位置
        int[] pos = DisplayUtils.calculatePopupPosition(anchor, contentView);
        // The computed pair is x then y, applied as offsets from the top-start corner of the
        // window.
        showAtLocation(anchor, Gravity.START | Gravity.TOP, pos[0], pos[1]);
    }

    public MomentPopWindow1 setListener(PostActionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Each callback receives the post bound by the latest showWindow call.
     */
    public interface PostActionListener {
        void onPostDelete(LivePicEntry entity);

        void onPostReport(LivePicEntry entity);

        void onPostSave(LivePicEntry entity);
    }
}
