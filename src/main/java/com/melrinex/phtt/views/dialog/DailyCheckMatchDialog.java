/*
 * Shows the check-in variant built on DailyCheckMatchLayout, which gets the signed-day count and
 * today's sign flag along with the day list. Pressing the check button sends a request through
 * ChannelApi. A non-null result updates the stored coins, the label and the layout, goes to the
 * listener and closes the dialog. A failure shows a toast and also closes it. The back key and
 * outside touches do not cancel the dialog, and it spans the full screen width.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.DailyCheckListEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.DailyCheckMatchLayout;
import com.ganhigh.melrinex.R;

import app.ui.base.HttpCallback;

import app.channel.api.ChannelApi;

public class DailyCheckMatchDialog extends Dialog {
    DailyCheckMatchLayout check_lay;
    TextView tip_tv;
    private ChannelApi centerModel;
    private BaseActivity context;
    private DailyCheckListEntity entity;

    /**
     * Optional and set through setListener. It has only checkSuccess, so closing with the icon
     * reports nothing.
     */
    private ClickListener listener;

    public DailyCheckMatchDialog(@NonNull BaseActivity context, DailyCheckListEntity entity) {
        this(context, entity, R.style.SelectDialog);

    }

    public DailyCheckMatchDialog(@NonNull BaseActivity context, DailyCheckListEntity entity, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.entity = entity;
        centerModel = new ChannelApi();

        // initViews reads entity at once, so it must not be null when passed in.
        initViews();
    }


    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_check_daily_mlbb, null);
        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            closeDialog();
        });
        tip_tv = view.findViewById(R.id.tip_tv);
        tip_tv.setText(entity.sign_number_label);
        check_lay = view.findViewById(R.id.check_lay);
        // The layout receives the signed count and today's flag together with the list, and all
        // three come from the same entity.
        check_lay.replaceAllData(entity.sign_list, entity.sign_number, entity.is_today_sign);
        view.findViewById(R.id.btn_check).setOnClickListener(v -> {
            startCheck();
        });

        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
            // Uses the full screen width, with no fraction applied as in the other dialogs here.
            p.width = (DisplayUtils.getScreenWidth(context));    //宽度设置为屏幕宽度
            window.setAttributes(p);     //设置生效
        }

    }

    private void startCheck() {

        context.showLoading("");
        context.request(centerModel.fetchServerTime(), new HttpCallback<HttpResult<DailyCheckListEntity>>() {
            @Override
            protected void onFail(String msg) {
                context.hideLoading();
                ToastUtils.showLong(msg);
                closeDialog();
            }

            @Override
            protected void onSuccess(HttpResult<DailyCheckListEntity> data) {
                context.hideLoading();

                // With null data the dialog stays open and only the loading view is hidden.
                if (data.data != null) {
                    UserPrefs.setGold(context, data.data.coin);
                    tip_tv.setText(data.data.tomorrow_get_label);
                    // When sign_list is missing, the list, count and today flag all stay as they
                    // were, since the three are only replaced together.
                    if (data.data.sign_list != null) {
                        check_lay.replaceAllData(data.data.sign_list, data.data.sign_number, data.data.is_today_sign);
                    }
                    // The listener gets the new entity before the dialog closes.
                    if (listener != null) {
                        listener.checkSuccess(data.data);
                    }
                    closeDialog();
                }
            }
        });

    }


    public interface ClickListener {
        void checkSuccess(DailyCheckListEntity data);
    }


    public void closeDialog() {
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.dismiss();
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public DailyCheckMatchDialog setListener(ClickListener listener) {
        this.listener = listener;
        return this;
    }

}
