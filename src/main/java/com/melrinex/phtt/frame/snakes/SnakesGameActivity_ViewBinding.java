/*
 * Binds the snakes game room layout to SnakesGameActivity, after the base activity binding has
 * run. The constructor fills the activity's view fields and wires debounced click listeners to
 * handler methods on the activity. Some views are both a field and a click target, while others
 * are only one of the two. Every click target is also held here so that unbind can detach it.
 * unbind clears all fields and listeners and then hands off to the base binding, so the activity
 * must not touch these views afterwards.
 */
package com.melrinex.phtt.frame.snakes;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.SnakesDanMuView;
import com.melrinex.phtt.views.gift.broad.BroadInfoRootLayout;
import com.melrinex.phtt.views.gift.broad.UpgradeInfoRootLayout;
import com.melrinex.phtt.views.gift.golab.GolabInfoRootLayout;
import com.melrinex.phtt.views.gift.join.JoinRootLayout;
import com.melrinex.phtt.views.gift.live.GiftRootLayout;
import com.melrinex.phtt.views.gift.redbag.RedBagInfoRootLayout;
import com.melrinex.phtt.views.slot.LiveSlotSnakeLayout;
import com.ganhigh.melrinex.R;
import com.opensource.svgaplayer.SVGAImageView;

public class SnakesGameActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held so that unbind can clear the activity's fields; it is set to null once unbound, which
   * marks the binding as released.
   */
  private SnakesGameActivity target;

  /**
   * Each View field below keeps one click target so that its listener can be removed in unbind.
   */
  private View imgBillboardView;

  private View rootLayoutView;

  private View muteImgView;

  private View muteMicView;

  private View inputTvView;

  private View inputImgView;

  private View imgDmView;

  private View closeView;

  private View imImView;

  private View sendMessageView;

  private View giftView;

  private View shareView;

  private View refreshView;

  public SnakesGameActivity_ViewBinding(final SnakesGameActivity target, View source) {
    // The superclass binding runs first, so whatever the base activity binds is in place before
    // this class's fields are filled.
    super(target, source);

    this.target = target;

    View view;
    target.roomImg = Utils.findRequiredViewAsType(source, R.id.host_img, "field 'roomImg'", FrescoImageView.class);
    target.roomName = Utils.findRequiredViewAsType(source, R.id.host_name, "field 'roomName'", TextView.class);
    target.roomId = Utils.findRequiredViewAsType(source, R.id.host_id, "field 'roomId'", TextView.class);
    // For a view that is both a field and a click target, the view is looked up once, cast to the
    // field's type, and also stored as a plain View for listener removal.
    view = Utils.findRequiredView(source, R.id.img_billboard, "field 'img_billboard' and method 'onClickImgBillboard'");
    target.img_billboard = Utils.castView(view, R.id.img_billboard, "field 'img_billboard'", ImageView.class);
    imgBillboardView = view;
    // The handlers here take no arguments, so the clicked view is discarded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImgBillboard();
      }
    });
    target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.svga_full, "field 'svgaImageView'", SVGAImageView.class);
    target.joinSvagFull = Utils.findRequiredViewAsType(source, R.id.join_svag_full, "field 'joinSvagFull'", SVGAImageView.class);
    target.snakeLayout = Utils.findRequiredViewAsType(source, R.id.slot_lay, "field 'snakeLayout'", LiveSlotSnakeLayout.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.llayout_input, "field 'inputLayout'", LinearLayout.class);
    target.inputEdt = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'inputEdt'", EditText.class);
    // The root layout is stored as a plain View, so no cast is needed; clicks on it that no child
    // consumes reach onRootLayoutClick.
    view = Utils.findRequiredView(source, R.id.rlayout_root, "field 'rootLayout' and method 'onRootLayoutClick'");
    target.rootLayout = view;
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootLayoutClick();
      }
    });
    // The mute and mic images follow the same find, cast and store pattern, each with its own
    // handler.
    view = Utils.findRequiredView(source, R.id.img_mute, "field 'muteImg' and method 'onMuteClick'");
    target.muteImg = Utils.castView(view, R.id.img_mute, "field 'muteImg'", ImageView.class);
    muteImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMuteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_mic, "field 'muteMic' and method 'onMicClick'");
    target.muteMic = Utils.castView(view, R.id.img_mic, "field 'muteMic'", ImageView.class);
    muteMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMicClick();
      }
    });
    // redRound is bound as a plain View without any click listener.
    target.redRound = Utils.findRequiredView(source, R.id.red_view, "field 'redRound'");
    target.inputLayoutShow = Utils.findRequiredViewAsType(source, R.id.llayout_input_show, "field 'inputLayoutShow'", LinearLayout.class);
    // Tapping the input text calls onInputShowClick; the input icon below is wired to the same
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_input_show, "field 'inputTv' and method 'onInputShowClick'");
    target.inputTv = Utils.castView(view, R.id.tv_input_show, "field 'inputTv'", TextView.class);
    inputTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputShowClick();
      }
    });
    // This is a second entry point to the same handler as inputTv. Each view gets its own listener
    // instance and is detached separately in unbind.
    view = Utils.findRequiredView(source, R.id.img_input, "field 'inputImg' and method 'onInputShowClick'");
    target.inputImg = Utils.castView(view, R.id.img_input, "field 'inputImg'", ImageView.class);
    inputImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputShowClick();
      }
    });
    // The gift, join, info, upgrade, broadcast, danmu and web views bound from here are fields
    // only, with no click handling in this class.
    target.layoutGift = Utils.findRequiredViewAsType(source, R.id.llayout_gift, "field 'layoutGift'", GiftRootLayout.class);
    target.joinRootLayout = Utils.findRequiredViewAsType(source, R.id.llayout_join, "field 'joinRootLayout'", JoinRootLayout.class);
    target.golabInfoRootLayout = Utils.findRequiredViewAsType(source, R.id.llayout_golab_info, "field 'golabInfoRootLayout'", GolabInfoRootLayout.class);
    target.redBagInfoRootLayout = Utils.findRequiredViewAsType(source, R.id.red_bag, "field 'redBagInfoRootLayout'", RedBagInfoRootLayout.class);
    target.upgrade_root = Utils.findRequiredViewAsType(source, R.id.upgrade_root, "field 'upgrade_root'", UpgradeInfoRootLayout.class);
    target.broadInfoRootLayout = Utils.findRequiredViewAsType(source, R.id.flayout_broadcast, "field 'broadInfoRootLayout'", BroadInfoRootLayout.class);
    target.muView = Utils.findRequiredViewAsType(source, R.id.danmu_view, "field 'muView'", SnakesDanMuView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    // img_dm is both a field and a click target, so it appears in both halves of unbind.
    view = Utils.findRequiredView(source, R.id.img_dm, "field 'img_dm' and method 'onDmClick'");
    target.img_dm = Utils.castView(view, R.id.img_dm, "field 'img_dm'", ImageView.class);
    imgDmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDmClick();
      }
    });
    target.img_avtar = Utils.findRequiredViewAsType(source, R.id.img_avtar, "field 'img_avtar'", ImageView.class);
    // From here on, click targets are not stored on the activity; they are kept only in this
    // binding, for unbind.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'closeImageClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeImageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_im, "method 'onIMShowClick'");
    imImView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIMShowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onSendMessageClick'");
    sendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendMessageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_gift, "method 'onGiftClick'");
    giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGiftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_visitor_share, "method 'onShareClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    // The refresh image id is wired to onFunCenterClick; the handler name differs from the view
    // id, so a change to either should be checked against the other.
    view = Utils.findRequiredView(source, R.id.img_refresh, "method 'onFunCenterClick'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunCenterClick();
      }
    });
  }

  @Override
  public void unbind() {
    SnakesGameActivity target = this.target;
    // A second call finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, including those that are also click targets,
    // so the activity holds no bound views after unbinding.
    target.roomImg = null;
    target.roomName = null;
    target.roomId = null;
    target.img_billboard = null;
    target.svgaImageView = null;
    target.joinSvagFull = null;
    target.snakeLayout = null;
    target.inputLayout = null;
    target.inputEdt = null;
    target.rootLayout = null;
    target.muteImg = null;
    target.muteMic = null;
    target.redRound = null;
    target.inputLayoutShow = null;
    target.inputTv = null;
    target.inputImg = null;
    target.layoutGift = null;
    target.joinRootLayout = null;
    target.golabInfoRootLayout = null;
    target.redBagInfoRootLayout = null;
    target.upgrade_root = null;
    target.broadInfoRootLayout = null;
    target.muView = null;
    target.webView = null;
    target.img_dm = null;
    target.img_avtar = null;

    // Listeners are detached before each stored view is dropped, which releases the anonymous
    // listener classes that capture the activity.
    imgBillboardView.setOnClickListener(null);
    imgBillboardView = null;
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
    muteImgView.setOnClickListener(null);
    muteImgView = null;
    muteMicView.setOnClickListener(null);
    muteMicView = null;
    inputTvView.setOnClickListener(null);
    inputTvView = null;
    inputImgView.setOnClickListener(null);
    inputImgView = null;
    imgDmView.setOnClickListener(null);
    imgDmView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    imImView.setOnClickListener(null);
    imImView = null;
    sendMessageView.setOnClickListener(null);
    sendMessageView = null;
    giftView.setOnClickListener(null);
    giftView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;

    // The base binding is released last, the reverse of the constructor, where it was bound first.
    super.unbind();
  }
}
