/*
 * Shows a bottom-sheet ranking for one channel, fetched with ChannelApi.getRoomRank from the
 * channel id and a period string. The constructor creates the API client and the adapter before
 * initView, because initView attaches the adapter and sends the first request. A tab click clears
 * both tab selections and selects the clicked tab. Only when the period actually changes does it
 * swap the header icon, store the new period and reload. A response fills in the totals, the
 * update time and the list, while the current user's avatar, name and gender icon come from
 * UserPrefs.
 */
package com.melrinex.phtt.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.RankRoomEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

import app.adapter.RankListAdapter;

import app.channel.api.ChannelApi;

import app.ui.base.HttpCallback;

/**
 * 排名对话框
 */

public class ContributionDialog extends Dialog {

    BaseRecyclerView baseRecyclerView;

    TextView update_time, daysButton, hoursButton, top_tv, user_name, totalTv;
    RankListAdapter adapter;
    FrescoImageView avatar_img;
    ImageView img_sex;

    private ChannelApi model;
    /**
     * Ranking period sent to getRoomRank, either "daily" or "weekly"; it starts as "daily"
     * to match the hours tab, which is selected at start.
     */
    String type = "daily";
    String channel_id;
    private BaseActivity activity;

    public ContributionDialog(BaseActivity activity, String channel_id) {
        super(activity, R.style.ActionSheetDialogStyle);
        this.channel_id = channel_id;
        this.activity = activity;
        model = new ChannelApi();
        adapter = new RankListAdapter(activity);
        initView(activity);
    }

    /**
     * Tab 1 (hours) maps to "daily" and tab 2 (days) maps to "weekly". This method only marks
     * hours as selected; the first request is sent from initView.
     */
    private void initTap() {
        hoursButton.setOnClickListener(view -> onTabTagsClick(1));
        daysButton.setOnClickListener(view -> onTabTagsClick(2));
        hoursButton.setSelected(true);
    }

    @SuppressLint("DefaultLocale")
    private void initView(final BaseActivity activity) {
        @SuppressLint("InflateParams")
        View rootView = View.inflate(activity, R.layout.layout_contribution, null);
        rootView.findViewById(R.id.tv_back).setOnClickListener(view -> dismiss());
        hoursButton = rootView.findViewById(R.id.hours_tv);
        daysButton = rootView.findViewById(R.id.days_tv);
        totalTv = rootView.findViewById(R.id.tv_send);
        top_tv = rootView.findViewById(R.id.top_tv);
        baseRecyclerView = rootView.findViewById(R.id.recycler);
        // Keeps the list in its loading state until onSuccess calls loadSuccess with a non-null
        // list.
        baseRecyclerView.loadStart();
        avatar_img = rootView.findViewById(R.id.avatar_img);
        avatar_img.setOnClickListener(v -> {
            // A guest (is_guest == 1) is sent to login, and any other user opens their own profile
            // by the stored guid.
            if (UserPrefs.getUserInfo(activity).is_guest == 1) {
                IntentRouter.openLogin(activity);
            } else {
                MessageUtils.jumpProfile(activity, UserPrefs.getGuid(activity));
            }
        });
        user_name = rootView.findViewById(R.id.user_name);
        img_sex = rootView.findViewById(R.id.img_sex);
        update_time = rootView.findViewById(R.id.update_time);

        // These calls run after every view lookup above, because the response callbacks write into
        // those fields.
        initTap();
        initRecycle(activity);
        updateRankInfo(activity);
        setContentView(rootView);

        Window dialogWindow = getWindow();

        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = DisplayUtils.getScreenWidth(activity); // width
            // The sheet spans the full width and 7/8 of the height and sits at the bottom: on a
            // 1920-pixel-tall screen it is 1920 * 7 / 8 = 1680 pixels tall.
            lp.height = DisplayUtils.getScreenHeight(activity) * 7 / 8; // height
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    private void updateIcon(int id) {
        Drawable drawableLeft = getContext().getResources().getDrawable(id);
        // setCompoundDrawables draws nothing without bounds, so they are set first, as a square
        // the size of the drawable's minimum width.
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumWidth());
        top_tv.setCompoundDrawables(drawableLeft, null, null, null);
    }

    private void updateRankInfo(final BaseActivity activity) {
        // Both callbacks call hideLoading, so the loading indicator clears on failure as well as
        // on success.
        activity.showLoading("");
        activity.request(model.getRoomRank(channel_id, type), new HttpCallback<HttpResult<RankRoomEntity>>() {
            @Override
            protected void onFail(String message) {
                activity.hideLoading();
                ToastUtils.showShort(message);
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(HttpResult<RankRoomEntity> response) {
                activity.hideLoading();
                if (response != null) {
                    if (response.data.up_time != null) {
                        update_time.setText("Update time:" + response.data.up_time);
                    }
                    // A total of zero leaves the header empty instead of showing a formatted zero.
                    if (response.data.total_golds == 0) {
                        top_tv.setText("");
                    } else {
                        top_tv.setText(DisplayUtils.formatCompactFloat(response.data.total_golds));
                    }
                    if (response.data.user_info != null) {
                        totalTv.setText(DisplayUtils.formatCompactFloat(response.data.user_info.golds));
                    }
                    avatar_img.setImageUri(UserPrefs.getUserInfo(activity).avatar_small);
                    user_name.setText(UserPrefs.getUserInfo(activity).username);
                    // A gender of 0 shows the man icon, and any other value shows the woman icon.
                    img_sex.setBackgroundResource(UserPrefs.getGender(activity) == 0 ? R.drawable.ic_man : R.drawable.ic_woman);
                    // When the list is null, the adapter keeps the rows it already has.
                    if (response.data.list != null) {
                        adapter.replaceAll(response.data.list);
                        baseRecyclerView.loadSuccess(response.data.list);
                    }


                }

            }
        });
    }

    public void onTabTagsClick(int type) {
        hoursButton.setSelected(false);
        daysButton.setSelected(false);
        switch (type) {
            case 1:
                hoursButton.setSelected(true);
                // Clicking the tab that is already active only reselects it, because the stored
                // period matches and no request is sent.
                if (!this.type.equals("daily")) {
                    updateIcon(R.drawable.icon_hours_cup);
                    this.type = "daily";
                    updateRankInfo(activity);
                }
                break;

            case 2:
                daysButton.setSelected(true);
                if (!this.type.equals("weekly")) {
                    this.type = "weekly";
                    updateIcon(R.drawable.ic_days_cup);
                    updateRankInfo(activity);
                }
                break;
        }
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    private void initRecycle(Context context) {
        baseRecyclerView.setAdapter(adapter);
    }

}
