/*
 * Binds rows for choosing among guests: avatar, name, gender and role icons, and a check mark when
 * the user's guid is in selectedUsers. Row taps report onUserSelected, while the caller owns the
 * selection list and passes a new one through setUsers, which rebinds every row. Avatar taps open
 * the user's profile unless the current user is a guest or the tapped guid marks a tourist.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.JeepGuestsEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.AvatarView;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

import java.util.List;

public class UserSelectAdapter2 extends BaseRecyclerAdapter {
   private Listener listener;
   /**
    * Raw list of guids checked with contains; the reference passed in is kept as is.
    */
   private List selectedUsers;
   private Context context;

   public UserSelectAdapter2(Context context, List list) {
      super(context, R.layout.item_select_user);
      this.context = context;
      this.selectedUsers = list;
   }

   public interface Listener {
      void onUserSelected(JeepGuestsEntity guestsEntity);
   }

   public void bindItem(BaseViewHolder holder, JeepGuestsEntity guestsEntity, int position) {

      if (guestsEntity == null) return;
      AvatarView avatarView = (AvatarView) holder.getView(R.id.avatar_view);
      avatarView.setDataSource(guestsEntity.avatar_small, guestsEntity.avatar, "", 0, "");
      holder.setOnClickListener(R.id.avatar_view, v -> onAvatarClick(guestsEntity, v));
      holder.setText(R.id.user_name, guestsEntity.username);
      holder.setBackgroundResource(R.id.img_sex, guestsEntity.gender == 0 ? R.drawable.ic_man : R.drawable.ic_woman);
      // Role 1 gives icon_admin_room, role 3 gives ic_admin, and any other role gives icon_member.
      holder.setBackgroundResource(R.id.img_identify, iconFor(guestsEntity.my_role));
      holder.setOnClickListener(R.id.llayout_root, v -> onItemClick(guestsEntity, v));
      // A null selection list throws NullPointerException; a missing guid shows the mark as
      // INVISIBLE so the row keeps its size.
      if (selectedUsers.contains(guestsEntity.guid)) {
         holder.setVisibility(R.id.selected_img, View.VISIBLE);
      } else {
         holder.setVisibility(R.id.selected_img, View.INVISIBLE);
      }

   }

   private void onAvatarClick(JeepGuestsEntity user, View view) {
      // A guest user is sent to login instead of seeing a profile.
      if (UserPrefs.getUserInfo(context).is_guest == 1) {
         IntentRouter.openLogin(context);
         return;
      }
      // Guids starting with "GT" show a toast and open no profile.
      if (user.guid.startsWith("GT")) {
         ToastUtils.showShort("Cannot view the personal information of tourists.");
         return;
      }
      MessageUtils.jumpProfile(context, user.guid);
   }

   // item click sends selection callback
   private void onItemClick(JeepGuestsEntity user, View view) {
      if (listener != null) {
         listener.onUserSelected(user);
      }
   }

   public void setUsers(List list) {
      this.selectedUsers = list;
      // Rebinds every row so the check marks reflect the new list.
      this.notifyDataSetChanged();
   }

   private int iconFor(int role) {
      switch (role) {
         case 1:
            return R.drawable.icon_admin_room;
         case 3:
            return R.drawable.ic_admin;
      }
      return R.drawable.icon_member;
   }

   public void setListener(Listener listener) {
      this.listener = listener;
   }

   @Override
   public void onUpdate(BaseViewHolder holder, Object data, int position) {
      bindItem(holder, (JeepGuestsEntity) data, position);
   }
}
