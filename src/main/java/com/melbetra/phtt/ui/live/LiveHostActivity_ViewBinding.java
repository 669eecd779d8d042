/*
 * Connects the host live screen's layout to LiveHostActivity. The constructor finds each required
 * view in source, stores it in the matching activity field, and gives clickable views a debounced
 * listener that forwards to an activity method. The fourteen clickable views are also kept in this
 * object's own fields, because four of them have no activity field and unbind must reach every one
 * to detach its listener. unbind undoes the work in a fixed order (activity fields, then
 * listeners, then the base class) and may run only once; the target reference is the shared state
 * that tells a first call from a repeat.
 */
package com.melbetra.phtt.ui.live;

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
import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.ChatRoomRecyclerView;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.RippleView;
import com.melbetra.phtt.weidget.gift.live.GiftRootLayout;
import com.ganhigh.melrinex.R;
import com.opensource.svgaplayer.SVGAImageView;

public class LiveHostActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings were already
   * cleared, which unbind uses to reject a second call.
   */
  private LiveHostActivity target;

  /**
   * Each view field below holds a view that received a click listener, so unbind can still remove
   * it after the activity's own fields are gone.
   */
  private View viewAvatar;

  private View viewRoot;

  private View viewMute;

  private View viewOrderGuest;

  private View viewOrderGod;

  private View viewInputShow;

  private View viewShare;

  private View viewApproval;

  private View viewSmall;

  private View viewGift;

  private View viewClose;

  private View viewCover;

  private View viewSend;

  private View viewGoLive;

  /**
   * The base constructor runs first and binds whatever the base class owns. Each lookup below
   * throws if the id is not found under source, and the quoted text names the field or method so
   * the failure points at the missing view; the typed variants also fail when the view has a
   * different class.
   */
  public LiveHostActivity_ViewBinding(final LiveHostActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused for every view that needs both a field and a listener, so the same object can be
    // cast, remembered and wired in turn.
    View view;
    target.previewLayout = Utils.findRequiredView(source, R.id.rlayout_preview, "field 'previewLayout'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_chat, "field 'recyclerView'", ChatRoomRecyclerView.class);
    target.titleEditText = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'titleEditText'", EditText.class);
    target.timeLongTv = Utils.findRequiredViewAsType(source, R.id.tv_time_long, "field 'timeLongTv'", Chronometer.class);
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'coverImg'", FrescoImageView.class);
    target.audioCoHostRv = Utils.findRequiredViewAsType(source, R.id.rv_audio_co_host, "field 'audioCoHostRv'", CommRecyclerView.class);
    target.audioCoHostPrivateRv = Utils.findRequiredViewAsType(source, R.id.rv_audio_co_host_private, "field 'audioCoHostPrivateRv'", CommRecyclerView.class);
    // Clickable views follow one pattern: look up once, cast for the activity field, remember the
    // raw view here, then attach the listener. For example, img_avatar becomes target.avatarImg as
    // a FrescoImageView and viewAvatar as a plain View, both the same object.
    view = Utils.findRequiredView(source, R.id.img_avatar, "field 'avatarImg' and method 'onHostAvatarClick'");
    target.avatarImg = Utils.castView(view, R.id.img_avatar, "field 'avatarImg'", FrescoImageView.class);
    viewAvatar = view;
    // The listener calls through the final constructor parameter, not this.target, so it would
    // keep reaching the activity after unbind if unbind did not detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHostAvatarClick();
      }
    });
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.llayout_input, "field 'inputLayout'", LinearLayout.class);
    target.inputEdt = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'inputEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rlayout_root, "field 'rootLayout' and method 'onRootLayoutClick'");
    // Assigned without a cast; the activity field takes the view as a plain View.
    target.rootLayout = view;
    viewRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRootLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_mute, "field 'muteImg' and method 'onMuteClick'");
    target.muteImg = Utils.castView(view, R.id.img_mute, "field 'muteImg'", ImageView.class);
    viewMute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMuteClick();
      }
    });
    // The input-show layout is only bound, while the separate tv_input_show text view below
    // carries the onInputShowClick listener.
    target.inputLayoutShow = Utils.findRequiredView(source, R.id.llayout_input_show, "field 'inputLayoutShow'");
    target.audienceRecycler = Utils.findRequiredViewAsType(source, R.id.rv_audience, "field 'audienceRecycler'", RecyclerView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.tv_views, "field 'numTv'", TextView.class);
    target.photoAddImg = Utils.findRequiredViewAsType(source, R.id.iv_add_photo, "field 'photoAddImg'", ImageView.class);
    target.hostUserLayout = Utils.findRequiredView(source, R.id.layout_host_user, "field 'hostUserLayout'");
    target.comePlayTv = Utils.findRequiredViewAsType(source, R.id.tv_come_play, "field 'comePlayTv'", TextView.class);
    target.hostWave = Utils.findRequiredViewAsType(source, R.id.wave_host, "field 'hostWave'", RippleView.class);
    view = Utils.findRequiredView(source, R.id.tv_order_guest, "field 'orderGuestTv' and method 'onOrderGuestClick'");
    target.orderGuestTv = Utils.castView(view, R.id.tv_order_guest, "field 'orderGuestTv'", TextView.class);
    viewOrderGuest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOrderGuestClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_god, "field 'orderGodTv' and method 'onOrderGodClick'");
    target.orderGodTv = Utils.castView(view, R.id.tv_order_god, "field 'orderGodTv'", TextView.class);
    viewOrderGod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOrderGodClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_input_show, "field 'inputShowTv' and method 'onInputShowClick'");
    target.inputShowTv = Utils.castView(view, R.id.tv_input_show, "field 'inputShowTv'", TextView.class);
    viewInputShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInputShowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'shareImg' and method 'onShareClick'");
    target.shareImg = Utils.castView(view, R.id.img_share, "field 'shareImg'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_approval, "field 'approvalTv' and method 'onApprovalClick'");
    target.approvalTv = Utils.castView(view, R.id.tv_approval, "field 'approvalTv'", TextView.class);
    viewApproval = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApprovalClick();
      }
    });
    // Bound as the ViewStub itself rather than any layout it later inflates.
    target.stubApproval = Utils.findRequiredViewAsType(source, R.id.stub_approval, "field 'stubApproval'", ViewStub.class);
    // These three text views get no listeners, unlike tv_approval, tv_order_god and
    // tv_order_guest, which carry their own.
    target.approvalRedTv = Utils.findRequiredViewAsType(source, R.id.tv_approval_red, "field 'approvalRedTv'", TextView.class);
    target.godRedTv = Utils.findRequiredViewAsType(source, R.id.tv_order_god_red, "field 'godRedTv'", TextView.class);
    target.guestRedTv = Utils.findRequiredViewAsType(source, R.id.tv_order_guest_red, "field 'guestRedTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_small, "field 'smallImg' and method 'smallWindowClick'");
    target.smallImg = Utils.castView(view, R.id.img_small, "field 'smallImg'", ImageView.class);
    viewSmall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.smallWindowClick();
      }
    });
    // The gift layout, Lottie view and SVGA view are bound without listeners; only img_gift below
    // receives a click handler.
    target.layoutGift = Utils.findRequiredViewAsType(source, R.id.llayout_gift, "field 'layoutGift'", GiftRootLayout.class);
    target.lottieLayout = Utils.findRequiredViewAsType(source, R.id.lottie_full, "field 'lottieLayout'", LottieAnimationView.class);
    target.svgaFull = Utils.findRequiredViewAsType(source, R.id.svga_full, "field 'svgaFull'", SVGAImageView.class);
    view = Utils.findRequiredView(source, R.id.img_gift, "field 'imgGift' and method 'onGiftClick'");
    target.imgGift = Utils.castView(view, R.id.img_gift, "field 'imgGift'", ImageView.class);
    viewGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGiftClick();
      }
    });
    // Close, cover, go-live and send are bound for clicks only: the activity has no field for
    // them, so the description names just the method and only this class keeps the view.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'closeLiveClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeLiveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_constraint, "method 'onCoverClick'");
    viewCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCoverClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_go_live, "method 'onCreateClick'");
    viewGoLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onSendMessageClick'");
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendMessageClick();
      }
    });
  }

  /**
   * Copies target to a local and nulls the field before any other work, so a second call throws at
   * once instead of clearing half-released state.
   */
  @Override
  public void unbind() {
    LiveHostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every field releases the activity's hold on the view tree; activity code that reads
    // these fields afterwards will see null.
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
    target.svgaFull = null;
    target.imgGift = null;

    // Listeners are removed through the stored views, since the last four have no activity field
    // to reach them by and the others were just nulled.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewRoot.setOnClickListener(null);
    viewRoot = null;
    viewMute.setOnClickListener(null);
    viewMute = null;
    viewOrderGuest.setOnClickListener(null);
    viewOrderGuest = null;
    viewOrderGod.setOnClickListener(null);
    viewOrderGod = null;
    viewInputShow.setOnClickListener(null);
    viewInputShow = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewApproval.setOnClickListener(null);
    viewApproval = null;
    viewSmall.setOnClickListener(null);
    viewSmall = null;
    viewGift.setOnClickListener(null);
    viewGift = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewCover.setOnClickListener(null);
    viewCover = null;
    viewGoLive.setOnClickListener(null);
    viewGoLive = null;
    viewSend.setOnClickListener(null);
    viewSend = null;

    // Base bindings are released last, after this class has cleared its own.
    super.unbind();
  }
}
