/*
 * Binds CardPostActivity's image, voice and avatar views and wires four click targets to its
 * handlers, then reverses every link in unbind. The add and remove icons serve both as fields and
 * as click targets, so each is looked up once and then cast. A second unbind throws.
 */
package com.melbetra.phtt.ui.me.idol;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.VoicePlayLayout;
import com.ganhigh.melrinex.R;

public class CardPostActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CardPostActivity target;

    /**
     * One View per click target, kept so unbind can clear its listener.
     */
    private View addImageView;
    private View deleteView;
    private View avatarView;
    private View nextView;

    public CardPostActivity_ViewBinding(final CardPostActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mAvatarImage = (FrescoImageView) Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mAvatarImage'", FrescoImageView.class);

        // A single lookup serves both the field and the click handler, and castView then checks
        // that the view is an ImageView; the description names both uses so a failure reports
        // them.
        View view = Utils.findRequiredView(source, R.id.img_add, "field 'addImage' and method 'onAddVoiceClick'");
        target.addImage = (ImageView) Utils.castView(view, R.id.img_add, "field 'addImage'", ImageView.class);
        this.addImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View param1View) {
                target.onAddVoiceClick();
            }
        });

        target.voiceLayout = (VoicePlayLayout) Utils.findRequiredViewAsType(source, R.id.llayout_voice, "field 'voiceLayout'", VoicePlayLayout.class);
        // voiceRootLayout is declared as a plain View, so no cast is needed.
        target.voiceRootLayout = Utils.findRequiredView(source, R.id.llayout_root_voice, "field 'voiceRootLayout'");

        view = Utils.findRequiredView(source, R.id.img_remove, "field 'deleteVoice' and method 'onClickDelete'");
        target.deleteVoice = (ImageView) Utils.castView(view, R.id.img_remove, "field 'deleteVoice'", ImageView.class);
        this.deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View param1View) {
                target.onClickDelete();
            }
        });

        // The avatar row and the Next button are click targets only, with no matching field in the
        // activity.
        view = Utils.findRequiredView(source, R.id.rlayout_avatar, "method 'onAvatarClick'");
        this.avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View param1View) {
                target.onAvatarClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onNextClick'");
        this.nextView = view;
        // Taps go through the debouncing listener, so a fast double tap on Next opens the preview
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View param1View) {
                target.onNextClick();
            }
        });
    }

    /**
     * The activity's fields are nulled first, then each listener is cleared, and the base class
     * releases its own bindings last.
     */
    @Override
    public void unbind() {
        CardPostActivity target = this.target;
        // A null target means unbind already ran, which leads to the exception below.
        if (target != null) {
            this.target = null;

            target.mAvatarImage = null;
            target.addImage = null;
            target.voiceLayout = null;
            target.voiceRootLayout = null;
            target.deleteVoice = null;

            this.addImageView.setOnClickListener(null);
            this.addImageView = null;

            this.deleteView.setOnClickListener(null);
            this.deleteView = null;

            this.avatarView.setOnClickListener(null);
            this.avatarView = null;

            this.nextView.setOnClickListener(null);
            this.nextView = null;

            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
