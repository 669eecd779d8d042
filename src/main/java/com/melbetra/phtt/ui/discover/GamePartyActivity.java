/*
 * Hosts a single GamePartyFragment inside a pager under an app bar, with pull-to-refresh and
 * shortcuts to search, two game pages and a live list. Pulling to refresh calls the fragment's
 * refresh. The spinner stops when a LoadCompleteEvent arrives on the main thread through EventBus,
 * which is why the activity registers in initViews and unregisters in onDestroy. Refresh is
 * allowed only while the app bar is fully expanded.
 */
package com.melbetra.phtt.ui.discover;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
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

public class GamePartyActivity extends BaseActivity {

    @BindView(R.id.vp_content)
    NoScrollViewPager mVpContent;

    @BindView(R.id.llayout_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    GamePartyFragment partyFragment;

    @Override
    public void initStatusBar() {
        // The translucent status bar is applied only from KitKat up; older versions keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_party;
    }

    @Override
    public void initViews() {
        super.initViews();
        EventBus.getDefault().register(this);
        // The capacity of 3 is only a starting size; the pager holds one page.
        List<BaseFragment> fragmentList = new ArrayList<>(3);
        mVpContent.setOffscreenPageLimit(1);
        partyFragment = new GamePartyFragment();
        fragmentList.add(partyFragment);
        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), fragmentList);
        mVpContent.setAdapter(adapter);

        // The spinner starts 20 px from the top and settles at 150 px, scaling as it appears.
        refreshLayout.setProgressViewOffset(true, 20, 150);
        refreshLayout.setColorSchemeResources(R.color.color_green, R.color.c_fe);
        refreshLayout.setOnRefreshListener(() -> {
            // Refresh is delegated to the fragment; the spinner stays on until onLoadLiveEvent
            // turns it off.
            if (partyFragment != null) {
                partyFragment.refresh();
            }
        });

        // pull-to-refresh only while the app bar is fully expanded
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // The offset is 0 when the bar is fully expanded and negative as it collapses, so a
            // value such as -40 disables the gesture.
            if (verticalOffset >= 0) {
                refreshLayout.setEnabled(true);
            } else {
                refreshLayout.setEnabled(false);
            }
        });
    }

    @OnClick(R.id.img_back)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.layout_search)
    public void onSearchClick() {
        startActivity(SearchIdolActivity.class);
    }

    @OnClick({R.id.tv_mobile, R.id.tv_call})
    public void onMobileClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_mobile:
                bundle.putString("name", "Mobile Legends");
                break;
            case R.id.tv_call:
                bundle.putString("name", "Call Of Duty");
                break;
        }
        startActivity(PlayHomeActivity.class, bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initViews, so the destroyed activity receives no more events.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.tv_idol)
    public void onIdolClick() {
        startActivity(LiveListActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadLiveEvent(LoadCompleteEvent event) {
        // Any non-null event stops the spinner, and the event's content is not read.
        if (event != null) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }
    }
}
