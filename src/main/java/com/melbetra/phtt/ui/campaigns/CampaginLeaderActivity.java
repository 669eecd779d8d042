/*
 * Shows one campaign's leaderboard. It reads a campaign id from the launching intent and requests
 * the board through EventRepository. The result is split so the first three entries fill a fixed
 * podium header and the rest go to the list adapter. initViews must create the header and its nine
 * views before loadLeaderboard runs, because bindTopThree writes into them. A failed request turns
 * the list into an error view whose click retries the same request, and each successful load
 * clears the podium before binding it again.
 */
package com.melbetra.phtt.ui.campaigns;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melbetra.phtt.adapter.LeaderBoardAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.LeaderBroadEntity;
import com.melbetra.phtt.ui.me.api.EventRepository;
import com.melbetra.phtt.utils.ChatNavigator;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.MessageUtils;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

public class CampaginLeaderActivity extends BaseActivity {

    /**
     * Campaign id from the intent extra "camp_id", sent with every leaderboard request; the empty
     * check in initViews stops the screen when it is missing.
     */
    private String campId = "";

    @BindView(R.id.recycler)
    CommRecyclerView recyclerView;
    @BindView(R.id.fre_image)
    FrescoImageView fre_image;

    private EventRepository leaderboardApi;
    private LeaderBoardAdapter adapter;
    /**
     * Podium view inflated once in initViews from its own layout; the nine fields below are found
     * inside it rather than in the activity layout, so the butterknife binding does not set them.
     */
    private View header;

    private TextView firstUsername;
    private TextView secondUsername;
    private TextView thirdUsername;

    private FrescoImageView firstAvatar;
    private FrescoImageView secondAvatar;
    private FrescoImageView thirdAvatar;

    private TextView firstStar;
    private TextView secondStar;
    private TextView thirdStar;
    /**
     * Guards addHeader so a retried or repeated successful load attaches the podium to the list
     * once only.
     */
    private boolean headerAdded = false;

    @Override
    protected int createLayout() {
        return R.layout.activity_leader_board;
    }


    @Override
    public void initStatusBar() {
        // The translucent status bar flag exists from API 19 on, so older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            //透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
    }



    @Override
    public void initViews() {
        leaderboardApi = new EventRepository();
        Bundle extra = getIntent().getExtras();
        // Bundle.getString returns null when camp_id is absent, and TextUtils.isEmpty treats that
        // the same as an empty id.
        if (extra != null) {
            campId = extra.getString("camp_id");
        }
        // Without an id there is nothing to request, so the screen shows a toast and calls
        // finishActivity instead of building the adapter and header.
        if (TextUtils.isEmpty(campId)) {
            ToastUtils.showShort("Campagin Id is error!");
            finishActivity();
        } else {
            adapter = new LeaderBoardAdapter(CampaginLeaderActivity.this);
            recyclerView.setAdapter(adapter);
            // Inflated with no parent so it can be handed to the list as a header later, in
            // onSuccess.
            header = View.inflate(this, R.layout.layout_leader_broad_frame, null);
            firstUsername = header.findViewById(R.id.username_first_tv);
            secondUsername = header.findViewById(R.id.username_second_tv);
            thirdUsername = header.findViewById(R.id.username_third_tv);
            firstStar = header.findViewById(R.id.tv_first_star);
            secondStar = header.findViewById(R.id.tv_second_star);
            thirdStar = header.findViewById(R.id.tv_third_star);

            firstAvatar = header.findViewById(R.id.avatar_img_first);
            secondAvatar = header.findViewById(R.id.avatar_img_second);
            thirdAvatar = header.findViewById(R.id.avatar_img_third);
            // The base loading indicator stays up until one of loadLeaderboard's callbacks hides
            // it.
            showBaseLoading("");
            loadLeaderboard();
        }

    }


    /**
     * Picks where a podium avatar tap leads. A non-empty channel id opens that live room with the
     * given live type. Otherwise guests (is_guest == 1) go to login, and other users go to the
     * profile for guid. A guid that is empty or starts with "GT" leads nowhere, so the tap does
     * nothing.
     */
    private void onLeaderAvatarClick(String guid, String channelid, int liveType) {
        if (!TextUtils.isEmpty(channelid)) {
            ChatNavigator.enterLiveRoom(CampaginLeaderActivity.this, liveType, channelid);
        } else {
            if (UserUtils.getUserInfo(CampaginLeaderActivity.this).is_guest == 1) {
                ChatNavigator.goLogin(CampaginLeaderActivity.this);
            } else {
                if (!TextUtils.isEmpty(guid) && !guid.startsWith("GT")) {
                    //跳转到用户个人主页
                    MessageUtils.jumpProfile(CampaginLeaderActivity.this, guid);
                }
            }
        }
    }

    /**
     * Resets all three podium slots and hides their star counts before each bind, so a shorter
     * list after a reload leaves no earlier leader on screen; for example, two entries leave the
     * third slot blank.
     */
    private void resetViews() {
        firstAvatar.setImageUriLowToHigh("", "");
        firstUsername.setText("");
        firstStar.setText("");
        firstStar.setVisibility(View.INVISIBLE);

        secondAvatar.setImageUriLowToHigh("", "");
        secondUsername.setText("");
        secondStar.setText("");
        secondStar.setVisibility(View.INVISIBLE);

        thirdAvatar.setImageUriLowToHigh("", "");
        thirdUsername.setText("");
        thirdStar.setText("");
        thirdStar.setVisibility(View.INVISIBLE);

    }

