/*
 * Hosts a search screen whose mode comes from the integer "flag" intent extra: mode 1 shows a
 * people-search fragment, 2 a moment fragment and 3 a topic fragment, each as the single page of a
 * ViewPager. When the keyboard's search action fires, getSearchText reads the input and passes it
 * to whichever fragment that mode created. The activity registers with EventBus in initViews and
 * unregisters in onDestroy. In mode 3 it closes itself when a CategoryFollowEvent arrives.
 */
package com.melbetra.phtt.ui.search.topic;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbetra.phtt.adapter.TabPagerAdapter;
import com.melbetra.phtt.base.BaseFragment;
import com.melbetra.phtt.base.BaseMvpActivity2;
import com.melbetra.phtt.base.SearchActivityView;
import com.melbetra.phtt.event.CategoryFollowEvent;
import com.melbetra.phtt.ui.explore.MomentFragment;
import com.melbetra.phtt.ui.presenter.SearchPresenter;
import com.melbetra.phtt.ui.search.SearchPeopleFragment;
import com.melbetra.phtt.ui.search.SearchTopicFragment;
import com.melbetra.phtt.utils.CollectionUtils;
import com.melbetra.phtt.weidget.ClearEditText;
import com.melbetra.phtt.weidget.KeyboardUtils;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseMvpActivity2<SearchPresenter> implements SearchActivityView {

    @BindView(R.id.edt_search)
    ClearEditText searchInput;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Holds at most one fragment, because the mode checks below are exclusive and each adds only
     * its own; with any mode other than 1, 2 or 3 it stays empty and the pager has no pages.
     */
    private List<BaseFragment> fragments;
    private SearchPeopleFragment peopleFragment;
    private MomentFragment momentFragment;
    private SearchTopicFragment topicFragment;

    // 1 = users, 2 = moments, 3 = hashtags
    private int searchType;

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_search_goods;
    }
    /**
     * Returns the typed text, or shows a prompt toast and returns null when
     * CollectionUtils.isEmpty reports it empty; the editor listener passes this result straight to
     * a fragment's search, so a null can reach it.
     */
    public String getSearchText() {
        String searchText = searchInput.getText().toString();
        if (CollectionUtils.isEmpty(searchText)) {
            showToast(getString(R.string.search_melrinex));
            return null;
        }
        return searchText;
    }

    @Override
    public void initViews() {
        // Registration here pairs with the unregister in onDestroy, so CategoryFollowEvent
        // delivery covers the span from initViews until the activity is destroyed.
        EventBus.getDefault().register(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Falls back to 0 when the key is absent, and searchType also stays 0 when there are
            // no extras at all; 0 matches none of the three modes.
            searchType = extras.getInt("flag", 0);
        }
        fragments = new ArrayList<>();
        if (searchType == 1) {
            searchInput.setHint("Search Users by ID");
            peopleFragment = new SearchPeopleFragment();
            fragments.add(peopleFragment);
        }


        if (searchType == 2) {
            momentFragment = new MomentFragment();
            Bundle bundle = new Bundle();
            // The moment fragment gets its own "flag" argument, which is separate from this
            // activity's mode value.
            bundle.putInt("flag", 11);
            momentFragment.setArguments(bundle);
            fragments.add(momentFragment);
        }


        if (searchType == 3) {
            searchInput.setHint("Sarch hashtag");
            // Unlike the other two fragments, the topic fragment is built through a factory that
            // receives the mode value.
            topicFragment = SearchTopicFragment.newInstance(searchType);
            fragments.add(topicFragment);
        }

        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));

        if (searchType == 3) {
            viewPager.setCurrentItem(2);
        } else if (searchType == 1) {
            viewPager.setCurrentItem(0);
        }
        KeyboardUtils.showSoftInput(this, searchInput);

        // Acts only on the IME search action; the switch reaches the fragment created for the
        // current mode, and the null checks cover a mode whose fragment was never built.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                switch (searchType) {
                    case 1:
                        if (peopleFragment != null) {
                            peopleFragment.search(getSearchText());
                        }
                        break;
                    case 2:
                        if (momentFragment != null) {
                            momentFragment.search(getSearchText());
                        }
                        break;
                    case 3:
                        if (topicFragment != null) {
                            topicFragment.search(getSearchText());
                        }
                        break;
                }
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return false;
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryFollowEvent(CategoryFollowEvent event) {
        // Only hashtag mode closes on a follow event; the other modes ignore it.
        if (searchType == 3) {
            finishActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops further events from reaching the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_back})
    public void onTabTagsClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // Hides the keyboard opened in initViews before the activity closes.
                KeyboardUtils.hideKeyBoard(this, searchInput);
                finish();
                break;
        }
    }

}
