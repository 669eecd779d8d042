/*
 * Connects the video call screen's layout to VideoCallActivity. The constructor looks up each
 * required view by id, fills the activity's container, image and text fields, and attaches
 * debounced click listeners that forward to the activity's click methods. Views that only carry a
 * listener are also kept in this object's fields so unbind can detach them later. unbind may run
 * only once, after construction: it clears the activity's fields, removes every listener, then
 * lets the base binding clear its own part.
 */
package com.melbetra.phtt.ui.live;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;

public class VideoCallActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and nulled by unbind; null here marks the bindings as already
     * cleared.
     */
    private VideoCallActivity target;
    /**
     * Each of these holds a view whose click listener was attached in the constructor, kept only
     * so unbind can remove that listener and drop the reference.
     */
    private View micView;
    private View voiceView;
    private View connectView;
    private View handView;
    private View closeView;
    private View nextView;
    private View reportView;
    private View filterView;

    public VideoCallActivity_ViewBinding(final VideoCallActivity target, View source) {
        // The base binding runs first, so inherited fields are bound before this class's own.
        super(target, source);

        this.target = target;

        target.localView = Utils.findRequiredViewAsType(source, R.id.lcoal_video_view_container, "field 'localView'", FrameLayout.class);
        target.remoteView = Utils.findRequiredViewAsType(source, R.id.remote_video_view_container, "field 'remoteView'", FrameLayout.class);
        target.bgRemote = Utils.findRequiredViewAsType(source, R.id.bg_remote, "field 'bgRemote'", FrescoImageView.class);
        target.timeLongTv = Utils.findRequiredViewAsType(source, R.id.tv_time_long, "field 'timeLongTv'", TextView.class);
        // micTv is both a field and a click source, so it is looked up once as a plain View, cast
        // for the field and reused for the listener; a missing id or wrong type makes the lookup
        // throw with the quoted description.
        View view = Utils.findRequiredView(source, R.id.tv_mic, "field 'micTv' and method 'onMicClick'");
        target.micTv = Utils.castView(view, R.id.tv_mic, "field 'micTv'", ImageView.class);
        this.micView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the main thread
        // re-enables it, so a quick double tap reaches onMicClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMicClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_voice, "field 'voiceTv' and method 'onVoiceClick'");
        target.voiceTv = Utils.castView(view, R.id.tv_voice, "field 'voiceTv'", ImageView.class);
        this.voiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVoiceClick();
            }
        });
        target.otherConnectedTv = Utils.findRequiredViewAsType(source, R.id.tv_other_connected, "field 'otherConnectedTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_connect, "field 'connectTv' and method 'onConnectClick'");
        target.connectTv = Utils.castView(view, R.id.tv_connect, "field 'connectTv'", TextView.class);
        this.connectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConnectClick();
            }
        });
        target.connectAllImg = Utils.findRequiredViewAsType(source, R.id.img_all_connected, "field 'connectAllImg'", ImageView.class);
        // The hand image and the close image both end the call through closeLiveClick, so either
        // tap reaches the same handler.
        view = Utils.findRequiredView(source, R.id.img_hand, "method 'closeLiveClick'");
        this.handView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeLiveClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_close, "method 'closeLiveClick'");
        this.closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeLiveClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onNextClick'");
        this.nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_report, "method 'onReportClick'");
        this.reportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReportClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_tv, "method 'onFilterClick'");
        this.filterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFilterClick();
            }
        });
    }

    @Override
    public void unbind() {

        VideoCallActivity target = this.target;
        // A second unbind call lands here because the first one nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.localView = null;
        target.remoteView = null;
        target.bgRemote = null;
        target.timeLongTv = null;
        target.micTv = null;
        target.voiceTv = null;
        target.otherConnectedTv = null;
        target.connectTv = null;
        target.connectAllImg = null;
        // Listeners are removed before the references are dropped, so the views stop holding the
        // anonymous listeners, which reference the activity.
        micView.setOnClickListener(null);
        micView = null;
        voiceView.setOnClickListener(null);
        voiceView = null;
        connectView.setOnClickListener(null);
        connectView = null;
        handView.setOnClickListener(null);
        handView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        reportView.setOnClickListener(null);
        reportView = null;
        filterView.setOnClickListener(null);
        filterView = null;

        // The base binding is cleared last, after this class's own fields.
        super.unbind();
    }
}
