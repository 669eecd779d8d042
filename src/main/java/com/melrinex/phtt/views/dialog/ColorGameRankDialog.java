/*
 * Shows a bottom-sheet leaderboard whose request depends on the rank type passed in, with the top
 * three entries in a header and the rest in a refreshable list. The constructor builds the API
 * client and the adapter, then initView inflates the layout, wires up the list, inflates the
 * header and starts the first load. getRankData sends the request through the activity. On success
 * it numbers the entries from 1, fills the header slots and hands the remainder to the adapter; on
 * failure it shows the error and closes the dialog. Pulling to refresh repeats the same request.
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
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.ColorGameRankTodayEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

import listener.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.HttpCallback;

import app.adapter.ColorGameRankAdapter;

import app.channel.api.ChannelApi;

/**
 * Acts as its own refresh listener, so a pull on the list runs getRankData again.
 */
public class ColorGameRankDialog extends Dialog implements RefreshListener {
    private BaseActivity context;
    private ColorGameRankAdapter adapter;
    private TextView username_first_tv, username_second_tv, username_third_tv, tv_first_star,
            tv_second_star, tv_third_star;
    private ImageView type_img, type_img2, type_img3;
    private FrescoImageView avatar_img_first, avatar_img_second, avatar_img_third;
    private BaseRecyclerView recyclerView;
    private View view;
    /**
     * Set once the header view has been added to the list, so later refreshes don't add it a
     * second time.
     */
    private boolean isAdd;
    /**
     * Used both as the request parameter and to pick the header icon: 2 selects the diamond icon
     * and any other value the gold one.
     */
    private int type;
    private ChannelApi model;

