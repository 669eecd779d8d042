/*
 * Connects a PhotoViewActivity to its inflated layout. The constructor looks up fifteen views by
 * id and stores them in the activity's fields. It then finds five clickable views and sends their
 * clicks to the activity's handler methods. The five click sources are kept in this binding's own
 * fields so unbind can detach their listeners later. unbind may run only once after the
 * constructor: it nulls every activity field it set, removes the listeners and then lets the base
 * binding release its own bindings.
 */
package com.melrinex.phtt.frame;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.LoadingButton;
import com.melrinex.phtt.views.PhotoViewPager;
import com.melrinex.phtt.views.base.CommonImageView;
import com.ganhigh.melrinex.R;

public class PhotoViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private PhotoViewActivity target;

  /**
   * The click-source views below are held only so unbind can clear their listeners. The activity
   * has no field for them.
   */
  private View viewCommentContainer;

  private View viewImageMore;

  private View viewLikeContainer;

  private View viewClose;

  private View viewShareContainer;

  /**
   * super runs first, so the base binding's lookups on the same source happen before this class's
   * lookups.
   */
  public PhotoViewActivity_ViewBinding(final PhotoViewActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if source has no view with the given id, and the AsType form
    // also checks the view's class. The quoted text only names the field in that error message.
    target.photoPager = Utils.findRequiredViewAsType(source, R.id.vp_photo, "field 'photoPager'", PhotoViewPager.class);
    target.pointLayout = Utils.findRequiredViewAsType(source, R.id.llayout_point, "field 'pointLayout'", LinearLayout.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.rlayout_top, "field 'topLayout'", RelativeLayout.class);
    // Bound as a plain View, so no class check is made.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.rlayout_buttom, "field 'bottomLayout'", RelativeLayout.class);
    target.commonImageView = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'commonImageView'", CommonImageView.class);
    target.likeTv = Utils.findRequiredViewAsType(source, R.id.tv_likes, "field 'likeTv'", TextView.class);
    target.avatarImg = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'avatarImg'", FrescoImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'commentTv'", TextView.class);
    target.shareTv = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'shareTv'", TextView.class);
    target.setxImg = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'setxImg'", ImageView.class);
    target.picNumTv = Utils.findRequiredViewAsType(source, R.id.tv_pic_num, "field 'picNumTv'", TextView.class);
    target.loadingButton = Utils.findRequiredViewAsType(source, R.id.loadingButton, "field 'loadingButton'", LoadingButton.class);
    view = Utils.findRequiredView(source, R.id.ll_comment_container, "method 'onCommentClick'");
    viewCommentContainer = view;
    // Butter Knife's debouncing state is shared by all debouncing listeners. After one handled
    // click, further clicks on any bound view are dropped until the main thread runs its next
    // posted task, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener calls through the captured target parameter, so it keeps the
        // activity reachable until unbind removes it.
        target.onCommentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_more, "method 'onImageMoreClick'");
    viewImageMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageMoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_like_container, "method 'onMomentLikeClick'");
    viewLikeContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMomentLikeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onCloseClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_container, "method 'onClickShare'");
    viewShareContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity usable for the clearing below after the field is nulled.
    // Nulling the field first makes any second call hit the exception.
    PhotoViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoPager = null;
    target.pointLayout = null;
    target.topLayout = null;
    target.line = null;
    target.bottomLayout = null;
    target.commonImageView = null;
    target.likeTv = null;
    target.avatarImg = null;
    target.nameTv = null;
    target.timeTv = null;
    target.commentTv = null;
    target.shareTv = null;
    target.setxImg = null;
    target.picNumTv = null;
    target.loadingButton = null;

    // Each stored view is non-null here, because the constructor either assigned all five or
    // threw.
    viewCommentContainer.setOnClickListener(null);
    viewCommentContainer = null;
    viewImageMore.setOnClickListener(null);
    viewImageMore = null;
    viewLikeContainer.setOnClickListener(null);
    viewLikeContainer = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewShareContainer.setOnClickListener(null);
    viewShareContainer = null;

    // Base cleanup runs last, after this subclass has released its own views and listeners.
    super.unbind();
  }
}
