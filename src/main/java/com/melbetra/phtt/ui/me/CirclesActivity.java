/*
 * Hosts a MomentHomeFragment in the fl_circles container of activity_circles, added through a
 * fragment transaction in initViews. The presenter is a plain BasePresenterImpl created by
 * createPresenter.
 */
package com.melbetra.phtt.ui.me;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melrinex.phtt.base.BaseMvpActivity2;
import app.ui.base.BaseView;
import com.melrinex.phtt.frame.timeline.MomentHomeFragment;
import app.presenter2.BasePresenterImpl;
import com.ganhigh.melrinex.R;

public class CirclesActivity extends BaseMvpActivity2<BasePresenterImpl> implements BaseView {

    @Override
    protected BasePresenterImpl createPresenter() {
        return new BasePresenterImpl();
    }

    @Override
    public void initViews() {
        MomentHomeFragment fragment= new MomentHomeFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(R.id.fl_circles,fragment);
        // commit schedules the add rather than running it at once, so the fragment attaches after
        // initViews returns.
        fragmentTransaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circles;
    }
}
