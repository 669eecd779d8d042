/*
 * Declares a fragment that inflates fragment_discover_main_two and has its view pager, four
 * explore labels, chat-room label and bind-phone image injected by its view binding. fetchData
 * loads nothing and createPresenter returns null, so the fragment runs without a presenter.
 */
package com.melbetra.phtt.ui.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import com.ganhigh.melrinex.R;

public class DiscoverHomeFragment2 extends BaseFragment {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_explore_main_one)
    TextView mTvOne;
    @BindView(R.id.tv_explore_main_two)
    TextView mTvTwo;
    @BindView(R.id.tv_explore_main_three)
    TextView mTvThree;
    @BindView(R.id.tv_explore_main_four)
    TextView mTvFour;
    @BindView(R.id.tv_chatroom)
    TextView mTvChatroom;
    @BindView(R.id.img_bind_phone)
    ImageView bindPhone;


    @Override
    protected int getLayoutId() {

        return R.layout.fragment_discover_main_two;

    }

    @Override
    protected void fetchData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * All five labels share this handler, so the view argument is what tells them apart.
     */
    @OnClick({R.id.tv_explore_main_one, R.id.tv_explore_main_two, R.id.tv_explore_main_three, R.id.tv_explore_main_four,
            R.id.tv_chatroom})
    public void onTabTagsClick(View view) {


    }

    @OnClick({R.id.img_bind_phone})
    public void onClickBindPhone() {

    }
    /**
     * btn_event has no field in this class; it is wired only to this handler.
     */
    @OnClick({R.id.btn_event})
    public void onEventClick(){

    }

}
