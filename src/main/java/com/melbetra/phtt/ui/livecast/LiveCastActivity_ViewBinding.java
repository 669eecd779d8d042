/*
 * Binds LiveCastActivity's room screen: the header, host list, invite and microphone buttons,
 * bottom bar, text input, gem sending and danmu views are looked up by id in source and stored in
 * the activity's fields, and each clickable view gets a listener that calls an activity handler.
 * Several views share one handler, so handlers that take a View must tell their callers apart by
 * id, while handlers with no parameter cannot. Each clickable view is also kept in a private field
 * here, and for views bound only for clicks this is the only reference. That lets unbind detach
 * every listener after it nulls the activity's fields.
 */
package com.melbetra.phtt.ui.livecast;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.DanMuView;
import com.melbetra.phtt.weidget.gift.gem.SendGemRootLayout;
import com.ganhigh.melrinex.R;

public class LiveCastActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared at the start of unbind; a null value means the bindings are
   * already gone.
   */
  private LiveCastActivity target;

  /**
   * One holder for each view that gets a click listener, kept only so unbind can detach it; unbind
   * clears them in this same order.
   */
  private View groupTvView;

  private View imgSetView;

  private View imgMusicView;

  /**
   * Holds the view with id img_right_two, which the activity stores under the field name
   * billbroad.
   */
  private View billboardView;

  private View inviteFollowView;

  private View inviteFacebookView;

  private View imgMicView;

  private View imgApplyView;

  private View imgEmojiView;

  private View imgLeaveMicView;

  private View imgApplyListView;

  private View imgInputView;

  /**
   * From here down, the holders refer to views that are bound only for clicks and never stored in
   * the activity, so these fields are the only references to them.
   */
  private View backTvView;

  private View imgSmallView;

  private View imgDisclaimerView;

  private View imgGemView;

  private View rootLayoutView;

  private View centerView;

  private View sendTvView;

  public LiveCastActivity_ViewBinding(LiveCastActivity target, View source) {
    super(target, source);

    this.target = target;

    // A single local is reused for every lookup, so each holder field must copy it before the next
    // lookup overwrites it.
    View view;
    // findRequiredViewAsType fails with this description if the id is absent or the view has
    // another type, so a layout change shows up here at bind time rather than later.
    target.roomType = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'roomType'", TextView.class);
    // OnTopClick is shared with img_set, img_right_two, img_small and img_disclaimer, so it
    // receives the clicked view and has to tell them apart by id.
    view = Utils.findRequiredView(source, R.id.group_tv, "field 'groupTv' and method 'OnTopClick'");
    target.groupTv = Utils.castView(view, R.id.group_tv, "field 'groupTv'", TextView.class);
    groupTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTopClick(p0);
      }
    });
    target.roomTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'roomTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_set, "field 'imgSet' and method 'OnTopClick'");
    target.imgSet = Utils.castView(view, R.id.img_set, "field 'imgSet'", ImageView.class);
    imgSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTopClick(p0);
      }
    });
    // onClickMusic takes no argument, so this listener drops the clicked view.
    view = Utils.findRequiredView(source, R.id.music_img, "field 'imgMusic' and method 'onClickMusic'");
    target.imgMusic = Utils.castView(view, R.id.music_img, "field 'imgMusic'", ImageView.class);
    imgMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMusic();
      }
    });
    // viewTop, detaliTv and commentTv are stored for display only and get no listener here.
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", RelativeLayout.class);
    target.detaliTv = Utils.findRequiredViewAsType(source, R.id.detail_tv, "field 'detaliTv'", TextView.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_right_two, "field 'billbroad' and method 'OnTopClick'");
    target.billbroad = Utils.castView(view, R.id.img_right_two, "field 'billbroad'", ImageView.class);
    billboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTopClick(p0);
      }
    });
    target.hostRv = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'hostRv'", RecyclerView.class);
    // The follow and Facebook invite buttons share onClickInvite, which tells them apart by the
    // view passed in.
    view = Utils.findRequiredView(source, R.id.invite_follow, "field 'inviteFollow' and method 'onClickInvite'");
    target.inviteFollow = Utils.castView(view, R.id.invite_follow, "field 'inviteFollow'", ImageView.class);
    inviteFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInvite(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_facebook, "field 'inviteFacebook' and method 'onClickInvite'");
    target.inviteFacebook = Utils.castView(view, R.id.invite_facebook, "field 'inviteFacebook'", ImageView.class);
    inviteFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInvite(p0);
      }
    });
    // onClickMic takes no view, so it cannot tell which view triggered it.
    view = Utils.findRequiredView(source, R.id.img_mic, "field 'imgMic' and method 'onClickMic'");
    target.imgMic = Utils.castView(view, R.id.img_mic, "field 'imgMic'", ImageView.class);
    imgMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMic();
      }
    });
    // applyMic is bound as a field only; clicks on it reach no handler from this class.
    target.applyMic = Utils.findRequiredViewAsType(source, R.id.apply_mic, "field 'applyMic'", RelativeLayout.class);
    // img_apply, img_emjio, img_leave_mic and img_apply_list all feed bottopmBtnClick with the
    // clicked view, so that handler switches on the id.
    view = Utils.findRequiredView(source, R.id.img_apply, "field 'imgApply' and method 'bottopmBtnClick'");
    target.imgApply = Utils.castView(view, R.id.img_apply, "field 'imgApply'", ImageView.class);
    imgApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bottopmBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_emjio, "field 'imgEomji' and method 'bottopmBtnClick'");
    target.imgEomji = Utils.castView(view, R.id.img_emjio, "field 'imgEomji'", ImageView.class);
    imgEmojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bottopmBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_leave_mic, "field 'imgleaveMic' and method 'bottopmBtnClick'");
    target.imgleaveMic = Utils.castView(view, R.id.img_leave_mic, "field 'imgleaveMic'", ImageView.class);
    imgLeaveMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bottopmBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_apply_list, "field 'imgApplyList' and method 'bottopmBtnClick'");
    target.imgApplyList = Utils.castView(view, R.id.img_apply_list, "field 'imgApplyList'", ImageView.class);
    imgApplyListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bottopmBtnClick(p0);
      }
    });
    // tvPoint through inputLayoutShow are stored for display or input only and get no listener.
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.internet_error = Utils.findRequiredViewAsType(source, R.id.internet_error, "field 'internet_error'", TextView.class);
    target.rtm_lost_error = Utils.findRequiredViewAsType(source, R.id.rtm_lost_error, "field 'rtm_lost_error'", TextView.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.llayout_input, "field 'inputLayout'", LinearLayout.class);
    target.inputEdt = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'inputEdt'", EditText.class);
    target.inputLayoutShow = Utils.findRequiredViewAsType(source, R.id.live_cast_bottom, "field 'inputLayoutShow'", RelativeLayout.class);
    // onInputShowClick takes no argument; only img_input calls it.
    view = Utils.findRequiredView(source, R.id.img_input, "field 'imggInput' and method 'onInputShowClick'");
    target.imggInput = Utils.castView(view, R.id.img_input, "field 'imggInput'", ImageView.class);
    imgInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputShowClick();
      }
    });
    // This rootLayout is the SendGemRootLayout from llayout_send, not rlayout_root, which is bound
    // further down for clicks only.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.llayout_send, "field 'rootLayout'", SendGemRootLayout.class);
    target.muView = Utils.findRequiredViewAsType(source, R.id.danmu_view, "field 'muView'", DanMuView.class);
    // back_view is looked up without a type check, so the field stays a plain View.
    target.backView = Utils.findRequiredView(source, R.id.back_view, "field 'backView'");
    // tv_back is a different view from back_view above: it gets no field here and only calls
    // onCloseLeave.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onCloseLeave'");
    backTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseLeave();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_small, "method 'OnTopClick'");
    imgSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTopClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_disclaimer, "method 'OnTopClick'");
    imgDisclaimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTopClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_gem, "method 'onSendGemClick'");
    imgGemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendGemClick();
      }
    });
    // rlayout_root and center both call onRootLayoutClick, so a tap on either ends up in the same
    // handler.
    view = Utils.findRequiredView(source, R.id.rlayout_root, "method 'onRootLayoutClick'");
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootLayoutClick();
      }
    });
    // The fully qualified R is the same class as the imported one, so this id comes from the same
    // resource set as the others.
    view = Utils.findRequiredView(source, com.ganhigh.melrinex.R.id.center, "method 'onRootLayoutClick'");
    centerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootLayoutClick();
      }
    });
    // tv_send only triggers onSendMessageClick; the text to send is read from inputEdt, which is
    // bound above.
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onSendMessageClick'");
    sendTvView = view;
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
    // Clearing target first makes any second call throw instead of touching views that have
    // already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity keeps no reference to these
    // views after unbind, and code that runs after it sees null.
    target.roomType = null;
    target.groupTv = null;
    target.roomTitle = null;
    target.imgSet = null;
    target.imgMusic = null;
    target.viewTop = null;
    target.detaliTv = null;
    target.commentTv = null;
    target.billbroad = null;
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

    // Removing each listener stops late clicks from calling into the activity after unbind; each
    // holder is nulled right after.
    groupTvView.setOnClickListener(null);
    groupTvView = null;
    imgSetView.setOnClickListener(null);
    imgSetView = null;
    imgMusicView.setOnClickListener(null);
    imgMusicView = null;
    billboardView.setOnClickListener(null);
    billboardView = null;
    inviteFollowView.setOnClickListener(null);
    inviteFollowView = null;
    inviteFacebookView.setOnClickListener(null);
    inviteFacebookView = null;
    imgMicView.setOnClickListener(null);
    imgMicView = null;
    imgApplyView.setOnClickListener(null);
    imgApplyView = null;
    imgEmojiView.setOnClickListener(null);
    imgEmojiView = null;
    imgLeaveMicView.setOnClickListener(null);
    imgLeaveMicView = null;
    imgApplyListView.setOnClickListener(null);
    imgApplyListView = null;
    imgInputView.setOnClickListener(null);
    imgInputView = null;
    backTvView.setOnClickListener(null);
    backTvView = null;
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
    sendTvView.setOnClickListener(null);
    sendTvView = null;

    // The base class is unbound last, after all of this class's own fields and listeners are
    // cleared.
    super.unbind();
  }
}
