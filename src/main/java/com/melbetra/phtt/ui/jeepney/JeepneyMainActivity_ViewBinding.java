/*
 * Wires JeepneyMainActivity to its layout. After the base binding, it assigns each required view
 * to an activity field, then attaches debounced click listeners that forward to the activity's
 * handler methods. Views that carry a handler are also kept in this binding's own fields so that
 * unbind can detach their listeners. The close, send, queue, go-queue and flush controls are bound
 * only for clicks and never stored on the activity. unbind works in a fixed order: it nulls the
 * activity fields, then detaches and drops each listener view, then lets the base binding clean
 * up.
 */
package com.melbetra.phtt.ui.jeepney;

import android.view.View;
import android.webkit.WebView;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.ChatRoomRecyclerView;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.LoadingButton;
import com.melrinex.phtt.views.gift.live.GiftRootLayout;
import com.ganhigh.melrinex.R;
import com.opensource.svgaplayer.SVGAImageView;

public class JeepneyMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    public JeepneyMainActivity_ViewBinding(final JeepneyMainActivity target, View source) {
        super(target, source);
        // unbind checks and clears this field. The click listeners below capture the final
        // constructor parameter instead, which is why unbind detaches them explicitly rather than
        // relying on this field being nulled.
        this.target = target;


        // findRequiredView returns a plain View with no type check; previewLayout, rootLayout and
        // inputLayoutShow are taken this way. The other fields go through findRequiredViewAsType,
        // which also checks the class. Each lookup throws IllegalStateException with the quoted
        // description if the id is missing.
        target.previewLayout = Utils.findRequiredView(source, R.id.rlayout_preview, "field 'previewLayout'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_chat, "field 'recyclerView'", ChatRoomRecyclerView.class);
        target.titleEditText = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'titleEditText'", EditText.class);
        target.timeLongTv = Utils.findRequiredViewAsType(source, R.id.tv_time_long, "field 'timeLongTv'", Chronometer.class);

        target.inputLayout = Utils.findRequiredViewAsType(source, R.id.llayout_input, "field 'inputLayout'", LinearLayout.class);
        target.inputEdt = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'inputEdt'", EditText.class);
        // The description names both the field and onRootLayoutClick because the same id is looked
        // up again further down to attach the click handler. Both lookups return the same view.
        target.rootLayout = Utils.findRequiredView(source, R.id.rlayout_root, "field 'rootLayout' and method 'onRootLayoutClick'");
        target.inputLayoutShow = Utils.findRequiredView(source, R.id.llayout_input_show, "field 'inputLayoutShow'");

        target.audienceRecycler = Utils.findRequiredViewAsType(source, R.id.rv_audience, "field 'audienceRecycler'", RecyclerView.class);
        // Views that are both fields and click targets are found untyped first and then cast with
        // castView. A wrong view type therefore fails with the field description in the message.
        target.inputShowTv = Utils.castView(Utils.findRequiredView(source, R.id.tv_input_show, "field 'inputShowTv' and method 'onInputShowClick'"), R.id.tv_input_show, "field 'inputShowTv'", TextView.class);
        target.shareImg = Utils.castView(Utils.findRequiredView(source, R.id.img_share, "field 'shareImg' and method 'onShareClick'"), R.id.img_share, "field 'shareImg'", ImageView.class);
        target.jeepneyLayout = Utils.findRequiredViewAsType(source, R.id.jeepney_layout, "field 'jeepneyLayout'", RelativeLayout.class);
        target.recyclerGuests = Utils.findRequiredViewAsType(source, R.id.recycler_guests, "field 'recyclerGuests'", BaseRecyclerView.class);
        target.closeQueue = Utils.findRequiredViewAsType(source, R.id.close_jeepney, "field 'closeQueue'", ImageView.class);
        target.titleQueue = Utils.findRequiredViewAsType(source, R.id.title_jeepney_queu, "field 'titleQueue'", TextView.class);
        target.currentRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_current, "field 'currentRecycler'", BaseRecyclerView.class);
        // anchor_avatar feeds the auchorAvatar field here and OnAnchorClick below, so renaming
        // either member in the activity requires the matching change in this file.
        target.auchorAvatar = Utils.castView(Utils.findRequiredView(source, R.id.anchor_avatar, "field 'auchorAvatar' and method 'OnAnchorClick'"), R.id.anchor_avatar, "field 'auchorAvatar'", FrescoImageView.class);
        target.anchorName = Utils.findRequiredViewAsType(source, R.id.anchor_name, "field 'anchorName'", TextView.class);
        target.gameId = Utils.findRequiredViewAsType(source, R.id.game_id, "field 'gameId'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        target.btnGuests = Utils.castView(Utils.findRequiredView(source, R.id.btn_guest_jeep, "field 'btnGuests' and method 'onGuestsClick'"), R.id.btn_guest_jeep, "field 'btnGuests'", ImageView.class);
        target.btnJeepQueue = Utils.castView(Utils.findRequiredView(source, R.id.btn_jeep, "field 'btnJeepQueue' and method 'onJeepClick'"), R.id.btn_jeep, "field 'btnJeepQueue'", ImageView.class);
        target.goLyout = Utils.findRequiredViewAsType(source, R.id.go_layout, "field 'goLyout'", RelativeLayout.class);
        target.waitNum = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'waitNum'", TextView.class);
        target.currentTv = Utils.findRequiredViewAsType(source, R.id.current_tv, "field 'currentTv'", TextView.class);
        target.waitTv = Utils.findRequiredViewAsType(source, R.id.waiting_tv, "field 'waitTv'", TextView.class);
        target.loadingButton = Utils.findRequiredViewAsType(source, R.id.loadingButton, "field 'loadingButton'", LoadingButton.class);
        target.viewTv = Utils.findRequiredViewAsType(source, R.id.tv_views, "field 'viewTv'", TextView.class);
        target.audienceNum = Utils.findRequiredViewAsType(source, R.id.num_audience, "field 'audienceNum'", TextView.class);
        target.imgGift = Utils.castView(Utils.findRequiredView(source, R.id.img_gift, "field 'imgGift' and method 'onGiftClick'"), R.id.img_gift, "field 'imgGift'", ImageView.class);
        // The gift overlay, Lottie view and SVGA view are bound as their library types, so the
        // layout must declare those classes or subclasses of them.
        target.layoutGift = Utils.findRequiredViewAsType(source, R.id.llayout_gift, "field 'layoutGift'", GiftRootLayout.class);
        target.lottieLayout = Utils.findRequiredViewAsType(source, R.id.lottie_full, "field 'lottieLayout'", LottieAnimationView.class);
        target.svgaFull = Utils.findRequiredViewAsType(source, R.id.svga_full, "field 'svgaFull'", SVGAImageView.class);
        target.imgSmall = Utils.castView(Utils.findRequiredView(source, R.id.img_small, "field 'imgSmall' and method 'setImgSmall'"), R.id.img_small, "field 'imgSmall'", ImageView.class);
        // The cut-line tip layout is a field and also a second trigger for onJeepClick, the same
        // handler that btn_jeep uses.
        target.cutLineTipLay = Utils.castView(Utils.findRequiredView(source, R.id.layout_tip_cutline, "field 'cutLineTipLay' and method 'onJeepClick'"), R.id.layout_tip_cutline, "field 'cutLineTipLay'", RelativeLayout.class);
        target.cutLineTipText = Utils.findRequiredViewAsType(source, R.id.cutText, "field 'cutLineTipText'", TextView.class);
        // From here on, each clickable view is looked up again and kept in this binding. unbind
        // can then remove its listener without going through the activity fields, which it has
        // already nulled by that point.
        this.rootLayoutView = Utils.findRequiredView(source, R.id.rlayout_root, "field 'rootLayout' and method 'onRootLayoutClick'");
        // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks and calls doClick
        // once. The handler runs on the activity captured from the final constructor parameter.
        rootLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onRootLayoutClick();
            }
        });
        this.inputShowView = Utils.findRequiredView(source, R.id.tv_input_show, "field 'inputShowTv' and method 'onInputShowClick'");
        inputShowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onInputShowClick();
            }
        });
        this.shareView = Utils.findRequiredView(source, R.id.img_share, "field 'shareImg' and method 'onShareClick'");
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onShareClick();
            }
        });
        this.anchorAvatarView = Utils.findRequiredView(source, R.id.anchor_avatar, "field 'auchorAvatar' and method 'OnAnchorClick'");
        anchorAvatarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnAnchorClick();
            }
        });
        this.guestsButton = Utils.findRequiredView(source, R.id.btn_guest_jeep, "field 'btnGuests' and method 'onGuestsClick'");
        guestsButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onGuestsClick();
            }
        });
        this.jeepButton = Utils.findRequiredView(source, R.id.btn_jeep, "field 'btnJeepQueue' and method 'onJeepClick'");
        jeepButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onJeepClick();
            }
        });
        this.giftButton = Utils.findRequiredView(source, R.id.img_gift, "field 'imgGift' and method 'onGiftClick'");
        giftButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onGiftClick();
            }
        });
        this.smallImageView = Utils.findRequiredView(source, R.id.img_small, "field 'imgSmall' and method 'setImgSmall'");
        smallImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setImgSmall();
            }
        });
        // Tapping the cut-line tip has the same effect as tapping btn_jeep, because both call
        // onJeepClick.
        this.cutLineTipView = Utils.findRequiredView(source, R.id.layout_tip_cutline, "field 'cutLineTipLay' and method 'onJeepClick'");
        cutLineTipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onJeepClick();
            }
        });

        // From here on, views are bound for clicks only. The activity has no field for them, and
        // their descriptions name only the method.
        this.closeLiveView = Utils.findRequiredView(source, R.id.img_close, "method 'closeLiveClick'");
        closeLiveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.closeLiveClick();
            }
        });
        this.sendMessageView = Utils.findRequiredView(source, R.id.tv_send, "method 'onSendMessageClick'");
        sendMessageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSendMessageClick();
            }
        });
        // btn_queue and btn_go_queue share onQueueClick and pass the tapped view, so the handler
        // receives which of the two was pressed.
        this.queueButton = Utils.findRequiredView(source, R.id.btn_queue, "method 'onQueueClick'");
        queueButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onQueueClick(view);
            }
        });
        this.goQueueButton = Utils.findRequiredView(source, R.id.btn_go_queue, "method 'onQueueClick'");
        goQueueButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onQueueClick(view);
            }
        });
        this.flushView = Utils.findRequiredView(source, R.id.img_flush, "method 'onFlush'");
        flushView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onFlush();
            }
        });

    }

    @Override
    public void unbind() {
        // The field is read into a local and nulled before anything is cleared, so a second call
        // fails at the check below instead of clearing twice.
        JeepneyMainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Activity fields are nulled first so that, after unbind, the activity no longer holds
            // views from this layout.
            target.previewLayout = null;
            target.recyclerView = null;
            target.titleEditText = null;
            target.timeLongTv = null;
            target.inputLayout = null;
            target.inputEdt = null;
            target.rootLayout = null;
            target.inputLayoutShow = null;
            target.audienceRecycler = null;
            target.inputShowTv = null;
            target.shareImg = null;
            target.jeepneyLayout = null;
            target.recyclerGuests = null;
            target.closeQueue = null;
            target.titleQueue = null;
            target.currentRecycler = null;
            target.auchorAvatar = null;
            target.anchorName = null;
            target.gameId = null;
            target.webView = null;
            target.btnGuests = null;
            target.btnJeepQueue = null;
            target.goLyout = null;
            target.waitNum = null;
            target.currentTv = null;
            target.waitTv = null;
            target.loadingButton = null;
            target.viewTv = null;
            target.audienceNum = null;
            target.imgGift = null;
            target.layoutGift = null;
            target.lottieLayout = null;
            target.svgaFull = null;
            target.imgSmall = null;
            target.cutLineTipLay = null;
            target.cutLineTipText = null;
            // Each stored click view has its listener removed before the reference is dropped. The
            // listeners capture the activity, so leaving them attached would keep it reachable
            // from the view tree.
            this.rootLayoutView.setOnClickListener(null);
            this.rootLayoutView = null;
            this.inputShowView.setOnClickListener(null);
            this.inputShowView = null;
            this.shareView.setOnClickListener(null);
            this.shareView = null;
            this.anchorAvatarView.setOnClickListener(null);
            this.anchorAvatarView = null;
            this.guestsButton.setOnClickListener(null);
            this.guestsButton = null;
            this.jeepButton.setOnClickListener(null);
            this.jeepButton = null;
            this.giftButton.setOnClickListener(null);
            this.giftButton = null;
            this.smallImageView.setOnClickListener(null);
            this.smallImageView = null;
            this.cutLineTipView.setOnClickListener(null);
            this.cutLineTipView = null;

            this.closeLiveView.setOnClickListener(null);
            this.closeLiveView = null;
            this.sendMessageView.setOnClickListener(null);
            this.sendMessageView = null;
            this.queueButton.setOnClickListener(null);
            this.queueButton = null;
            this.goQueueButton.setOnClickListener(null);
            this.goQueueButton = null;
            this.flushView.setOnClickListener(null);
            this.flushView = null;
            // The base binding is unbound last, after this subclass has released everything it
            // set.
            super.unbind();
        }
    }

    /**
     * Typed reference to the activity. It is non-null from construction until the first unbind.
     */
    private JeepneyMainActivity target;
    /**
     * These views are kept only so that unbind can detach their click listeners. Each is set once
     * in the constructor and nulled once in unbind.
     */
    private View rootLayoutView;
    private View inputShowView;
    private View shareView;
    private View anchorAvatarView;
    private View guestsButton;
    private View jeepButton;
    private View giftButton;
    private View smallImageView;
    private View cutLineTipView;
    private View closeLiveView;
    private View sendMessageView;
    private View queueButton;
    private View goQueueButton;
    private View flushView;
}
