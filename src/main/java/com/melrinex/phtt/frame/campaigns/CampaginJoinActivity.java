/*
 * Shows a campaign's joining steps or its terms as HTML taken from the launching intent. The join
 * button routes to whatever screen a jump-type code names. initViews reads all extras up front,
 * and onJoinCampaignClick passes joinCampaign to jumpToTarget, where channelId supplies the id the
 * target screen opens with. With no jump type, a single-button tip dialog appears instead.
 */
package com.melrinex.phtt.frame.campaigns;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.frame.explore.MomentDetailActivity;
import com.melrinex.phtt.frame.livecast.LiveCastCreateActivity;
import com.melrinex.phtt.frame.livecast.LiveCastGroupActivity1;
import com.melrinex.phtt.frame.me.profile.OtherProfileActivity;
import com.melrinex.phtt.frame.raffle.RaffleActivity;
import com.melrinex.phtt.frame.search.topic.TopicDetailActivity;
import com.melrinex.phtt.frame.slash.SlashMainActivity;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.ganhigh.melrinex.R;

public class CampaginJoinActivity extends BaseActivity {
    /**
     * The value "2" selects the terms-only view, which hides the join button row and changes the
     * title; any other value, including a missing one, shows the join view.
     */
    private String typeCampaign = "";
    private String channelId = "";
    /**
     * Read from the live_type extra, which Bundle.getInt gives as 0 when absent; only case "16" of
     * jumpToTarget uses it.
     */
    private int liveType;
    /**
     * Jump-type code from extra join_campaign; a null or empty value makes the join button show
     * the tip dialog.
     */
    private String joinCampaign;

    @BindView(R.id.bottom_btn)
    LinearLayout bottomBtn;
    @BindView(com.ganhigh.melrinex.R.id.content)
    TextView contentTv;
    @BindView(R.id.tv_title)
    TextView titleTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_campagin_join;
    }


    @Override
    public void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            //透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
    }

    @Override
    public void initViews() {
        Bundle bundles = getIntent().getExtras();
        if (bundles != null) {
            typeCampaign = bundles.getString("type_campaign");
            if (!TextUtils.isEmpty(typeCampaign) && typeCampaign.equals("2")) {
                bottomBtn.setVisibility(View.GONE);
                titleTv.setText("Terms and Conditions");
            } else {
                bottomBtn.setVisibility(View.VISIBLE);
                titleTv.setText("How To Join");
            }
            liveType = bundles.getInt("live_type");
            channelId = bundles.getString("channel_id");
            joinCampaign = bundles.getString("join_campaign");
            bundles.getString("id");
            String html = bundles.getString("how_to_join");
            contentTv.setText(Html.fromHtml(html));
        }

    }

    @OnClick(R.id.tv_join_campaign)
    public void onJoinCampaignClick() {
        if (!TextUtils.isEmpty(joinCampaign)) {
            jumpToTarget(joinCampaign);
        } else {
            new SelectDialog(this)
                    .setContentTitle(getString(R.string.campgain_join_tip))
                    .setSignalBtn().showDialog();
        }

    }


    /**
     * Maps a string code to a destination. Codes 1, 2, 3, 5 and 16 need a non-empty channelId and
     * do nothing without it. Codes 4, 13 and 15 always open their screen. Any other code matches
     * no case and does nothing. jumpType must not be null, because a switch on a null String
     * throws.
     */
    public void jumpToTarget(String jumpType) {
        switch (jumpType) {
            case "1":  //帖子

                if (!TextUtils.isEmpty(channelId)) {
                    Intent intent = new Intent(this, MomentDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // channelId serves as the id for every target that needs one: feed id here,
                    // then topic id, user guid, group id or live channel below.
                    bundle.putString("feed_id", channelId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case "2": //话题
                if (!TextUtils.isEmpty(channelId)) {
                    Intent intent = new Intent(this, TopicDetailActivity.class);
                    Bundle bundle = new Bundle();

                    bundle.putString("topic_id", channelId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case "3":  //个人主页
                if (!TextUtils.isEmpty(channelId)) {
                    Intent intent = new Intent(this, OtherProfileActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("guid", channelId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case "4":  //开启直播
                startActivity(LiveCastCreateActivity.class);
                break;
            case "5":
                if (!TextUtils.isEmpty(channelId)) {
                    // The group screen takes its id as a plain intent extra named GROUP_ID instead
                    // of through a Bundle.
                    Intent intent = new Intent(this, LiveCastGroupActivity1.class);
                    intent.putExtra("GROUP_ID", channelId);
                    startActivity(intent);
                }
                break;
            case "13": //抽奖送大奖
                startActivity(new Intent(this, RaffleActivity.class));
                break;
            case "15": //砍价商城
                startActivity(new Intent(this, SlashMainActivity.class));
                break;
            case "16":
                if (!TextUtils.isEmpty(channelId)) {
                    // The only case that passes liveType along with channelId.
                    IntentRouter.openLiveByChannel(this, liveType, channelId);
                }
                break;
        }
    }
}
