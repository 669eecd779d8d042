/*
 * Shows one PlayHomeFragment in a non-swipeable pager below a collapsing app bar, with
 * pull-to-refresh over the whole screen. The "name" extra from the launching intent is passed on
 * as the fragment's "name" argument. A pull calls the fragment's refresh, and the spinner stops
 * when a LoadCompleteEvent is delivered on the main thread over EventBus. For that reason
 * initViews registers with EventBus before any load can finish, and onDestroy unregisters. The
 * back icon closes the screen and the search bar opens SearchIdolActivity.
 */
package com.melbetra.phtt.ui.discover;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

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

public class PlayHomeActivity extends BaseActivity {
    @BindView(R.id.vp_content)
    NoScrollViewPager mVpContent;

    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.llayout_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_title)
    TextView titleTv;
    /**
     * Read from the intent extras; stays null when the intent has no extras, and the fragment then
     * gets a null "name".
     */
    private String name;
    /**
     * Kept so the refresh listener reaches the same instance the pager shows.
     */
    PlayHomeFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_home;
    }

    @Override
    public void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // On KitKat and later the layout draws behind a translucent status bar; older versions
            // keep the default bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            name = bundle.getString("name");
        }
        // onLoadLiveEvent is the only code here that stops the refresh spinner, so it needs this
        // registration; onDestroy undoes it.
        EventBus.getDefault().register(this);
        List<BaseFragment> fragments = new ArrayList<>(3);
        // The pager holds only one page, so a limit of 1 keeps every fragment alive.
        mVpContent.setOffscreenPageLimit(1);
        fragment = new PlayHomeFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        fragment.setArguments(args);
        fragments.add(fragment);
        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        mVpContent.setAdapter(adapter);

        // The spinner starts scaled and moves from 20 to 150 pixels below the top edge.
        refreshLayout.setProgressViewOffset(true, 20, 150);
        refreshLayout.setColorSchemeResources(R.color.color_green, R.color.c_fe);
        refreshLayout.setOnRefreshListener(() -> {
            if (fragment != null) fragment.refresh();
        });
        // 刷新的view handle
        appBarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) -> {
            // Pull-to-refresh works only while the app bar is fully expanded at offset 0; a partly
            // collapsed bar, e.g. offset -40, disables it so the drag scrolls the bar instead.
            refreshLayout.setEnabled(verticalOffset >= 0);
        });
    }


    @OnClick(R.id.img_back)
    public void onBackClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadLiveEvent(LoadCompleteEvent event) {
        // refreshLayout becomes null after the view binding is cleared, so a late event is
        // ignored.
        if (event != null && refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @OnClick(R.id.layout_search)
    public void onSearchClick() {
        startActivity(SearchIdolActivity.class);
    }
}
