/*
 * Binds the views of a match audio room screen to the fields and click handlers of a
 * MatchAudioActivity. The constructor looks up each view by its layout id inside the source view,
 * casts it to the field's type and stores it on the activity. Where a view also has a click
 * handler, it attaches a debouncing listener that forwards to that activity method, and it keeps
 * the raw view in a private field of this binding. unbind reverses this: it nulls the activity
 * fields, detaches every stored listener, then lets the base binding clean up. It must run at most
 * once after the constructor finishes; a second call throws.
 */
package com.melrinex.phtt.frame.match;


import com.melrinex.phtt.frame.match.MatchAudioActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.ChatRoomRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.slot.LiveSlotLayout;
import com.melrinex.phtt.views.gift.join.JoinRootLayout;
import com.melrinex.phtt.views.gift.live.GiftRootLayout;
import com.ganhigh.melrinex.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * The base binding is handed the same target and source first, so its inherited fields are bound
 * before this class's own fields. super.unbind() runs last, so teardown happens in the reverse
 * order.
 */
public class MatchAudioActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind. A null value is the only signal that the bindings were
   * already cleared, and unbind checks it to refuse a second call.
   */
  private MatchAudioActivity activity;

  /**
   * Each of these fields holds a view that has a click listener. They exist only so unbind can
   * call setOnClickListener(null) on the same instances. Views bound without a handler are not
   * kept here because nothing on them needs detaching.
   */
  private View hostImgView;
  private View moreView;
  private View visitorShareView;
  private View billboardView;
  private View audienceNumLayout;
  private View rootView;
  private View muteView;
  private View micView;
  private View imView;
  private View inputTvView;
  private View inputImgView;
  private View musicView;
  private View fillView;
  private View startView;
  private View lobbyView;
  private View taskView;
  private View discussionView;
  private View deadView;
  private View inputCodeView;
  private View codeLayoutView;
  private View editView;
  private View wheelView;
  private View closeView;
  private View sendView;
  private View giftView;
  private View emojiView;
  private View funMoreView;
  private View raffleView;

  /**
   * Every lookup uses the "required" variants, so if any id is absent from source, binding stops
   * with an exception carrying the quoted description string. Fields assigned before that point
   * stay set, and no later listeners are attached.
   */
  public MatchAudioActivity_ViewBinding(MatchAudioActivity target, View source) {
    super(target, source);

    this.activity = target;

    // One local is reused for every view that gets a listener. Each block reassigns it before use,
    // so a block can be moved without carrying state from the one before it.
    View view;
    // Views with a handler use two steps: findRequiredView, then castView. The untyped view is
    // needed both for the listener and for the private reference, and the cast gives the typed
    // activity field. For example, host_img is cast to FrescoImageView for roomImg, and the same
    // instance is kept in hostImgView.
    view = Utils.findRequiredView(source, R.id.host_img, "field 'roomImg' and method 'onClickHostImg'");
    target.roomImg = Utils.castView(view, R.id.host_img, "field 'roomImg'", FrescoImageView.class);
    hostImgView = view;
    // The debouncing listener ignores a click that arrives before its shared enable state is
    // reset. A quick double tap therefore calls onClickHostImg once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the constructor parameter target, not the activity field. It keeps
        // calling the activity even after that field is nulled, until unbind removes the listener
        // from the view.
        target.onClickHostImg();
      }
    });
    target.roomName = Utils.findRequiredViewAsType(source, R.id.host_name, "field 'roomName'", TextView.class);
    target.roomId = Utils.findRequiredViewAsType(source, R.id.host_id, "field 'roomId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_more, "field 'imgMore' and method 'onMoreClick'");
    target.imgMore = Utils.castView(view, R.id.img_more, "field 'imgMore'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_visitor_share, "field 'imgVisitorShare' and method 'onShareClick'");
    target.imgVisitorShare = Utils.castView(view, R.id.img_visitor_share, "field 'imgVisitorShare'", ImageView.class);
    visitorShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one call. No reference is kept for unbind.
    target.tvViews = Utils.findRequiredViewAsType(source, R.id.tv_views, "field 'tvViews'", TextView.class);
    target.viewsLay = Utils.findRequiredViewAsType(source, R.id.views_lay, "field 'viewsLay'", LinearLayout.class);
    // The id, the field and the handler here all use the spelling billbroad, while the stored
    // reference is billboardView. Any rename has to keep the id and handler strings in step with
    // the layout and the activity.
    view = Utils.findRequiredView(source, R.id.billbroad_tv, "field 'billbroadTv' and method 'onClickBillbroad'");
    target.billbroadTv = Utils.castView(view, R.id.billbroad_tv, "field 'billbroadTv'", TextView.class);
    billboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBillbroad();
      }
    });
    target.audienceRv = Utils.findRequiredViewAsType(source, R.id.audience_recycler, "field 'audienceRv'", RecyclerView.class);
    // The num_lay id binds the clickable LinearLayout field audienceNum. The separate audience_num
    // id, a few lines below, binds the TextView audienceTv. The names cross over, so swapping the
    // ids would make the casts fail.
    view = Utils.findRequiredView(source, R.id.num_lay, "field 'audienceNum' and method 'onOnlineClick'");
    target.audienceNum = Utils.castView(view, R.id.num_lay, "field 'audienceNum'", LinearLayout.class);
    audienceNumLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOnlineClick();
      }
    });
    target.audienceTv = Utils.findRequiredViewAsType(source, R.id.audience_num, "field 'audienceTv'", TextView.class);
    target.liveSlotLayout = Utils.findRequiredViewAsType(source, R.id.llayout_slot, "field 'liveSlotLayout'", LiveSlotLayout.class);
    target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.svga_full, "field 'svgaImageView'", SVGAImageView.class);
    target.joinSvag = Utils.findRequiredViewAsType(source, R.id.join_svag_full, "field 'joinSvag'", SVGAImageView.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.llayout_input, "field 'inputLayout'", LinearLayout.class);
    target.inputEdt = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'inputEdt'", EditText.class);
    // rootLayout is assigned the untyped view directly, with no castView. Any view type at
    // rlayout_root is accepted, and a tap on it goes to onRootLayoutClick.
    view = Utils.findRequiredView(source, R.id.rlayout_root, "field 'rootLayout' and method 'onRootLayoutClick'");
    target.rootLayout = view;
    rootView = view;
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
    view = Utils.findRequiredView(source, R.id.img_mic, "field 'muteMic' and method 'onMicClick'");
    target.muteMic = Utils.castView(view, R.id.img_mic, "field 'muteMic'", ImageView.class);
    micView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMicClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_im, "field 'imImg' and method 'onIMShowClick'");
    target.imImg = Utils.castView(view, R.id.img_im, "field 'imImg'", ImageView.class);
    imView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIMShowClick();
      }
    });
    // redRound is bound as a plain View, so no cast check applies to whatever widget sits at
    // red_view.
    target.redRound = Utils.findRequiredView(source, R.id.red_view, "field 'redRound'");
    target.inputLayoutShow = Utils.findRequiredViewAsType(source, R.id.llayout_input_show, "field 'inputLayoutShow'", LinearLayout.class);
    // Two views feed the same handler: the text at tv_input_show and the image at img_input both
    // call onInputShowClick. Each gets its own listener and its own stored reference, so both must
    // be detached in unbind.
    view = Utils.findRequiredView(source, R.id.tv_input_show, "field 'inputTv' and method 'onInputShowClick'");
    target.inputTv = Utils.castView(view, R.id.tv_input_show, "field 'inputTv'", TextView.class);
    inputTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInputShowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_input, "field 'inputImg' and method 'onInputShowClick'");
    target.inputImg = Utils.castView(view, R.id.img_input, "field 'inputImg'", ImageView.class);
    inputImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInputShowClick();
      }
    });
    // These four fields are bound by type only. The gift layout, join layout and chat list are
    // custom view classes, so the layout must use exactly those classes at these ids or the cast
    // fails at bind time.
    target.layoutGift = Utils.findRequiredViewAsType(source, R.id.llayout_gift, "field 'layoutGift'", GiftRootLayout.class);
    target.joinRootLayout = Utils.findRequiredViewAsType(source, R.id.llayout_join, "field 'joinRootLayout'", JoinRootLayout.class);
    target.chatRv = Utils.findRequiredViewAsType(source, R.id.recycler_chat, "field 'chatRv'", ChatRoomRecyclerView.class);
    target.bgActivity = Utils.findRequiredViewAsType(source, R.id.bg_activity, "field 'bgActivity'", FrescoImageView.class);
    view = Utils.findRequiredView(source, R.id.music_layout, "field 'musicLayout' and method 'onClickMusic'");
    target.musicLayout = Utils.castView(view, R.id.music_layout, "field 'musicLayout'", LinearLayout.class);
    musicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMusic();
      }
    });
    view = Utils.findRequiredView(source, R.id.fill_layout, "field 'fillLayout' and method 'onFillLayout'");
    target.fillLayout = Utils.castView(view, R.id.fill_layout, "field 'fillLayout'", LinearLayout.class);
    fillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFillLayout();
      }
    });
    // This lookup and cast spell out the full package of the resource class instead of using the
    // import. Both forms name the same class, so the id is the same one.
    view = Utils.findRequiredView(source, com.ganhigh.melrinex.R.id.start_layout, "field 'startGame' and method 'onStartLayout'");
    target.startGame = Utils.castView(view, com.ganhigh.melrinex.R.id.start_layout, "field 'startGame'", LinearLayout.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartLayout();
      }
    });
    target.fillImg = Utils.findRequiredViewAsType(source, R.id.fill_img, "field 'fillImg'", ImageView.class);
    target.topaudience = Utils.findRequiredViewAsType(source, R.id.linear_audience, "field 'topaudience'", LinearLayout.class);
    target.btnTapLay = Utils.findRequiredViewAsType(source, R.id.btn_tap_cap, "field 'btnTapLay'", LinearLayout.class);
    // The four phase buttons, lobby_btn, task_btn, discussion_btn and dead_btn, all call
    // onClickMicStatus(v) with the clicked view. The handler must tell them apart by v. Tapping
    // task_btn, for example, passes the same instance stored in taskBtn and taskView.
    view = Utils.findRequiredView(source, R.id.lobby_btn, "field 'lobbyBtn' and method 'onClickMicStatus'");
    target.lobbyBtn = Utils.castView(view, R.id.lobby_btn, "field 'lobbyBtn'", TextView.class);
    lobbyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMicStatus(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_btn, "field 'taskBtn' and method 'onClickMicStatus'");
    target.taskBtn = Utils.castView(view, R.id.task_btn, "field 'taskBtn'", TextView.class);
    taskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMicStatus(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.discussion_btn, "field 'discussionBtn' and method 'onClickMicStatus'");
    target.discussionBtn = Utils.castView(view, R.id.discussion_btn, "field 'discussionBtn'", TextView.class);
    discussionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMicStatus(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dead_btn, "field 'deadBtn' and method 'onClickMicStatus'");
    target.deadBtn = Utils.castView(view, R.id.dead_btn, "field 'deadBtn'", TextView.class);
    deadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMicStatus(v);
      }
    });
    // The code entry image and the code display layout have separate handlers, onClickInput and
    // onClickLayCode. The tvCode and tvServer text views bound after them have no handler.
    view = Utils.findRequiredView(source, R.id.img_input_code, "field 'imgCode' and method 'onClickInput'");
    target.imgCode = Utils.castView(view, R.id.img_input_code, "field 'imgCode'", ImageView.class);
    inputCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_code_show, "field 'layCode' and method 'onClickLayCode'");
    target.layCode = Utils.castView(view, R.id.layout_code_show, "field 'layCode'", LinearLayout.class);
    codeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLayCode();
      }
    });
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code_show, "field 'tvCode'", TextView.class);
    target.tvServer = Utils.findRequiredViewAsType(source, R.id.tv_server, "field 'tvServer'", TextView.class);
    // The handler name OnclickEdit is capitalised differently from the others. It must match the
    // activity method exactly, because it is called by name here.
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'imgEdit' and method 'OnclickEdit'");
    target.imgEdit = Utils.castView(view, R.id.btn_edit, "field 'imgEdit'", ImageView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnclickEdit();
      }
    });
    // tipVp is bound from tip_tv and cast to TextView, whatever its name suggests.
    target.tipVp = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipVp'", TextView.class);
    target.chatLayout = Utils.findRequiredViewAsType(source, R.id.llayout_chat, "field 'chatLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.wheel_layout, "field 'wheelLayout' and method 'onWheelClick'");
    target.wheelLayout = Utils.castView(view, R.id.wheel_layout, "field 'wheelLayout'", LinearLayout.class);
    wheelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWheelClick();
      }
    });
    // From here on, the descriptions name only a method. These views have no activity field; their
    // only reference is the private one kept here for unbind.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'closeImageClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeImageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onSendMessageClick'");
    sendView = view;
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
    view = Utils.findRequiredView(source, R.id.img_emjio, "method 'onEmjioClick'");
    emojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmjioClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_fun_more, "method 'onFunCenterClick'");
    funMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFunCenterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.raffle_layout, "method 'onRaffleClick'");
    raffleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRaffleClick();
      }
    });
  }

  /**
   * Teardown has three stages: null the activity fields, detach every listener and drop its
   * reference, then run the base class cleanup.
   */
  @Override
  public void unbind() {
    // The activity is read into a local and the field nulled before anything else. A repeated call
    // then fails clearly on the null check instead of partway through the cleanup.
    MatchAudioActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // After this block, any activity code that touches these fields gets null. Callbacks that run
    // after unbind must not use these views. Fields bound only for a click, such as the close or
    // send views, have no activity field to clear.
    target.roomImg = null;
    target.roomName = null;
    target.roomId = null;
    target.imgMore = null;
    target.imgVisitorShare = null;
    target.tvViews = null;
    target.viewsLay = null;
    target.billbroadTv = null;
    target.audienceRv = null;
    target.audienceNum = null;
    target.audienceTv = null;
    target.liveSlotLayout = null;
    target.svgaImageView = null;
    target.joinSvag = null;
    target.inputLayout = null;
    target.inputEdt = null;
    target.rootLayout = null;
    target.muteImg = null;
    target.muteMic = null;
    target.imImg = null;
    target.redRound = null;
    target.inputLayoutShow = null;
    target.inputTv = null;
    target.inputImg = null;
    target.layoutGift = null;
    target.joinRootLayout = null;
    target.chatRv = null;
    target.bgActivity = null;
    target.musicLayout = null;
    target.fillLayout = null;
    target.startGame = null;
    target.fillImg = null;
    target.topaudience = null;
    target.btnTapLay = null;
    target.lobbyBtn = null;
    target.taskBtn = null;
    target.discussionBtn = null;
    target.deadBtn = null;
    target.imgCode = null;
    target.layCode = null;
    target.tvCode = null;
    target.tvServer = null;
    target.imgEdit = null;
    target.tipVp = null;
    target.chatLayout = null;
    target.wheelLayout = null;

    // Each listener captured the activity, so a view that outlives this binding would keep the
    // activity reachable through its listener. Every reference here was set by a completed
    // constructor, so none is null on a first unbind.
    hostImgView.setOnClickListener(null);
    hostImgView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    visitorShareView.setOnClickListener(null);
    visitorShareView = null;
    billboardView.setOnClickListener(null);
    billboardView = null;
    audienceNumLayout.setOnClickListener(null);
    audienceNumLayout = null;
    rootView.setOnClickListener(null);
    rootView = null;
    muteView.setOnClickListener(null);
    muteView = null;
    micView.setOnClickListener(null);
    micView = null;
    imView.setOnClickListener(null);
    imView = null;
    inputTvView.setOnClickListener(null);
    inputTvView = null;
    // inputImgView and inputTvView each hold their own listener for onInputShowClick, so both are
    // cleared even though they share a handler.
    inputImgView.setOnClickListener(null);
    inputImgView = null;
    musicView.setOnClickListener(null);
    musicView = null;
    fillView.setOnClickListener(null);
    fillView = null;
    startView.setOnClickListener(null);
    startView = null;
    // The four phase buttons that share onClickMicStatus each had their own listener instance, so
    // each is detached separately.
    lobbyView.setOnClickListener(null);
    lobbyView = null;
    taskView.setOnClickListener(null);
    taskView = null;
    discussionView.setOnClickListener(null);
    discussionView = null;
    deadView.setOnClickListener(null);
    deadView = null;
    inputCodeView.setOnClickListener(null);
    inputCodeView = null;
    codeLayoutView.setOnClickListener(null);
    codeLayoutView = null;
    editView.setOnClickListener(null);
    editView = null;
    wheelView.setOnClickListener(null);
    wheelView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    giftView.setOnClickListener(null);
    giftView = null;
    emojiView.setOnClickListener(null);
    emojiView = null;
    funMoreView.setOnClickListener(null);
    funMoreView = null;
    raffleView.setOnClickListener(null);
    raffleView = null;

    // The base cleanup runs only after this class has released its own fields and listeners, the
    // reverse of the constructor, where super ran first.
    super.unbind();
  }
}
