/*
 * Shows a popup menu anchored to a moment, with a save action and one more action. The second
 * action depends on whether the moment's author guid matches the logged-in user's guid. For the
 * user's own post it deletes after a confirmation dialog, and for any other post it reports. The
 * current user is read once in the constructor. Each showWindow call stores the moment and
 * position and rebinds both click handlers, so one popup instance can be reused for different list
 * items.
 */
package com.melbetra.phtt.weidget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.entry.MomentDetailEntity;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.listener.MomentItemListener;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.ganhigh.melrinex.R;

public class MomentPopWindow extends PopupWindow {
    private Context context;
    private View contentView;
    private MomentItemListener listener;
    private TextView text;
    private TextView saveText;
    private int position;
    private MomentDetailEntity entity;
    /**
     * Read once at construction; if the logged-in user changes later, the ownership checks still
     * compare against this snapshot.
     */
    private UserInfoEntity userInfoEntity;

    public MomentPopWindow(Context context, MomentItemListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        userInfoEntity = UserUtils.getUserInfo(context);
        initViews(context);
    }


    private void initViews(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.moment_more_layout, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        text = contentView.findViewById(R.id.tv_name);
        saveText = contentView.findViewById(R.id.tv_save);
        // Giving the popup a background together with focusable and outside-touchable lets a tap
        // outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void showWindow(View anchor, MomentDetailEntity data, int position) {
        entity = data;
        this.position = position;
        // When user_info is null the label is left untouched and keeps its text from the previous
        // show or the layout.
        if (entity.user_info != null) {
            // The comparison needs a non-null author guid and a non-null current user.
            if (entity.user_info.guid.equals(userInfoEntity.guid)) {
                text.setText("Delete Post");
            } else {
                text.setText("Report Post");
            }
        }
        saveText.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Save dismisses the popup only when a listener is set; otherwise the tap leaves it
            // open.
            if (listener != null) {
                listener.save(data, position);
                dismiss();
            }
        });

        text.setOnClickListener(v -> {
            Tracker.onClick(v);
            handlerClick(position);
            dismiss();
        });

        // On Lollipop and later the popup is placed at absolute top-start coordinates worked out
        // from the anchor and content view. Earlier releases drop it down below the anchor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int[] location = ScreenUtils.getPopupLocation(anchor, contentView);
            showAtLocation(anchor, Gravity.TOP | Gravity.START, location[0], location[1]);
        } else {
            showAsDropDown(anchor);
        }
    }

    /**
     * handlerClick checks ownership again against the stored moment. It reuses the label already
     * shown as the confirm button title, so the dialog button reads the same as the menu entry.
     */
    private void handlerClick(int position) {
        if (entity.user_info == null || text == null) return;
        if (entity.user_info.guid.equals(userInfoEntity.guid)) {
            // Deletion happens only through the confirm dialog's right button; the left button
            // does nothing beyond what SelectDialog does itself.
            new SelectDialog(context).setTopTitle(R.string.dialog_confirm).setContentTitle(R.string.delete_post_content).setRightTitle(text.getText().toString())
                    .setListener(new DialogClickListener() {
                        @Override
                        public void leftClick() {

                        }

                        @Override
                        public void rightClick() {
                            if (listener != null) {
                                listener.delete(entity.feed_id, position);
                            }
                        }
                    })
                    .showDialog();
        } else {
            if (listener != null) {
                // Reporting passes only the feed id. The position is not needed because no list
                // row is removed.
                listener.report(entity.feed_id);
            }
        }
    }
}
