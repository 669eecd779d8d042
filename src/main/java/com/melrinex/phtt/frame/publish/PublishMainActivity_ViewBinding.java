/*
 * Connects PublishMainActivity's fields to views inside source by id, and routes two debounced
 * clicks to its OnPostClick and OnPlayVocie methods. The constructor calls super first and then
 * fills each target field. The two clicked views are also held in this binding, because unbind
 * nulls the activity's fields before it detaches their listeners. unbind clears this.target, nulls
 * every view field, removes both listeners, and finally releases the base binding.
 */
package com.melrinex.phtt.frame.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.AitEditText;
import com.ganhigh.melrinex.R;

public class PublishMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only between construction and unbind. A null here tells unbind that it was already
   * called.
   */
  private PublishMainActivity target;

  /**
   * Held only so unbind can remove the OnPlayVocie listener, since this view has no field on the
   * activity.
   */
  private View voiceLayoutView;

  /**
   * Same view as target.postTv. It is kept here because unbind nulls that field before detaching
   * the listener.
   */
  private View postTvView;

  public PublishMainActivity_ViewBinding(final PublishMainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws an exception quoting the given description if the id is missing
    // from source or the view is not of the requested class. A layout mismatch therefore fails at
    // bind time rather than as a later null.
    target.btnLayout = Utils.findRequiredViewAsType(source, R.id.bottom_btn_layout, "field 'btnLayout'", AutoCenterHorizontalScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", RelativeLayout.class);
    target.imageVideo = Utils.findRequiredViewAsType(source, R.id.image_video, "field 'imageVideo'", ImageView.class);
    target.addVideo = Utils.findRequiredViewAsType(source, R.id.image_add_video, "field 'addVideo'", ImageView.class);
    target.imagePlay = Utils.findRequiredViewAsType(source, R.id.image_play, "field 'imagePlay'", ImageView.class);
    target.imageDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imageDelete'", ImageView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.layoutTopic = Utils.findRequiredViewAsType(source, R.id.layout_topic, "field 'layoutTopic'", RelativeLayout.class);
    target.layoutVoice = Utils.findRequiredViewAsType(source, R.id.layout_voice, "field 'layoutVoice'", RelativeLayout.class);
    target.layoutSkill = Utils.findRequiredViewAsType(source, R.id.layout_skill, "field 'layoutSkill'", RelativeLayout.class);
    target.voiceName = Utils.findRequiredViewAsType(source, R.id.voice_tv, "field 'voiceName'", TextView.class);
    target.topicTv = Utils.findRequiredViewAsType(source, R.id.topic_tv, "field 'topicTv'", TextView.class);
    target.gameTv = Utils.findRequiredViewAsType(source, R.id.tv_game, "field 'gameTv'", TextView.class);
    // One lookup feeds both the postTv field and the click handler, which is why the description
    // names both.
    view = Utils.findRequiredView(source, R.id.post_tv, "field 'postTv' and method 'OnPostClick'");
    target.postTv = Utils.castView(view, R.id.post_tv, "field 'postTv'", TextView.class);
    postTvView = view;
    // The debouncing listener ignores a click that follows too closely on another debounced click,
    // so a quick double tap calls OnPostClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnPostClick();
      }
    });
    target.inputEdit = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'inputEdit'", AitEditText.class);
    target.showVcoie = Utils.findRequiredViewAsType(source, R.id.llayout_voice, "field 'showVcoie'", RelativeLayout.class);
    target.animImage = Utils.findRequiredViewAsType(source, R.id.img_voice, "field 'animImage'", ImageView.class);
    target.voiceTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'voiceTv'", TextView.class);
    target.cancelVoice = Utils.findRequiredViewAsType(source, R.id.cancel_voice, "field 'cancelVoice'", ImageView.class);
    target.playVoice = Utils.findRequiredViewAsType(source, R.id.play_voice, "field 'playVoice'", ImageView.class);
    // Binds a click handler only; the view found under this id is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.l11ayout_voice, "method 'OnPlayVocie'");
    voiceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnPlayVocie();
      }
    });
  }

  @Override
  public void unbind() {
    PublishMainActivity target = this.target;
    // The target is checked and cleared before any other work, so a repeated unbind throws instead
    // of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLayout = null;
    target.recyclerView = null;
    target.layoutVideo = null;
    target.imageVideo = null;
    target.addVideo = null;
    target.imagePlay = null;
    target.imageDelete = null;
    target.line = null;
    target.layoutTopic = null;
    target.layoutVoice = null;
    target.layoutSkill = null;
    target.voiceName = null;
    target.topicTv = null;
    target.gameTv = null;
    target.postTv = null;
    target.inputEdit = null;
    target.showVcoie = null;
    target.animImage = null;
    target.voiceTv = null;
    target.cancelVoice = null;
    target.playVoice = null;

    // Listeners are removed through the views saved in this binding, after the activity fields are
    // already null.
    postTvView.setOnClickListener(null);
    postTvView = null;
    voiceLayoutView.setOnClickListener(null);
    voiceLayoutView = null;

    super.unbind();
  }
}
