/*
 * Connects SettingActivity to its layout. The constructor looks up each required view, assigns the
 * eight view fields, and attaches a DebouncingOnClickListener to each of the thirteen clickable
 * views, forwarding the click to the matching handler. It keeps its own reference to each clicked
 * view so that unbind can detach the listeners. unbind nulls the target's fields and the stored
 * views in one pass and then lets the base binding clean up; calling it a second time throws.
 */
package com.melrinex.phtt.frame.me;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.ArTextView;
import com.ganhigh.melrinex.R;
import com.kyleduo.switchbutton.SwitchButton;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind, and that null is how a repeated unbind is detected.
     */
    private SettingActivity target;

    /**
     * These references exist so unbind can remove each click listener. Several are the same
     * objects as the switch fields assigned on the target.
     */
    private View autoPlayView;
    private View lowDataView;
    private View leaderAnonView;
    private View antiFollowView;
    private View visitorView;
    private View cacheGroupView;
    private View blockTopicView;
    private View blockUserView;
    private View accountSecurityView;
    private View notificationView;
    private View feedbackView;
    private View logoutView;
    private View uploadLogsView;

    /**
     * The base binding runs first. findRequiredView fails if an id is absent from the layout, and
     * the description string names the field or method in that error.
     */
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_setting_version, "field 'mTvVersion'", ArTextView.class);
        View view;
        // A single lookup feeds both the field and the click listener. castView checks that the
        // view really is a SwitchButton.
        view = Utils.findRequiredView(source, R.id.switch_setting_auto_play, "field 'mSwitchButtonAutoPlay' and method 'onAutoPlayClick'");
        target.mSwitchButtonAutoPlay = Utils.castView(view, R.id.switch_setting_auto_play, "field 'mSwitchButtonAutoPlay'", SwitchButton.class);
        autoPlayView = view;
        // The debouncing listener guards against a rapid repeat tap running the handler twice.
        // This matters for handlers that open dialogs or send requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAutoPlayClick();
            }
        });
        // The cache title and value views are bound as fields only and get no click listener.
        target.mTvCacheTitle = Utils.findRequiredViewAsType(source, R.id.tv_setting_cache_title, "field 'mTvCacheTitle'", TextView.class);
        target.mTvCacheValue = Utils.findRequiredViewAsType(source, R.id.tv_setting_cache_value, "field 'mTvCacheValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.switch_low_data, "field 'mSwitchLowData' and method 'onClickResolution'");
        target.mSwitchLowData = Utils.castView(view, R.id.switch_low_data, "field 'mSwitchLowData'", SwitchButton.class);
        lowDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickResolution();
            }
        });
        // The three server-backed switches are bound the same way as auto-play, with their clicks
        // routed to handlers that call updateSwitchSetting.
        view = Utils.findRequiredView(source, R.id.switch_leader_anon, "field 'mSwitchLeaderAnon' and method 'onClickLeader'");
        target.mSwitchLeaderAnon = Utils.castView(view, R.id.switch_leader_anon, "field 'mSwitchLeaderAnon'", SwitchButton.class);
        leaderAnonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLeader();
            }
        });
        view = Utils.findRequiredView(source, R.id.anti_following, "field 'mSwitchAntiFollow' and method 'onClickAnti'");
        target.mSwitchAntiFollow = Utils.castView(view, R.id.anti_following, "field 'mSwitchAntiFollow'", SwitchButton.class);
        antiFollowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAnti();
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_stealth_visitor, "field 'mSwitchVisitor' and method 'onClickVisitor'");
        target.mSwitchVisitor = Utils.castView(view, R.id.switch_stealth_visitor, "field 'mSwitchVisitor'", SwitchButton.class);
        visitorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickVisitor();
            }
        });
        // From here on, views are bound for their click handler only. No field on the target
        // receives them.
        view = Utils.findRequiredView(source, R.id.group_setting_cache, "method 'onClearCacheClick'");
        cacheGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearCacheClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_block_topic, "method 'onBlockTopicClick'");
        blockTopicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBlockTopicClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_block_user, "method 'onBlockUserClick'");
        blockUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBlockUserClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_account_security, "method 'onAccountClick'");
        accountSecurityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAccountClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_notification, "method 'onNotificationClick'");
        notificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNotificationClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onFeedBackClick'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeedBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onLogoutClick'");
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLogoutClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.upload_logs_tv, "method 'onClickUploadLogs'");
        uploadLogsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUploadLogs();
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second call fails fast instead of dereferencing views that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields is what makes the null check in setCacheSizeText necessary for
        // cache results that arrive late.
        target.mTvVersion = null;
        target.mSwitchButtonAutoPlay = null;
        target.mTvCacheTitle = null;
        target.mTvCacheValue = null;
        target.mSwitchLowData = null;
        target.mSwitchLeaderAnon = null;
        target.mSwitchAntiFollow = null;
        target.mSwitchVisitor = null;

        // Removing each listener stops a released view from calling back into the activity.
        autoPlayView.setOnClickListener(null);
        autoPlayView = null;
        lowDataView.setOnClickListener(null);
        lowDataView = null;
        leaderAnonView.setOnClickListener(null);
        leaderAnonView = null;
        antiFollowView.setOnClickListener(null);
        antiFollowView = null;
        visitorView.setOnClickListener(null);
        visitorView = null;
        cacheGroupView.setOnClickListener(null);
        cacheGroupView = null;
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

        // The base binding is released last, after this class has cleared its own fields.
        super.unbind();
    }
}
