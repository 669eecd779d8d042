/*
 * Binds each SlotEntity to one fixed host layout through onUpdate → bindSlot, and reports taps on
 * occupied slots by posting to the default EventBus rather than through a listener field.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.AvatarView;
import com.ganhigh.melrinex.R;

import app.model.SlotClickEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Renders call slots with the seated user's avatar;
 * clicking an occupied slot posts a SlotClickEvent.
 */
public class CallSlotAdapter extends BaseRecyclerAdapter {
    /**
     * Loaded from UserPrefs once in the constructor; nothing in this class reads or refreshes it
     * afterwards.
     */
    private UserInfoEntity userInfo;

    public CallSlotAdapter(Context context) {
        super(context);
        this.userInfo=UserPrefs.getUserInfo(context);
    }

    public void bindSlot(BaseViewHolder holder, SlotEntity item, int pos) {
        // Slots without a user hide the avatar and clear the name, so a recycled row shows
        // nothing from before.
        AvatarView videoAvatar = (AvatarView) holder.getView(R.id.avatar_view);
        if (item.user != null) {
            videoAvatar.setVisibility(View.VISIBLE);
            // Passes the small avatar, full avatar and frame image of the seated user; the literal
            // 15 and empty string go to AvatarView unchanged.
            videoAvatar.setDataSource(item.user.avatar_small, item.user.avatar, item.user.frame_img, 15, "");
            holder.setText(R.id.tv_name, item.user.username);
        } else {
            videoAvatar.setVisibility(View.INVISIBLE);
            holder.setText(R.id.tv_name, "");
        }

        // Set on every bind, so a recycled row's listener always captures the slot it now shows,
        // not the one it showed before.
        holder.getRootView().setOnClickListener(v -> {
            onSlotClick(item, v);
        });
    }

    /**
     * Re-checks item.user at click time, so tapping an empty slot posts nothing; it uses no
     * adapter state, hence static.
     */
    private static void onSlotClick(SlotEntity item, View v) {
        if (item.user != null){
            EventBus.getDefault()
                    .post(new SlotClickEvent(item));
        }
    }

    /**
     * Routes the per-item layout choice through layoutFor so it can be overridden; as written
     * every slot returns the same layout regardless of item or pos.
     */
    @Override
    public int getLayoutResId(Object item, int pos) {
        return layoutFor((SlotEntity) item, pos);
    }

    public int layoutFor(SlotEntity item, int pos) {
        return R.layout.layout_call_host;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindSlot(holder, (SlotEntity) item, position);
    }
}
