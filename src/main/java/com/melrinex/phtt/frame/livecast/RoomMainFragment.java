/*
 * Shows two pages, LiveCastFragment titled "Livecast" and LiveCastFragment2 titled "Match", in a
 * ViewPager linked to a TabLayout whose tabs use custom inflated views. initViews builds the
 * adapter, links the tabs and the pager, replaces each tab's view and styles the first tab by
 * hand. It then registers a listener that enlarges the selected tab, shrinks the one being left
 * and switches between the event button on page 0 and the filter icon on other pages. onClick
 * opens the event list or shows a gender dialog whose callbacks do nothing.
 */
package com.melrinex.phtt.frame.livecast;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.adapter.RoomTabPagerAdapter;
import com.melrinex.phtt.views.dialog.SelectGenderBottomDialog;
import com.ganhigh.melrinex.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.MessageService;

public class RoomMainFragment extends MessageService {

    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.btn_event)
    ImageView imgBtn;
    @BindView(R.id.filter_img)
    ImageView imgFilter;

    private RoomTabPagerAdapter pagerAdapter;
    //Tab数据
    List fragments = new ArrayList<>();
    /**
     * Tab titles indexed by tab position. createTabView reads from this array, so the tab count
     * must not exceed its length of 2.
     */
    String tabTitles[] = new String[2];

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_room_main;
    }

    //切换Tab时字体渐小动画
    private void shrinkTab(TabLayout.Tab tab) {
        // Scales the tab view from 1.0 to 0.9 and fades it as it shrinks. At a scale of 0.95,
        // alpha is 1 - 0.05*5 = 0.75. At 0.9, alpha reaches 0.5.
        final View tabView = tab.getCustomView();
        float start = 1.0f;
        float end = 0.9f;
        final ValueAnimator textSizeAnim = ObjectAnimator.ofFloat(tabView, "", start, end).setDuration(ANIM_TIME);
        textSizeAnim.start();
        textSizeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentScale = (float) animation.getAnimatedValue();
                // The factor of 5 maps the 0.1 scale range onto a 0.5 alpha range.
                float alpha = 1.0f - ((1.0f - currentScale) * 5);
                tabView.setAlpha(alpha);
                tabView.setScaleX(currentScale);
                tabView.setScaleY(currentScale);
            }
        });
    }

    //切换Tab时字体渐大动画
    private void enlargeTab(TabLayout.Tab tab) {
        // The reverse of shrinkTab: it scales from 1.0 to 1.1 while alpha rises from 0.5 to 1.0.
        // At a scale of 1.05, alpha is 0.5 + 0.05*5 = 0.75.
        final View tabView = tab.getCustomView();
        float start = 1f;
        float end = 1.1f;
        final ValueAnimator textSizeAnim = ObjectAnimator.ofFloat(tabView, "", start, end).setDuration(ANIM_TIME);
        textSizeAnim.start();
        textSizeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentScale = (float) animation.getAnimatedValue();
                // 0.5 -> 1
                float alpha = 0.5f + (currentScale - 1) * 5;
                tabView.setAlpha(alpha);
                tabView.setScaleX(currentScale);
                tabView.setScaleY(currentScale);
            }
        });
    }

    /**
     * Duration of each tab animation, in milliseconds as setDuration expects.
     */
    private static final long ANIM_TIME = 200;

    //自定义Tab样式
    private View createTabView(int i) {
        // Inflated without a parent, so the tab supplies the layout container when the view is
        // attached as its custom view.
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_room, null);
        TextView tabTextView = tabView.findViewById(R.id.tab_item_textview);
        tabTextView.setText(tabTitles[i]);
        return tabView;
    }


    @Override
    public void initViews() {
        tabTitles[0] = "Livecast";
        tabTitles[1] = "Match";
        fragments.add(new LiveCastFragment());
        fragments.add(new LiveCastFragment2());

        //配置适配器
        pagerAdapter = new RoomTabPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        //TabLayout加载viewpager
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager creates one tab per adapter page, so this replaces both default tab
        // views with the custom layout.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(createTabView(i));
            }
        }

        // The selection listener is added only below, so the first tab, selected at setup, is
        // enlarged here by hand. The colour is set only if the inflated tab root is itself a
        // TextView.
        View first = tabLayout.getTabAt(0).getCustomView();
        if (first != null && first instanceof TextView) {
            enlargeTab(tabLayout.getTabAt(0));
            TextView textView = (TextView) first;
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.c_34));
        }
        // Page 0 is set before the listener exists, so this call does not run the button switching
        // in onTabSelected.
        viewPager.setCurrentItem(0);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                View tabView = tab.getCustomView();
                if (tabView != null && tabView instanceof TextView) {
                    TextView textView = (TextView) tabView;
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.c_34));
                }
                enlargeTab(tab);
                // Position 0 shows the event button and hides the filter icon. Position 1 does the
                // opposite.
                imgFilter.setVisibility(tab.getPosition() == 0 ? View.GONE : View.VISIBLE);
                imgBtn.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
                if (tab.getPosition() == 0) {
                    // makeInAnimation with false attaches a slide-in from the right to whichever
                    // icon just became visible.
                    imgBtn.setAnimation(AnimationUtils.makeInAnimation(getContext(), false));
                } else {
                    imgFilter.setAnimation(AnimationUtils.makeInAnimation(getContext(), false));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null && tabView instanceof TextView) {
                    TextView textView = (TextView) tabView;
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.c_80));
                }
                // The unselected tab gets the dimmer colour and shrinks back, which mirrors the
                // enlargement in onTabSelected.
                shrinkTab(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @OnClick({R.id.btn_event, R.id.filter_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_event://赛事
                // Opens the event list with a type of 1 and a LIVE_TYPE extra given as the string
                // "19", not as an int.
                Intent intent = new Intent(getContext(), EventListActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("LIVE_TYPE", "19");
                startActivity(intent);
                break;
            case R.id.filter_img:
                // Both dialog callbacks are empty, so a gender chosen here has no effect.
                new SelectGenderBottomDialog(getContext()).setListener(new SelectGenderBottomDialog.OnSelectGenderListener() {
                    @Override
                    public void click(int gender) {
                    }

                    @Override
                    public void close() {

                    }
                }).showDialog();
                break;
        }
    }
}
