/*
 * Binds one comment per row of item_comment_layout. onUpdate casts each list element and hands it
 * to bindItem, which fills in the author's avatar, name and gender icon, the content with its
 * mentions and tagged users, a relative timestamp and the first attached image. The context passed
 * to the constructor is kept for rendering mentions and for the avatar click, which opens the
 * author's profile.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrinex.phtt.bean.CommentEntity;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.RelationUtils;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

import java.util.List;

// Adapter that renders comments with avatars and optional images.
public class CommentAdapter3 extends BaseRecyclerAdapter {
   /**
    * Context from the constructor, used by setContentWithMentions and by the profile jump on
    * avatar tap.
    */
   private Context context;


   @Override
   public void onUpdate(BaseViewHolder holder, Object data, int position) {
      // Assumes every item in this adapter's data is a CommentEntity; any other type throws
      // ClassCastException here.
      CommentEntity commentEntity = (CommentEntity) data;
      bindItem(holder, commentEntity, position);

   }

   public CommentAdapter3(Context context) {
      super(context, R.layout.item_comment_layout);
      this.context = context;
   }

   public void bindItem(BaseViewHolder holder, CommentEntity commentEntity, int position) {
      // Author fields are bound only when user_info exists; otherwise the avatar is hidden and the
      // name cleared.
      UserInfoEntity userInfoEntity = commentEntity.user_info;
      if (userInfoEntity != null) {
         holder.getView(R.id.img_avatar).setVisibility(View.VISIBLE);
         holder.setImageUri(R.id.img_avatar, userInfoEntity.avatar_small);
         holder.setText(R.id.tv_name, commentEntity.user_info.username);
         holder.setOnClickListener(R.id.img_avatar, v -> onAvatarClick(commentEntity, v));
      } else {
         // INVISIBLE rather than GONE keeps the avatar's space, and the click listener is cleared
         // so a reused row cannot open the previous author's profile.
         holder.getView(R.id.img_avatar).setVisibility(View.INVISIBLE);
         holder.getView(R.id.img_avatar).setOnClickListener(null);
         holder.setText(R.id.tv_name, "");
      }

      TextView contentTv = (TextView) holder.getView(R.id.tv_content);
      RelationUtils.setContentWithMentions(context, contentTv, commentEntity.content, commentEntity.mentions, commentEntity.tag_users);
      holder.setText(R.id.tv_time, DateUtils.getRelativeTimeAgo(commentEntity.created_at));
      if (userInfoEntity != null) {
         // Gender 0 maps to ic_man and any other value to ic_woman; the icon is set only when
         // author info exists.
         holder.setImageResource(R.id.img_sex, commentEntity.user_info.gender == 0 ? R.drawable.ic_man : R.drawable.ic_woman);
      }
      List<ImageEntity> imageEntityList = commentEntity.image_url;
      // Only the first image is shown, at its small size; a null or empty list hides the image
      // view with GONE.
      if (imageEntityList != null && !imageEntityList.isEmpty()) {
         holder.setImageUri(R.id.llayout_img, imageEntityList.get(0).image_small);
         holder.setVisibleOrGone(R.id.llayout_img, true);
      } else {
         holder.setVisibleOrGone(R.id.llayout_img, false);
      }
   }


   // navigate to the author's profile from the avatar inside comments
   private void onAvatarClick(CommentEntity item, View view) {
      // Reads user_info.guid; this handler is only attached in the branch where user_info was
      // non-null at bind time.
      MessageUtils.jumpProfile(context, item.user_info.guid);
   }
}
