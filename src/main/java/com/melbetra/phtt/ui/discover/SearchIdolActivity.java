/*
 * A search screen that shows a PlayHomeFragment in a pager below a search input. The fragment's
 * arguments hold only isSearch=true. When the screen starts, the soft keyboard opens on the input.
 * Editor actions are not consumed, so the input keeps its default action handling. The back text
 * hides the keyboard and then closes the screen. createPresenter supplies no presenter.
 */
package com.melbetra.phtt.ui.discover;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.adapter.FragmentListAdapter;
import app.ui.base.BaseFragment;
import com.melrinex.phtt.base.BaseMvpActivity2;
import app.ui.base.Presenter;
import com.melbetra.phtt.weidget.ClearEditText;
import com.melrinex.phtt.views.KeyboardUtils;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索偶像
 */
public class SearchIdolActivity extends BaseMvpActivity2 {

    @BindView(R.id.edt_search)
    ClearEditText searchInput;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private List<BaseFragment> fragments;
    private PlayHomeFragment playHomeFragment;

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_idol;
    }

    @Override
    public void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void initViews() {
        fragments = new ArrayList<>();
        searchInput.setHint(getString(R.string.part_search));
        playHomeFragment = new PlayHomeFragment();
        Bundle bundle = new Bundle();
        // PlayHomeFragment reads only "name" and "flag" from its arguments; neither is set here,
        // so it sees a null name and flag 0.
        bundle.putBoolean("isSearch", true);
        playHomeFragment.setArguments(bundle);
        fragments.add(playHomeFragment);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        // Opens the keyboard on the input as soon as the views are set up.
        KeyboardUtils.showSoftInput(this, searchInput);
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            // Returning false marks the action as not handled, so the input's default handling for
            // it still runs.
            return false;
        });
    }

    @OnClick({R.id.tv_back})
    public void onTabTagsClick(View v) {
        int id = v.getId();
        // Branching on the id lets more ids be added to the @OnClick list without another method.
        if (id == R.id.tv_back) {
            // The keyboard is hidden while the input's window is still open, before finish closes
            // it.
            KeyboardUtils.hideKeyBoard(this, searchInput);
            finish();
        }
    }

}
