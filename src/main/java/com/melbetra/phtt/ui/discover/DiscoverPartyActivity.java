/*
 * Fetches the discover list for the "party" category once at start and turns its mid_list into one
 * tab and one page per entry. Each entry's value builds a DiscoveryPartyFragment, and its label
 * becomes the tab title; both go into parallel lists that the pager adapter reads by position. A
 * loading indicator is shown for the request and hidden on both outcomes. A failure shows the
 * error as a toast, while missing data or a missing mid_list is only logged and leaves the pager
 * without an adapter.
 */
package com.melbetra.phtt.ui.discover;

import com.melrinex.phtt.frame.discover.DiscoverPresenter;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.MidPartyEntity;
import com.melrinex.phtt.bean.PartyListEntity;
import com.ganhigh.melrinex.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class DiscoverPartyActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;


    /**
     * setupTabs fills fragments and tabTitles together, so index i in one list matches index i in
     * the other.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> tabTitles = new ArrayList<>();
    List<MidPartyEntity> midList = new ArrayList<>();
    private DiscoverPresenter presenter;

    @Override
    public void initViews() {
        presenter = new DiscoverPresenter();
        loadParties();
    }

    private void loadParties() {
        showLoading("");
        addSubscriber(presenter.getDiscoverList("", "party", ""), new HttpCallback<HttpResult<PartyListEntity>>() {
            @Override
            protected void onFail(String err) {
                hideLoading();
                ToastUtils.showShort(err);
            }

            @Override
            protected void onSuccess(HttpResult<PartyListEntity> t) {
                hideLoading();
                if (t.data != null) {
                    midList = t.data.mid_list;
                    if (midList != null) {
                        setupTabs(t.data.mid_list);
                    } else {
                        LogUtils.e("mid list is Empty");
                    }

                } else {
                    LogUtils.e("part list is Empty");
                }
            }
        });
    }

    /**
     * Both lists are cleared before they are rebuilt, so a repeated call replaces the tabs instead
     * of adding to them.
     */
    private void setupTabs(List<MidPartyEntity> mid_list) {
        if (tabTitles != null) {
            tabTitles.clear();
        }
        if (fragments != null) {
            fragments.clear();
        }
        for (MidPartyEntity item : mid_list) {
            fragments.add(new DiscoveryPartyFragment(item.value));
            tabTitles.add(item.label);
        }
        // Every position returns a prebuilt fragment, and getCount and getPageTitle read the same
        // lists, so an empty mid_list yields no pages.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }
        });

        // setupWithViewPager creates one tab per page from getPageTitle, so it has to follow
        // setAdapter; the loop below expects a tab at every index up to mid_list.size() - 1.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < mid_list.size(); i++) {

            TabLayout.Tab tab = tabLayout.getTabAt(i);

            // The custom view replaces the default tab text, so the title is set on R.id.tab_text
            // by hand, and only the first tab's text view starts out selected.
            tab.setCustomView(R.layout.tab_text);

            if (i == 0) {
                tab.getCustomView().findViewById(R.id.tab_text).setSelected(true);
            }
            ((TextView) tab.getCustomView().findViewById(R.id.tab_text)).setText(tabTitles.get(i));

        }

        // Selecting a tab moves the pager to the same position; reselecting and unselecting take
        // no action.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_discover_party;
    }
}
