/*
 * Live-streaming home screen with three tabs, post, play and party, each a fragment in a view
 * pager, plus a strip of top live items and a button to go live or apply for live streaming.
 * initViews registers with the EventBus, creates the DiscoverPresenter used for requests and loads
 * the top items. It also wires the radio group, pull-to-refresh and app bar listeners. The checked
 * radio button decides the pager page, which header button is visible and which fragment a pull
 * refreshes. EventBus messages stop the spinner and forward newly posted moments to the post tab.
 */
package com.melbetra.phtt.ui.discover;

import com.melrinex.phtt.frame.discover.DiscoverPresenter;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import app.adapter.FragmentListAdapter;
import app.ui.base.BaseFragment;
import com.melrinex.phtt.base.BaseMvpActivity;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.LiveApplyEntity;
import com.melrinex.phtt.bean.LiveTopItemEntity;
import app.model.LoadCompleteEvent;
import app.model.MomentPostedEvent;
import app.model.PostEvent;
import android.graphics.Typeface;
import com.melrinex.phtt.frame.login.view.LoginMainActivity;
import com.melrinex.phtt.frame.me.group.TopicPostFragment;
import com.melrinex.phtt.utils.ChatNavigator;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.HorizontalLiveLayout;
import com.melrinex.phtt.views.NoScrollViewPager;
import com.ganhigh.melrinex.R;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveStreamHomeActivity extends BaseMvpActivity {


    /**
     * Kept as fields so the refresh and event handlers can reach the fragment behind the current
     * tab.
     */
    private PlayHomeFragment playFragment;
    private TopicPostFragment postFragment;
    private BroadCastHomeFragment broadcastFragment;


    @BindView(R.id.rg_btn)
    RadioGroup radioGroup;
    @BindView(R.id.rb_post)
    RadioButton postBtn;
    @BindView(R.id.rb_play)
    RadioButton playBtn;
    @BindView(R.id.rb_party)
    RadioButton partyBtn;

    @BindView(R.id.tv_post)
    TextView postTv;
    @BindView(R.id.tv_startLive)
    TextView startLiveTv;

    @BindView(R.id.llayout_live)
    HorizontalLiveLayout horizontalLiveLayout;

    @BindView(R.id.vp_content)
    NoScrollViewPager mVpContent;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;

    @BindView(R.id.llayout_refresh)
    SwipeRefreshLayout refreshLayout;

    @OnClick(R.id.tv_post)
    public void onStartPostClick() {
        startActivity(DiscoverPostActivity.class);
    }

    @OnClick(R.id.tv_startLive)
    public void onStartBroadCastClick() {
        // Not logged in leads to the login screen; logged in with open_channel "1" opens the live
        // room directly; any other value starts the apply request. onResume uses the same test to
        // pick the button label.
        if (UserPrefs.isLoggedIn(this)) {
            if ("1".equals(UserPrefs.getUserInfo(this).open_channel)) {
                ChatNavigator.openLiveRoom(this, 1, null);
            } else {
                startLiveApply();
            }
        } else {
            startActivity(LoginMainActivity.class);
        }
    }

    private void startLiveApply() {
        // The loading indicator is hidden on both outcomes before anything else happens.
        showLoading(null);
        addSubscriber(repository.applyForLive(), new HttpCallback<HttpResult<LiveApplyEntity>>() {
            @Override
            protected void onFail(String message) {
                hideLoading();
                showToast(message);
            }

            @Override
            protected void onSuccess(HttpResult<LiveApplyEntity> t) {
                hideLoading();
                // Skips opening the link when the activity is finishing or the response carries no
                // data.
                if (!isFinishing() && t.data != null) {
                    Uri uri = Uri.parse(t.data.url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // startActivity runs only when some installed app resolves the VIEW intent for
                    // the returned URL; otherwise the tap ends without any visible result.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Created in initViews; startLiveApply and loadLiveTopItems both call it, so it must exist
     * before either runs.
     */
    private DiscoverPresenter repository;

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_home;
    }

    @Override
    public void initViews() {
        super.initViews();
        EventBus.getDefault().register(this);
        // Created before loadLiveTopItems, which uses it on the next line.
        repository = new DiscoverPresenter();
        loadLiveTopItems();
        List<BaseFragment> fragmentList = new ArrayList<>(3);
        // With three pages, a limit of 2 keeps all of them alive: from page 0, pages 1 and 2 stay
        // attached, so switching tabs keeps each fragment's state.
        mVpContent.setOffscreenPageLimit(2);
        postFragment = new TopicPostFragment();
        Bundle bundle = new Bundle();
        // The post fragment receives its flag argument before being handed to the pager.
        bundle.putInt("flag", 15);
        postFragment.setArguments(bundle);
        fragmentList.add(postFragment);
        playFragment = new PlayHomeFragment();
        broadcastFragment = new BroadCastHomeFragment();
        // Adding order fixes the page indexes, post 0, play 1, party 2, which setCurrentItem in
        // the tab listener relies on.
        fragmentList.add(playFragment);
        fragmentList.add(broadcastFragment);
        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), fragmentList);
        mVpContent.setAdapter(adapter);
        // The post tab is the first page, so its button starts bold.
        setBoldStyle(postBtn, true);
        radioGroup.setOnCheckedChangeListener((radioGroup, id) -> {
            // app log tracking of the checked tab
            com.bytedance.applog.tracker.Tracker.onCheckedChanged(radioGroup, id);
            // All three buttons are reset first so that only the newly checked one ends up bold.
            setBoldStyle(postBtn, false);
            setBoldStyle(playBtn, false);
            setBoldStyle(partyBtn, false);
            // The post tab shows only tv_post, the party tab shows only tv_startLive, and the play
            // tab shows neither; an unlisted id leaves visibility and page unchanged with no bold
            // button.
            switch (id) {
                case R.id.rb_post:
                    startLiveTv.setVisibility(View.GONE);
                    postTv.setVisibility(View.VISIBLE);
                    setBoldStyle(postBtn, true);
                    mVpContent.setCurrentItem(0);
                    break;
                case R.id.rb_play:
                    startLiveTv.setVisibility(View.GONE);
                    postTv.setVisibility(View.GONE);
                    setBoldStyle(playBtn, true);
                    mVpContent.setCurrentItem(1);
                    break;
                case R.id.rb_party:
                    startLiveTv.setVisibility(View.VISIBLE);
                    postTv.setVisibility(View.GONE);
                    setBoldStyle(partyBtn, true);
                    mVpContent.setCurrentItem(2);
                    break;
            }
        });
        refreshLayout.setProgressViewOffset(true, 20, 150);
        refreshLayout.setColorSchemeResources(R.color.color_green, R.color.c_fe);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The post tab reloads postFragment and stops the spinner itself, since the post
                // list posts no LoadCompleteEvent; rb_visitors only clears postFragment's refresh
                // callback; the party tab refreshes broadcastFragment.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_play:
                        if (playFragment != null) {
                            playFragment.refresh();
                        }
                        break;
                    case R.id.rb_post:
                        if (postFragment != null) {
                            postFragment.loadData2();
                        }
                        refreshLayout.setRefreshing(false);
                        break;
                    case R.id.rb_party:
                        if(broadcastFragment!= null){
                            broadcastFragment.refresh();
                        }
                        break;
                    case R.id.rb_visitors:
                        if (postFragment != null) {
                            postFragment.onRefreshComplete();
                        }

                        break;
                }
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh works only with the app bar fully expanded (offset 0); any
                // negative offset while collapsing disables it.
                if (verticalOffset >= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadLiveEvent(LoadCompleteEvent event) {
        if (event != null && refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostSendEvent(MomentPostedEvent event) {
        if (event != null && postFragment != null) {
            postFragment.onEventMainThread(new PostEvent(true, 100, 0, event.entity));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserPrefs.isLoggedIn(this) && "1".equals(UserPrefs.getUserInfo(this).open_channel)) {
            startLiveTv.setText(getString(R.string.live_go_live));
        } else {
            startLiveTv.setText(getString(R.string.live_apply));
        }
    }

    /** Marks the selected tab's button in bold. */
    private void setBoldStyle(RadioButton button, boolean bold) {
        button.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    /**
     * Fills the horizontal live strip from the response; on failure the strip is left as it was.
     */
    private void loadLiveTopItems() {

        addSubscriber(repository.getLiveTopItems(), new HttpCallback<HttpResult<List<LiveTopItemEntity>>>() {
            @Override
            protected void onFail(String message) {

            }

            @Override
            protected void onSuccess(HttpResult<List<LiveTopItemEntity>> t) {
                horizontalLiveLayout.setData(t.data);
            }
        });
    }


}
