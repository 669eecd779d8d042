/*
 * Hosts two tabs, Member and Request, over a NoScrollViewPager holding EditMemberFragment and
 * RequestMemberFragment. A count label shows "n/9" from type-1 CountEvents and is visible only on
 * the Member tab. A red dot shows pending requests: it starts from the intent's "count" extra and
 * is hidden when a type-2 event reports 0, or when the Request tab opens while the pending count
 * is 0. EventBus registration happens in initTabs and is undone in onDestroy.
 */
package com.melrinex.phtt.frame.relation;

import android.os.BaseBundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.NoScrollViewPager;
import com.melrinex.phtt.views.tablayout.SlidingTabLayout;
import com.melrinex.phtt.views.tablayout.listener.OnTabSelectListener;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.adapter.LiveCastPagerAdapter;

import org.greenrobot.eventbus.ThreadMode;

import app.model.CountEvent;

public class MyRelationActivity extends BaseActivity {


    @BindView(R.id.num_tv)
    TextView num_tv;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.vp_content)
    NoScrollViewPager viewPager;
    @BindView(R.id.red_notice)
    View redTip;
    /**
     * Filled in initTabs, in the same order as the fragments list.
     */
    String[] tabTitles = new String[2];
    private LiveCastPagerAdapter pagerAdapter;
    /**
     * Pending request count. It is read from the intent and afterwards changes only when a type-2
     * event reports 0.
     */
    private int requestCount=0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_relation;
    }

    @Override
    public void initStatusBar() {
        DisplayUtils.setDarkTransparentStatusBar(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNumChangeEvent(CountEvent countEvent){
        // Events that arrive while the activity is finishing are ignored, and each view is
        // null-checked because unbind sets them to null.
        if (!isFinishing()) {
            if (countEvent != null) {
                if (countEvent.type == 1) {
                    if (num_tv != null) {
                        // For example, a count of 5 shows "5/9".
                        num_tv.setText(countEvent.count + "/9");
                    }
                } else if (countEvent.type == 2) {
                    // A non-zero type-2 count is ignored, so only reaching zero hides the dot.
                    if (countEvent.count == 0) {
                        requestCount = countEvent.count;
                        if (redTip != null) {
                            redTip.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void initTabs() {

        BaseBundle intent = getIntent().getExtras();
        if (intent != null) {
            // A missing extra counts as 0 and leaves the dot as the layout set it.
            requestCount = intent.getInt("count", 0);
            if (requestCount > 0) {
                redTip.setVisibility(View.VISIBLE);
            }
        }
        // Registration happens before the fragments are created, so their first CountEvent reaches
        // onNumChangeEvent.
        EventBus.getDefault().register(this);

        tabTitles[0] = "Member";
        tabTitles[1] = "Request";
        final List<Fragment> fragments = new ArrayList<>(2);
        EditMemberFragment editMemberFragment = new EditMemberFragment();
        RequestMemberFragment requestMemberFragment = new RequestMemberFragment();

        fragments.add(editMemberFragment);
        fragments.add(requestMemberFragment);

        pagerAdapter = new LiveCastPagerAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(pagerAdapter);
        tablayout.setViewPager(viewPager, tabTitles);

        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    // The count label belongs to the Member tab only, so it is hidden on every
                    // other tab.
                    if (num_tv.getVisibility() == View.INVISIBLE) {
                        num_tv.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (num_tv.getVisibility() == View.VISIBLE) {
                        num_tv.setVisibility(View.INVISIBLE);
                    }
                    if (position == 1) {
                        // For example, if the activity was opened with count 3, the dot stays
                        // visible on this tab until a type-2 event with count 0 arrives.
                        if (redTip.getVisibility() == View.VISIBLE && requestCount == 0) {
                            redTip.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

}
