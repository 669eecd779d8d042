/*
 * Shows an invitation prompt whose image, title and button text come from an InviteBoxEntity, and
 * reports a button tap to the listener before closing. The views are built once in the
 * constructor. The caller then sets a listener with setListener and calls showDialog.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.InviteBoxEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

/**
 * 邀请Dialog
 *
 */
public class InviteBoxDialog extends Dialog {
    private TextView title;
    private TextView btnTv;
    private ImageView frescoImageView;

    public InviteClickItem listener;

    private Context context;
    private InviteBoxEntity entity;


    public InviteBoxDialog(Context context, InviteBoxEntity entity) {
        this(context,entity, R.style.SelectDialog);
    }

    public InviteBoxDialog(Context context, InviteBoxEntity entity, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.entity = entity;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_tip, null);
        frescoImageView = view.findViewById(R.id.img_cover);
        title = view.findViewById(R.id.title_tv);
        btnTv = view.findViewById(R.id.tv_enter);
        // With a null entity the views keep their layout defaults; the button still works and
        // passes null to the listener.
        if(entity != null){
            Glide.with(context).load(entity.invita_image).into(frescoImageView);
            title.setText(entity.invita_title);
            btnTv.setText(entity.invita_button);
        }

        btnTv.setOnClickListener(v -> {
            if (listener != null) {
                listener.click(entity);
            }
            // The dialog closes on a button tap whether or not a listener is set.
            dismiss();

        });
        view.findViewById(R.id.close_img).setOnClickListener(v -> dismiss());
        setContentView(view);
        // Besides the close image, a tap outside the window also dismisses the dialog.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is four fifths of the screen width, e.g. 1080 px gives 864 px.
            params.width = DisplayUtils.getScreenWidth(context) * 4 / 5;
            window.setAttributes(params);
        }


    }

    public void showDialog(){
        // Prevents a second show() while the dialog is already visible.
        if(!isShowing() ){
            show();
        }
    }

    public InviteBoxDialog setListener(InviteClickItem listener) {
        this.listener = listener;
        return this;
    }


    public interface InviteClickItem {
        void click(InviteBoxEntity entity);
    }

}
