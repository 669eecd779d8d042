/*
 * Connects each layout view to the matching field of PublishMainActivity and routes clicks on two
 * views to its handler methods. The constructor looks up every view by id, failing when a required
 * one is absent, and keeps the two clickable views so unbind can detach their listeners. unbind
 * nulls every bound field and both listeners; the target reference is cleared first, so a second
 * call fails with an exception. Clicks pass through DebouncingOnClickListener, which suppresses
 * rapid repeat taps before the activity's own 2000 ms post guard applies.
 */
package com.melbetra.phtt.ui.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.AtEditText;
import com.ganhigh.melrinex.R;

public class PublishMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind; unbind uses this to detect a repeat call.
   */
  private PublishMainActivity target;

  /**
   * Kept only so unbind can remove the click listener from the post button.
   */
  private View postTvView;

  /**
   * Kept for the same reason, for the view whose clicks call OnPlayVocie.
   */
  private View voiceLayoutView;

  public PublishMainActivity_ViewBinding(final PublishMainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given type; the
    // quoted text names the field in that message.
    target.btnLayout = Utils.findRequiredViewAsType(source, R.id.bottom_btn_layout, "field 'btnLayout'", AutoCenterHorizontalScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", RelativeLayout.class);
    target.imageVideo = Utils.findRequiredViewAsType(source, R.id.image_video, "field 'imageVideo'", ImageView.class);
    target.addVideo = Utils.findRequiredViewAsType(source, R.id.image_add_video, "field 'addVideo'", ImageView.class);
    target.imagePlay = Utils.findRequiredViewAsType(source, R.id.image_play, "field 'imagePlay'", ImageView.class);
    target.imageDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imageDelete'", ImageView.class);
    // line is bound as a plain View, so no cast is needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.layoutTopic = Utils.findRequiredViewAsType(source, R.id.layout_topic, "field 'layoutTopic'", RelativeLayout.class);
    target.layoutVoice = Utils.findRequiredViewAsType(source, R.id.layout_voice, "field 'layoutVoice'", RelativeLayout.class);
    target.layoutSkill = Utils.findRequiredViewAsType(source, R.id.layout_skill, "field 'layoutSkill'", RelativeLayout.class);
    target.voiceName = Utils.findRequiredViewAsType(source, R.id.voice_tv, "field 'voiceName'", TextView.class);
    target.topicTv = Utils.findRequiredViewAsType(source, R.id.topic_tv, "field 'topicTv'", TextView.class);
    target.gameTv = Utils.findRequiredViewAsType(source, R.id.tv_game, "field 'gameTv'", TextView.class);
    // The post button is both a field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.post_tv, "field 'postTv' and method 'OnPostClick'");
    target.postTv = Utils.castView(view, R.id.post_tv, "field 'postTv'", TextView.class);
    postTvView = view;
    // Taps are routed to OnPostClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnPostClick();
      }
    });
    target.inputEdit = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'inputEdit'", AtEditText.class);
    target.showVcoie = Utils.findRequiredViewAsType(source, R.id.llayout_voice, "field 'showVcoie'", RelativeLayout.class);
    target.animImage = Utils.findRequiredViewAsType(source, R.id.img_voice, "field 'animImage'", ImageView.class);
    target.voiceTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'voiceTv'", TextView.class);
    target.cancelVoice = Utils.findRequiredViewAsType(source, R.id.cancel_voice, "field 'cancelVoice'", ImageView.class);
    target.playVoice = Utils.findRequiredViewAsType(source, R.id.play_voice, "field 'playVoice'", ImageView.class);
    // Bound for its click only; no field of the activity receives this view.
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
    // A second unbind throws, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views once unbound.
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

    // Listeners are detached from the views held since the constructor, then those references are
    // dropped.
    postTvView.setOnClickListener(null);
    postTvView = null;
    voiceLayoutView.setOnClickListener(null);
    voiceLayoutView = null;

    // The superclass releases its own bindings last.
    super.unbind();
  }
}
