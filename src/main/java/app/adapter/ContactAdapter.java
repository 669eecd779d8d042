/*
 * Binds contact rows from ContactUserEntity values into a single row layout. Rows with a guid show
 * the user's name, avatar, online state and last active time. Tapping the avatar either sends a
 * guest to login or opens the user's profile. Tapping the title forwards the user to the
 * ContactListener set through setOnContactClickListener, and rows without a guid are blanked.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.ContactUserEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

public class ContactAdapter extends BaseRecyclerAdapter {

  private Context context;
  private ContactListener listener;

  public ContactAdapter(Context context) {
    super(context);
    this.context = context;
  }

  /**
   * Every row uses the same layout whatever its data; the cast only asserts the item type.
   */
  @Override public int getLayoutResId(Object data, int position) {
    ContactUserEntity item = (ContactUserEntity) data;
    return R.layout.item_operation_layout;
  }

  @Override public void onUpdate(BaseViewHolder holder, Object data, final int position) {
    final ContactUserEntity user = (ContactUserEntity) data;
    // Only rows with a non-null guid are bound. For a null guid, the name, avatar, status and
    // time are blank, and the clicks do nothing.
    if (user.guid != null) {
      holder.setText(R.id.tv_username, user.username);
      holder.setImageUri(R.id.img_avatar, user.avatar);
      holder.setOnClickListener(R.id.img_avatar,v -> onAvatarClick(user,v));
      // Only online == 1 counts as online; any other value reads "offline".
      holder.setText(R.id.tv_online, user.online == 1 ? "online" : "offline");
      // An empty or null active_time falls back to the fixed text "3 days ago".
      if (TextUtils.isEmpty(user.active_time)) {
        holder.setText(R.id.time_tv, "3 days ago");
      } else {
        holder.setText(R.id.time_tv, user.active_time);
      }

      holder.setOnClickListener(R.id.tv_title, v -> {
        dispatchClick(user, v);
      });
    } else {
      // Holders are recycled, so each text, image and listener is reset explicitly; otherwise a
      // blank row would keep the previous user's content and clicks.
      holder.setText(R.id.tv_username, "");
      holder.setImageResource(R.id.img_avatar, 0);
      holder.setOnClickListener(R.id.img_avatar, v -> { });
      holder.setText(R.id.tv_online, "");
      holder.setText(R.id.time_tv, "");
      holder.setOnClickListener(R.id.tv_title, v -> { });
    }
  }

  private void onAvatarClick(ContactUserEntity user,View v) {
    // Guests (is_guest == 1) go to login and never reach a profile.
    if (UserPrefs.getUserInfo(context).is_guest == 1) {
      IntentRouter.openLogin(context);
    } else {
      // A profile opens only for a non-empty guid that does not start with "GT".
      if (!TextUtils.isEmpty(user.guid) && !user.guid.startsWith("GT")) {
        MessageUtils.jumpProfile(context,user.guid);
      }
    }
  }

  private void dispatchClick(ContactUserEntity user, View view) {
    if (listener != null) {
      listener.click(user);
    }
  }

  public void setOnContactClickListener(ContactListener listener) {
    this.listener = listener;
  }

  public interface ContactListener {
    void click(ContactUserEntity user);
  }
}
