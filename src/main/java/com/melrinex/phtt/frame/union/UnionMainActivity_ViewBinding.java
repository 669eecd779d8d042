package com.melrinex.phtt.frame.union;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.UnionBadgeView;
import com.ganhigh.melrinex.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Wires the views and click handlers of UnionMainActivity (its @BindView and @OnClick members); each click goes
 * through a debouncing listener.
 */
public class UnionMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UnionMainActivity target;

  private View viewJoinOrReviewBtn;

  private View viewDescTv;

  private View viewUnionReward;

  private View viewLayReward;

  private View viewImgSetting;

  private View viewTvId;

  private View viewTvShare;

  private View viewTvRule;

  private View viewMemberLay;

  private View viewConLay;

  private View viewCheckImg;

  private View viewNextLevel;

  private View viewEarnImg;

  public UnionMainActivity_ViewBinding(final UnionMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'backImg'", ImageView.class);
    target.bigLvBadge = Utils.findRequiredViewAsType(source, R.id.card_right_badge, "field 'bigLvBadge'", ImageView.class);
    target.card_right_badge_apply = Utils.findRequiredViewAsType(source, R.id.card_right_badge_apply, "field 'card_right_badge_apply'", ImageView.class);
    target.check_img = Utils.findRequiredViewAsType(source, R.id.check_img, "field 'check_img'", ImageView.class);
    target.desc_lay = Utils.findRequiredViewAsType(source, R.id.desc_lay, "field 'desc_lay'", LinearLayout.class);
    target.desc_tv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'desc_tv'", TextView.class);
    target.earn_img = Utils.findRequiredViewAsType(source, R.id.earn_img, "field 'earn_img'", ImageView.class);
    target.emptyLay = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'emptyLay'", RelativeLayout.class);
    target.exp_tv = Utils.findRequiredViewAsType(source, R.id.exp_tv, "field 'exp_tv'", TextView.class);
    target.exp_tv_apply = Utils.findRequiredViewAsType(source, R.id.exp_tv_apply, "field 'exp_tv_apply'", TextView.class);
    target.joinbtn = Utils.findRequiredViewAsType(source, R.id.join_or_review_btn, "field 'joinbtn'", TextView.class);
    target.layReward = Utils.findRequiredViewAsType(source, R.id.lay_reward, "field 'layReward'", RelativeLayout.class);
    target.member_tv = Utils.findRequiredViewAsType(source, R.id.member_tv, "field 'member_tv'", TextView.class);
    target.next_level = Utils.findRequiredViewAsType(source, R.id.next_level, "field 'next_level'", TextView.class);
    target.progress_union = Utils.findRequiredViewAsType(source, R.id.progress_union, "field 'progress_union'", ProgressBar.class);
    target.progress_union_apply = Utils.findRequiredViewAsType(source, R.id.progress_union_apply, "field 'progress_union_apply'", ProgressBar.class);
    target.rank_rv = Utils.findRequiredViewAsType(source, R.id.rank_rv, "field 'rank_rv'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.right_img1 = Utils.findRequiredViewAsType(source, R.id.right_img1, "field 'right_img1'", ImageFilterView.class);
    target.right_img2 = Utils.findRequiredViewAsType(source, R.id.right_img2, "field 'right_img2'", ImageFilterView.class);
    target.setImg = Utils.findRequiredViewAsType(source, R.id.img_setting, "field 'setImg'", ImageView.class);
    target.shareTv = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'shareTv'", ImageView.class);
    target.tip_join = Utils.findRequiredViewAsType(source, R.id.tip_join, "field 'tip_join'", View.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.top_lay = Utils.findRequiredViewAsType(source, R.id.too_lay, "field 'top_lay'", RelativeLayout.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_profile = Utils.findRequiredViewAsType(source, R.id.tv_profile, "field 'tv_profile'", TextView.class);
    target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tv_rule'", ImageView.class);
    target.unionCard = Utils.findRequiredViewAsType(source, R.id.union_card, "field 'unionCard'", RelativeLayout.class);
    target.unionImg = Utils.findRequiredViewAsType(source, R.id.union_img, "field 'unionImg'", FrescoImageView.class);
    target.unionPoint = Utils.findRequiredViewAsType(source, R.id.union_points, "field 'unionPoint'", TextView.class);
    target.union_badge = Utils.findRequiredViewAsType(source, R.id.union_badge, "field 'union_badge'", UnionBadgeView.class);
    target.union_card_apply = Utils.findRequiredViewAsType(source, R.id.union_card_apply, "field 'union_card_apply'", RelativeLayout.class);
    target.union_name = Utils.findRequiredViewAsType(source, R.id.union_name, "field 'union_name'", TextView.class);
    target.union_name_card = Utils.findRequiredViewAsType(source, R.id.union_name_card, "field 'union_name_card'", TextView.class);
    target.union_name_card_apply = Utils.findRequiredViewAsType(source, R.id.union_name_card_apply, "field 'union_name_card_apply'", TextView.class);
    target.union_reward = Utils.findRequiredViewAsType(source, R.id.union_reward, "field 'union_reward'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.join_or_review_btn, "method 'onJoinBtnClick'");
    viewJoinOrReviewBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJoinBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.desc_tv, "method 'onJoinBtnClick'");
    viewDescTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJoinBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.union_reward, "method 'onRewardClick'");
    viewUnionReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRewardClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_reward, "method 'onRewardClick'");
    viewLayReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRewardClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_setting, "method 'onTopClick'");
    viewImgSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_id, "method 'onTopClick'");
    viewTvId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onTopClick'");
    viewTvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onTopClick'");
    viewTvRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_lay, "method 'onTopClick'");
    viewMemberLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.con_lay, "method 'onTopClick'");
    viewConLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_img, "method 'onTopClick'");
    viewCheckImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_level, "method 'onTopClick'");
    viewNextLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.earn_img, "method 'onTopClick'");
    viewEarnImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UnionMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.backImg = null;
    target.bigLvBadge = null;
    target.card_right_badge_apply = null;
    target.check_img = null;
    target.desc_lay = null;
    target.desc_tv = null;
    target.earn_img = null;
    target.emptyLay = null;
    target.exp_tv = null;
    target.exp_tv_apply = null;
    target.joinbtn = null;
    target.layReward = null;
    target.member_tv = null;
    target.next_level = null;
    target.progress_union = null;
    target.progress_union_apply = null;
    target.rank_rv = null;
    target.recyclerView = null;
    target.right_img1 = null;
    target.right_img2 = null;
    target.setImg = null;
    target.shareTv = null;
    target.tip_join = null;
    target.toolbar = null;
    target.top_lay = null;
    target.tv_id = null;
    target.tv_level = null;
    target.tv_profile = null;
    target.tv_rule = null;
    target.unionCard = null;
    target.unionImg = null;
    target.unionPoint = null;
    target.union_badge = null;
    target.union_card_apply = null;
    target.union_name = null;
    target.union_name_card = null;
    target.union_name_card_apply = null;
    target.union_reward = null;

    viewJoinOrReviewBtn.setOnClickListener(null);
    viewJoinOrReviewBtn = null;
    viewDescTv.setOnClickListener(null);
    viewDescTv = null;
    viewUnionReward.setOnClickListener(null);
    viewUnionReward = null;
    viewLayReward.setOnClickListener(null);
    viewLayReward = null;
    viewImgSetting.setOnClickListener(null);
    viewImgSetting = null;
    viewTvId.setOnClickListener(null);
    viewTvId = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
    viewTvRule.setOnClickListener(null);
    viewTvRule = null;
    viewMemberLay.setOnClickListener(null);
    viewMemberLay = null;
    viewConLay.setOnClickListener(null);
    viewConLay = null;
    viewCheckImg.setOnClickListener(null);
    viewCheckImg = null;
    viewNextLevel.setOnClickListener(null);
    viewNextLevel = null;
    viewEarnImg.setOnClickListener(null);
    viewEarnImg = null;

    super.unbind();
  }
}
