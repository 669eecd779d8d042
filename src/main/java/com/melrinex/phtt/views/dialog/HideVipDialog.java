/*
 * Lets the user toggle whether their VIP status is hidden. The new value is sent to the server
 * through the owning BaseActivity and mirrored in UserPrefs. The switch icon follows the stored
 * preference: it is drawn from UserPrefs when the view is built and redrawn only after the server
 * accepts a change. On success a VipShowLevelEvent is posted with -1 when hidden, or with the
 * server's vip_show_level when shown.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import app.ui.base.HttpCallback;

import app.api.RemoteApi;

import app.model.VipShowLevelEvent;

public class HideVipDialog extends Dialog {

    private BaseActivity context;
    /**
     * Kept as a field so the success callback can redraw it.
     */
    private ImageView switch_hide;


    public HideVipDialog(BaseActivity context) {
        this(context, R.style.SelectDialog);
    }


    public HideVipDialog(BaseActivity context, int style) {
        super(context, style);
        this.context = context;
        initViews();
    }

    private void changeUserInfo() {
        // Flips the stored value: 1 becomes 0, and any other value, including 0, becomes 1.
        int sate = UserPrefs.getSwitchHideVip(context);
        final int action;
        if (sate == 1) {
            action = 0;
        } else {
            action = 1;
        }

        // Both callbacks dismiss this loading indicator.
        context.showLoading("");

        context.request(new RemoteApi().updateField("switch_hide_vip", action), new HttpCallback<HttpResult<UserInfoEntity>>() {
            @Override
            protected void onFail(String message) {
                context.dismissLoading();
                ToastUtils.showShort(message);
            }

            @Override
            protected void onSuccess(HttpResult<UserInfoEntity> result) {
                context.dismissLoading();
                // The preference changes only after success, so a failed request leaves both the
                // icon and the stored value as they were.
                UserPrefs.setSwitchHideVip(context, action);
                switch_hide.setBackgroundResource(action == 1 ? R.drawable.icon_select_hide : R.drawable.icon_unselect_hide);

                // Hiding posts -1; showing posts the level returned by the server.
                if (action == 1) {
                    EventBus.getDefault().post(new VipShowLevelEvent(-1));
                } else {
                    EventBus.getDefault().post(new VipShowLevelEvent(result.data.vip_show_level));
                }

            }
        });
    }


    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_hide_vip, null);

        switch_hide = view.findViewById(R.id.switch_hide);

        switch_hide.setBackgroundResource(UserPrefs.getSwitchHideVip(context) == 1 ? R.drawable.icon_select_hide
                : R.drawable.icon_unselect_hide);

        switch_hide.setOnClickListener((v -> changeUserInfo()));
        view.findViewById(R.id.tv_confirm).setOnClickListener((v -> {
            this.dismiss();
        }));
        setContentView(view);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Width is five sixths of the screen, so a 1080 px screen gives 900 px.
            lp.width = DisplayUtils.getScreenWidth(context) * 5 / 6;
            dialogWindow.setAttributes(lp);
        }

    }

    public void showDialog() {
        if (!isShowing())
            this.show();
    }


}
