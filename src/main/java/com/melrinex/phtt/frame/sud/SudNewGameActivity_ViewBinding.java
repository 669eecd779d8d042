/*
 * Looks up the activity's views in the inflated layout, assigns them to the activity's fields and
 * attaches click handlers that call the activity's methods. Each lookup is required, so a missing
 * id or a view of the wrong type fails while the constructor runs instead of leaving a null field
 * behind. Views that carry a click handler are also kept in this object's own fields so unbind can
 * detach their listeners. unbind may run only once after construction; it nulls the activity
 * fields, clears every listener and then lets the base class do its own cleanup.
 */
package com.melrinex.phtt.frame.sud;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.melrinex.phtt.views.mic.SceneRoomMicWrapView;
import com.ganhigh.melrinex.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimView;

public class SudNewGameActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Activity being bound; set to null by unbind, which is how a second unbind call is detected.
     */
    private SudNewGameActivity target;

    /**
     * Views that received a click listener, held only so unbind can remove it; closeView through
     * refreshView have no matching activity field, so these are the only references to them.
     */
    private View billboardView;
    private View rootLayoutView;
    private View muteImgView;
    private View muteMicView;
    private View inputTvView;
    private View inputImgView;
    private View danmuView;
    private View closeView;
    private View imView;
    private View sendView;
    private View giftView;
    private View shareView;
    private View refreshView;

    public SudNewGameActivity_ViewBinding(SudNewGameActivity target, View source) {
        // The base binding runs first with the same target and source, so its fields are bound
        // before the ones below.
        super(target, source);

        this.target = target;

        // Scratch reference reused for each view that is both stored on the activity and given a
        // listener.
        View view;
        target.top_bar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'top_bar'", LinearLayout.class);
        target.roomImg = Utils.findRequiredViewAsType(source, R.id.host_img, "field 'roomImg'", FrescoImageView.class);
        target.roomName = Utils.findRequiredViewAsType(source, R.id.host_name, "field 'roomName'", TextView.class);
        target.roomId = Utils.findRequiredViewAsType(source, R.id.host_id, "field 'roomId'", TextView.class);

        // The description string appears only in the error thrown when the id is not found in
        // source.
        view = Utils.findRequiredView(source, R.id.img_billboard, "field 'img_billboard' and method 'onClickImgBillboard'");
        // castView checks the type of the already-found view, so a single lookup serves both the
        // field and the listener.
        target.img_billboard = Utils.castView(view, R.id.img_billboard, "field 'img_billboard'", ImageView.class);
        this.billboardView = view;
        // Butter Knife's debouncing listener shares one enabled flag across all such listeners, so
        // after one click, any further click on a bound view before the next main-thread frame is
        // dropped; a quick double tap runs onClickImgBillboard once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickImgBillboard();
            }
        });

        target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.svga_full, "field 'svgaImageView'", SVGAImageView.class);
        target.joinSvagFull = Utils.findRequiredViewAsType(source, R.id.join_svag_full, "field 'joinSvagFull'", SVGAImageView.class);
        target.inputLayout = Utils.findRequiredViewAsType(source, R.id.llayout_input, "field 'inputLayout'", LinearLayout.class);
        target.inputEdt = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'inputEdt'", EditText.class);

        // rootLayout is typed as a plain View, so no cast is needed here; taps on the root that no
        // clickable child takes reach onRootLayoutClick.
        view = Utils.findRequiredView(source, R.id.rlayout_root, "field 'rootLayout' and method 'onRootLayoutClick'");
        target.rootLayout = view;
        this.rootLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRootLayoutClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.img_mute, "field 'muteImg' and method 'onMuteClick'");
        target.muteImg = Utils.castView(view, R.id.img_mute, "field 'muteImg'", ImageView.class);
        this.muteImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMuteClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.img_mic, "field 'muteMic' and method 'onMicClick'");
        target.muteMic = Utils.castView(view, R.id.img_mic, "field 'muteMic'", ImageView.class);
        this.muteMicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMicClick();
            }
        });

        // redRound is bound as a plain View with no type check and no listener.
        target.redRound = Utils.findRequiredView(source, R.id.red_view, "field 'redRound'");
        target.inputLayoutShow = Utils.findRequiredViewAsType(source, R.id.llayout_input_show, "field 'inputLayoutShow'", LinearLayout.class);

        // The text field and its icon both open input through onInputShowClick; each keeps its own
        // listener reference so both can be detached.
        view = Utils.findRequiredView(source, R.id.tv_input_show, "field 'inputTv' and method 'onInputShowClick'");
        target.inputTv = Utils.castView(view, R.id.tv_input_show, "field 'inputTv'", TextView.class);
        this.inputTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInputShowClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.img_input, "field 'inputImg' and method 'onInputShowClick'");
        target.inputImg = Utils.castView(view, R.id.img_input, "field 'inputImg'", ImageView.class);
        this.inputImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInputShowClick();
            }
        });

        // These gift, join, info and broadcast overlays are bound for the activity to drive; none
        // of them gets a click handler here.
        target.layoutGift = Utils.findRequiredViewAsType(source, R.id.llayout_gift, "field 'layoutGift'", GiftRootLayout.class);
        target.joinRootLayout = Utils.findRequiredViewAsType(source, R.id.llayout_join, "field 'joinRootLayout'", JoinRootLayout.class);
        target.golabInfoRootLayout = Utils.findRequiredViewAsType(source, R.id.llayout_golab_info, "field 'golabInfoRootLayout'", GolabInfoRootLayout.class);
        target.redBagInfoRootLayout = Utils.findRequiredViewAsType(source, R.id.red_bag, "field 'redBagInfoRootLayout'", RedBagInfoRootLayout.class);

        target.upgrade_root = Utils.findRequiredViewAsType(source, R.id.upgrade_root, "field 'upgrade_root'", UpgradeInfoRootLayout.class);

        target.broadInfoRootLayout = Utils.findRequiredViewAsType(source, R.id.flayout_broadcast, "field 'broadInfoRootLayout'", BroadInfoRootLayout.class);
        target.muView = Utils.findRequiredViewAsType(source, R.id.danmu_view, "field 'muView'", SnakesDanMuView.class);

        // The danmu toggle icon calls onDmClick, while muView above is the danmu display itself.
        view = Utils.findRequiredView(source, R.id.img_dm, "field 'img_dm' and method 'onDmClick'");
        target.img_dm = Utils.castView(view, R.id.img_dm, "field 'img_dm'", ImageView.class);
        this.danmuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDmClick();
            }
        });

        target.img_avtar = Utils.findRequiredViewAsType(source, R.id.img_avtar, "field 'img_avtar'", ImageView.class);
        // Animation, game and mic views are bound by type only; a layout view of another class
        // makes the constructor fail here.
        target.vapAnim = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'vapAnim'", AnimView.class);
        target.gameContainer = Utils.findRequiredViewAsType(source, R.id.game_container, "field 'gameContainer'", FrameLayout.class);
        target.micView = Utils.findRequiredViewAsType(source, R.id.view_secne, "field 'micView'", SceneRoomMicWrapView.class);

        // From here on views are bound only for their click handler, so the description names just
        // the method.
        this.closeView = Utils.findRequiredView(source, R.id.img_close, "method 'closeImageClick'");
        this.closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeImageClick();
            }
        });

        this.imView = Utils.findRequiredView(source, R.id.img_im, "method 'onIMShowClick'");
        this.imView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIMShowClick();
            }
        });

        this.sendView = Utils.findRequiredView(source, R.id.tv_send, "method 'onSendMessageClick'");
        this.sendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSendMessageClick();
            }
        });

        this.giftView = Utils.findRequiredView(source, R.id.img_gift, "method 'onGiftClick'");
        this.giftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGiftClick();
            }
        });

        this.shareView = Utils.findRequiredView(source, R.id.img_visitor_share, "method 'onShareClick'");
        this.shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClick();
            }
        });

        // The img_refresh view triggers onFunCenterClick.
        this.refreshView = Utils.findRequiredView(source, R.id.img_refresh, "method 'onFunCenterClick'");
        this.refreshView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFunCenterClick();
            }
        });
    }

    @Override
    public void unbind() {
        SudNewGameActivity target = this.target;
        if (target == null) {
            // A second unbind call is an error rather than a no-op.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing this before the steps below means that even if one of them throws, the binding
        // still counts as used and a retry throws too.
        this.target = null;

        // Activity code that reads any of these fields after unbind gets null.
        target.top_bar = null;
        target.roomImg = null;
        target.roomName = null;
        target.roomId = null;
        target.img_billboard = null;
        target.svgaImageView = null;
        target.joinSvagFull = null;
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
        target.img_dm = null;
        target.img_avtar = null;
        target.vapAnim = null;
        target.gameContainer = null;
        target.micView = null;

        // Each anonymous listener captured target, so removing them breaks the link from the views
        // back to the activity.
        this.billboardView.setOnClickListener(null);
        this.billboardView = null;
        this.rootLayoutView.setOnClickListener(null);
        this.rootLayoutView = null;
        this.muteImgView.setOnClickListener(null);
        this.muteImgView = null;
        this.muteMicView.setOnClickListener(null);
        this.muteMicView = null;
        this.inputTvView.setOnClickListener(null);
        this.inputTvView = null;
        this.inputImgView.setOnClickListener(null);
        this.inputImgView = null;
        this.danmuView.setOnClickListener(null);
        this.danmuView = null;
        this.closeView.setOnClickListener(null);
        this.closeView = null;
        this.imView.setOnClickListener(null);
        this.imView = null;
        this.sendView.setOnClickListener(null);
        this.sendView = null;
        this.giftView.setOnClickListener(null);
        this.giftView = null;
        this.shareView.setOnClickListener(null);
        this.shareView = null;
        this.refreshView.setOnClickListener(null);
        this.refreshView = null;

        // The base class unbinds only after this subclass has released its own views and
        // listeners.
        super.unbind();
    }
}
