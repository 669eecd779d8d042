/*
 * Connects the keyboard's fields and click handlers to views in its layout, and disconnects them
 * again. The constructor looks up each required view by id, casts it to the field's type and
 * stores it on the target. For clickable ids it also sets a debouncing listener that calls the
 * matching method on the target. The clickable views are kept in this object so that unbind can
 * remove their listeners after it has cleared the target's fields. unbind works once per binding.
 */
package com.melrinex.phtt.views.keyboard;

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
   * These views are the click targets whose listeners unbind removes; they are kept here because
   * some of them have no field on the target.
   */
  private View viewEmoticon;

  private View viewPlug;

  private View viewVoice;

  private View viewImage;

  private View viewCamera;

  private View viewGame;

  private View viewGift;

  public EmoticonsKeyBoard_ViewBinding(EmoticonsKeyBoard target) {
    // Uses the target itself as the place to search, which suits a view that inflated its layout
    // into itself.
    this(target, target);
  }

  public EmoticonsKeyBoard_ViewBinding(EmoticonsKeyBoard target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException, quoting the description string, when the id
    // is missing or the view has the wrong type.
    target.etChat = Utils.findRequiredViewAsType(source, R.id.et_chat, "field 'etChat'", EmoticonsEditText.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", TextView.class);
    target.btnVoice = Utils.findRequiredViewAsType(source, R.id.btn_voice, "field 'btnVoice'", ImageView.class);
    target.btnImage = Utils.findRequiredViewAsType(source, R.id.btn_image, "field 'btnImage'", ImageView.class);
    target.btnCamera = Utils.findRequiredViewAsType(source, R.id.btn_camera, "field 'btnCamera'", ImageView.class);
    target.btnGame = Utils.findRequiredViewAsType(source, R.id.btn_game, "field 'btnGame'", ImageView.class);
    target.btnGift = Utils.findRequiredViewAsType(source, R.id.btn_gift, "field 'btnGift'", ImageView.class);
    // btn_emjio and btn_plug are both fields and click targets, so each is found once, cast to
    // ImageView and given a listener; the rlayout_* ids are click targets only.
    view = Utils.findRequiredView(source, R.id.btn_emjio, "field 'btnEmoticon' and method 'btn_emoticon'");
    target.btnEmoticon = Utils.castView(view, R.id.btn_emjio, "field 'btnEmoticon'", ImageView.class);
    viewEmoticon = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a quick double tap calls btn_emoticon once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_emoticon();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_plug, "field 'btnPlug' and method 'btn_plug'");
    target.btnPlug = Utils.castView(view, R.id.btn_plug, "field 'btnPlug'", ImageView.class);
    viewPlug = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_plug();
      }
    });
    target.lyKvml = Utils.findRequiredViewAsType(source, R.id.ly_kvml, "field 'lyKvml'", FuncLayout.class);
    target.inputPanel = Utils.findRequiredView(source, R.id.input_panel, "field 'inputPanel'");
    target.emjioPanel = Utils.findRequiredView(source, R.id.emjio_pannel, "field 'emjioPanel'");
    view = Utils.findRequiredView(source, R.id.rlayout_voice, "method 'btn_voice'");
    viewVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_voice();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_img, "method 'btn_image'");
    viewImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_image();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_camera, "method 'btn_camera'");
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_camera();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_game, "method 'btn_game'");
    viewGame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_game();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_gift, "method 'btn_gift'");
    viewGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_gift();
      }
    });
  }

  @Override
  public void unbind() {
    EmoticonsKeyBoard target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing fields that are already
    // gone.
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

    // Removing the listeners means the views no longer hold callbacks into the keyboard once it is
    // released.
    viewEmoticon.setOnClickListener(null);
    viewEmoticon = null;
    viewPlug.setOnClickListener(null);
    viewPlug = null;
    viewVoice.setOnClickListener(null);
    viewVoice = null;
    viewImage.setOnClickListener(null);
    viewImage = null;
    viewCamera.setOnClickListener(null);
    viewCamera = null;
    viewGame.setOnClickListener(null);
    viewGame = null;
    viewGift.setOnClickListener(null);
    viewGift = null;
  }
}
