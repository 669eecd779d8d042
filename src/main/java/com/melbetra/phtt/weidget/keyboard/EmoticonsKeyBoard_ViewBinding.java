/*
 * Connects EmoticonsKeyBoard to its inflated layout: each annotated field gets its view, looked up
 * by id and cast, and each clickable view gets a listener that calls the matching handler method.
 * The click views are kept in private fields so unbind can detach their listeners and clear every
 * field, after which the keyboard holds no references to its views.
 */
package com.melbetra.phtt.weidget.keyboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.keyboard.widget.EmoticonsEditText;
import com.github.jdsjlzx.keyboard.widget.FuncLayout;

public class EmoticonsKeyBoard_ViewBinding implements Unbinder {
    private EmoticonsKeyBoard target;

    /**
     * Views that have click listeners; the rlayout ones have no field in the target, so these are
     * the only references through which their listeners can be removed.
     */
    private View view7f0900f7;
    private View view7f09011b;
    private View view7f09069d;
    private View view7f090698;
    private View view7f090693;
    private View view7f090696;
    private View view7f090697;

    /**
     * Uses the keyboard itself as the root to search, which matches how EmoticonsKeyBoard binds
     * against the view it inflated into itself.
     */
    public EmoticonsKeyBoard_ViewBinding(EmoticonsKeyBoard target) {
        this(target, target);
    }

    public EmoticonsKeyBoard_ViewBinding(final EmoticonsKeyBoard target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or of the wrong type, using the quoted
        // description in the error, so a layout change without the matching id fails at
        // construction.
        target.etChat = Utils.findRequiredViewAsType(source, R.id.et_chat, "field 'etChat'", EmoticonsEditText.class);
        target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", TextView.class);
        target.btnVoice = Utils.findRequiredViewAsType(source, R.id.btn_voice, "field 'btnVoice'", ImageView.class);
        target.btnImage = Utils.findRequiredViewAsType(source, R.id.btn_image, "field 'btnImage'", ImageView.class);
        target.btnCamera = Utils.findRequiredViewAsType(source, R.id.btn_camera, "field 'btnCamera'", ImageView.class);
        target.btnGame = Utils.findRequiredViewAsType(source, R.id.btn_game, "field 'btnGame'", ImageView.class);
        target.btnGift = Utils.findRequiredViewAsType(source, R.id.btn_gift, "field 'btnGift'", ImageView.class);
        // Views that are both a field and a click target are looked up once, cast into the field
        // and then given their listener.
        view = Utils.findRequiredView(source, R.id.btn_emjio, "field 'btnEmoticon' and method 'btn_emoticon'");
        target.btnEmoticon = Utils.castView(view, R.id.btn_emjio, "field 'btnEmoticon'", ImageView.class);
        view7f0900f7 = view;
        // The debouncing listener runs the handler once for rapid repeat taps in the same frame,
        // so a panel is not toggled twice by one gesture.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_emoticon();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_plug, "field 'btnPlug' and method 'btn_plug'");
        target.btnPlug = Utils.castView(view, R.id.btn_plug, "field 'btnPlug'", ImageView.class);
        view7f09011b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_plug();
            }
        });
        target.lyKvml = Utils.findRequiredViewAsType(source, R.id.ly_kvml, "field 'lyKvml'", FuncLayout.class);
        target.inputPanel = Utils.findRequiredView(source, R.id.input_panel, "field 'inputPanel'");
        target.emjioPanel = Utils.findRequiredView(source, R.id.emjio_pannel, "field 'emjioPanel'");
        // The rlayout containers, not the icons inside them, receive the clicks for voice, image,
        // camera, game and gift.
        view = Utils.findRequiredView(source, R.id.rlayout_voice, "method 'btn_voice'");
        view7f09069d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_voice();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlayout_img, "method 'btn_image'");
        view7f090698 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_image();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlayout_camera, "method 'btn_camera'");
        view7f090693 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_camera();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlayout_game, "method 'btn_game'");
        view7f090696 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_game();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlayout_gift, "method 'btn_gift'");
        view7f090697 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_gift();
            }
        });
    }

    @Override
    public void unbind() {
        EmoticonsKeyBoard target = this.target;
        // A second unbind throws; target is cleared before the fields, so a repeated call is
        // caught.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etChat = null;
        target.btnSend = null;
        target.btnVoice = null;
        target.btnImage = null;
        target.btnCamera = null;
        target.btnGame = null;
        target.btnGift = null;
        target.btnEmoticon = null;
        target.btnPlug = null;
        target.lyKvml = null;
        target.inputPanel = null;
        target.emjioPanel = null;

        // Removing the listeners drops their captured target, so the views no longer keep the
        // keyboard alive.
        view7f0900f7.setOnClickListener(null);
        view7f0900f7 = null;
        view7f09011b.setOnClickListener(null);
        view7f09011b = null;
        view7f09069d.setOnClickListener(null);
        view7f09069d = null;
        view7f090698.setOnClickListener(null);
        view7f090698 = null;
        view7f090693.setOnClickListener(null);
        view7f090693 = null;
        view7f090696.setOnClickListener(null);
        view7f090696 = null;
        view7f090697.setOnClickListener(null);
        view7f090697 = null;
    }
}
