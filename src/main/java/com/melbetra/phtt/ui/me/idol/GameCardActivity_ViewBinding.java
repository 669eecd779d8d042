package com.melbetra.phtt.ui.me.idol;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

/**
 * Binds the card image, the voice rows and the buttons of GameCardActivity by their R ids. The
 * handlers annotated with bare numbers (onClickDelete, onClickPlay, onClickVoice, uploadImage)
 * carry ids of another build whose names are unknown, so they are not bound here.
 */
public class GameCardActivity_ViewBinding extends BaseActivity_ViewBinding {
    private GameCardActivity target;

    private View noticeImgView;
    private View noticeVoiceView;
    private View previewView;
    private View nextView;
    private View exampleVoiceView;
    private View nextStepView;

    public GameCardActivity_ViewBinding(final GameCardActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        target.showImg = Utils.findRequiredViewAsType(source, R.id.show_img, "field 'showImg'", FrescoImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNext' and method 'onNextStep'");
        target.btnNext = Utils.castView(view, R.id.btn_next_step, "field 'btnNext'", TextView.class);
        nextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextStep();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'nextBtn' and method 'onClickChange'");
        target.nextBtn = Utils.castView(view, R.id.btn_next, "field 'nextBtn'", ImageView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_preview, "field 'previewBtn' and method 'onClickChange'");
        target.previewBtn = Utils.castView(view, R.id.btn_preview, "field 'previewBtn'", ImageView.class);
        previewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickChange(p0);
            }
        });
        target.voiceAdd = Utils.findRequiredViewAsType(source, R.id.vocie_add, "field 'voiceAdd'", ImageView.class);
        target.layoutVoice = Utils.findRequiredViewAsType(source, R.id.llayout_voice, "field 'layoutVoice'", RelativeLayout.class);
        target.animImg = Utils.findRequiredViewAsType(source, R.id.img_voice, "field 'animImg'", ImageView.class);
        target.exampleImgVoice = Utils.findRequiredViewAsType(source, R.id.example_img_voice, "field 'exampleImgVoice'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.example_voice, "field 'exampleLayVocie' and method 'onClickChange'");
        target.exampleLayVocie = Utils.castView(view, R.id.example_voice, "field 'exampleLayVocie'", LinearLayout.class);
        exampleVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickChange(p0);
            }
        });
        target.exampleTime = Utils.findRequiredViewAsType(source, R.id.tv_time_example, "field 'exampleTime'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.notice_img, "method 'clickNotice'");
        noticeImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickNotice(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.notice_voice, "method 'clickNotice'");
        noticeVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickNotice(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GameCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.showImg = null;
        target.btnNext = null;
        target.nextBtn = null;
        target.previewBtn = null;
        target.voiceAdd = null;
        target.layoutVoice = null;
        target.animImg = null;
        target.exampleImgVoice = null;
        target.exampleLayVocie = null;
        target.exampleTime = null;
        target.timeTv = null;

        nextStepView.setOnClickListener(null);
        nextStepView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        previewView.setOnClickListener(null);
        previewView = null;
        exampleVoiceView.setOnClickListener(null);
        exampleVoiceView = null;
        noticeImgView.setOnClickListener(null);
        noticeImgView = null;
        noticeVoiceView.setOnClickListener(null);
        noticeVoiceView = null;

        super.unbind();
    }
}
