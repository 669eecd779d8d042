/*
 * Shows a preview of the current user's avatar with a goods item's frame image, in a dialog that
 * is full screen width and half the screen tall. All view setup happens during construction: the
 * two-argument constructor delegates to the three-argument one, which stores the context and
 * entity and then calls initViews. The fluent setters return the dialog, so options can be chained
 * before showDialog. Only the close image dismisses it from inside the layout.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.melrinex.phtt.bean.GoodsEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.AvatarView;
import com.ganhigh.melrinex.R;

import listener.DialogClickListener;

public class VipFrameReviewDialog extends Dialog {

    private Context context;
    private GoodsEntity entity;
    public DialogClickListener listener;

    private AvatarView avatar_view;

    public VipFrameReviewDialog(@NonNull Context context, GoodsEntity entity) {
        this(context, entity, R.style.SelectDialog);
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_try_vip_frame, null);
        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            dismiss();
        });

        avatar_view = view.findViewById(R.id.avatar_view);
        // Layers the stored user's small and full avatar with the goods image, so entity must be
        // non-null here or construction throws.
        avatar_view.setDataSource(UserPrefs.getUserInfo(context).avatar_small,UserPrefs.getUserInfo(context).avatar,entity.img_url,15,"");
        setContentView(view);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Integer math gives half the screen height, e.g. 1920 * 3 = 5760, / 6 = 960 px.
            lp.height = DisplayUtils.getScreenHeight(context)*3/6;
            lp.width = DisplayUtils.getScreenWidth(context);
            dialogWindow.setAttributes(lp);
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismissing once the window is detached keeps the dialog's showing state in step with its
        // window being gone.
        dismiss();
    }
    public VipFrameReviewDialog setForceShow(){
        // Turns off both outside-touch and back-key cancelling, so only the close image or calling
        // code can close it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }
    public VipFrameReviewDialog setCanceled(boolean cancel){
        // Changes only outside-touch cancelling; back-key cancelling keeps whatever it was before.
        setCanceledOnTouchOutside(cancel);
        return this;
    }
    public void showDialog() {
        // The guard keeps a second call from showing a dialog that is already visible.
        if (!isShowing()) {
            show();
        }
    }

    public VipFrameReviewDialog(@NonNull Context context, GoodsEntity entity, int themeResId) {
        super(context, themeResId);
        // Both fields must be set before initViews runs, because it reads them to build the avatar
        // preview.
        this.context = context;
        this.entity = entity;
        initViews();
    }

    public VipFrameReviewDialog setListener(DialogClickListener box) {
        this.listener = box;
        return this;
    }
}
