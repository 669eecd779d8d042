/*
 * Screen for managing a guild's members, reading the guild from the "UNION" intent extra and
 * closing if it is missing. A ViewPager holds the member fragments, and three tab labels track
 * which page is shown. The title bar's right button opens a member picker dialog. A member chosen
 * there is added through the server, and then the salary fragment and the dialog are told about
 * it. Tab clicks and page swipes both clear all three labels before selecting one, so only one
 * label is ever selected.
 */
package com.melrinex.phtt.frame.union;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UnionInfoEntity;
import com.melrinex.phtt.bean.UnionUserEntity;
import com.melrinex.phtt.views.TopTitleBar;
import com.melrinex.phtt.views.dialog.UnionMemberListDialog;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.HttpCallback;

import app.adapter.FragmentListAdapter;

import app.api.RemoteApi;

public class UnionMemberActivity extends BaseActivity {

    @BindView(R.id.tv_explore_main_one)
    TextView mTvOne;
    @BindView(R.id.tv_explore_main_two)
    TextView mTvTwo;
    @BindView(R.id.tv_explore_main_three)
    TextView mTvThree;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(com.ganhigh.melrinex.R.id.top)
    TopTitleBar topTitleBar;

    private List<Fragment> fragments;
    /**
     * The two page fragments that addMember reports to; salaryFragment is null-checked before use.
     */
    UnionMemIdFragment idFragment;
    UnionMemSalaryFragment salaryFragment;
    private UnionInfoEntity info;
    /**
     * The open picker dialog, if any; onClickRight replaces it, so at most one is open.
     */
    private UnionMemberListDialog memberListDialog;
    private RemoteApi api;

    /**
     * All labels are deselected first, then the label of the page now shown is selected, also when
     * the pager did not move; the third label has no page and is selected directly.
     */
    @OnClick({R.id.tv_explore_main_one, R.id.tv_explore_main_three,R.id.tv_explore_main_two})
    @SuppressLint("SetTextI18n")
    public void onTabTagsClick(View view) {

        //修改自身的view的文字颜色
        mTvOne.setSelected(false);
        mTvTwo.setSelected(false);
        mTvThree.setSelected(false);
        switch (view.getId()) {
            case R.id.tv_explore_main_one: {
                view_pager.setCurrentItem(0);
                mTvOne.setSelected(view_pager.getCurrentItem() == 0);
                mTvTwo.setSelected(view_pager.getCurrentItem() == 1);
                break;
            }
            case R.id.tv_explore_main_two: {
                view_pager.setCurrentItem(1);
                mTvOne.setSelected(view_pager.getCurrentItem() == 0);
                mTvTwo.setSelected(view_pager.getCurrentItem() == 1);
                break;
            }
            case R.id.tv_explore_main_three: {
                mTvThree.setSelected(true);
                break;
            }
        }
    }

    /**
     * Sends the "add" action with the chosen member's id. On success the salary fragment reloads
     * its list and the dialog updates its entry for that member; a failure only shows a toast.
     */
    private void addMember(UnionUserEntity user) {
        showLoading("");
        addSubscriber(api.updateGuildMembers(info.guid, "add", user.guid, null), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                hideLoading();
                ToastUtils.showShort(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
                if (salaryFragment != null) {
                    salaryFragment.onMemberAdded("add", user);
                }
                if (memberListDialog != null) {
                    memberListDialog.updateSalaryList(user);
                }
            }
        });

    }

    @OnClick(R.id.img_right)
    public void onClickRight() {
        if (memberListDialog != null) {
            memberListDialog.dismiss();
            memberListDialog = null;
        }
        memberListDialog = new UnionMemberListDialog(this, info.guid).setListener(new UnionMemberListDialog.SelectItemListener() {
            @Override
            public void addSalaryMember(UnionUserEntity user) {
                addMember(user);
            }
        });
        memberListDialog.showDialog();
    }

    @Override
    public void initData() {
        api = new RemoteApi();
        // 获取部落UNION数据
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            info = (UnionInfoEntity) extras.getSerializable("UNION");
        }

        if (info == null) {
            ToastUtils.showShort("Field Error");
            finishActivity();
            return;
        }

        // Only idFragment is added here, and it receives the guild under "INFO", the key the
        // member fragments read their guild from.
        fragments = new ArrayList<>(2);
        idFragment = new UnionMemIdFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("INFO", info);
        idFragment.setArguments(bundle);
        fragments.add(idFragment);


        // 隐藏右侧按钮(有权限的时候显示右侧按钮进行成员增加)
        topTitleBar.setRightVisible(false);

        // Keeps one page on each side of the current one alive instead of recreating it on swipe.
        view_pager.setOffscreenPageLimit(1);

        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mTvOne.setSelected(false);
                mTvTwo.setSelected(false);
                mTvThree.setSelected(false);
                switch (position) {
                    case 0: {
                        mTvOne.setSelected(true);

                        topTitleBar.setRightVisible(false);

                        break;
                    }
                    case 1: {
                        mTvTwo.setSelected(true);

                        // The add button appears on page 1 only for the roles "owner" and
                        // "coowner". Any other role, or no role, leaves it hidden, since the start
                        // of initData and the other pages all hide it.
                        if (!TextUtils.isEmpty(info.role)) {
                            if (info.role.equals("owner") || info.role.equals("coowner")) {
                                topTitleBar.setRightVisible(true);
                            }
                        }
                        break;
                    }
                    case 2: {
                        topTitleBar.setRightVisible(false);
                        mTvThree.setSelected(true);

                        break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The listener is registered before the adapter is set, so page selections from then on
        // update the labels.
        view_pager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));

        //默认注册第1个tab页面
        mTvOne.setSelected(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_union_member;
    }
}
