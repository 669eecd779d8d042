/*
 * ButterKnife-style binding that wires SingWaitingActivity's chat list, friends list, input row,
 * mute, start, ready and invite controls into the activity's fields and routes eight tapped views
 * to its click handlers. The constructor looks each view up by id in the given root, failing if
 * any is absent, and keeps every clickable view in a private field. unbind later walks the same
 * set in reverse roles: it nulls the activity fields, detaches each listener and then hands off to
 * the base binding, so the constructor must run once before a single unbind.
 */
package com.melbetra.phtt.ui.sing;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.ChatRoomRecyclerView;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class SingWaitingActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Activity whose fields are filled and whose handlers are called; set to null by unbind so a
     * second unbind can be detected.
     */
    private SingWaitingActivity target;

    /**
     * Clickable views are held here, separate from the activity fields, because some of them
     * (close, send, input show, share) have no activity field but still need their listener
     * removed in unbind.
     */
    private View rootLayoutView;
    private View muteView;
    private View startView;
    private View inviteView;
    private View closeView;
    private View sendView;
    private View inputShowView;
    private View shareView;

    public SingWaitingActivity_ViewBinding(final SingWaitingActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_chat, "field 'recyclerView'", ChatRoomRecyclerView.class);
        target.recyclerFriends = Utils.findRequiredViewAsType(source, R.id.recycler_friends, "field 'recyclerFriends'", BaseRecyclerView.class);
        target.inputLayout = Utils.findRequiredViewAsType(source, R.id.llayout_input, "field 'inputLayout'", LinearLayout.class);
        target.inputEdt = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'inputEdt'", EditText.class);
        // The root layout needs no cast, so the same untyped View is stored both in the activity
        // field and in rootLayoutView for later listener removal.
        View view = Utils.findRequiredView(source, R.id.rlayout_root, "field 'rootLayout' and method 'onRootLayoutClick'");
        target.rootLayout = view;
        rootLayoutView = view;
        // DebouncingOnClickListener collapses rapid repeat taps into one call, so each handler
        // below runs once per burst of clicks rather than once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRootLayoutClick();
            }
        });
        // One lookup serves both the typed field and the listener: findRequiredView checks
        // presence, then castView checks that the view really is an ImageView, failing with the
        // given description otherwise.
        view = Utils.findRequiredView(source, R.id.img_mute, "field 'muteImg' and method 'onMuteClick'");
        target.muteImg = Utils.castView(view, R.id.img_mute, "field 'muteImg'", ImageView.class);
        muteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMuteClick();
            }
        });
        // Stored as a plain View because no cast is requested, unlike the typed lookups around it.
        target.inputLayoutShow = Utils.findRequiredView(source, R.id.llayout_input_show, "field 'inputLayoutShow'");
        view = Utils.findRequiredView(source, R.id.img_start, "field 'startImg' and method 'onStartClick'");
        target.startImg = Utils.castView(view, R.id.img_start, "field 'startImg'", ImageView.class);
        startView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartClick();
            }
        });
        target.readyImg = Utils.findRequiredViewAsType(source, R.id.img_ready, "field 'readyImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_invite, "field 'inviteTv' and method 'onInviteClick'");
        target.inviteTv = Utils.castView(view, R.id.tv_invite, "field 'inviteTv'", TextView.class);
        inviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInviteClick();
            }
        });
        // Bound only for its click method, so the view is kept in closeView and nowhere on the
        // activity.
        view = Utils.findRequiredView(source, R.id.img_close, "method 'closeLiveClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeLiveClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send, "method 'onSendMessageClick'");
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendMessageClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_input_show, "method 'onInputShowClick'");
        inputShowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInputShowClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_share, "method 'onShareClick'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick();
            }
        });
    }

    @Override
    public void unbind() {
        SingWaitingActivity target = this.target;
        // Guards against a second unbind, which would otherwise null fields and call
        // setOnClickListener on views already cleared to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.recyclerFriends = null;
        target.inputLayout = null;
        target.inputEdt = null;
        target.rootLayout = null;
        target.muteImg = null;
        target.inputLayoutShow = null;
        target.startImg = null;
        target.readyImg = null;
        target.inviteTv = null;

        // Listeners are removed before the references are dropped so the views stop calling into
        // the activity that is being torn down.
        rootLayoutView.setOnClickListener(null);
        rootLayoutView = null;
        muteView.setOnClickListener(null);
        muteView = null;
        startView.setOnClickListener(null);
        startView = null;
        inviteView.setOnClickListener(null);
        inviteView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        sendView.setOnClickListener(null);
        sendView = null;
        inputShowView.setOnClickListener(null);
        inputShowView = null;
        shareView.setOnClickListener(null);
        shareView = null;

        // The base binding is cleared last, after this class has released everything it set up.
        super.unbind();
    }
}
