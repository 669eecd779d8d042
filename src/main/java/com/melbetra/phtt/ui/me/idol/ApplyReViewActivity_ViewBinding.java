/*
 * Connects ApplyReViewActivity's annotated fields and its two click handlers to the views of its
 * layout. The constructor resolves each view by id into the activity, and each lookup fails with
 * its description if the view is missing or of the wrong type. The voice row and the submit button
 * get debounced listeners that call onClickVoice and onClickSubmit. unbind clears every field,
 * detaches both listeners and then defers to the base class; it may run only once.
 */
package com.melbetra.phtt.ui.me.idol;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class ApplyReViewActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * This is non-null only between construction and unbind, and unbind uses it as its
     * already-cleared marker.
     */
    private ApplyReViewActivity target;

    /**
     * The two clickable views are kept here because unbind nulls the activity's fields before
     * detaching their listeners.
     */
    private View l11ayoutVoiceView;
    private View btnSubmitView;

    public ApplyReViewActivity_ViewBinding(final ApplyReViewActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.gameImg = Utils.findRequiredViewAsType(source, R.id.game_img, "field 'gameImg'", FrescoImageView.class);
        target.gameName = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'gameName'", TextView.class);
        target.tagTv = Utils.findRequiredViewAsType(source, R.id.tag_tv, "field 'tagTv'", TextView.class);
        target.specTv = Utils.findRequiredViewAsType(source, R.id.spec_tv, "field 'specTv'", TextView.class);
        target.rankTv = Utils.findRequiredViewAsType(source, R.id.rank_tv, "field 'rankTv'", TextView.class);
        target.roleTv = Utils.findRequiredViewAsType(source, R.id.role_tv, "field 'roleTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
        target.weekTv = Utils.findRequiredViewAsType(source, R.id.week_tv, "field 'weekTv'", TextView.class);
        target.danTv = Utils.findRequiredViewAsType(source, R.id.dan_tv, "field 'danTv'", TextView.class);
        target.proofImg = Utils.findRequiredViewAsType(source, R.id.proof_tv, "field 'proofImg'", FrescoImageView.class);
        target.cardImg = Utils.findRequiredViewAsType(source, R.id.card_img, "field 'cardImg'", FrescoImageView.class);
        // One lookup serves both the voiceLayout field and the onClickVoice listener.
        view = Utils.findRequiredView(source, R.id.l11ayout_voice, "field 'voiceLayout' and method 'onClickVoice'");
        target.voiceLayout = Utils.castView(view, R.id.l11ayout_voice, "field 'voiceLayout'", LinearLayout.class);
        l11ayoutVoiceView = view;
        // Debounced, so clicks that arrive before the main thread has handled the previous one are
        // dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickVoice();
            }
        });
        target.cardTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'cardTime'", TextView.class);
        target.imgVoice = Utils.findRequiredViewAsType(source, R.id.img_voice, "field 'imgVoice'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClickSubmit'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
        btnSubmitView = view;
        // The same debouncing keeps one burst of clicks from calling onClickSubmit more than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSubmit();
            }
        });
        target.picLayout = Utils.findRequiredViewAsType(source, R.id.pic_layout, "field 'picLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ApplyReViewActivity target = this.target;
        // A second unbind throws here, before any view is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields leaves the activity holding no views. A null imgVoice is what the
        // activity's audio callbacks check for.
        target.gameImg = null;
        target.gameName = null;
        target.tagTv = null;
        target.specTv = null;
        target.rankTv = null;
        target.roleTv = null;
        target.timeTv = null;
        target.weekTv = null;
        target.danTv = null;
        target.proofImg = null;
        target.cardImg = null;
        target.voiceLayout = null;
        target.cardTime = null;
        target.imgVoice = null;
        target.btnSubmit = null;
        target.picLayout = null;

        // The listeners are removed from the kept views so that those views no longer reference
        // the activity.
        l11ayoutVoiceView.setOnClickListener(null);
        l11ayoutVoiceView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;

        // The base class's bindings are released last, after this class's own.
        super.unbind();
    }
}
