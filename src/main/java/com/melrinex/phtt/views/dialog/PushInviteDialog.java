/*
 * Full-width dialog showing a FinderPenetrateEntity's cover image, title, description and button
 * label. It can only be closed by its close button or its action button. The action button passes
 * that same entity to InviteClickItem, if one is set, and then dismisses. Views are built in the
 * constructor after the entity is stored, so the entity must be supplied at construction.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrinex.phtt.bean.FinderPenetrateEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class PushInviteDialog extends Dialog {

    private Context context;

    private FrescoImageView img_cover;
    private TextView title, desc_content, btnTv;

    public InviteClickItem listener;

    private FinderPenetrateEntity entity;

    public PushInviteDialog(Context context, FinderPenetrateEntity e) {
        this(context, e, R.style.SelectDialog);
    }

    private void initViews() {
        View contentView = View.inflate(getContext(), R.layout.dialog_finder_push, null);
        img_cover = contentView.findViewById(R.id.img_cover);
        title = contentView.findViewById(R.id.desc_title);
        desc_content = contentView.findViewById(R.id.desc_content);
        btnTv = contentView.findViewById(R.id.btn_enter);

        // With a null entity the layout's defaults stay in place, and the action button passes
        // null to the listener.
        if (entity != null) {
            img_cover.setImageUri(entity.campaign_image);
            title.setText(entity.desc_title);
            desc_content.setText(entity.desc_content);
            btnTv.setText(entity.btn_txt);
        }


        btnTv.setOnClickListener(v -> {
            if (listener != null) {
                listener.click(entity);
            }
            dismiss();
        });

        //关闭
        contentView.findViewById(R.id.img_close).setOnClickListener(v -> {
            dismiss();
        });

        setContentView(contentView);
        // Outside touches and the back key are both disabled.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        Window dialogWifriend = getWindow();
        if (dialogWifriend != null) {
            WindowManager.LayoutParams layoutParams = dialogWifriend.getAttributes();
            // Sets only the width to the full screen; gravity stays as the theme defines it.
            layoutParams.width = DisplayUtils.getScreenWidth(context);
            dialogWifriend.setAttributes(layoutParams);

        }
    }


    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * The entity is stored before initViews because initViews reads it to fill the views.
     */
    public PushInviteDialog(Context context, FinderPenetrateEntity entity, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.entity = entity;
        initViews();
    }

    public PushInviteDialog setListener(InviteClickItem l) {
        listener = l;
        return this;
    }

    public interface InviteClickItem {
        void click(FinderPenetrateEntity item);
    }
}
