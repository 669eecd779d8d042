/*
 * Binds two kinds of rows: online users (JeepGuestsEntity) and a room's audience avatars
 * (AudienceEntity). getLayoutResId and onUpdate both branch on the item's runtime type, so each
 * row is inflated and bound by the matching pair. A tap on an online user's avatar sends a guest
 * viewer to login, shows a toast for guids starting with "GT", and otherwise posts a
 * ChatClickEvent on the default EventBus. Audience avatar taps go to the inherited
 * itemClickListener with the row position.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.AudienceEntity;
import com.melrinex.phtt.bean.JeepGuestsEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.AvatarView;
import com.melrinex.phtt.views.PeopleLevelView;
import com.ganhigh.melrinex.R;

import app.model.ChatClickEvent;

public class AudienceAdapter extends BaseRecyclerAdapter {

    private Context context;

    public AudienceAdapter(Context context){
        super(context, R.layout.item_online_user);
        this.context = context;
    }


    /**
     * A null entity leaves the row as it was last bound.
     */
    public void bindItem(BaseViewHolder holder, JeepGuestsEntity element, int position){

        if(element == null) return;
        AvatarView avatarView = holder.getView(R.id.avatar_view);
        avatarView.setDataSource(element.avatar_small, element.avatar, element.frame_img, 6, element.cp_img);
        holder.setOnClickListener(R.id.avatar_view, v -> onAvatarClick(element, v));

        // A club nickname gets a trailing dot as a separator, e.g. "abc" becomes "abc."; an empty
        // or null nickname shows nothing.
        holder.setText(R.id.tag_name, TextUtils.isEmpty(element.club_nickname) ? "" : (element.club_nickname + "."));
        holder.setText(R.id.user_name, element.username);

        PeopleLevelView levelView = holder.getView(R.id.level_tv);
        levelView.setDataSource(element.level, 10);

        // Gender 0 shows the male icon; any other value shows the female icon.
        holder.setBackgroundResource(R.id.img_sex, element.gender == 0 ? R.drawable.ic_man : R.drawable.ic_woman);
        holder.setBackgroundResource(R.id.img_identify, getRoleIcon(element.my_role));
        holder.setBackgroundResource(R.id.img_mic_status, element.isMic ? R.drawable.icon_mic_online : R.drawable.icon_mic_offline);
    }

    /**
     * Whether the viewer is a guest is checked on every tap, because the stored user info is read
     * at click time and not at bind time.
     */
    private void onAvatarClick(JeepGuestsEntity element, View view) {
        if (UserPrefs.getUserInfo(context).is_guest == 1) {
            IntentRouter.openLogin(context);
        } else {
            // Calls startsWith on guid directly, so guid must be non-null here.
            if (!element.guid.startsWith("GT"))
                org.greenrobot.eventbus.EventBus.getDefault().post(new ChatClickEvent(5, element.guid));
            else
                ToastUtils.showShort("Cannot view the personal information of tourists.");
        }
    }

    /**
     * Role 1 and role 3 have their own icons; every other role, including unknown ones, falls back
     * to the member icon.
     */
    private int getRoleIcon(int roleId) {
        switch (roleId){
            case 1:{
                return R.drawable.icon_admin_room;
            }
            case 3:{
                return R.drawable.ic_admin;
            }
        }
        return R.drawable.icon_member;
    }

    private void onAudienceClick(int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    /**
     * Each image is set only when its URL is non-null; otherwise the view keeps what it showed
     * before.
     */
    public void bindAudience(BaseViewHolder holder, AudienceEntity data, int index) {
        if (data != null) {
            if (data.avatar != null) {
                holder.setImageUri(R.id.img_audience, data.avatar);
            }
            if (data.frame_img != null) {
                holder.setImageUri(R.id.avatar_bl, data.frame_img);
            }
            holder.setOnClickListener(R.id.img_audience, v -> onAudienceClick(index, v));
        }
    }

    /**
     * The room's viewer row (AudienceEntity) has its own layout; online-user rows keep the one
     * given to the constructor.
     */
    @Override
    public int getLayoutResId(Object item, int position) {
        return item instanceof AudienceEntity ? R.layout.item_my_room_audience : super.getLayoutResId(item, position);
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object element, int position) {
        // The cast in the else branch assumes that every item which is not an AudienceEntity is a
        // JeepGuestsEntity; any other type throws ClassCastException.
        if (element instanceof AudienceEntity) bindAudience(holder, (AudienceEntity) element, position);
        else bindItem(holder, (JeepGuestsEntity)element, position);
    }
}
