/*
 * Binds the voice screen's views from the inflated layout into the activity's fields and connects
 * five click targets to its handlers, then undoes all of it in unbind. Each clickable view is kept
 * in its own field so that unbind can remove its listener. Required lookups throw an exception
 * naming the field or method when an id is absent, so the layout must contain every id used here.
 */
package com.melbetra.phtt.ui.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;

public class PublishVoiceActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PublishVoiceActivity target;
    private View addVoiceView;
    private View cancelView;
    private View sendView;
    private View playVoiceView;
    private View backView;

    public PublishVoiceActivity_ViewBinding(PublishVoiceActivity target, View source) {
        super(target, source);
        this.target = target;
        target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imageAvatar'", FrescoImageView.class);
        // One lookup serves both the field and the click handler; castView then checks that the
        // view is a TextView.
        View view = Utils.findRequiredView(source, R.id.img_add_voice, "field 'imageAddVocie' and method 'onAddVocieClick'");
        target.imageAddVocie = Utils.castView(view, R.id.img_add_voice, "field 'imageAddVocie'", TextView.class);
        this.addVoiceView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap runs
        // onAddVocieClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddVocieClick();
            }
        });
        target.time = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time'", TextView.class);
        target.startRecord = Utils.findRequiredViewAsType(source, R.id.record_tv, "field 'startRecord'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelRecord' and method 'onCancelClick'");
        target.cancelRecord = Utils.castView(view, R.id.cancel_tv, "field 'cancelRecord'", TextView.class);
        this.cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.send_tv, "field 'sendRecord' and method 'onSendClick'");
        target.sendRecord = Utils.castView(view, R.id.send_tv, "field 'sendRecord'", TextView.class);
        this.sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendClick();
            }
        });
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.show_recording, "field 'voicePlayLayout' and method 'OnPlyVoice'");
        target.voicePlayLayout = Utils.castView(view, R.id.show_recording, "field 'voicePlayLayout'", LinearLayout.class);
        this.playVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnPlyVoice();
            }
        });
        target.countTime = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTime'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.img_voice, "field 'imageView'", ImageView.class);
        // The back view has no field; it is looked up only to attach onBackClick and is kept so
        // unbind can detach it.
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onBackClick'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        PublishVoiceActivity target = this.target;
        // A second unbind throws, since target is nulled on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.imageAvatar = null;
            target.imageAddVocie = null;
            target.time = null;
            target.startRecord = null;
            target.cancelRecord = null;
            target.sendRecord = null;
            target.layoutBottom = null;
            target.voicePlayLayout = null;
            target.countTime = null;
            target.imageView = null;
            // Each saved view loses its listener before its reference is dropped, so clicks after
            // unbind cannot reach the cleared activity.
            this.addVoiceView.setOnClickListener(null);
            this.addVoiceView = null;
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
            this.sendView.setOnClickListener(null);
            this.sendView = null;
            this.playVoiceView.setOnClickListener(null);
            this.playVoiceView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            // The base class releases its bindings last, after this class's own fields and
            // listeners.
            super.unbind();
        }
    }
}
