/*
 * Shows a daily check-in dialog for a BaseActivity. The constructor fills the label and day list
 * from the entity it is given. Pressing the check button sends a request through RemoteApi. A
 * non-null result updates the label and list, stores the coin total in UserPrefs, goes to the
 * optional listener and closes the dialog. A checkbox flips a per-user flag kept in UserPrefs
 * under the current guid. The back key and outside touches do not cancel the dialog, so it closes
 * through the close icon, a successful check, closeDialog, or its window detaching.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.DailyCheckListEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.DailyCheckLayout;
import com.ganhigh.melrinex.R;

import app.ui.base.HttpCallback;

import app.api.RemoteApi;

public class DailyCheck1Dialog extends Dialog {
    DailyCheckLayout check_lay;
    TextView tip_tv;
    /**
     * Created once per dialog in the constructor and used only by startCheck.
     */
    private RemoteApi centerModel;
    private BaseActivity context;
    private DailyCheckListEntity entity;

    /**
     * Optional, and null is allowed because every call site checks it. It is set through
     * setListener after construction, so the click handlers built in initViews read it only when
     * clicked.
     */
    private ClickListener listener;

    public DailyCheck1Dialog(@NonNull BaseActivity context, DailyCheckListEntity entity) {
        this(context, entity, R.style.SelectDialog);

    }

    public DailyCheck1Dialog(@NonNull BaseActivity context, DailyCheckListEntity entity, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.entity = entity;
        centerModel = new RemoteApi();

        // initViews reads entity at once, so entity must not be null, and listener is still null
        // at this point.
        initViews();
    }


    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_check_daily, null);
        // The listener hears closeDialog before dismiss runs, so it can react while the dialog is
        // still showing.
        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            if (listener != null) {
                listener.closeDialog();
            }
            closeDialog();
        });
        tip_tv = view.findViewById(R.id.tip_tv);
        tip_tv.setText(entity.sign_number_label);
        check_lay = view.findViewById(R.id.check_lay);
        check_lay.replaceAllData(entity.sign_list);

        CheckBox box = view.findViewById(R.id.check_box);
        // The box starts from the flag stored for the current user guid, not from a default in the
        // layout.
        box.setChecked(UserPrefs.isDailyCheckShown(context, UserPrefs.getGuid(context)));
        box.setOnClickListener(v -> {
            // By the time this listener runs, the CheckBox has already toggled itself. The code
            // flips the stored flag and then reads it back, so the box ends up showing what was
            // saved.
            boolean current = UserPrefs.isDailyCheckShown(context, UserPrefs.getGuid(context));
            UserPrefs.setDailyCheckShown(context, UserPrefs.getGuid(context), !current);
            box.setChecked(UserPrefs.isDailyCheckShown(context, UserPrefs.getGuid(context)));
        });
        view.findViewById(R.id.btn_check).setOnClickListener(v -> {
            AnalyticsEvents.logPlainEvent("home_checkin_btn");
            startCheck();
        });

        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
            // Multiplies before dividing, in integer math: a 1080 px screen gives 1080 * 6 / 7 =
            // 925 px.
            p.width = (DisplayUtils.getScreenWidth(context)) * 6 / 7;    //宽度设置为屏幕的6/7
            window.setAttributes(p);     //设置生效
        }

    }

    private void startCheck() {

        // Both callbacks hide the loading view, so it is cleared whichever way the request ends.
        context.showLoading("");
        context.request(centerModel.fetchSignedTimestamp(), new HttpCallback<HttpResult<DailyCheckListEntity>>() {
            @Override
            protected void onFail(String msg) {
                context.hideLoading();
                ToastUtils.showLong(msg);
            }

            @Override
            protected void onSuccess(HttpResult<DailyCheckListEntity> data) {
                context.hideLoading();

                AnalyticsEvents.logPlainEvent("home_checkin");
                // A success with null data only hides the loading view. The dialog stays open and
                // nothing is stored or reported.
                if (data.data != null) {
                    UserPrefs.setGold(context, data.data.coin);
                    tip_tv.setText(data.data.tomorrow_get_label);
                    // Keeps the old list when the response has no sign_list, while the label and
                    // coins are still updated.
                    if (data.data.sign_list != null) {
                        check_lay.replaceAllData(data.data.sign_list);
                    }
                    // The listener gets the new entity before the dialog is dismissed.
                    if (listener != null) {
                        listener.checkSuccess(data.data);
                    }
                    closeDialog();
                }
            }
        });

    }


    public interface ClickListener {
        void closeDialog();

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
        // Skips show when the dialog is already visible, so repeated calls are harmless.
        if (!isShowing()) {
            show();
        }
    }

    public DailyCheck1Dialog setListener(ClickListener listener) {
        this.listener = listener;
        return this;
    }

}
