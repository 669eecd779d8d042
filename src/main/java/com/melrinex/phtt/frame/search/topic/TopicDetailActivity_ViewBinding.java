/*
 * Binds the views of a topic detail screen to fields on a TopicDetailActivity and sends clicks on
 * four of those views to its handlers. The constructor runs the base binding first. It then looks
 * up each view by id in the source, casts it to the field's type and assigns it to the target.
 * Views that also take clicks are kept in private fields so their listeners can be removed later.
 * unbind reverses all of this and can succeed only once: it clears the target's fields, detaches
 * the listeners, then lets the base class release its own bindings.
 */
package com.melrinex.phtt.frame.search.topic;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.LoadingButton;
import com.ganhigh.melrinex.R;
import com.google.android.material.appbar.AppBarLayout;

public class TopicDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and nulled by unbind; a null here is how a second unbind call is
     * detected.
     */
    private TopicDetailActivity target;

    /**
     * Clickable views are kept here, apart from the target's fields, because the menu view has no
     * field on the target. unbind still needs a reference to it to clear its listener.
     */
    private View memberView;
    private View followView;
    private View topFollowView;
    private View menuView;

    /**
     * Every lookup is required: a missing id or a view of the wrong type makes Utils throw, naming
     * the quoted field or method. The layout must therefore contain all of these ids.
     */
    public TopicDetailActivity_ViewBinding(TopicDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.allNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'allNumberTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    // findRequiredView followed by castView is used here instead of findRequiredViewAsType because
    // the same view is both stored in a field and given a click listener.
    view = Utils.findRequiredView(source, R.id.tv_member, "field 'memberTv' and method 'onMoreMemberClick'");
    target.memberTv = Utils.castView(view, R.id.tv_member, "field 'memberTv'", TextView.class);
    memberView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap reaches
    // onMoreMemberClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View p0) {
        target.onMoreMemberClick();
    }
    });
    target.desTv = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'desTv'", TextView.class);
    target.avatarImg = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'avatarImg'", FrescoImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.avatar1Img = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'avatar1Img'", FrescoImageView.class);
    target.avatar2Img = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'avatar2Img'", FrescoImageView.class);
    target.avatar3Img = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'avatar3Img'", FrescoImageView.class);
    target.radioButtonA = Utils.findRequiredViewAsType(source, R.id.rb_a, "field 'radioButtonA'", RadioButton.class);
    target.radioButtonB = Utils.findRequiredViewAsType(source, R.id.rb_b, "field 'radioButtonB'", RadioButton.class);
    target.radioButtonC = Utils.findRequiredViewAsType(source, R.id.rb_c, "field 'radioButtonC'", RadioButton.class);
    target.radioButtonD = Utils.findRequiredViewAsType(source, R.id.rb_d, "field 'radioButtonD'", RadioButton.class);
    target.radioButtonE = Utils.findRequiredViewAsType(source, R.id.rb_e, "field 'radioButtonE'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_btn, "field 'radioGroup'", RadioGroup.class);
    // This follow button and the top follow button below both call onFollowClick, so either one
    // starts the same follow action.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'loadingButton' and method 'onFollowClick'");
    target.loadingButton = Utils.castView(view, R.id.tv_follow, "field 'loadingButton'", LoadingButton.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View p0) {
        target.onFollowClick();
    }
    });
    view = Utils.findRequiredView(source, R.id.top_follow, "field 'topFollowBtn' and method 'onFollowClick'");
    target.topFollowBtn = Utils.castView(view, R.id.top_follow, "field 'topFollowBtn'", LoadingButton.class);
    topFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View p0) {
        target.onFollowClick();
    }
    });
    target.topicTv = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'topicTv'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.bannerImg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'bannerImg'", FrescoImageView.class);
    // Only a click handler is bound for img_menu; no field on the target receives this view.
    view = Utils.findRequiredView(source, R.id.img_menu, "method 'onMenuClick'");
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View p0) {
        target.onMenuClick();
    }
    });
    }

    @Override
    public void unbind() {
    TopicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat call fails at the guard above instead of running the teardown
    // twice.
    this.target = null;

    target.allNumberTv = null;
    target.titleTv = null;
    target.memberTv = null;
    target.desTv = null;
    target.avatarImg = null;
    target.viewPager = null;
    target.avatar1Img = null;
    target.avatar2Img = null;
    target.avatar3Img = null;
    target.radioButtonA = null;
    target.radioButtonB = null;
    target.radioButtonC = null;
    target.radioButtonD = null;
    target.radioButtonE = null;
    target.radioGroup = null;
    target.loadingButton = null;
    target.topFollowBtn = null;
    target.topicTv = null;
    target.appBarLayout = null;
    target.bannerImg = null;

    // Listeners are removed before the references are dropped. The anonymous listeners capture
    // target, so if they stayed attached the view tree would keep the activity reachable.
    memberView.setOnClickListener(null);
    memberView = null;
    followView.setOnClickListener(null);
    followView = null;
    topFollowView.setOnClickListener(null);
    topFollowView = null;
    menuView.setOnClickListener(null);
    menuView = null;

    // The base class releases its bindings last, after this subclass has cleared its own.
    super.unbind();
    }
}
