/*
 * Hosts a single search screen whose mode comes from the launching intent's "flag" extra: 1
 * searches users, 2 moments, 3 hashtags and 4 rooms. initView builds at most one fragment for that
 * mode, puts it in the pager, opens the keyboard and routes the keyboard's search action to that
 * fragment with the typed text. The activity stays registered on the default EventBus from
 * initView until onDestroy, so a category-follow event can close the hashtag screen.
 */
package com.melrinex.phtt.frame.search.topic;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrinex.phtt.base.BaseMvpActivity2;
import com.melrinex.phtt.frame.explore.MomentFragment;
import com.melrinex.phtt.frame.search.SearchPeopleFragment;
import com.melrinex.phtt.frame.search.SearchRoomFragment;
import com.melrinex.phtt.frame.search.SearchTopicFragment;
import com.melrinex.phtt.utils.StringUtils;
import com.melrinex.phtt.views.DeleteEditText;
import com.melrinex.phtt.views.KeyboardUtils;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseView;

import app.adapter.FragmentListAdapter;

import org.greenrobot.eventbus.ThreadMode;

import app.model.CategoryFollowEvent;

import app.presenter2.BasePresenterImpl;

public class SearchActivity extends BaseMvpActivity2<BasePresenterImpl> implements BaseView {

    @BindView(R.id.edt_search)
    DeleteEditText searchInput;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Holds at most one fragment, because the flag checks below are mutually exclusive; it stays
     * empty for a flag outside 1 to 4.
     */
    private List fragments;
    /**
     * Only the field matching the flag is ever set and the others stay null, which is why
     * handleSearchAction null-checks before each call.
     */
    private SearchPeopleFragment peopleFragment;
    private SearchTopicFragment topicFragment;
    private SearchRoomFragment roomFragment;
    private MomentFragment momentFragment;
    /**
     * Search mode read from the intent; it stays 0 when no extras were passed, and 0 matches no
     * branch.
     */
    private int flag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_goods;
    }

    @Override
    protected BasePresenterImpl createPresenter() {
        return new BasePresenterImpl();
    }

    @Override
    public void initView() {

        // Registered here and unregistered in onDestroy; without that pairing the bus would keep a
        // reference to the destroyed activity.
        EventBus.getDefault().register(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key also yields 0 through the default argument.
            flag = extras.getInt("flag", 0);
        }

        fragments = new ArrayList();

        if (flag == 1) {
            searchInput.setHint("Search Users by ID");
            peopleFragment = new SearchPeopleFragment();
            fragments.add(peopleFragment);
        }

        if (flag == 2) {
            momentFragment = new MomentFragment();
            Bundle bundle = new Bundle();
            // The moment fragment gets its own flag argument, 11, rather than this activity's
            // flag.
            bundle.putInt("flag", 11);
            momentFragment.setArguments(bundle);
            fragments.add(momentFragment);
        }

        if (flag == 3) {
            searchInput.setHint("Sarch hashtag");
            // Created through newInstance with the activity's flag, which is 3 here.
            topicFragment = SearchTopicFragment.newInstance(flag);
            fragments.add(topicFragment);
        }

        if (flag == 4) {
            searchInput.setHint("Search Room by ID");
            roomFragment = new SearchRoomFragment();
            fragments.add(roomFragment);
        }

        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));

        if (flag == 3) {
            viewPager.setCurrentItem(2);
        } else if (flag == 1) {
            viewPager.setCurrentItem(0);
        }

        // Opens the keyboard on the search field as soon as the screen is set up.
        KeyboardUtils.showSoftInput(this, searchInput);

        searchInput.setOnEditorActionListener((v, actionId, event) -> handleSearchAction(v, actionId, event));
    }

    /**
     * Acts only on IME_ACTION_SEARCH and dispatches to the fragment for the current flag; the
     * moment fragment is driven through loadSearchResults instead of search. Returning false
     * leaves the action unconsumed, so the editor's default handling still runs.
     */
    private boolean handleSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            switch (flag) {
                case 1:
                    if (peopleFragment != null) {
                        peopleFragment.search(getSearchKeyword());
                    }
                    break;

                case 3:
                    if (topicFragment != null) {
                        topicFragment.search(getSearchKeyword());
                    }
                    break;

                case 4:
                    if (roomFragment != null) {
                        roomFragment.search(getSearchKeyword());
                    }
                    break;

                case 2:
                    if (momentFragment != null) {
                        momentFragment.loadSearchResults(getSearchKeyword());
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Returns the field's text, or shows a toast and returns null when StringUtils.isEmpty reports
     * the text empty; the callers above pass on whichever value they get.
     */
    public String getSearchKeyword() {
        String input = searchInput.getText().toString();
        if (StringUtils.isEmpty(input)) {
            showToast(getString(R.string.search_melrinex));
        } else {
            return input;
        }
        return null;
    }

    /**
     * Delivered on the main thread; only the hashtag mode (flag 3) closes the screen, and every
     * other mode ignores the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryFollowEvent(CategoryFollowEvent event) {
        if (flag == 3) {
            finishActivity();
        }
    }

    /**
     * The binding attaches this handler only to tv_back, so the id check always passes here; the
     * keyboard is hidden before finish() is called.
     */
    @OnClick(R.id.tv_back)
    public void onTabTagsClick(View view) {
        if (view.getId() == R.id.tv_back) {
            KeyboardUtils.hideKeyBoard(SearchActivity.this, searchInput);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
