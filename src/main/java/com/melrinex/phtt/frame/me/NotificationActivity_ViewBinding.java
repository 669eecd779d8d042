/*
 * Connects NotificationActivity to its five notification switches: receive, like, comment, post
 * and follow. For each one, the constructor finds the required view, casts it to SwitchButton,
 * stores it in the activity's field and installs a click listener that forwards to onViewClicked.
 * Each view is also kept in this class so unbind can detach its listener. unbind clears the
 * activity's fields and these views, and throws if called twice.
 */
package com.melrinex.phtt.frame.me;


import com.melrinex.phtt.frame.me.NotificationActivity;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * These fields hold the switch views only so unbind can clear their listeners; the activity keeps
 * its own typed references.
 */
public class NotificationActivity_ViewBinding extends BaseActivity_ViewBinding {
    private NotificationActivity target;
    private View viewFollow;
    private View viewReceive;
    private View viewComment;
    private View viewLike;
    private View viewPost;

    public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredView throws when the id is missing from the layout, and castView throws when
        // the view is not a SwitchButton. The description string names the field and method in
        // that error message.
        View view2 = Utils.findRequiredView(source, R.id.switch_notification_receive, "field 'mSwitchNotificationReceive' and method 'onViewClicked'");
        target.mSwitchNotificationReceive = Utils.castView(view2, R.id.switch_notification_receive, "field 'mSwitchNotificationReceive'", SwitchButton.class);
        this.viewReceive = view2;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled. All five switches share onViewClicked, which receives the clicked view as
        // its argument.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.switch_notification_like, "field 'mSwitchNotificationLike' and method 'onViewClicked'");
        target.mSwitchNotificationLike = Utils.castView(view3, R.id.switch_notification_like, "field 'mSwitchNotificationLike'", SwitchButton.class);
        this.viewLike = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.switch_notification_comment, "field 'mSwitchNotificationComment' and method 'onViewClicked'");
        target.mSwitchNotificationComment = Utils.castView(view4, R.id.switch_notification_comment, "field 'mSwitchNotificationComment'", SwitchButton.class);
        this.viewComment = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.switch_notification_post, "field 'mSwitchNotificationPost' and method 'onViewClicked'");
        target.mSwitchNotificationPost = Utils.castView(view5, R.id.switch_notification_post, "field 'mSwitchNotificationPost'", SwitchButton.class);
        this.viewPost = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.switch_notification_follow, "field 'mSwitchNotificationFollow' and method 'onViewClicked'");
        target.mSwitchNotificationFollow = Utils.castView(view6, R.id.switch_notification_follow, "field 'mSwitchNotificationFollow'", SwitchButton.class);
        this.viewFollow = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        NotificationActivity target = this.target;
        // target is nulled right after this check, so a second unbind reaches this throw instead
        // of touching cleared views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mSwitchNotificationReceive = null;
        target.mSwitchNotificationLike = null;
        target.mSwitchNotificationComment = null;
        target.mSwitchNotificationPost = null;
        target.mSwitchNotificationFollow = null;
        // Each listener is removed before its reference is dropped, so the switch views no longer
        // call back into the activity.
        this.viewReceive.setOnClickListener(null);
        this.viewReceive = null;
        this.viewLike.setOnClickListener(null);
        this.viewLike = null;
        this.viewComment.setOnClickListener(null);
        this.viewComment = null;
        this.viewPost.setOnClickListener(null);
        this.viewPost = null;
        this.viewFollow.setOnClickListener(null);
        this.viewFollow = null;
        super.unbind();
    }
}
