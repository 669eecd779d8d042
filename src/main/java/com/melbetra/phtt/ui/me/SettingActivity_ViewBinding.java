/*
 * Connects SettingActivity to its layout: the constructor looks up each required view by id, fills
 * the activity's five view fields and gives each of the ten clickable views a
 * DebouncingOnClickListener that calls the matching handler. The text passed with each lookup
 * names the field or method it serves and appears in the error when that view is missing. unbind
 * undoes all of this once, clearing fields and listeners, and throws if it is called a second
 * time.
 */
package com.melbetra.phtt.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.NormalTextView;
import com.ganhigh.melrinex.R;
import com.kyleduo.switchbutton.SwitchButton;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held until unbind and set to null there, which is how a second unbind call is detected.
     */
    private SettingActivity target;

    /**
     * Each clickable view is kept so unbind can later remove its listener.
     */
    private View autoPlayView;
    private View lowDataView;
    private View cacheView;
    private View blockTopicView;
    private View blockUserView;
    private View accountSecurityView;
    private View notificationView;
    private View feedbackView;
    private View logoutView;
    private View uploadLogsView;

    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_setting_version, "field 'mTvVersion'", NormalTextView.class);
        // Each switch is both a field and a click target, so one lookup serves both, and castView
        // checks that the view is a SwitchButton.
        View autoPlay = Utils.findRequiredView(source, R.id.switch_setting_auto_play, "field 'mSwitchButtonAutoPlay' and method 'onAutoPlayClick'");
        target.mSwitchButtonAutoPlay = Utils.castView(autoPlay, R.id.switch_setting_auto_play, "field 'mSwitchButtonAutoPlay'", SwitchButton.class);
        autoPlayView = autoPlay;
        // The debouncing listener drops clicks that follow too closely on a previous one, so a
        // fast double tap calls onAutoPlayClick only once.
        autoPlayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAutoPlayClick();
            }
        });
        target.mTvCacheTitle = Utils.findRequiredViewAsType(source, R.id.tv_setting_cache_title, "field 'mTvCacheTitle'", TextView.class);
        target.mTvCacheValue = Utils.findRequiredViewAsType(source, R.id.tv_setting_cache_value, "field 'mTvCacheValue'", TextView.class);
        View lowData = Utils.findRequiredView(source, R.id.switch_low_data, "field 'mSwitchLowData' and method 'onClickResolution'");
        target.mSwitchLowData = Utils.castView(lowData, R.id.switch_low_data, "field 'mSwitchLowData'", SwitchButton.class);
        lowDataView = lowData;
        lowDataView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickResolution();
            }
        });
        // From here the lookups only attach click handlers; none of these views is stored in a
        // field of the activity.
        View cache = Utils.findRequiredView(source, R.id.group_setting_cache, "method 'onClearCacheClick'");
        cacheView = cache;
        cacheView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearCacheClick();
            }
        });
        View blockTopic = Utils.findRequiredView(source, R.id.tv_block_topic, "method 'onBlockTopicClick'");
        blockTopicView = blockTopic;
        blockTopicView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBlockTopicClick();
            }
        });
        View blockUser = Utils.findRequiredView(source, R.id.tv_block_user, "method 'onBlockUserClick'");
        blockUserView = blockUser;
        blockUserView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBlockUserClick();
            }
        });
        View accountSecurity = Utils.findRequiredView(source, R.id.tv_account_security, "method 'onAccountClick'");
        accountSecurityView = accountSecurity;
        accountSecurityView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAccountClick();
            }
        });
        View notification = Utils.findRequiredView(source, R.id.tv_notification, "method 'onNotificationClick'");
        notificationView = notification;
        notificationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNotificationClick();
            }
        });
        View feedback = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onFeedBackClick'");
        feedbackView = feedback;
        feedbackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFeedBackClick();
            }
        });
        View logout = Utils.findRequiredView(source, R.id.tv_logout, "method 'onLogoutClick'");
        logoutView = logout;
        logoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLogoutClick();
            }
        });

        View uploadLogs = Utils.findRequiredView(source, R.id.upload_logs_tv, "method 'onClickUploadLogs'");
        uploadLogsView = uploadLogs;
        uploadLogsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickUploadLogs();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is nulled, so the clears below still
        // reach the activity.
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's view fields are nulled, which is why its asynchronous callbacks check
        // mTvCacheValue for null.
        target.mTvVersion = null;
        target.mSwitchButtonAutoPlay = null;
        target.mTvCacheTitle = null;
        target.mTvCacheValue = null;
        target.mSwitchLowData = null;

        // Each listener is removed so the views no longer refer back to the activity's handlers.
        autoPlayView.setOnClickListener(null);
        autoPlayView = null;
        lowDataView.setOnClickListener(null);
        lowDataView = null;
        cacheView.setOnClickListener(null);
        cacheView = null;
        blockTopicView.setOnClickListener(null);
        blockTopicView = null;
        blockUserView.setOnClickListener(null);
        blockUserView = null;
        accountSecurityView.setOnClickListener(null);
        accountSecurityView = null;
        notificationView.setOnClickListener(null);
        notificationView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        uploadLogsView.setOnClickListener(null);
        uploadLogsView = null;
        // The base binding is unbound last, after this class has cleared its own views.
        super.unbind();
    }
}
