/*
 * Declares a profile fragment whose header image, avatar, name, description, follow counts,
 * gender, content pager and tab buttons are bound by ButterKnife from the fragment_other_profile
 * layout, with an OtherProfilePresenter attached through the MVP base class.
 */
package com.melbetra.phtt.ui.me;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbetra.phtt.base.BaseMvpFragment;
import com.melbetra.phtt.base.BasePresenter;
import com.melbetra.phtt.ui.me.api.OtherProfileView;
import com.melbetra.phtt.ui.me.presenter.OtherProfilePresenter;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.NoScrollViewPager;
import com.ganhigh.melrinex.R;

public class OtherProfileFragment extends BaseMvpFragment<OtherProfilePresenter> implements OtherProfileView {

    @BindView(R.id.iv_background)
    FrescoImageView mIvHeader;
    @BindView(R.id.img_avatar)
    FrescoImageView avatarImg;
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.tv_user_center_des)
    TextView desTv;
    @BindView(R.id.tv_user_center_following)
    TextView followIngTv;
    @BindView(R.id.tv_follow)
    TextView followTv;
    @BindView(R.id.tv_gender)
    TextView genderTv;

    @BindView(R.id.vp_content)
    NoScrollViewPager mVpContent;
    @BindView(R.id.rg_btn)
    RadioGroup radioGroup;
    @BindView(R.id.rb_post)
    RadioButton postBtn;
    @BindView(R.id.rb_visitors)
    RadioButton visitorBtn;

    /**
     * Called by the base fragment to obtain its presenter, and returns a new OtherProfilePresenter
     * on each call.
     */
    @Override
    protected BasePresenter createPresenter() {
        return new OtherProfilePresenter();
    }

    @Override
    protected int createLayout() {
        return R.layout.fragment_other_profile;
    }

    @OnClick(R.id.iv_background)
    public void onClickHead(){

    }

    @OnClick(R.id.img_avatar)
    public void onAvatarClick(){

    }

    @OnClick(R.id.group_user_center_followers)
    public void onFollowClick() {

    }

    @OnClick(R.id.group_user_center_following)
    public void onFollowingClick() {

    }

}
