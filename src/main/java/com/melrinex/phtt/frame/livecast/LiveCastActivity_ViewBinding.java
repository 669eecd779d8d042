/*
 * Connects the live-room screen's layout to LiveCastActivity. Each required view is looked up by
 * id and stored in the matching activity field, and twenty of them get a click listener that
 * forwards to one of ten activity handlers. Several views share a handler, so OnTopClick,
 * onClickInvite and bottopmBtnClick receive the clicked view and must tell their callers apart by
 * it, while the other handlers take no argument. unbind reverses the constructor by nulling the
 * fields, detaching every listener and then running the base binding's unbind, and it may be
 * called only once.
 */
package com.melrinex.phtt.frame.livecast;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.DanMuView;
import com.melrinex.phtt.views.gift.gem.SendGemRootLayout;
import com.ganhigh.melrinex.R;

public class LiveCastActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Becomes null in unbind, and that null is what makes a second unbind throw.
   */
  private LiveCastActivity target;

  /**
   * Each View field from here on keeps a clicked view only so unbind can remove its listener. None
   * of them is exposed to the activity.
   */
  private View groupTvView;

  private View imgSetView;

  private View imgMusicView;

  private View billbroadView;

  private View lotteryImgView;

  private View inviteFollowView;

  private View inviteFacebookView;

  private View imgMicView;

  private View imgApplyView;

  private View imgEomjiView;

  private View imgleaveMicView;

  private View imgApplyListView;

  private View imgInputView;

  private View tvBackView;

  private View imgSmallView;

  private View imgDisclaimerView;

  private View imgGemView;

  private View rootLayoutView;

  private View centerView;

  private View tvSendView;

  /**
   * Every id looked up here is required: a view missing from source makes the lookup throw. The
   * layout must therefore contain all of these views, even the ones the activity only listens to.
   */
  public LiveCastActivity_ViewBinding(final LiveCastActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.roomType = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field \'roomType\'", TextView.class);
    // A view that is both a field and a click source is found once, cast for the field and reused
    // for the listener, so the field and the listener refer to one instance.
    view = Utils.findRequiredView(source, R.id.group_tv, "field \'groupTv\' and method \'OnTopClick\'");
    target.groupTv = Utils.castView(view, R.id.group_tv, "field \'groupTv\'", TextView.class);
    groupTvView = view;
    // Debouncing drops a click that comes too soon after a handled one, so rapid taps call the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTopClick(p0);
      }
    });
    target.roomTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field \'roomTitle\'", TextView.class);
    // This view shares OnTopClick with the group label, so the handler gets the tapped view and
    // has to branch on it.
    view = Utils.findRequiredView(source, R.id.img_set, "field \'imgSet\' and method \'OnTopClick\'");
    target.imgSet = Utils.castView(view, R.id.img_set, "field \'imgSet\'", ImageView.class);
    imgSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTopClick(p0);
      }
    });
    // onClickMusic takes no argument, so the clicked view is dropped here, and this handler serves
    // only the music image.
    view = Utils.findRequiredView(source, R.id.music_img, "field \'imgMusic\' and method \'onClickMusic\'");
    target.imgMusic = Utils.castView(view, R.id.music_img, "field \'imgMusic\'", ImageView.class);
    imgMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMusic();
      }
    });
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field \'viewTop\'", RelativeLayout.class);
    target.detaliTv = Utils.findRequiredViewAsType(source, R.id.detail_tv, "field \'detaliTv\'", TextView.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field \'commentTv\'", TextView.class);
    // The id img_right_two is bound to the billbroad field. Because the names differ, searching
    // the layout for one will not find the other.
    view = Utils.findRequiredView(source, R.id.img_right_two, "field \'billbroad\' and method \'OnTopClick\'");
    target.billbroad = Utils.castView(view, R.id.img_right_two, "field \'billbroad\'", ImageView.class);
    billbroadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTopClick(p0);
      }
    });
    // The lottery image also joins the OnTopClick group.
    view = Utils.findRequiredView(source, R.id.lottery_img, "field \'lottery_img\' and method \'OnTopClick\'");
    target.lottery_img = Utils.castView(view, R.id.lottery_img, "field \'lottery_img\'", ImageView.class);
    lotteryImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTopClick(p0);
      }
    });
    // hostRv is a field only and gets no listener.
    target.hostRv = Utils.findRequiredViewAsType(source, R.id.recycler, "field \'hostRv\'", RecyclerView.class);
    // Both invite images call onClickInvite with the tapped view, which is the only way the
    // handler can tell follow from Facebook.
    view = Utils.findRequiredView(source, R.id.invite_follow, "field \'inviteFollow\' and method \'onClickInvite\'");
    target.inviteFollow = Utils.castView(view, R.id.invite_follow, "field \'inviteFollow\'", ImageView.class);
    inviteFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInvite(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_facebook, "field \'inviteFacebook\' and method \'onClickInvite\'");
    target.inviteFacebook = Utils.castView(view, R.id.invite_facebook, "field \'inviteFacebook\'", ImageView.class);
    inviteFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInvite(p0);
      }
    });
    // onClickMic gets no view and is wired only to the mic image.
    view = Utils.findRequiredView(source, R.id.img_mic, "field \'imgMic\' and method \'onClickMic\'");
    target.imgMic = Utils.castView(view, R.id.img_mic, "field \'imgMic\'", ImageView.class);
    imgMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMic();
      }
    });
    // applyMic is a plain field with no listener, unlike the img_apply view found next.
    target.applyMic = Utils.findRequiredViewAsType(source, R.id.apply_mic, "field \'applyMic\'", RelativeLayout.class);
    // Four bottom images (apply, emoji, leave mic and apply list) all route to bottopmBtnClick,
    // which has to switch on the view passed in.
    view = Utils.findRequiredView(source, R.id.img_apply, "field \'imgApply\' and method \'bottopmBtnClick\'");
    target.imgApply = Utils.castView(view, R.id.img_apply, "field \'imgApply\'", ImageView.class);
    imgApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bottopmBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_emjio, "field \'imgEomji\' and method \'bottopmBtnClick\'");
    target.imgEomji = Utils.castView(view, R.id.img_emjio, "field \'imgEomji\'", ImageView.class);
    imgEomjiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bottopmBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_leave_mic, "field \'imgleaveMic\' and method \'bottopmBtnClick\'");
    target.imgleaveMic = Utils.castView(view, R.id.img_leave_mic, "field \'imgleaveMic\'", ImageView.class);
    imgleaveMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bottopmBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_apply_list, "field \'imgApplyList\' and method \'bottopmBtnClick\'");
    target.imgApplyList = Utils.castView(view, R.id.img_apply_list, "field \'imgApplyList\'", ImageView.class);
    imgApplyListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bottopmBtnClick(p0);
      }
    });
    // These six views are looked up for the activity to read or update, but none of them gets a
    // listener.
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field \'tvPoint\'", TextView.class);
    target.internet_error = Utils.findRequiredViewAsType(source, R.id.internet_error, "field \'internet_error\'", TextView.class);
    target.rtm_lost_error = Utils.findRequiredViewAsType(source, R.id.rtm_lost_error, "field \'rtm_lost_error\'", TextView.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.llayout_input, "field \'inputLayout\'", LinearLayout.class);
    target.inputEdt = Utils.findRequiredViewAsType(source, R.id.edt_input, "field \'inputEdt\'", EditText.class);
    target.inputLayoutShow = Utils.findRequiredViewAsType(source, R.id.live_cast_bottom, "field \'inputLayoutShow\'", RelativeLayout.class);
    // Tapping the input image calls onInputShowClick with no argument.
    view = Utils.findRequiredView(source, R.id.img_input, "field \'imggInput\' and method \'onInputShowClick\'");
    target.imggInput = Utils.castView(view, R.id.img_input, "field \'imggInput\'", ImageView.class);
    imgInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputShowClick();
      }
    });
    // rootLayout, muView and backView are fields only. backView stays an untyped View because no
    // cast type is given.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.llayout_send, "field \'rootLayout\'", SendGemRootLayout.class);
    target.muView = Utils.findRequiredViewAsType(source, R.id.danmu_view, "field \'muView\'", DanMuView.class);
    target.backView = Utils.findRequiredView(source, R.id.back_view, "field \'backView\'");
    // tv_back has a listener but no field, so its view survives only in tvBackView, for unbind to
    // detach.
    view = Utils.findRequiredView(source, R.id.tv_back, "method \'onCloseLeave\'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseLeave();
      }
    });
    // img_small and img_disclaimer likewise have no field and join the OnTopClick group, which
    // handles six views in all.
    view = Utils.findRequiredView(source, R.id.img_small, "method \'OnTopClick\'");
    imgSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTopClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_disclaimer, "method \'OnTopClick\'");
    imgDisclaimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTopClick(p0);
      }
    });
    // The gem image has no field and only triggers onSendGemClick.
    view = Utils.findRequiredView(source, R.id.img_gem, "method \'onSendGemClick\'");
    imgGemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendGemClick();
      }
    });
    // Two views, rlayout_root and center, both call onRootLayoutClick. That handler gets no view,
    // so it cannot tell which one was tapped.
    view = Utils.findRequiredView(source, R.id.rlayout_root, "method \'onRootLayoutClick\'");
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootLayoutClick();
      }
    });
    // The fully qualified R is the same class as the imported R, so this is an ordinary lookup.
    view = Utils.findRequiredView(source, com.ganhigh.melrinex.R.id.center, "method \'onRootLayoutClick\'");
    centerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootLayoutClick();
      }
    });
    // tv_send is the last lookup and triggers onSendMessageClick.
    view = Utils.findRequiredView(source, R.id.tv_send, "method \'onSendMessageClick\'");
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendMessageClick();
      }
    });
  }

  @Override
  public void unbind() {
    LiveCastActivity target = this.target;
    // A second unbind throws here before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 29 activity fields set by the constructor are cleared, so after unbind the activity
    // holds none of the bound views.
    target.roomType = null;
    target.groupTv = null;
    target.roomTitle = null;
    target.imgSet = null;
    target.imgMusic = null;
    target.viewTop = null;
    target.detaliTv = null;
    target.commentTv = null;
    target.billbroad = null;
    target.lottery_img = null;
    target.hostRv = null;
    target.inviteFollow = null;
    target.inviteFacebook = null;
    target.imgMic = null;
    target.applyMic = null;
    target.imgApply = null;
    target.imgEomji = null;
    target.imgleaveMic = null;
    target.imgApplyList = null;
    target.tvPoint = null;
    target.internet_error = null;
    target.rtm_lost_error = null;
    target.inputLayout = null;
    target.inputEdt = null;
    target.inputLayoutShow = null;
    target.imggInput = null;
    target.rootLayout = null;
    target.muView = null;
    target.backView = null;

    // Each of the twenty stored views has its listener removed before its reference is dropped. A
    // view left off this list would keep a listener that still references the activity.
    groupTvView.setOnClickListener(null);
    groupTvView = null;
    imgSetView.setOnClickListener(null);
    imgSetView = null;
    imgMusicView.setOnClickListener(null);
    imgMusicView = null;
    billbroadView.setOnClickListener(null);
    billbroadView = null;
    lotteryImgView.setOnClickListener(null);
    lotteryImgView = null;
    inviteFollowView.setOnClickListener(null);
    inviteFollowView = null;
    inviteFacebookView.setOnClickListener(null);
    inviteFacebookView = null;
    imgMicView.setOnClickListener(null);
    imgMicView = null;
    imgApplyView.setOnClickListener(null);
    imgApplyView = null;
    imgEomjiView.setOnClickListener(null);
    imgEomjiView = null;
    imgleaveMicView.setOnClickListener(null);
    imgleaveMicView = null;
    imgApplyListView.setOnClickListener(null);
    imgApplyListView = null;
    imgInputView.setOnClickListener(null);
    imgInputView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    imgSmallView.setOnClickListener(null);
    imgSmallView = null;
    imgDisclaimerView.setOnClickListener(null);
    imgDisclaimerView = null;
    imgGemView.setOnClickListener(null);
    imgGemView = null;
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
    centerView.setOnClickListener(null);
    centerView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;

    // The base binding is released last, after this class has cleared its own fields.
    super.unbind();
  }
}
