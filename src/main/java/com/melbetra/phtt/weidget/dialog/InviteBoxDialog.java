/*
 * Shows an invitation card whose image, title and button text come from the entity passed to the
 * constructor. The button hands that same entity to the listener and then closes the dialog. The
 * close icon and a tap outside only close it. The views are filled once, during construction.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.entry.InviteBoxEntity;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

public class InviteBoxDialog extends Dialog {
    private ImageView frescoImageView;
    private TextView title;
    private TextView btnTv;
    public InviteClickItem listener;
    public interface InviteClickItem{
        void click(InviteBoxEntity entity);
    }
    private Context context;
    private InviteBoxEntity entity; 
    public InviteBoxDialog(@NonNull Context context,InviteBoxEntity entity) {
        this(context,entity, R.style.SelectDialog);
    }

    public InviteBoxDialog(@NonNull Context context,InviteBoxEntity entity, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.entity = entity;
        initViews();
    }


    private void initViews() {
        View mDialogView = View.inflate(getContext(), R.layout.dialog_tip, null);
        frescoImageView = mDialogView.findViewById(R.id.img_cover);
        title = mDialogView.findViewById(R.id.title_tv);
        btnTv = mDialogView.findViewById(R.id.tv_enter);
        // With a null entity, the image, title and button keep whatever the layout defines, and
        // the button still works.
        if(entity!=null){
            Glide.with(context).load(entity.invita_image).into(frescoImageView);
            title.setText(entity.invita_title);
            btnTv.setText(entity.invita_button);
        }
        btnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // The entity is passed as given, so a listener may receive null. The dialog closes
                // whether or not a listener is set.
                if(listener!=null){
                    listener.click(entity);
                }
                dismiss();
            }
        });
        mDialogView.findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                dismiss();
            }
        });
        setContentView(mDialogView);
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Four fifths of the screen width, rounded down, so 1080 pixels gives 864.
            lp.width = ScreenUtils.getScreenWidth(context) * 4 / 5;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Returns this so the listener can be set while building and showing the dialog in one chain.
     */
    public InviteBoxDialog setListener(InviteClickItem listener) {
        this.listener = listener;
        return this;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
