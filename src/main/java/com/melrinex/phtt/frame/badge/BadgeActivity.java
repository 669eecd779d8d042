/*
 * Shows the user's badge screen: a horizontal strip of badges at the top and two pager tabs,
 * personal and family. Both tabs use BadgeMainFragment, and each is told apart only by the "flag"
 * argument, 1 or 2. The strip is filled by loadBadges from fetchRankList. The activity registers
 * with EventBus in initViews and unregisters in onDestroy, so a RefreshEvent posted in between,
 * such as the one BadgeEquipActivity posts after an equip change, reloads the strip. The edit icon
 * opens BadgeEquipActivity.
 */
package com.melrinex.phtt.frame.badge;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.BadgeInfoEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.NoScrollViewPager;
import com.melrinex.phtt.views.tablayout.SlidingTabLayout;
import com.melrinex.phtt.views.tablayout.listener.OnTabSelectListener;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.HttpCallback;

import app.adapter.LiveCastPagerAdapter;
import app.adapter.BadgeAdapter6;

import app.api.RemoteApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.model.RefreshEvent;

public class BadgeActivity extends BaseActivity {
    @BindView(R.id.top_small_recycler)
    RecyclerView smallRv;
    @BindView(R.id.tablayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    /**
     * The order of this list sets the pager order and has to match titles: personal first, family
     * second.
     */
    List fragments = new ArrayList<>();
    String[] titles = new String[2];
    private RemoteApi api;
    private BadgeAdapter6 smallAdapter;
    private BadgeMainFragment personalFragment;
    private BadgeMainFragment familyFragment;

    @OnClick({R.id.img_edit})
    public void onUserClick() {
        openActivity(BadgeEquipActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_badge;
    }

    @Override
    public void initViews() {
        // Registration is paired with the unregister call in onDestroy; EventBus rejects a second
        // registration of the same subscriber.
        EventBus.getDefault().register(this);
        api = new RemoteApi();
        titles[0] = "personal";
        titles[1] = "family";
        personalFragment=new BadgeMainFragment();
        // The fragment reads flag 1 or 2 into its tab type and sends it with its list request, so
        // this number alone selects personal or family data.
        personalFragment.setArguments(createFlagBundle(1));
        fragments.add(personalFragment);
        familyFragment=new BadgeMainFragment();
        familyFragment.setArguments(createFlagBundle(2));
        fragments.add(familyFragment);
        LiveCastPagerAdapter adapter = new LiveCastPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager, titles);
        tabLayout.setCurrentTab(0);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        smallAdapter = new BadgeAdapter6(this);
        // Lays the strip out horizontally, in normal order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        smallRv.setLayoutManager(linearLayoutManager);
        smallRv.setAdapter(smallAdapter);
        // Loads the strip once at startup; later reloads come only from RefreshEvent.
        loadBadges();
    }

    /**
     * Builds the arguments bundle for one tab; the "flag" key must match what BadgeMainFragment
     * reads.
     */
    private Bundle createFlagBundle(int flag) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        return bundle;
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the adapter can be updated
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskChangeEvent(RefreshEvent event) {
        // Skips the reload while the activity is finishing, since its views are about to go away.
        if (event != null && !isFinishing()) {
            loadBadges();
        }
    }

    private void loadBadges() {
        subscribeWithLifecycle(api.fetchRankList(), new HttpCallback<HttpResult<BadgeInfoEntity>>() {
            @Override
            protected void onSuccess(HttpResult<BadgeInfoEntity> t) {
                // If the response, its data or its list is null, the strip keeps whatever it
                // showed before.
                if (t != null && t.data != null && t.data.list != null) {
                    smallAdapter.replaceAll(t.data.list);
                }
            }

            @Override
            protected void onFail(String errorMsg) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after the base teardown, so no further RefreshEvent reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setupStatusBar() {
        DisplayUtils.setDarkTransparentStatusBar(this);
    }

}