    public ColorGameRankDialog(BaseActivity context, int type) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.type = type;
        model = new ChannelApi();
        adapter = new ColorGameRankAdapter(context);
        adapter.setRankType(this.type);
        // initView builds the UI and also fires the first request, so model, adapter and type must
        // already be set before this call.
        initView(context);
    }

    private void avatarClick(String user_id) {
        // Guests are sent to login instead of a profile; for signed-in users, an empty id or one
        // starting with "GT" does nothing.
        if (UserPrefs.getUserInfo(context).is_guest == 1) {
            IntentRouter.openLogin(context);
        } else {
            if (TextUtils.isEmpty(user_id) || user_id.startsWith("GT")) {
                return;
            }
            MessageUtils.jumpProfile(context, user_id);
        }
    }

    /**
     * Clear the header
     */
    private void clearHeader() {
        // Empty strings clear the images, and removing the click listeners stops a blank slot from
        // opening the profile of a user shown earlier.
        avatar_img_first.setImageUriLowToHigh("", "");
        avatar_img_first.setOnClickListener(null);
        username_first_tv.setText("");
        tv_first_star.setText("");
        // INVISIBLE rather than GONE keeps the empty slots taking up their space, so the three
        // positions stay fixed.
        tv_first_star.setVisibility(View.INVISIBLE);
        type_img.setVisibility(View.INVISIBLE);

        avatar_img_second.setImageUriLowToHigh("", "");
        avatar_img_second.setOnClickListener(null);
        username_second_tv.setText("");
        tv_second_star.setText("");
        tv_second_star.setVisibility(View.INVISIBLE);
        type_img2.setVisibility(View.INVISIBLE);

        avatar_img_third.setImageUriLowToHigh("", "");
        avatar_img_third.setOnClickListener(null);
        username_third_tv.setText("");
        tv_third_star.setText("");
        tv_third_star.setVisibility(View.INVISIBLE);
        type_img3.setVisibility(View.INVISIBLE);
    }

    /**
     * Listview header
     */
    private void initHeaderView() {
        // Kept in the field view; the list only shows it after the first successful response adds
        // it as a header.
        view = View.inflate(context, R.layout.layout_color_game_rank, null);

        username_first_tv = (TextView) view.findViewById(R.id.username_first_tv);
        username_second_tv = (TextView) view.findViewById(R.id.username_second_tv);
        username_third_tv = (TextView) view.findViewById(R.id.username_third_tv);

        type_img = (ImageView) view.findViewById(R.id.type_img);
        type_img2 = (ImageView) view.findViewById(R.id.type_img2);
        type_img3 = (ImageView) view.findViewById(R.id.type_img3);

        tv_first_star = (TextView) view.findViewById(R.id.tv_first_star);
        tv_second_star = (TextView) view.findViewById(R.id.tv_second_star);
        tv_third_star = (TextView) view.findViewById(R.id.tv_third_star);

        avatar_img_first = (FrescoImageView) view.findViewById(R.id.avatar_img_first);
        avatar_img_second = (FrescoImageView) view.findViewById(R.id.avatar_img_second);
        avatar_img_third = (FrescoImageView) view.findViewById(R.id.avatar_img_third);
    }

    @SuppressLint("DefaultLocale")
    private void initView(BaseActivity context) {
        // This local view shadows the header field, which initHeaderView fills separately, so the
        // dialog body and the header stay two distinct layouts.
        View view = View.inflate(context, R.layout.dialog_color_game_rank, null);

        view.findViewById(R.id.img_close).setOnClickListener(v -> dismiss());
        recyclerView = (BaseRecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(this);
        initHeaderView();

        // Puts the list into its loading state before the request starts; the success callback
        // later calls loadSuccessWithHeader.
        recyclerView.loadStart();
        getRankData();
        setContentView(view);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The sheet spans the full screen width and three fifths of the height, e.g. 1000 px
            // of screen height gives 600 px; multiplying before dividing means only the final
            // result is truncated.
            layoutParams.width = DisplayUtils.getScreenWidth(context);
            layoutParams.height = DisplayUtils.getScreenHeight(context) * 3 / 5;
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private void updateHeaderView(List<ColorGameRankTodayEntity> list) {
        // Clearing first means a shorter list leaves no stale entries: with two entries the third
        // slot stays blank and can't be clicked.
        clearHeader();
        if (list == null || list.size() <= 0) return;
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                ColorGameRankTodayEntity enity = list.get(0);
                avatar_img_first.setImageUriLowToHigh(enity.avatar, enity.avatar);
                username_first_tv.setText(enity.name);
                // The bonus is turned into a Double and truncated to an int before compact
                // formatting, so 1234.9 is formatted as 1234.
                tv_first_star.setText(DisplayUtils.formatCompactInt(Double.valueOf(enity.bonus).intValue()));
                // The lambda captures this entity, so each avatar opens the profile of the user in
                // its own slot.
                avatar_img_first.setOnClickListener(v -> avatarClick(enity.user_id));
                tv_first_star.setVisibility(View.VISIBLE);
                type_img.setBackgroundResource(type == 2 ? R.drawable.ic_ss_diamond : R.drawable.ic_ss_gold);
                type_img.setVisibility(View.VISIBLE);
            }
            if (i == 1) {
                ColorGameRankTodayEntity enity = list.get(1);
                avatar_img_second.setImageUriLowToHigh(enity.avatar, enity.avatar);
                username_second_tv.setText(enity.name);
                tv_second_star.setText(DisplayUtils.formatCompactInt(Double.valueOf(enity.bonus).intValue()));
                avatar_img_second.setOnClickListener(v -> avatarClick(enity.user_id));
                tv_second_star.setVisibility(View.VISIBLE);
                type_img2.setBackgroundResource(type == 2 ? R.drawable.ic_ss_diamond : R.drawable.ic_ss_gold);
                type_img2.setVisibility(View.VISIBLE);
            }
            if (i == 2) {
                ColorGameRankTodayEntity enity = list.get(2);
                avatar_img_third.setImageUriLowToHigh(enity.avatar, enity.avatar);
                username_third_tv.setText(enity.name);
                tv_third_star.setText(DisplayUtils.formatCompactInt(Double.valueOf(enity.bonus).intValue()));
                avatar_img_third.setOnClickListener(v -> avatarClick(enity.user_id));
                tv_third_star.setVisibility(View.VISIBLE);
                type_img3.setBackgroundResource(type == 2 ? R.drawable.ic_ss_diamond : R.drawable.ic_ss_gold);
                type_img3.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showDialog() {
        // Calling show only when the dialog is hidden makes repeated calls harmless.
        if (!isShowing()) {
            show();
        }
    }


    /**Loads the leaderboard data
     */
    private void getRankData() {
        HttpCallback<HttpResult<List<ColorGameRankTodayEntity>>> mCallback =
                new HttpCallback<HttpResult<List<ColorGameRankTodayEntity>>>() {
                    @Override
                    protected void onSuccess(HttpResult<List<ColorGameRankTodayEntity>> response) {
                        if (response != null) {
                            // The header is added on the first successful response rather than
                            // during setup, and only once.
                            if (!isAdd) {
                                //Add list title,
                                recyclerView.addHeader(view);
                                isAdd = true;
                            }
                            //Assigned rank
                            List<ColorGameRankTodayEntity> list = response.data;
                            int i = 0;
                            // Ranks are 1-based list positions: the first entry gets "1", the
                            // second "2", and so on. The loop variable t is not read; indexing
                            // goes through i.
                            for (ColorGameRankTodayEntity t : list) {
                                ColorGameRankTodayEntity entity = list.get(i);
                                entity.rank = String.valueOf(++i);
                            }
                            //Take the top three for the header
                            List<ColorGameRankTodayEntity> vipLists = new ArrayList<>();
                            // For example, with five entries, ranks 1 to 3 fill the header and
                            // ranks 4 and 5 go to the adapter. With three or fewer entries, all go
                            // to the header and the adapter gets an empty list. subList returns
                            // views onto list, not copies.
                            if (list.size() > 3) {
                                vipLists = list.subList(0, 3);
                            } else {
                                vipLists = list;
                            }

                            updateHeaderView(vipLists);

                            List<ColorGameRankTodayEntity> newList = new ArrayList<>();
                            if (list.size() > 3) {
                                newList = list.subList(3, list.size());
                                // The double cast lets the typed list be passed where a List of
                                // Object is expected.
                                adapter.replaceAll((List<Object>)(List<?>)newList);
                            } else {
                                adapter.replaceAll((List<Object>)(List<?>)newList);
                            }

                            recyclerView.loadSuccessWithHeader("");
                        }
                    }

                    @Override
                    protected void onFail(String errMsg) {
                        // A failed load, including one started by a refresh, closes the whole
                        // dialog after showing the message.
                        ToastUtils.showShort(errMsg);
                        dismiss();
                    }
                };

        // The request goes out through the hosting activity with the rank type as its parameter,
        // and the callback above handles both outcomes.
        context.request(model.fetchBetTypeList(type), mCallback);
    }

    @Override

    public void onLoadMore() {

    }

    @Override

    public void onRefresh() {
        // A refresh repeats the full load, and isAdd keeps the header from being added again.
        getRankData();
    }
}
