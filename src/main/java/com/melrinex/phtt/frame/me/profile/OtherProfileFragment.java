/*
 * Shows another user's profile. The guid from the arguments goes to CoverPresenter, whose
 * onUserProfileLoaded callback runs the result through filterUserInfo on an io thread and then
 * binds it to the views on the main thread. The userInfo field keeps the last bound profile, and
 * filterUserInfo compares each new result against it. A radio group switches a two-page pager of
 * posts and visitors, and the followers and following groups open FollowListActivity for the same
 * guid. profileDisposable holds the load pipeline and is disposed when the view is destroyed.
 */
package com.melrinex.phtt.frame.me.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.me.group.FollowListActivity;
import com.melrinex.phtt.frame.me.group.UserPostFragment;
import com.melrinex.phtt.frame.me.group.UserVisitorsFragment;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.StringUtils;
import com.melrinex.phtt.utils.UserIdUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.NoScrollViewPager;
import com.ganhigh.melrinex.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.adapter.FragmentListAdapter;
import app.api.CoverView;
import app.ui.base.BaseMvpFragment;
import app.presenter.CoverPresenter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class OtherProfileFragment extends BaseMvpFragment<CoverPresenter> implements CoverView {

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
   * Last profile that was bound; null until the first non-empty result reaches onUserInfoReceived.
   */
  private UserInfoEntity userInfo;
  private Disposable profileDisposable;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_other_profile;
  }

  @Override
  protected CoverPresenter createPresenter() {
    return new CoverPresenter();
  }

  @Override
  public void showError(String msg) {
    showToast(msg);
  }

  @Override
  public void initViews() {
    super.initViews();
    Bundle bundle = getArguments();
    // Without arguments no profile is loaded; with arguments but no guid key, null is passed to
    // the presenter.
    if (bundle != null) {
      String guid = bundle.getString("guid");
      presenter.loadUserProfile(guid);
    }
    List<Fragment> fragmentList = new ArrayList<>(4);
    // A limit of 4 with only two pages keeps both pages alive while switching between them.
    mVpContent.setOffscreenPageLimit(4);
    fragmentList.add(new UserPostFragment());
    fragmentList.add(new UserVisitorsFragment());
    FragmentListAdapter adapter = new FragmentListAdapter(getChildFragmentManager(), fragmentList);
    mVpContent.setAdapter(adapter);
    // Page 0 is shown first, so the post button starts with the true setting to match it.
    setRadioButtonFont(postBtn, true);
    radioGroup.setOnCheckedChangeListener((group, checkedId) -> onTabChanged(group, checkedId));
  }

  /**
   * Resets both buttons to false, then sets the checked one to true and shows its page: rb_post is
   * index 0 and rb_visitors is index 1, following the fragmentList order. Any other id resets both
   * buttons and leaves the page where it is.
   */
  private void onTabChanged(RadioGroup group, int checkedId) {
    setRadioButtonFont(postBtn, false);
    setRadioButtonFont(visitorBtn, false);
    switch (checkedId) {
      case R.id.rb_post:
        setRadioButtonFont(postBtn, true);
        mVpContent.setCurrentItem(0);
        break;
      case R.id.rb_visitors:
        setRadioButtonFont(visitorBtn, true);
        mVpContent.setCurrentItem(1);
        break;
      default:
        break;
    }
  }

  @OnClick(R.id.group_user_center_followers)
  public void onFollowClick() {
    AnalyticsEvents.logFollowerClick(getContext());
    // Both follow lists open for the shown profile's guid.
    // Type 0 is followers and type 1 is following.
    openFollowList(0, getProfileGuid());
  }

  private String getProfileGuid() {
    Bundle bundle = getArguments();
    return bundle != null ? bundle.getString("guid") : null;
  }

  @OnClick(R.id.group_user_center_following)
  public void onFollowingClick() {
    AnalyticsEvents.logFollowingClick(getContext());
    openFollowList(1, getProfileGuid());
  }

  /**
   * Packs the list type and guid as the "type" and "id" extras for FollowListActivity; a null guid
   * is put as it is.
   */
  private void openFollowList(int type, String guid) {
    Intent intent = new Intent(getContext(), FollowListActivity.class);
    Bundle bundle = new Bundle();
    bundle.putInt("type", type);
    bundle.putString("id", guid);
    intent.putExtras(bundle);
    startActivity(intent);
  }

  @Override
  public void onUserInfoSaved(UserInfoEntity userInfo) {
    // not implemented.
  }

  @Override
  public void onUserProfileLoaded(UserInfoEntity userInfo) {
    // just emits on the caller's thread. The first observeOn moves filterUserInfo, which may write
    // preferences, to an io thread, and the second brings the result back to the main thread for
    // the views. An error in either step reaches showError as its message.
    profileDisposable = Observable.just(userInfo)
        .observeOn(Schedulers.io())
        .map(this::filterUserInfo)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onUserInfoReceived, throwable -> showError(throwable.getMessage()));
  }

  @Override
  public void onDestroyView() {
    // Disposing before the view goes away stops a pending result from binding views that are being
    // torn down; the field is null if no profile result has arrived yet.
    if (profileDisposable != null) {
      profileDisposable.dispose();
    }
    super.onDestroyView();
  }

  @Override
  public void onBackgroundUpdated(String url, File file) {
    // An empty url leaves both the stored background and the header unchanged; otherwise the url
    // is saved, but the header shows the local file's path.
    if (StringUtils.isNotEmpty(url)) {
      UserPrefs.saveBackgroundImage(getActivity(), url);
      mIvHeader.setImageUri(file.getAbsolutePath());
    }
  }

  // Passes on a changed user, stored only when it is the signed-in user; an unchanged one becomes
  // an empty entity that is ignored later.
  private UserInfoEntity filterUserInfo(UserInfoEntity user) {
    String userId = UserIdUtils.getUserId(user);
    // userInfo is read here on the io thread and is still null for the first result.
    String currUserId = UserIdUtils.getUserId(userInfo);
    if (!TextUtils.equals(userId, currUserId)) {
      if (TextUtils.equals(user.guid, UserPrefs.getGuid(getContext()))) {
        UserPrefs.saveUserInfo(getContext(), user);
      }
      return user;
    }
    return new UserInfoEntity();
  }

  private void onUserInfoReceived(UserInfoEntity userInfoEntity) {
    // An empty guid marks the placeholder from filterUserInfo, so nothing is stored or rebound.
    if (StringUtils.isNotEmpty(userInfoEntity.guid)) {
      userInfo = userInfoEntity;
      bindUserInfo(userInfoEntity);
    }
  }

  private void bindUserInfo(UserInfoEntity info) {
    if (info == null) return;
    avatarImg.setImageUri(info.avatar);
    nameTv.setText(info.username);
    // Concatenating with "" passes a String, so the text overload of setText is used.
    followIngTv.setText(info.following_number + "");
    followTv.setText(info.follower_number + "");
    // gender 0 shows the male string and every other value shows the female one.
    genderTv.setText(info.gender == 0 ? R.string.male : R.string.female);
    // For an id of 123 the text reads "Melrinex ID : 123".
    String id = "Melrinex ID : " + info.id;
    desTv.setText(id);
    // An empty bg_image keeps whatever header image is already shown.
    if (StringUtils.isNotEmpty(info.bg_image)) {
      mIvHeader.setImageUri(info.bg_image);
    }
  }
}
