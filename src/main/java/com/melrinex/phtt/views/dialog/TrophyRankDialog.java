/*
 * Shows, in a bottom sheet, a trophy leaderboard of rooms for the channel in the given
 * BroadCastJoinEntity, with hourly and daily tabs. The constructor builds the views and starts the
 * first hourly request at once. Each response is dropped if the tab has changed since it was
 * requested. Otherwise the first three entries fill a podium header, added to the recycler only
 * once, and the rest go to RankAdapter3. Hourly responses also fill the current room's level
 * panel, which the daily tab hides. Tapping a podium avatar or a list row posts a JoinRoomEvent
 * for another channel and closes the dialog. A failed request shows a toast and also closes it.
 */
package com.melrinex.phtt.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.TrphyEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import listener.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.HttpCallback;

import app.adapter.RankAdapter3;

import app.model.JoinRoomEvent;

import app.channel.api.ChannelApi;

public class TrophyRankDialog extends Dialog implements RefreshListener, View.OnClickListener {

    private TextView update_tv;
    private FrescoImageView avatar_img_first;
    private TextView username_first_tv;
    private BaseRecyclerView recyclerView;
    private BroadCastJoinEntity entity;
    private FrescoImageView avatar_img_second;
    private FrescoImageView avatar_img_third;
    private TextView username_second_tv;
    private TextView username_third_tv;
    private TextView tv_first_star;
    private TextView tv_second_star;
    private TextView tv_third_star;
    private BaseActivity context;
    private ChannelApi model;
    private RankAdapter3 adapter;
    private ProgressBar progressBar;
    private ConstraintLayout self_info;
    private FrescoImageView room_img;
    private TextView current_level, room_level, room_next_level, family_name;
    private TextView daily_tv, hourly_tv;
    private ImageView img_rank;
    private TextView rank_tv;
    /**
     * Either "hourly" or "daily". Read by getRankData for the request and compared again when the
     * response arrives.
     */
    private String isSelectTab = "hourly";
    /**
     * Podium header, inflated in initHeaderView but attached to the recycler only on the first
     * successful response.
     */
    private View view;
    /**
     * Set once the header is attached, so refreshes and tab switches do not add it again.
     */
    private boolean isAdd;

