/*
 * Shows one campaign's leaderboard. It reads the campaign id from the launching intent and fetches
 * the campaign detail. The banner image goes on top, the first three entries go into a header view
 * and the rest go into the list adapter. initViews must run before any load, because it creates
 * the API client, the adapter and the header views that the success callback writes to. An empty
 * id closes the screen before any request is made. Tapping a top-three avatar opens a live stream,
 * the login screen or a profile.
 */
package com.melrinex.phtt.frame.campaigns;

import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.LeaderBroadEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.LeaderBroadAdapter;
import app.api.RemoteApi;
import app.ui.base.HttpCallback;

/**
 * 排行榜
 */
public class CampaginLeaderActivity extends BaseActivity {
    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;
    @BindView(R.id.fre_image)
    FrescoImageView fre_image;


    /**
     * The header slot views below are looked up from the inflated header in initViews, not bound
     * from the activity layout, so they stay null until then.
     */
    private TextView usernameFirstTv;

    private TextView usernameSecondTv;

    private TextView usernameThirdTv;
    private TextView firstStarTv;
    private TextView secondStarTv;
    private TextView thirdStarTv;
    private FrescoImageView avatarFirst;
    private FrescoImageView avatarSecond;
    private FrescoImageView avatarThird;

    private LeaderBroadAdapter leaderAdapter;

    private View headerView;
    /**
     * Guards against attaching the header a second time when the leaderboard is reloaded through
     * the retry action.
     */
    private boolean headerAdded;


    private RemoteApi api;

    /**
     * Replaced by the "camp_id" intent extra. A missing extra leaves it empty or null, and both
     * make initViews finish the screen.
     */
    private String campId = "";


    /**
     * Checks are ordered: a non-empty channel id opens the live stream even for guests, guests
     * without one are sent to login, and only signed-in users reach the profile branch.
     */
    private void handleAvatarClick(String guid,String channelId,int liveType) {
        if (!TextUtils.isEmpty(channelId)){
            IntentRouter.openLiveByChannel(this, liveType, channelId);
        }else if ( UserPrefs.getUserInfo(this).is_guest == 1){
            IntentRouter.openLogin(this);
        }else {

            // guids starting with "GT" have no profile to open
            if (!TextUtils.isEmpty(guid)&& !guid.startsWith("GT")){
                MessageUtils.jumpProfile(this, guid);
            }
        }
    }

