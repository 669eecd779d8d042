/*
 * Settings screen with a master switch and four per-type switches for push notifications, backed
 * by NotificationPresenter. initViews asks the presenter for user info, and setUserInfo stores it
 * and redraws every switch through refreshSwitches. The redraw also runs on each onStart and when
 * onUserInfoResult brings no new data. A tap sends the new state to the presenter only when the
 * system allows notifications and, for item switches, when the master switch is on. Otherwise the
 * switches are reset from the stored data, and the app's system settings page is opened if the
 * system blocks notifications.
 */
package com.melrinex.phtt.frame.me;

import android.view.View;
import android.widget.CompoundButton;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.IntentUtils;
import com.melrinex.phtt.base.BaseMvpActivity2;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.settings.NotificationPresenter;
import com.melrinex.phtt.frame.settings.NotificationView;
import com.melrinex.phtt.utils.RelationUtils;
import com.ganhigh.melrinex.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * 消息通知
 */
public class NotificationActivity extends BaseMvpActivity2<NotificationPresenter> implements NotificationView {
  @BindView(R.id.switch_notification_receive)
  SwitchButton mSwitchNotificationReceive;
  @BindView(R.id.switch_notification_like)
  SwitchButton mSwitchNotificationLike;
  @BindView(R.id.switch_notification_comment)
  SwitchButton mSwitchNotificationComment;
  @BindView(R.id.switch_notification_post)
  SwitchButton mSwitchNotificationPost;
  @BindView(R.id.switch_notification_follow)
  SwitchButton mSwitchNotificationFollow;

  /**
   * Last user data from the presenter. Until it arrives, refreshSwitches leaves every switch
   * untouched.
   */
  private UserInfoEntity userInfo;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_notification;
  }

  @Override
  protected NotificationPresenter createPresenter() {
    return new NotificationPresenter();
  }

  @Override
  public void initViews() {
    presenter.loadUserInfo();
  }

  /**
   * Asks the system whether this app may post notifications at all, apart from the server-side
   * flags.
   */
  private boolean areNotificationsEnabled() {
    NotificationManagerCompat manager = NotificationManagerCompat.from(Utils.getApp());
    return manager.areNotificationsEnabled();
  }

  private void handleMasterSwitch(SwitchButton button) {
    boolean checked = button.isChecked();
    // Turning the switch off is always sent to the presenter; turning it on first needs the system
    // permission.
    if (checked) {
      if (areNotificationsEnabled()) {
        presenter.updateSwitch("master_switch", checked, this.mSwitchNotificationReceive);
      } else {
        // 系统通知未开启，恢复开关状态并跳转到系统设置
        refreshSwitches();
        startActivity(IntentUtils.getLaunchAppDetailsSettingsIntent(com.blankj.utilcode.util.AppUtils.getAppPackageName()));
      }
    } else
      presenter.updateSwitch("master_switch", checked, this.mSwitchNotificationReceive);

  }

  private void handleItemSwitch(String key, CompoundButton button) {
    boolean checked = button.isChecked();
    // The master switch's shown state gates every item switch. While it is off, a tap only redraws
    // the switches from the stored data.
    if (mSwitchNotificationReceive.isChecked())
      presenter.updateSwitch(key, checked, button);
    else if (areNotificationsEnabled())
      refreshSwitches();
    else {
      refreshSwitches();
      startActivity(IntentUtils.getLaunchAppDetailsSettingsIntent(com.blankj.utilcode.util.AppUtils.getAppPackageName()));
    }
  }

  @Override
  protected void onStart() {
    super.onStart();

    refreshSwitches();
  }

  private void refreshSwitches() {
    if (userInfo != null) {
      boolean enabled = areNotificationsEnabled();
      boolean checked = RelationUtils.isSwitchOn(userInfo.master_switch);
      // The master switch shows on only when both the server flag and the system setting are on,
      // so it reads off after notifications are disabled in the system settings.
      mSwitchNotificationReceive.setChecked(enabled && checked);
      mSwitchNotificationLike.setChecked(RelationUtils.isSwitchOn(userInfo.timeline_like_notification));
      mSwitchNotificationComment.setChecked(RelationUtils.isSwitchOn(userInfo.timeline_comment_notification));
      mSwitchNotificationPost.setChecked(RelationUtils.isSwitchOn(userInfo.timeline_feed_notification));
      mSwitchNotificationFollow.setChecked(RelationUtils.isSwitchOn(userInfo.user_follow_notification));
    }
  }

  @Override
  public void onUserInfoResult(boolean isShow, boolean isSet, CompoundButton button, UserInfoEntity userInfoEntity) {
    // When isShow is false the entity is ignored and the switches are redrawn from the stored
    // userInfo.
    if (isShow) {
      setUserInfo(userInfoEntity);
    } else {
      refreshSwitches();
    }
  }

  @OnClick({R.id.switch_notification_receive, R.id.switch_notification_like, R.id.switch_notification_comment,
      R.id.switch_notification_post, R.id.switch_notification_follow})
  public void onViewClicked(View view) {
    // Each item switch passes the server key for its own flag. These keys match the UserInfoEntity
    // field names read in refreshSwitches.
    switch (view.getId()) {
      case R.id.switch_notification_receive:
        handleMasterSwitch(mSwitchNotificationReceive);
        break;
      case R.id.switch_notification_like:
        handleItemSwitch("timeline_like_notification", mSwitchNotificationLike);
        break;
      case R.id.switch_notification_comment:
        handleItemSwitch("timeline_comment_notification", mSwitchNotificationComment);
        break;
      case R.id.switch_notification_post:
        handleItemSwitch("timeline_feed_notification", mSwitchNotificationPost);
        break;
      case R.id.switch_notification_follow:
        handleItemSwitch("user_follow_notification", mSwitchNotificationFollow);
        break;
    }
  }

  @Override
  public void setUserInfo(UserInfoEntity entity) {
    userInfo = entity;
    refreshSwitches();
  }
}
