/*
 * Lists contact users with avatar, frame, name and a gender icon, and splits taps in two: the
 * avatar opens a profile (or the login screen for a guest viewer), while the whole row is handed
 * to an optional ContactClickListener.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.ContactUserEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

public class ContactUserAdapter extends BaseRecyclerAdapter {
    /**
     * Kept for the click handlers, which need it after construction for UserPrefs, IntentRouter
     * and toasts.
     */
    private Context context;
    /**
     * Optional; when null, row taps are ignored.
     */
    private ContactClickListener listener;

    public interface ContactClickListener {
        void clickItem(ContactUserEntity item);
    }

    public void setListener(ContactClickListener listener) {
        this.listener = listener;
    }

    public ContactUserAdapter(Context context) {
        super(context, R.layout.item_send_user);
        this.context = context;
    }

    /**
     * A null item returns early and leaves the holder showing whatever it was last bound to.
     */
    public void bindUser(BaseViewHolder holder, ContactUserEntity item, int posion) {
        if (item == null) return;

        holder.setImageUri(R.id.avatar_img, item.avatar);
        holder.setImageUri(R.id.avatar_bl, item.frame_img);
        holder.setOnClickListener(R.id.avatar_img, v -> {
            onAvatarClick(item, v);
        });
        holder.setText(R.id.user_name, item.username);
        // Only gender 0 gets the man icon; every other value, including unknown ones, gets the
        // woman icon.
        holder.setBackgroundResource(R.id.img_sex, item.gender==0?R.drawable.ic_man:R.drawable.ic_woman);
        holder.setOnClickListener(R.id.layout_root, v -> {
            onItemClick(item, v);
        });
    }

    /**
     * The viewer's own guest flag is checked first, so a guest is sent to login even when tapping
     * a registered user; otherwise guids starting with "GT" get a toast instead of a profile.
     */
    private void onAvatarClick(ContactUserEntity item, View v) {
        if (UserPrefs.getUserInfo(context).is_guest == 1) {
            IntentRouter.openLogin(context);
        } else {
            if (!item.guid.startsWith("GT")) {
                MessageUtils.jumpProfile(context, item.guid);
            }else{
                ToastUtils.showShort("Cannot view the personal information of tourists.");
            }
        }
    }
    /**
     * Forwards the whole entity so the listener decides what a row tap means.
     */
    private void onItemClick(ContactUserEntity item, View v) {
        if (listener != null) {
            listener.clickItem(item);
        }
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindUser(holder, (ContactUserEntity) item, position);
    }
}
