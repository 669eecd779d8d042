/*
 * Hosts a single BroadCastHomeFragment in a view pager under a collapsing app bar with
 * pull-to-refresh. A pull calls the fragment's refresh. The spinner stops when a LoadCompleteEvent
 * reaches onLoadLiveEvent, which depends on the EventBus registration made in initViews and
 * removed in onDestroy. Refresh is allowed only while the app bar is fully expanded.
 */
package com.melbetra.phtt.ui.discover;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import app.adapter.FragmentListAdapter;
import com.melrinex.phtt.base.BaseActivity;
import app.ui.base.BaseFragment;
import app.model.LoadCompleteEvent;
import com.melrinex.phtt.views.NoScrollViewPager;
import com.ganhigh.melrinex.R;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveListActivity extends BaseActivity {



    BroadCastHomeFragment broadcastFragment;


    @BindView(R.id.vp_content)
    NoScrollViewPager mVpContent;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;

    @BindView(R.id.llayout_refresh)
    SwipeRefreshLayout refreshLayout;

    @OnClick(R.id.img_back)
    public void onBackClick() {
        finish();
    }

    @Override
    public void initStatusBar() {
        // Makes the status bar translucent on KitKat and later; older versions keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        EventBus.getDefault().register(this);
        List<BaseFragment> fragmentList = new ArrayList<>(3);
        mVpContent.setOffscreenPageLimit(1);
        broadcastFragment = new BroadCastHomeFragment();



        fragmentList.add(broadcastFragment);

        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), fragmentList);
        mVpContent.setAdapter(adapter);
        // The spinner scales in and travels from 20 to 150 pixels below the top edge.
        refreshLayout.setProgressViewOffset(true, 20, 150);
        refreshLayout.setColorSchemeResources(R.color.color_green, R.color.c_fe);
        refreshLayout.setOnRefreshListener(()->{
            // The spinner is not stopped here; it keeps turning until a LoadCompleteEvent arrives.
            if(broadcastFragment != null){
                broadcastFragment.refresh();
            }


        });
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // verticalOffset is 0 with the bar fully expanded and negative while it collapses,
            // e.g. -40 after scrolling 40 px, which disables the pull so refresh can only start
            // from the top.
            if(verticalOffset >= 0){
                refreshLayout.setEnabled(true);
            }else {
                refreshLayout.setEnabled(false);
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
        // Any LoadCompleteEvent stops the spinner, whichever fragment posted it; the null check
        // covers the layout not being bound.
        if(event != null && refreshLayout != null){
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_list;
    }

}
