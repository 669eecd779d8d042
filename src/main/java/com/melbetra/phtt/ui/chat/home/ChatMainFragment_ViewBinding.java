/*
 * Binds ChatMainFragment's six annotated view fields and its four @OnClick methods to views in
 * source, using ButterKnife's Unbinder contract. The constructor assigns the fields and attaches
 * debouncing listeners that forward taps to onOpenClick, onCloseClick, onRoomClick and setMatchIm.
 * The four clickable views are kept here only so that unbind can detach them. After unbind the
 * fragment's bound fields read null, and a second unbind call throws.
 */
package com.melbetra.phtt.ui.chat.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.HorizontalTopicLayout;
import com.ganhigh.melrinex.R;

public class ChatMainFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment despite the field's name; unbind clears it.
     */
    private ChatMainFragment activity;
    private View closeView;
    private View matchImView;
    private View openView;
    private View roomView;

    /**
     * Each lookup throws IllegalStateException with its description if the id is missing or, for
     * the AsType forms, if the view has the wrong class. None of the four click targets is stored
     * on the fragment.
     */
    public ChatMainFragment_ViewBinding(final ChatMainFragment activity, View source) {
        this.activity = activity;
        activity.chatTv = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'chatTv'", TextView.class);
        activity.notifyLayout = Utils.findRequiredViewAsType(source, R.id.llayout_notify, "field 'notifyLayout'", LinearLayout.class);
        activity.contactList = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'contactList'", CommRecyclerView.class);
        activity.noChatTip = Utils.findRequiredViewAsType(source, R.id.tip_no_chat, "field 'noChatTip'", TextView.class);
        activity.topLiveList = Utils.findRequiredViewAsType(source, R.id.live_list, "field 'topLiveList'", HorizontalTopicLayout.class);
        activity.statusImg = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'statusImg'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.tv_open, "method 'onOpenClick'");
        this.openView = view;
        // Debounced so that a rapid second tap is dropped. For tv_room this runs before the
        // fragment's own time-based throttle in onRoomClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                activity.onOpenClick();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.img_close, "method 'onCloseClick'");
        this.closeView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view22) {
                activity.onCloseClick();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tv_room, "method 'onRoomClick'");
        this.roomView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view22) {
                activity.onRoomClick();
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.match_im_status, "method 'setMatchIm'");
        this.matchImView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view22) {
                activity.setMatchIm();
            }
        });
    }

    @Override
    public void unbind() {
        ChatMainFragment activity = this.activity;
        // Guards against a second unbind, which would otherwise fail on the already-nulled view
        // fields.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.chatTv = null;
        activity.notifyLayout = null;
        activity.contactList = null;
        activity.noChatTip = null;
        activity.topLiveList = null;
        activity.statusImg = null;
        this.openView.setOnClickListener(null);
        this.openView = null;
        this.closeView.setOnClickListener(null);
        this.closeView = null;
        this.roomView.setOnClickListener(null);
        this.roomView = null;
        this.matchImView.setOnClickListener(null);
        this.matchImView = null;
    }
}