    /**
     * Runs before every bind so that slots without an entry do not keep a name, avatar or star
     * count from an earlier load.
     */
    private void clearTopViews() {
        // 清空所有头像、用户名、星星
        FrescoImageView[] avatars = new FrescoImageView[]{avatarFirst, avatarSecond, avatarThird};
        TextView[] names = new TextView[]{usernameFirstTv, usernameSecondTv, usernameThirdTv};
        TextView[] stars = new TextView[]{firstStarTv, secondStarTv, thirdStarTv};
        for (FrescoImageView avatar : avatars) {
            avatar.setImageUriLowToHigh("","");
        }
        for (TextView name : names) {
            name.setText("");
        }
        for (TextView star : stars) {
            star.setText("");
            // INVISIBLE rather than GONE keeps the empty star slot's space in the header layout.
            star.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills header slots in rank order. With two entries, slots one and two are filled and the
     * third stays blank from clearTopViews. The loop bound keeps i within 0 to 2.
     */
    private void bindTopThree(List<LeaderBroadEntity> top) {
        clearTopViews();
        if (top == null || top.isEmpty()) return;
        for (int i = 0; i < Math.min(top.size(), 3); i++) {
            LeaderBroadEntity entity = top.get(i);
            FrescoImageView avatarView;
            TextView nameView;
            TextView starView;
            switch (i) {
                case 0:
                    avatarView = avatarFirst;
                    nameView = usernameFirstTv;
                    starView = firstStarTv;
                    break;
                case 1:
                    avatarView = avatarSecond;
                    nameView = usernameSecondTv;
                    starView = secondStarTv;
                    break;
                case 2:
                    avatarView = avatarThird;
                    nameView = usernameThirdTv;
                    starView = thirdStarTv;
                    break;
                default:
                    continue;
            }
            avatarView.setImageUriLowToHigh(entity.avatar,entity.avatar);
            nameView.setText(entity.username);
            // The value is truncated toward zero before compact formatting, e.g. 1234.7 becomes
            // 1234.
            starView.setText(DisplayUtils.formatCompactInt((int) Double.valueOf(entity.value).doubleValue()));
            // Each listener captures its own entry, so a tap routes by that row's channel, live
            // type and guid.
            avatarView.setOnClickListener(v -> onAvatarClick(entity, v));
            starView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leader_board;
    }

    @Override
    public void setupStatusBar() {
        DisplayUtils.setDarkTransparentStatusBar(this);
    }

    @Override
    public void initViews() {
        api = new RemoteApi();
        BaseBundle extras = getIntent().getExtras();
        // The camp_id extra is read only when the intent carries extras at all.
        if (extras != null) campId = extras.getString("camp_id");
        if (TextUtils.isEmpty(campId)){
            ToastUtils.showShort("Campagin Id is error!");
            finishActivity();
            return;
        }
        leaderAdapter = new LeaderBroadAdapter(this);
        recyclerView.setAdapter(leaderAdapter);
        // Inflated without a parent; it is handed to the recycler as a header only after the first
        // successful load.
        headerView = View.inflate(this, R.layout.layout_leader_broad_frame,null);
        usernameFirstTv = headerView.findViewById(R.id.username_first_tv);

        usernameSecondTv = headerView.findViewById(R.id.username_second_tv);

        usernameThirdTv = headerView.findViewById(R.id.username_third_tv);

        firstStarTv = headerView.findViewById(R.id.tv_first_star);

        secondStarTv = headerView.findViewById(R.id.tv_second_star);

        thirdStarTv = headerView.findViewById(R.id.tv_third_star);

        avatarFirst = headerView.findViewById(R.id.avatar_img_first);

        avatarSecond = headerView.findViewById(R.id.avatar_img_second);

        avatarThird = headerView.findViewById(R.id.avatar_img_third);

        // The dialog is dismissed in both the fail and success callbacks.
        showLoadingDialog("");
        loadLeaderboard();
    }

    private void onAvatarClick(LeaderBroadEntity data, View view) {
        String guid = data.guid;
        handleAvatarClick(guid,data.channel_id,data.live_type);
    }

    private void loadLeaderboard() {
        subscribeWithLifecycle(api.fetchDetailById(campId), new HttpCallback<HttpResult<LeaderBroadEntity>>() {
            @Override
            protected void onFail(String msg) {
                dismissLoading();
                ToastUtils.showShort(msg);
                // The retry action resets the recycler to its loading state and repeats the same
                // request for the same campId.
                recyclerView.loadError(v -> {
                    recyclerView.loadStart();
                    loadLeaderboard();
                });
            }

            @Override
            protected void onSuccess(HttpResult<LeaderBroadEntity> result) {
                dismissLoading();
                // If the result or its data is null, the loading dialog is still dismissed but the
                // recycler state is left unchanged.
                if (result != null && result.data !=null) {
                    if (!TextUtils.isEmpty(result.data.info.banner)){
                        fre_image.setImageUri(result.data.info.banner);
                    }
                    List<LeaderBroadEntity> rows = result.data.leaderboard;
                    List<LeaderBroadEntity> listData = new ArrayList<>();
                    // With 10 rows, the header gets rows 0 to 2 and the adapter gets the 7 rows
                    // from index 3 to 9.
                    if ( rows.size() > 3){
                        listData = rows.subList(0,3);
                    }else{
                        listData = rows;
                    }

                    bindTopThree(listData);
                    // Binding happens before the header is attached, so the header shows filled
                    // slots when it first appears.
                    if (!headerAdded) {
                        recyclerView.addHeader(headerView);
                        headerAdded = true;
                    }
                    // the first three are shown in the header, the rest go to the list
                    if (rows.size() > 3){
                        leaderAdapter.replaceAll(result.data.leaderboard.subList(3,rows.size()));
                    }else {
                        // An empty list still replaces the adapter contents, so rows from an
                        // earlier load do not linger when three or fewer remain.
                        leaderAdapter.replaceAll(new ArrayList<>());
                    }

                    // Switches the recycler out of its loading or error state while keeping the
                    // header visible.
                    recyclerView.loadSuccessWithHeader("");
                }
            }
        });
    }

}