    /**
     * Requests the board for campId and registers the subscription through addSubscriber; success
     * binds the podium and list, and failure offers a retry.
     */
    private void loadLeaderboard() {
        addSubscriber(leaderboardApi.getLeaderboard(campId), new HttpSubscriber<HttpResult<LeaderBroadEntity>>() {
            @Override
            protected void onFail(String error) {
                hideBaseLoading();
                ToastUtils.showShort(error);
                // The error view's click restarts the list's loading state and calls this method
                // again, so a retry reuses the same campId and callbacks.
                recyclerView.loadError(view -> {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    recyclerView.loadStart();
                    loadLeaderboard();
                });
            }

            @Override
            protected void onSuccess(HttpResult<LeaderBroadEntity> res) {
                hideBaseLoading();
                // Nothing is bound when the result or its data is missing, though the loading
                // indicator has already been hidden.
                if (res != null && res.data != null) {
                    // The banner is only replaced when the server sends one; otherwise fre_image
                    // keeps what it showed.
                    if (!TextUtils.isEmpty(res.data.info.banner)) {
                        fre_image.setImageUri(res.data.info.banner);
                    }
                    List<LeaderBroadEntity> leaders = res.data.leaderboard;
                    List<LeaderBroadEntity> leaders1 = new ArrayList<>();
                    // Splits the board for the podium and the list: five entries give indexes 0 to
                    // 2 to the podium and 3 to 4 to the adapter, while two entries all go to the
                    // podium and the adapter gets an empty list.
                    if (leaders.size() > 3) {
                        leaders1 = leaders.subList(0, 3);
                    } else {
                        leaders1 = leaders;
                    }
                    bindTopThree(leaders1);
                    //添加header
                    if (!headerAdded) {
                        recyclerView.addHeader(header);
                        headerAdded = true;
                    }

                    if (leaders.size() > 3) {
                        adapter.replaceAll(res.data.leaderboard.subList(3, leaders.size()));
                    } else {
                        adapter.replaceAll(new ArrayList<>());
                    }
                    // Uses the header form of the success call because the podium header is
                    // attached on this path, even when the adapter list is empty.
                    recyclerView.loadSuccessWithHeader("");
                }

            }
        });
    }

    /**
     * Clears the podium through resetViews, then fills the slots in order: index 0 goes to first,
     * 1 to second and 2 to third. Slots with no entry stay blank. The loop only acts on indexes 0
     * to 2, so extra entries in a longer list are not shown.
     */
    private void bindTopThree(List<LeaderBroadEntity> topThreeLeaders) {
        resetViews();
        if (topThreeLeaders != null && topThreeLeaders.size() > 0) {
            for (int i = 0; i < topThreeLeaders.size(); i++) {
                if (i == 0) {
                    LeaderBroadEntity topOne = topThreeLeaders.get(i);
                    firstAvatar.setImageUriLowToHigh(topOne.avatar, topOne.avatar);
                    firstUsername.setText(topOne.username);

                    // Double.valueOf followed by intValue drops the fraction, so a value of 1234.9
                    // reaches ScreenUtils.formatNumber as 1234.
                    firstStar.setText(ScreenUtils.formatNumber(Double.valueOf(topOne.value).intValue()));
                    // Each listener captures its own entry, so a tap uses the ids of the leader
                    // shown when the podium was bound; the click is recorded with the tracker
                    // before navigation.
                    firstAvatar.setOnClickListener(view -> {
                        com.bytedance.applog.tracker.Tracker.onClick(view);
                        onLeaderAvatarClick(topOne.guid, topOne.channel_id, topOne.live_type);
                    });
                    firstStar.setVisibility(View.VISIBLE);
                }
                if (i == 1) {
                    LeaderBroadEntity topSecond = topThreeLeaders.get(i);
                    secondAvatar.setImageUriLowToHigh(topSecond.avatar, topSecond.avatar);
                    secondUsername.setText(topSecond.username);
                    secondStar.setText(ScreenUtils.formatNumber(Double.valueOf(topSecond.value).intValue()));

                    secondAvatar.setOnClickListener(view -> {
                        com.bytedance.applog.tracker.Tracker.onClick(view);
                        onLeaderAvatarClick(topSecond.guid, topSecond.channel_id, topSecond.live_type);
                    });
                    secondStar.setVisibility(View.VISIBLE);
                }
                if (i == 2) {
                    LeaderBroadEntity topThird = topThreeLeaders.get(i);
                    thirdAvatar.setImageUriLowToHigh(topThird.avatar, topThird.avatar);
                    thirdUsername.setText(topThird.username);
                    thirdStar.setText(ScreenUtils.formatNumber(Double.valueOf(topThird.value).intValue()));
                    thirdAvatar.setOnClickListener(view -> {
                        com.bytedance.applog.tracker.Tracker.onClick(view);
                        onLeaderAvatarClick(topThird.guid, topThird.channel_id, topThird.live_type);
                    });
                    thirdStar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
