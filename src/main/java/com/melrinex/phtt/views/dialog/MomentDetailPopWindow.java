/*
 * The constructor reads the signed-in user from UserPrefs once and builds the views. Each
 * showWindow call binds the entity and position, labels the main action Delete Post or Report Post
 * by comparing guids, wires the pin and action taps, and places the window at the coordinates from
 * DisplayUtils.calculatePopupPosition. A tap on the action goes through handlerClick. The owner
 * gets a SelectDialog whose confirm button calls onDelete, and any other user gets a ReportDialog.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.ganhigh.melrinex.R;

import listener.DialogClickListener;
import listener.MomentDetailListener;

/**
 * Anchored menu for a moment detail with pin, delete and report actions. The pin icon and label
 * come from is_top, fixed at construction.
 */
public class MomentDetailPopWindow extends PopupWindow {


    private MomentDetailEntity entity;
    private int position;

    private View contentView;
    private Context context;
    private TextView text;
    private TextView saveText;
    private ImageView img_pin;
    private TextView  tv_pin;


    private MomentDetailListener listener;

    private UserInfoEntity userInfoEntity;

    private int is_top;

    public MomentDetailPopWindow(Context context,int is_top, MomentDetailListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.is_top=is_top;
        // Read once here, so every guid comparison uses the user that was stored at construction.
        userInfoEntity = UserPrefs.getUserInfo(context);
        initViews(context);
    }

    /**
     * Only the post owner gets the delete confirmation. For other users, tapping the item opens the
     * report sheet for the post.
     */
    private void handlerClick(int position) {
        // entity is set by showWindow before this method can run, because the click that calls it
        // is wired there. A post with no user_info does nothing.
        if (entity.user_info == null || text == null) {
            return;
        }
        UserInfoEntity userInfoEntity = entity.user_info;
        // The local userInfoEntity is the post author, and this.userInfoEntity is the signed-in
        // user.
        if (userInfoEntity.guid.equals(this.userInfoEntity.guid)) {
            // The confirm button copies the action label, which in this owner case reads Delete
            // Post.
            new SelectDialog(context).setTopTitle(R.string.dialog_confirm).setContentTitle(R.string.delete_post_content).setRightTitle(text.getText().toString()).setListener(new DialogClickListener() {
                @Override
                public void rightClick() {
                    if (listener != null) {
                        listener.onDelete(entity.feed_id, position);
                    }
                }

                @Override
                public void leftClick() {

                }
            }).showDialog();
        } else {
            // context is cast to Activity for ReportDialog, so the popup must be built with an
            // Activity context.
            new ReportDialog((Activity) context, entity.feed_id, 1).showDialog();
        }
    }


    private void initViews(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.moment_detail_layout, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        text = contentView.findViewById(R.id.tv_name);
        saveText = contentView.findViewById(R.id.tv_save);
        img_pin = contentView.findViewById(R.id.img_pin);
        tv_pin =  contentView.findViewById(R.id.tv_pin);

        // An is_top of 1 shows the unpin icon and label. Any other value shows pin.
        img_pin.setBackgroundResource(is_top==1? R.drawable.icon_unpin_btn :R.drawable.icon_pin_btn);
        tv_pin.setText(is_top==1? "unpin":"Pin");

        // With a background set and outside touch enabled, a tap outside the popup dismisses it.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
    }


    public void showWindow(View anchor, MomentDetailEntity  item,int position) {
        this.entity = item;
        this.position = position;
        // If user_info is null, the label keeps its previous text or the layout default.
        if (item.user_info != null) {
            if (item.user_info.guid.equals(userInfoEntity.guid)){
                text.setText("Delete Post");
            }else{
                text.setText("Report Post");
            }
        }
        // onPin takes no arguments. The popup closes whether or not a listener is set.
        tv_pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.onPin();
                }
                dismiss();
            }
        });

        // The confirmation or report dialog is a separate window, so it stays open after this
        // popup is dismissed.
        text.setOnClickListener(view -> {
            handlerClick(position);
            dismiss();
        });
        // pos[0] is x and pos[1] is y, both measured from the top-left because of START | TOP
        // gravity.
        int[] pos = DisplayUtils.calculatePopupPosition(anchor,contentView);
        showAtLocation(anchor, Gravity.START | Gravity.TOP, pos[0], pos[1]);
    }


}
