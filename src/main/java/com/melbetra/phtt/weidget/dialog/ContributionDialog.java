/*
 * Shows a bottom sheet ranking for one channel, with two tabs that switch the ranking between
 * "daily" and "weekly", plus a footer row for the signed-in user. The constructor builds the model
 * and adapter, then initView inflates the layout and wires the tabs and avatar. initView also
 * fires the first request for the default "daily" type before the dialog is shown. Every request
 * goes through updateRankInfo, whose success callback fills the header total, the user's own row
 * and the list. onTabTagsClick keeps the type field and the selected tab in step and refetches
 * only when the type changes.
 */
package com.melbetra.phtt.weidget.dialog;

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
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.RankListAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.RankRoomEntity;
import com.melbetra.phtt.ui.live.LiveModel;
import com.melbetra.phtt.utils.ChatNavigator;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.MessageUtils;
import com.ganhigh.melrinex.R;

public class ContributionDialog extends Dialog {

    private BaseActivity activity;
    TextView hoursButton;
    TextView daysButton;
    TextView totalTv;
    TextView top_tv;
    CommRecyclerView commRecyclerView;
    RankListAdapter adapter;
    private LiveModel model;
    String channel_id;
    FrescoImageView avatar_img;
    TextView user_name;
    ImageView img_sex;
    TextView update_time;
    /**
     * Ranking period sent with each request. It starts as "daily" to match hoursButton being
     * selected in initTap, so the first load and the first tab state agree.
     */
    String type = "daily";

    public ContributionDialog(BaseActivity activity, String channel_id) {
        super(activity, R.style.ActionSheetDialogStyle);
        this.channel_id = channel_id;
        this.activity = activity;
        // model and adapter must exist before initView runs, because initView calls initRecycle
        // and updateRankInfo, which use them.
        model = new LiveModel();
        adapter = new RankListAdapter(activity);
        initView(activity);
    }

    private void initRecycle(Context context) {
        commRecyclerView.setAdapter(adapter);
    }

    private void initTap() {
        hoursButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                onTabTagsClick(1);
            }
        });
        daysButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                onTabTagsClick(2);
            }
        });
        hoursButton.setSelected(true);
    }

    @SuppressLint("DefaultLocale")
    private void initView(BaseActivity activity) {
        View rootView = View.inflate(activity, R.layout.layout_contribution, null);

        rootView.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                dismiss();
            }
        });
        hoursButton = rootView.findViewById(R.id.hours_tv);
        daysButton = rootView.findViewById(R.id.days_tv);
        totalTv = rootView.findViewById(R.id.tv_send);
        top_tv = rootView.findViewById(R.id.top_tv);
        commRecyclerView = rootView.findViewById(R.id.recycler);
        // Puts the list in its loading state before the first answer arrives; loadSuccess in
        // updateRankInfo ends it.
        commRecyclerView.loadStart();

        avatar_img = rootView.findViewById(R.id.avatar_img);
        avatar_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Guests (is_guest equal to 1) are sent to login. Anyone else opens the profile
                // for their own user id, not for a ranked user.
                if (UserUtils.getUserInfo(activity).is_guest == 1) {
                    //跳转去登陆
                    ChatNavigator.toLogin(activity);
                } else {
                    MessageUtils.jumpProfile(activity, UserUtils.getUserId(activity));
                }
            }
        });
        user_name = rootView.findViewById(R.id.user_name);
        img_sex = rootView.findViewById(R.id.img_sex);
        update_time = rootView.findViewById(R.id.update_time);
        initTap();
        initRecycle(activity);
        // The first request starts here, so rank data loads while the dialog is being built,
        // whether or not showDialog is called later.
        updateRankInfo(activity);
        setContentView(rootView);
        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = ScreenUtils.getScreenWidth(activity);
            // Full screen width and seven eighths of the height, pinned to the bottom. On a 2400
            // px tall screen the window is 2100 px high.
            layoutParams.height = ScreenUtils.getScreenHeight(activity) * 7 / 8;
            dialogWindow.setAttributes(layoutParams);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Replaces the left compound drawable of top_tv with the given resource. setBounds is needed
     * first because setCompoundDrawables only draws drawables that already have bounds.
     */
    private void updateIcon(int d) {
        Drawable drawable = (Drawable) ((Drawable) getContext().getResources().getDrawable(d));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumWidth());//设置边界
        top_tv.setCompoundDrawables(drawable, null, null, null);//画在左边
    }

    private void updateRankInfo(BaseActivity context) {
        // Each call shows the activity's loading indicator, and both onFail and onSuccess hide it,
        // so every request is paired with one hide.
        context.showBaseLoading("");
        context.addSubscriber(model.getRankList(channel_id, type), new HttpSubscriber<HttpResult<RankRoomEntity>>() {
            @Override
            protected void onFail(String msg) {
                context.hideBaseLoading();
                ToastUtils.showShort(msg);
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(HttpResult<RankRoomEntity> result) {
                context.hideBaseLoading();
                if (result != null) {
                    if (result.data.up_time != null) {
                        update_time.setText("Update time:" + result.data.up_time);
                    }
                    // A zero total clears the header text instead of showing a formatted zero.
                    if (result.data.total_golds == 0) {
                        top_tv.setText("");
                    } else {
                        top_tv.setText(ScreenUtils.formatGold(result.data.total_golds));
                    }
                    if (result.data.user_info != null) {
                        // The footer total comes from the response's user_info. The avatar, name
                        // and sex set below come from locally stored user info instead.
                        totalTv.setText(ScreenUtils.formatGold(result.data.user_info.golds));
                    }
                    avatar_img.setImageUri(UserUtils.getUserInfo(context).avatar_small);
                    user_name.setText(UserUtils.getUserInfo(context).username);
                    // A sex value of 0 picks the man icon; any other value picks the woman icon.
                    img_sex.setBackgroundResource(UserUtils.getUserSex(context) == 0 ? R.drawable.ic_man : R.drawable.ic_woman);
                    // A null list leaves the adapter's previous rows in place. A non-null list
                    // replaces them all, even when it is empty.
                    if (result.data.list != null) {
                        adapter.replaceAll(result.data.list);
                        commRecyclerView.loadSuccess(result.data.list);
                    }

                }
            }
        });
    }

    /**
     * Position 1 selects hoursButton with type "daily", and position 2 selects daysButton with
     * type "weekly". Any other value leaves both tabs unselected and changes nothing else.
     */
    public void onTabTagsClick(int position) {
        hoursButton.setSelected(false);
        daysButton.setSelected(false);
        switch (position) {
            case 1:
                hoursButton.setSelected(true);
                // Tapping the tab that is already active keeps it selected but skips the icon
                // change and the request.
                if (!type.equals("daily")) {
                    updateIcon(R.drawable.icon_hours_cup);
                    type = "daily";
                    updateRankInfo(activity);
                }
                break;
            case 2:
                daysButton.setSelected(true);
                if (!type.equals("weekly")) {
                    type = "weekly";
                    updateIcon(R.drawable.ic_days_cup);
                    updateRankInfo(activity);
                }
                break;
        }
    }

    public void showDialog() {
        if (!this.isShowing()) {
            show();
        }
    }
}
