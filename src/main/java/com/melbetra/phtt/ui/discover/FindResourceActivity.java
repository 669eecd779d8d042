/*
 * Loads the resource categories and shows each one as a pager page with a radio button above it.
 * initViews fetches the list through DiscoverPresenter. On a response with data, showSourceTabs
 * creates one SourceHomeFragment per category, passing its cate_id under "type". It also reveals
 * and labels up to four radio buttons and switches pages when a button is checked. A failed
 * request leaves the screen with no pages. The settings icon opens a rules page in
 * WebViewActivity.
 */
package com.melbetra.phtt.ui.discover;

import com.melrinex.phtt.frame.discover.DiscoverPresenter;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import app.adapter.FragmentListAdapter;
import com.melrinex.phtt.base.BaseMvpActivity;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.FindSourceEntity;
import com.melrinex.phtt.bean.FindSourceListEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.frame.WebViewActivity;
import com.melrinex.phtt.views.NoScrollViewPager;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

public class FindResourceActivity extends BaseMvpActivity {
    @BindView(R.id.rb_a)
    RadioButton radioGroupA;

    @BindView(R.id.rb_b)
    RadioButton radioGroupB;

    @BindView(R.id.rb_c)
    RadioButton radioGroupC;

    @BindView(R.id.rb_d)
    RadioButton radioGroupD;

    @BindView(R.id.rg_btn)
    RadioGroup radioGroup;

    @BindView(R.id.vp_content)
    NoScrollViewPager mVpContent;

    private DiscoverPresenter discoverPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_resource;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Passes the rules address under "url" for WebViewActivity.
     */
    @OnClick(R.id.img_setting)
    public void onRuleClick() {
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://m.app.example/resource-rules");
        startActivity(WebViewActivity.class, bundle);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initViews() {
        super.initViews();
        discoverPresenter = new DiscoverPresenter();
        addSubscriber(discoverPresenter.getFindSourceList(), new HttpCallback<HttpResult<FindSourceListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<FindSourceListEntity> result) {
                // A success without data builds no tabs, as with onFail.
                if (result.data == null) {
                    return;
                }
                showSourceTabs(result.data.list);
            }

            @Override
            protected void onFail(String message) {
            }
        });
    }

    /**
     * Every category gets a page, but only the first four get a radio button. Example: six entries
     * give six pages, and buttons A to D select pages 0 to 3, so no button selects pages 4 and 5.
     */
    private void showSourceTabs(List<FindSourceEntity> entities) {
        // The capacity of 4 is only a starting size; the list grows with the number of entities.
        List<Fragment> fragmentList = new ArrayList<>(4);
        // Keeps two pages on each side of the current one alive.
        mVpContent.setOffscreenPageLimit(2);
        for (int i = 0; i < entities.size(); i++) {
            Fragment home = new SourceHomeFragment();
            Bundle key = new Bundle();
            key.putString("type", entities.get(i).cate_id);
            home.setArguments(key);
            fragmentList.add(home);
            switch (i) {
                case 0:
                    radioGroupA.setVisibility(View.VISIBLE);
                    radioGroupA.setText(entities.get(i).title);
                    break;
                case 1:
                    radioGroupB.setVisibility(View.VISIBLE);
                    radioGroupB.setText(entities.get(i).title);
                    break;
                case 2:
                    radioGroupC.setVisibility(View.VISIBLE);
                    radioGroupC.setText(entities.get(i).title);
                    break;
                case 3:
                    radioGroupD.setVisibility(View.VISIBLE);
                    radioGroupD.setText(entities.get(i).title);
                    break;
            }
        }

        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), fragmentList);
        mVpContent.setAdapter(adapter);
        // Maps each checked radio id to its page index, rb_a to 0 through rb_d to 3.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // click tracking of the analytics SDK
            com.bytedance.applog.tracker.Tracker.onCheckedChanged(group, checkedId);
            switch (checkedId) {
                case R.id.rb_a:
                    mVpContent.setCurrentItem(0);
                    break;
                case R.id.rb_b:
                    mVpContent.setCurrentItem(1);
                    break;
                case R.id.rb_c:
                    mVpContent.setCurrentItem(2);
                    break;
                case R.id.rb_d:
                    mVpContent.setCurrentItem(3);
                    break;
            }
        });
    }

}
