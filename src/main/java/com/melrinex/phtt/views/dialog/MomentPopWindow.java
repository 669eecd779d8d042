/*
 * A more-actions popup for a moment, offering save and a delete-or-report action. The constructor
 * stores the signed-in user and inflates the layout. Each showWindow call rebinds the item and
 * position, relabels the action by guid match, rewires the save and action taps and positions the
 * window through DisplayUtils. The owner must confirm in a SelectDialog before onDelete runs. For
 * any other user, onReport is called right away with the feed id.
 */
package com.melrinex.phtt.views.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.ganhigh.melrinex.R;

import listener.DialogClickListener;
import listener.MomentActionListener;

public class MomentPopWindow extends PopupWindow {


    private MomentDetailEntity entity;
    private int position;

    private View contentView;
    private Context context;
    private TextView text;
    private TextView saveText;


    private MomentActionListener listener;

    private UserInfoEntity userInfoEntity;

    public MomentPopWindow(Context context, MomentActionListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        userInfoEntity = UserPrefs.getUserInfo(context);
        initViews(context);
    }

    /**
     * Runs only from the action tap wired in showWindow, so entity is already set. A post with no
     * user_info does nothing.
     */
    private void handlerClick(int position) {
        if (entity.user_info == null || text == null) {
            return;
        }
        UserInfoEntity userInfoEntity = entity.user_info;
        if (userInfoEntity.guid.equals(this.userInfoEntity.guid)) {
            // The confirm button copies the action label, Delete Post in this owner case.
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
            // No report dialog opens here. Reporting is left entirely to the listener.
            if (listener != null) {
                listener.onReport(entity.feed_id);
            }
        }
    }


    private void initViews(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.moment_more_layout, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        text = contentView.findViewById(R.id.tv_name);
        saveText = contentView.findViewById(R.id.tv_save);

        // The empty background together with outside touch lets a tap outside close the popup.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
    }


    public void showWindow(View anchor, MomentDetailEntity  item,int position) {
        this.entity = item;
        this.position = position;
        if (item.user_info != null) {
            if (item.user_info.guid.equals(userInfoEntity.guid)){
                text.setText("Delete Post");
            }else{
                text.setText("Report Post");
            }
        }
        // The popup closes only when a listener is set. With a null listener, tapping save leaves
        // it open.
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.onSave(item,position);
                    dismiss();
                }
            }
        });

        // handlerClick reads entity, which was stored at the top of this call.
        text.setOnClickListener(view -> {
            handlerClick(position);
            dismiss();
        });
        // Places the popup at absolute coordinates computed from the anchor and the content view,
        // x in pos[0] and y in pos[1].
        int[] pos = DisplayUtils.calculatePopupPosition(anchor,contentView);
        showAtLocation(anchor, Gravity.START | Gravity.TOP,pos[0], pos[1]);
    }


}
