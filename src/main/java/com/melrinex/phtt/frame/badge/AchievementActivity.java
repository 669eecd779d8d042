/*
 * Shows an achievement screen with two pager tabs, Seasonal and Permanent, each holding its own
 * fragment, plus two image buttons. initViews builds the fragment list and the matching title
 * array in the same order, so pager index and tab index point to the same page. The tab listener
 * moves the pager and shows broad_img only on the Seasonal tab. Clicks on broad_img open the rank
 * screen, and clicks on rule_img open the rule page in a web view. The companion binding class
 * fills the view fields and routes both clicks to onUserClick.
 */
package com.melrinex.phtt.frame.badge;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.frame.WebViewActivity;
import com.melrinex.phtt.frame.rank.RankMainActivity1;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.NoScrollViewPager;
import com.melrinex.phtt.views.tablayout.SlidingTabLayout;
import com.melrinex.phtt.views.tablayout.listener.OnTabSelectListener;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.LiveCastPagerAdapter;

import app.api.RemoteApi;

public class AchievementActivity extends BaseActivity {
    @BindView(R.id.tablayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    @BindView(R.id.broad_img)
    ImageView broad_img;

    /**
     * Page order in this list is the pager order, so index 0 must stay Seasonal and index 1
     * Permanent to match titles.
     */
    List fragments = new ArrayList<>();
    String[] titles = new String[2];
    SeasonalFragment seasonalFragment;
    PermanentFragment permanentFragment;
    RemoteApi api;
    private int pageNum = 1;
    private String sinceId = "";

    @OnClick({R.id.broad_img, R.id.rule_img})
    public void onUserClick(View view) {
        // Both bound images share this handler, so the clicked view's id picks the target screen.
        if (view.getId() == R.id.broad_img) {
            Bundle bundle = new Bundle();
            // The rank screen receives Join_type = 1 in its bundle.
            bundle.putInt("Join_type", 1);
            startActivityWithBundle(RankMainActivity1.class, bundle);
        } else if (view.getId() == R.id.rule_img) {
            Bundle bundle = new Bundle();
            // The web view screen takes its page title and address from the "title" and "url"
            // bundle keys.
            bundle.putString("title", "Achievement Rule");
            bundle.putString("url", "https://www.badgeapp.example/achievement-rule.html");
            startActivityWithBundle(WebViewActivity.class, bundle);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_achievement;
    }

    @Override
    public void initViews() {
        api = new RemoteApi();
        titles[0] = "Seasonal";
        titles[1] = "Permanent";
        seasonalFragment=new SeasonalFragment();
        fragments.add(seasonalFragment);
        permanentFragment=new PermanentFragment();
        fragments.add(permanentFragment);

        // The adapter receives the fragments in list order, so tab position n selects
        // fragments.get(n).
        LiveCastPagerAdapter adapter = new LiveCastPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager, titles);
        tabLayout.setCurrentTab(0);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
                // Tapping Permanent (position 1) makes broad_img INVISIBLE, which keeps its layout
                // space so the header does not shift; tapping Seasonal (position 0) shows it
                // again.
                if (position == 1) {
                    broad_img.setVisibility(View.INVISIBLE);
                } else if (position == 0) {
                    broad_img.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setupStatusBar() {
        // Applies the dark transparent status bar style to this screen.
        DisplayUtils.setDarkTransparentStatusBar(this);
    }

}