    public TrophyRankDialog(BaseActivity context, BroadCastJoinEntity entity) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        model = new ChannelApi();
        this.entity = entity;
        // Created before initView because initView attaches it to the recycler and sets its row
        // listener.
        adapter = new RankAdapter3(context);
        initView(context);
    }

    /**
     * Guests are sent to login instead of a profile. For others, a profile opens only when the
     * email is non-empty and does not start with "GT".
     */
    private void avatarClick(String email) {
        if (UserPrefs.getUserInfo(context).is_guest == 1) {
            IntentRouter.openLogin(context);
        } else {
            if (!TextUtils.isEmpty(email) && !email.startsWith("GT")) {
                MessageUtils.jumpProfile(context, email);
            }
        }
    }

    /**
     * Resets all three podium slots, including click listeners and the visibility of star counts.
     * A later list with fewer than three entries then leaves no entries from an earlier response.
     */
    private void clearHeader() {
        avatar_img_first.setImageUriLowToHigh("", "");
        avatar_img_first.setOnClickListener(null);
        username_first_tv.setText("");
        tv_first_star.setText("");
        tv_first_star.setVisibility(View.INVISIBLE);

        avatar_img_second.setImageUriLowToHigh("", "");
        avatar_img_second.setOnClickListener(null);
        username_second_tv.setText("");
        tv_second_star.setText("");
        tv_second_star.setVisibility(View.INVISIBLE);

        avatar_img_third.setImageUriLowToHigh("", "");
        avatar_img_third.setOnClickListener(null);
        username_third_tv.setText("");
        tv_third_star.setText("");
        tv_third_star.setVisibility(View.INVISIBLE);
    }

    private void initHeaderView() {
        view = View.inflate(context, R.layout.layout_trophy_rank_top, null);

        username_first_tv = view.findViewById(R.id.username_first_tv);
        username_second_tv = view.findViewById(R.id.username_second_tv);
        username_third_tv = view.findViewById(R.id.username_third_tv);
        tv_first_star = view.findViewById(R.id.tv_first_star);
        tv_second_star = view.findViewById(R.id.tv_second_star);
        tv_third_star = view.findViewById(R.id.tv_third_star);
        avatar_img_first = view.findViewById(R.id.avatar_img_first);
        avatar_img_second = view.findViewById(R.id.avatar_img_second);
        avatar_img_third = view.findViewById(R.id.avatar_img_third);
    }

    /**
     * Avoids showing twice when the dialog is already visible.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    private void initTopTab() {
        daily_tv.setOnClickListener(this);
        hourly_tv.setOnClickListener(this);
        // Starts with hourly selected, to match the default of isSelectTab.
        hourly_tv.setSelected(true);
    }

    @SuppressLint("DefaultLocale")
    private void initView(BaseActivity context) {
        View convertView = View.inflate(context, R.layout.dialog_trophy_rank, null);

        hourly_tv = convertView.findViewById(R.id.hourly_tv);
        daily_tv = convertView.findViewById(R.id.daily_tv);
        progressBar = convertView.findViewById(R.id.progressBar);
        self_info = convertView.findViewById(R.id.self_info);
        initTopTab();
        family_name = convertView.findViewById(R.id.family_name);
        current_level = convertView.findViewById(R.id.current_level);
        room_level = convertView.findViewById(R.id.room_level);
        room_next_level = convertView.findViewById(R.id.room_next_level);
        update_tv = convertView.findViewById(R.id.update_tv);
        room_img = convertView.findViewById(R.id.room_img);
        rank_tv = convertView.findViewById(R.id.rank_tv);
        img_rank = convertView.findViewById(R.id.img_rank);
        // Each tap creates a new rules sheet on top of this one.
        convertView.findViewById(R.id.help_img).setOnClickListener(view -> {
            TrophyRuleDialog dialog = new TrophyRuleDialog(context);
            dialog.showDialog();
        });
        recyclerView = convertView.findViewById(R.id.recycler);
        recyclerView.setAdapter(adapter);
        // Rows and podium avatars share jumpToLive, so both follow the same rule against jumping
        // to the current channel.
        adapter.setListener(this::jumpToLive);
        recyclerView.setRefreshListener(this);
        initHeaderView();
        recyclerView.loadStart();
        getRankData();
        setContentView(convertView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = DisplayUtils.getScreenWidth(context);
            // Full width and four fifths of the height, anchored at the bottom; a 2400 px tall
            // screen gives 1920 px.
            layoutParams.height = (DisplayUtils.getScreenHeight(context) * 4) / 5;
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private void jumpToLive(TrphyEntity targetEntity) {
        // Ignores null entries, entries with no channel, and the channel already being viewed. In
        // these cases nothing is posted and the dialog stays open.
        if (targetEntity == null || TextUtils.isEmpty(targetEntity.channel_id) || targetEntity.channel_id.equals(entity.channel_id)) {
            return;
        }
        // The room switch is left to whatever subscribes to JoinRoomEvent on the default EventBus,
        // passing the target's channel_id and live_type.
        EventBus.getDefault().post(new JoinRoomEvent(targetEntity.channel_id, targetEntity.live_type, 1));
        dismiss();
    }

    /**
     * Fills slots by list index, so a two-entry list fills first and second and leaves third as
     * cleared. Null or empty lists leave all three blank.
     */
    private void updateHeaderView(List<TrphyEntity> data) {
        clearHeader();
        if (data == null || data.size() <= 0) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                TrphyEntity userEntity = data.get(0);
                avatar_img_first.setImageUriLowToHigh(userEntity.cover_image, userEntity.cover_image);
                username_first_tv.setText(userEntity.title);
                // golds goes through Double.valueOf and intValue, so 1234.9 is truncated to 1234
                // before compact formatting.
                tv_first_star.setText(DisplayUtils.formatCompactInt(Double.valueOf(userEntity.golds).intValue()));
                // Each lambda captures its own userEntity, so a later response rebinds the click
                // to the new entry.
                avatar_img_first.setOnClickListener(view -> {
                    jumpToLive(userEntity);
                });
                tv_first_star.setVisibility(View.VISIBLE);
            }

            if (i == 1) {
                TrphyEntity userEntity = data.get(1);
                avatar_img_second.setImageUriLowToHigh(userEntity.cover_image, userEntity.cover_image);
                username_second_tv.setText(userEntity.title);
                tv_second_star.setText(DisplayUtils.formatCompactInt(Double.valueOf(userEntity.golds).intValue()));
                avatar_img_second.setOnClickListener(view -> {
                    jumpToLive(userEntity);
                });
                tv_second_star.setVisibility(View.VISIBLE);
            }
            if (i == 2) {
                TrphyEntity userEntity = data.get(2);
                avatar_img_third.setImageUriLowToHigh(userEntity.cover_image, userEntity.cover_image);
                username_third_tv.setText(userEntity.title);
                tv_third_star.setText(DisplayUtils.formatCompactInt(Double.valueOf(userEntity.golds).intValue()));
                avatar_img_third.setOnClickListener(view -> {
                    jumpToLive(userEntity);
                });
                tv_third_star.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills the room panel from the response's room entry and takes the title and cover from the
     * dialog's own entity. Level 9 is treated as the top: only trophy_now is shown and the next
     * level is hidden.
     */
    private void updateSelfInfo(TrphyEntity targetEntity) {
        if (entity == null) {
            return;
        }

        if (family_name != null) {
            family_name.setText(entity.title);
        }
        if (current_level != null) {
            // With trophy_now 350 and trophy_next 500 the text is "350 / 500", and the progress
            // bar below is 350 of max 500.
            String val = targetEntity.trophy_now + " / " + targetEntity.trophy_next;
            if (targetEntity.level_now == 9) {
                val = String.valueOf(targetEntity.trophy_now);
            }
            current_level.setText(val);
        }

        if (room_level != null) {
            // A level_now of 0 is shown as Lv.1.
            room_level.setText("Lv." + (targetEntity.level_now == 0 ? 1 : targetEntity.level_now));
        }
        if (room_next_level != null) {
            room_next_level.setText("Lv." + targetEntity.level_next);
        }
        if (targetEntity.level_now == 9) {
            room_next_level.setVisibility(View.INVISIBLE);
        }

        if (room_img != null) {
            room_img.setImageUri(entity.cover_image);
        }

        if (progressBar != null) {
            progressBar.setMax(targetEntity.trophy_next);
            progressBar.setProgress(targetEntity.trophy_now);
        }
        if (rank_tv != null) {
            // Shows room_level, which is a separate field from level_now used above.
            rank_tv.setText(String.format("Lv.%d", targetEntity.room_level));
        }
    }

    /**
     * Empty: each request returns the whole list, so there is no paging.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        getRankData();
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored while the dialog is hidden.
        if (!isShowing()) {
            return;
        }
        if (view == null) return;
        // Both tabs are deselected first, then only the tapped one is selected again.
        hourly_tv.setSelected(false);
        daily_tv.setSelected(false);
        switch (view.getId()) {
            case R.id.hourly_tv:
                hourly_tv.setSelected(true);
                recyclerView.loadStart();
                isSelectTab = "hourly";
                getRankData();
                // The room panel is shown only on hourly, because only hourly responses update it.
                self_info.setVisibility(View.VISIBLE);
                break;
            case R.id.daily_tv:
                daily_tv.setSelected(true);
                recyclerView.loadStart();
                isSelectTab = "daily";
                getRankData();
                self_info.setVisibility(View.GONE);
                break;
        }
    }

    private void getRankData() {
        // Captures the tab at request time. If the user switches tabs before the reply, the check
        // below drops the stale reply.
        final String requestTab = isSelectTab;
        context.request(model.getRoomTrophy(requestTab, entity.channel_id), new HttpCallback<HttpResult<TrphyEntity>>() {
            @Override
            protected void onSuccess(HttpResult<TrphyEntity> data) {
                // A null body or null payload returns without changing any view.
                if (data == null) {
                    return;
                } else if (data.data == null) {
                    return;
                }
                if (!requestTab.equals(isSelectTab)) {
                    return;
                }
                if ((!isAdd)) {
                    recyclerView.addHeader(view);
                    isAdd = true;
                }
                // Reads isSelectTab, which equals requestTab here because of the check above.
                if (data.data.room != null && isSelectTab.equals("hourly")) {
                    updateSelfInfo(data.data.room);
                }
                if (update_tv != null) {
                    update_tv.setText("Last updated:" + data.data.up_time);
                }

                // The list is split at index 3. With 10 entries, entries 0 to 2 go to the podium
                // and 3 to 9 become seven adapter rows. With 3 or fewer, all go to the podium and
                // the adapter is emptied. With null, the podium is cleared and the adapter
                // emptied.
                List<TrphyEntity> mList = data.data.list;
                List<TrphyEntity> headerList = new ArrayList<>();
                if (mList != null && mList.size() > 3) {
                    headerList = mList.subList(0, 3);
                } else {
                    headerList = mList;
                }
                updateHeaderView(headerList);

                if (mList != null && mList.size() > 3) {
                    adapter.replaceAll(mList.subList(3, mList.size()));
                } else {
                    adapter.replaceAll(new ArrayList<>());
                }
                recyclerView.loadSuccessWithHeader("");
            }

            @Override
            protected void onFail(String error) {
                ToastUtils.showShort(error);
                dismiss();
            }
        });
    }

}
