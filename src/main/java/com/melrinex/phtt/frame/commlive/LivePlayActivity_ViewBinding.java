/*
 * Wires a LivePlayActivity to its layout: the constructor looks up each required view under the
 * given source, stores it in the activity's matching field, and attaches click handlers that call
 * the activity's handler methods. Views that get a click handler are also kept in this object's
 * own fields, because unbind needs them later to detach the listeners. Four of them (close, cover,
 * go-live, send) have no field on the activity at all, so these fields are their only reference.
 * unbind undoes the work once: it nulls every activity field, clears each stored listener, and
 * then lets the base binding release its own part. The constructor must run before unbind, and
 * unbind may run only once.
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

public class LivePlayActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * The activity being bound. It is set in the constructor and nulled by unbind, which uses that
     * null to detect a second call.
     */
    private LivePlayActivity target;

    /**
     * Views that received a click listener, held so unbind can call setOnClickListener(null) on
     * each. Each is assigned in the constructor right after its lookup.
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

    private View viewGoLive;

    private View viewSend;

    /**
     * If any id is absent from source, the lookup throws, so the activity is never left with a
     * partly bound layout. The quoted text in each call names the field or method and appears only
     * in that error message.
     */
    public LivePlayActivity_ViewBinding(final LivePlayActivity target, View source) {
        super(target, source);
        this.target = target;
        // A plain View lookup with no type check. The AsType variants below also verify the view's
        // class and throw on a mismatch.
        target.previewLayout = Utils.findRequiredView(source, R.id.rlayout_preview, "field 'previewLayout'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_chat, "field 'recyclerView'", ChatRoomRecyclerView.class);
        target.titleEditText = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'titleEditText'", EditText.class);
        target.timeLongTv = Utils.findRequiredViewAsType(source, R.id.tv_time_long, "field 'timeLongTv'", Chronometer.class);
        target.coverImg = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'coverImg'", FrescoImageView.class);
        target.audioCoHostRv = Utils.findRequiredViewAsType(source, R.id.rv_audio_co_host, "field 'audioCoHostRv'", BaseRecyclerView.class);
        target.audioCoHostPrivateRv = Utils.findRequiredViewAsType(source, R.id.rv_audio_co_host_private, "field 'audioCoHostPrivateRv'", BaseRecyclerView.class);
        // A shared scratch variable. Each click-bound lookup assigns it inside the same
        // expression, so the next lines can store the view and attach the listener without a
        // second lookup.
        View view;
        // The lookup and the cast are split: the raw view stays in view for the listener, while
        // castView checks that it is a FrescoImageView before it goes into avatarImg.
        target.avatarImg = Utils.castView(view = Utils.findRequiredView(source, R.id.img_avatar, "field 'avatarImg' and method 'onHostAvatarClick'"), R.id.img_avatar, "field 'avatarImg'", FrescoImageView.class);
        viewAvatar = view;
        // DebouncingOnClickListener forwards the click to doClick. It then drops any further
        // debounced click, on this or another view, until the main thread runs the re-enable it
        // posted, so a quick double tap calls onHostAvatarClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onHostAvatarClick();
                    }
                });
        target.inputLayout = Utils.findRequiredViewAsType(source, R.id.llayout_input, "field 'inputLayout'", LinearLayout.class);
        target.inputEdt = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'inputEdt'", EditText.class);
        // No castView here. The root is stored as the plain View it was found as, and the same
        // object also gets the tap handler.
        target.rootLayout = view = Utils.findRequiredView(source, R.id.rlayout_root, "field 'rootLayout' and method 'onRootLayoutClick'");
        viewRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onRootLayoutClick();
                    }
                });
        target.muteImg = Utils.castView(view = Utils.findRequiredView(source, R.id.img_mute, "field 'muteImg' and method 'onMuteClick'"), R.id.img_mute, "field 'muteImg'", ImageView.class);
        viewMute = view;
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
        target.orderGuestTv = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_order_guest, "field 'orderGuestTv' and method 'onOrderGuestClick'"), R.id.tv_order_guest, "field 'orderGuestTv'", TextView.class);
        viewOrderGuest = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onOrderGuestClick();
                    }
                });
        target.orderGodTv = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_order_god, "field 'orderGodTv' and method 'onOrderGodClick'"), R.id.tv_order_god, "field 'orderGodTv'", TextView.class);
        viewOrderGod = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onOrderGodClick();
                    }
                });
        target.inputShowTv = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_input_show, "field 'inputShowTv' and method 'onInputShowClick'"), R.id.tv_input_show, "field 'inputShowTv'", TextView.class);
        viewInputShow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onInputShowClick();
                    }
                });
        target.shareImg = Utils.castView(view = Utils.findRequiredView(source, R.id.img_share, "field 'shareImg' and method 'onShareClick'"), R.id.img_share, "field 'shareImg'", ImageView.class);
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onShareClick();
                    }
                });
        target.approvalTv = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_approval, "field 'approvalTv' and method 'onApprovalClick'"), R.id.tv_approval, "field 'approvalTv'", TextView.class);
        viewApproval = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onApprovalClick();
                    }
                });
        // stubApproval holds the stub itself, not the layout the stub would inflate.
        target.stubApproval = Utils.findRequiredViewAsType(source, R.id.stub_approval, "field 'stubApproval'", ViewStub.class);
        target.approvalRedTv = Utils.findRequiredViewAsType(source, R.id.tv_approval_red, "field 'approvalRedTv'", TextView.class);
        target.godRedTv = Utils.findRequiredViewAsType(source, R.id.tv_order_god_red, "field 'godRedTv'", TextView.class);
        target.guestRedTv = Utils.findRequiredViewAsType(source, R.id.tv_order_guest_red, "field 'guestRedTv'", TextView.class);
        target.smallImg = Utils.castView(view = Utils.findRequiredView(source, R.id.img_small, "field 'smallImg' and method 'smallWindowClick'"), R.id.img_small, "field 'smallImg'", ImageView.class);
        viewSmall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.smallWindowClick();
                    }
                });
        target.layoutGift = Utils.findRequiredViewAsType(source, R.id.llayout_gift, "field 'layoutGift'", GiftRootLayout.class);
        target.lottieLayout = Utils.findRequiredViewAsType(source, R.id.lottie_full, "field 'lottieLayout'", LottieAnimationView.class);
        target.svgaFull = Utils.findRequiredViewAsType(source, R.id.svga_full, "field 'svgaFull'", SVGAImageView.class);
        target.imgGift = Utils.castView(view = Utils.findRequiredView(source, R.id.img_gift, "field 'imgGift' and method 'onGiftClick'"), R.id.img_gift, "field 'imgGift'", ImageView.class);
        viewGift = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onGiftClick();
                    }
                });
        // A method-only binding: the close button gets a handler but no activity field, so
        // viewClose is its only reference and unbind clears it from there. The cover, go-live and
        // send views below work the same way.
        viewClose = view = Utils.findRequiredView(source, R.id.img_close, "method 'closeLiveClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.closeLiveClick();
                    }
                });
        viewCover = view = Utils.findRequiredView(source, R.id.cover_constraint, "method 'onCoverClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onCoverClick();
                    }
                });
        viewGoLive = view = Utils.findRequiredView(source, R.id.ll_go_live, "method 'onCreateClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onCreateClick();
                    }
                });
        viewSend = view = Utils.findRequiredView(source, R.id.tv_send, "method 'onSendMessageClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onSendMessageClick();
                    }
                });
    }

    /**
     * Releases the binding in three steps. Activity fields are nulled first, then each stored
     * click view has its listener removed and its reference dropped, and finally the base class
     * releases its own bindings.
     */
    @Override
    public void unbind() {
        LivePlayActivity target = this.target;
        // This guard makes unbind single-use. A second call fails here with a clear message
        // instead of dereferencing click views that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field loop, so if a later step throws, a retry hits the guard instead
        // of running half the cleanup twice.
        this.target = null;
        // Nulling the activity's view fields drops its references to the view hierarchy. Any code
        // that reads these fields after unbind sees null.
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
        // Removing the listener breaks the link from the view to the anonymous listener, which
        // holds target. Without this, a view that outlives the binding could still call into the
        // activity.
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
        // Base cleanup runs last, after this class has released everything it bound.
        super.unbind();
    }
}
