/*
 * Connects a LiveAuActivity to the views of its layout. The constructor finds each view by id in
 * source and stores it in the matching activity field. For clickable views it also installs a
 * listener that forwards the tap to a handler method on the activity. unbind reverses this: it
 * nulls every field it set, removes every listener it installed, then lets the base binding clear
 * its own. One binding serves one bind and one unbind; target carries that state, and unbind may
 * run only once.
 */
package com.melrinex.phtt.frame.commlive;

import android.view.View;
import android.view.ViewStub;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.ChatRoomRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.RippleView;
import com.melrinex.phtt.views.gift.live.GiftRootLayout;
import com.ganhigh.melrinex.R;
import com.opensource.svgaplayer.SVGAImageView;

public class LiveAuActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind sets it to null first, so a second unbind call
   * sees null and throws.
   */
  private LiveAuActivity target;

  /**
   * This and the following View fields keep each view that got a click listener, so that unbind
   * can remove the listener; views bound only to a field are not kept here.
   */
  private View avatarView;

  private View rootLayoutView;

  private View muteView;

  private View orderGuestView;

  private View orderGodView;

  private View inputShowView;

  private View shareView;

  private View approvalView;

  private View smallWindowView;

  private View closeView;

  private View coverView;

  private View goLiveView;

  private View sendMessageView;

  private View giftView;

  /**
   * Every lookup is required: if the layout in source lacks any of these ids, construction fails
   * with an exception whose text includes the quoted description, so an id added to or renamed in
   * the layout must be matched here. super binds the base class's views before this class's own.
   */
  public LiveAuActivity_ViewBinding(final LiveAuActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView returns a plain View; the AsType variant below also casts to the given
    // class and fails if the view has another type.
    target.previewLayout = Utils.findRequiredView(source, R.id.rlayout_preview, "field 'previewLayout'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_chat, "field 'recyclerView'", ChatRoomRecyclerView.class);
    target.titleEditText = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'titleEditText'", EditText.class);
    target.timeLongTv = Utils.findRequiredViewAsType(source, R.id.tv_time_long, "field 'timeLongTv'", Chronometer.class);
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'coverImg'", FrescoImageView.class);
    target.audioCoHostRv = Utils.findRequiredViewAsType(source, R.id.rv_audio_co_host, "field 'audioCoHostRv'", BaseRecyclerView.class);
    target.audioCoHostPrivateRv = Utils.findRequiredViewAsType(source, R.id.rv_audio_co_host_private, "field 'audioCoHostPrivateRv'", BaseRecyclerView.class);
    // For views with a handler, the view is found once into the local view, cast into the field,
    // stored for unbind, then given its listener; the same local is reused for each such view.
    View view = Utils.findRequiredView(source, R.id.img_avatar, "field 'avatarImg' and method 'onHostAvatarClick'");
    target.avatarImg = Utils.castView(view, R.id.img_avatar, "field 'avatarImg'", FrescoImageView.class);
    avatarView = view;
    // DebouncingOnClickListener passes a tap to doClick and ignores further taps until its
    // re-enable post has run on the main thread. Its flag is shared by all such listeners, so a
    // quick second tap on this or any other bound view in that window calls no handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHostAvatarClick();
      }
    });
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.llayout_input, "field 'inputLayout'", LinearLayout.class);
    target.inputEdt = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'inputEdt'", EditText.class);
    // rootLayout is stored without a cast, so its field takes any View.
    view = Utils.findRequiredView(source, R.id.rlayout_root, "field 'rootLayout' and method 'onRootLayoutClick'");
    target.rootLayout = view;
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRootLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_mute, "field 'muteImg' and method 'onMuteClick'");
    target.muteImg = Utils.castView(view, R.id.img_mute, "field 'muteImg'", ImageView.class);
    muteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMuteClick();
      }
    });
    target.inputLayoutShow = Utils.findRequiredView(source, R.id.llayout_input_show, "field 'inputLayoutShow'");
    target.audienceRecycler = Utils.findRequiredViewAsType(source, R.id.rv_audience, "field 'audienceRecycler'", RecyclerView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.tv_views, "field 'numTv'", TextView.class);
    target.photoAddImg = Utils.findRequiredViewAsType(source, R.id.iv_add_photo, "field 'photoAddImg'", ImageView.class);
    target.hostUserLayout = Utils.findRequiredView(source, R.id.layout_host_user, "field 'hostUserLayout'");
    target.comePlayTv = Utils.findRequiredViewAsType(source, R.id.tv_come_play, "field 'comePlayTv'", TextView.class);
    target.hostWave = Utils.findRequiredViewAsType(source, R.id.wave_host, "field 'hostWave'", RippleView.class);
    view = Utils.findRequiredView(source, R.id.tv_order_guest, "field 'orderGuestTv' and method 'onOrderGuestClick'");
    target.orderGuestTv = Utils.castView(view, R.id.tv_order_guest, "field 'orderGuestTv'", TextView.class);
    orderGuestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOrderGuestClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_god, "field 'orderGodTv' and method 'onOrderGodClick'");
    target.orderGodTv = Utils.castView(view, R.id.tv_order_god, "field 'orderGodTv'", TextView.class);
    orderGodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOrderGodClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_input_show, "field 'inputShowTv' and method 'onInputShowClick'");
    target.inputShowTv = Utils.castView(view, R.id.tv_input_show, "field 'inputShowTv'", TextView.class);
    inputShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInputShowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'shareImg' and method 'onShareClick'");
    target.shareImg = Utils.castView(view, R.id.img_share, "field 'shareImg'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_approval, "field 'approvalTv' and method 'onApprovalClick'");
    target.approvalTv = Utils.castView(view, R.id.tv_approval, "field 'approvalTv'", TextView.class);
    approvalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApprovalClick();
      }
    });
    target.stubApproval = Utils.findRequiredViewAsType(source, R.id.stub_approval, "field 'stubApproval'", ViewStub.class);
    target.approvalRedTv = Utils.findRequiredViewAsType(source, R.id.tv_approval_red, "field 'approvalRedTv'", TextView.class);
    target.godRedTv = Utils.findRequiredViewAsType(source, R.id.tv_order_god_red, "field 'godRedTv'", TextView.class);
    target.guestRedTv = Utils.findRequiredViewAsType(source, R.id.tv_order_guest_red, "field 'guestRedTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_small, "field 'smallImg' and method 'smallWindowClick'");
    target.smallImg = Utils.castView(view, R.id.img_small, "field 'smallImg'", ImageView.class);
    smallWindowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.smallWindowClick();
      }
    });
    target.layoutGift = Utils.findRequiredViewAsType(source, R.id.llayout_gift, "field 'layoutGift'", GiftRootLayout.class);
    target.lottieLayout = Utils.findRequiredViewAsType(source, R.id.lottie_full, "field 'lottieLayout'", LottieAnimationView.class);
    target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.svga_full, "field 'svgaImageView'", SVGAImageView.class);
    // This view and the next four only get a handler; the activity has no field for them, so the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'closeLiveClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeLiveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_constraint, "method 'onCoverClick'");
    coverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCoverClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_go_live, "method 'onCreateClick'");
    goLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onSendMessageClick'");
    sendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendMessageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_gift, "method 'onGiftClick'");
    giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGiftClick();
      }
    });
  }

  @Override
  public void unbind() {
    LiveAuActivity target = this.target;
    // A second call finds target null and throws rather than touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding its view tree after unbind.
    target.previewLayout = null;
    target.recyclerView = null;
    target.titleEditText = null;
    target.timeLongTv = null;
    target.coverImg = null;
    target.audioCoHostRv = null;
    target.audioCoHostPrivateRv = null;
    target.avatarImg = null;
    target.inputLayout = null;
    target.inputEdt = null;
    target.rootLayout = null;
    target.muteImg = null;
    target.inputLayoutShow = null;
    target.audienceRecycler = null;
    target.numTv = null;
    target.photoAddImg = null;
    target.hostUserLayout = null;
    target.comePlayTv = null;
    target.hostWave = null;
    target.orderGuestTv = null;
    target.orderGodTv = null;
    target.inputShowTv = null;
    target.shareImg = null;
    target.approvalTv = null;
    target.stubApproval = null;
    target.approvalRedTv = null;
    target.godRedTv = null;
    target.guestRedTv = null;
    target.smallImg = null;
    target.layoutGift = null;
    target.lottieLayout = null;
    target.svgaImageView = null;

    // Each listener captures target; removing it keeps the views from calling handlers on a
    // released activity and from keeping that activity reachable.
    avatarView.setOnClickListener(null);
    avatarView = null;
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
    muteView.setOnClickListener(null);
    muteView = null;
    orderGuestView.setOnClickListener(null);
    orderGuestView = null;
    orderGodView.setOnClickListener(null);
    orderGodView = null;
    inputShowView.setOnClickListener(null);
    inputShowView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    approvalView.setOnClickListener(null);
    approvalView = null;
    smallWindowView.setOnClickListener(null);
    smallWindowView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    coverView.setOnClickListener(null);
    coverView = null;
    goLiveView.setOnClickListener(null);
    goLiveView = null;
    sendMessageView.setOnClickListener(null);
    sendMessageView = null;
    giftView.setOnClickListener(null);
    giftView = null;

    // The base class's bindings are cleared last, after this class's own.
    super.unbind();
  }
}
