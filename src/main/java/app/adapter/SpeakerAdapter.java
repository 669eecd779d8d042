/*
 * Lists live-cast participants in one of three layouts chosen by host. A value of 1 uses the
 * request layout with cancel and select buttons, 2 the speaker layout with a remove button, and
 * any other value the audience layout. Every row shows avatar and name, and avatar taps lead
 * guests to login and others to the profile. Button taps call the single OnHostClickListener with
 * an action code: 1 cancel, 2 select, 3 remove, 4 invite. The invited set keeps the invite
 * button's state across row recycling.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.LiveCastHostEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

import java.util.HashSet;
import java.util.Set;

public class SpeakerAdapter extends BaseRecyclerAdapter<LiveCastHostEntity> {
    private Context context;
    // The guids of the hosts invited from this list.
    private final Set<String> invited = new HashSet<>();

    public SpeakerAdapter(Context context) {
        // No fixed layout is passed; each row's layout comes from getLayoutResId.
        super(context);
        this.context = context;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, LiveCastHostEntity bean, int position) {
        bindHost(holder, bean, position);
    }

    @Override
    public int getLayoutResId(LiveCastHostEntity item, int position) {
        return getLayoutRes(item, position);
    }

    private void bindInviteAction(BaseViewHolder holder, LiveCastHostEntity entity, int position) {
        // Set on every bind, so a recycled row shows its own host's state.
        boolean isInvited = invited.contains(entity.guid);
        // Background resource 0 clears the invited background on rows not yet invited.
        holder.setBackgroundResource(R.id.invite_speaker, isInvited ? R.drawable.btn_invited_speaker : 0);
        holder.setTextColor(R.id.invite_speaker, context.getResources().getColor(isInvited ? R.color.c_34 : R.color.black));
        holder.setText(R.id.invite_speaker, isInvited ? "Invited" : context.getString(R.string.label_invite));
        //邀请
        holder.setOnClickListener(R.id.invite_speaker, v -> onInviteClick(entity, holder, v));
    }

    private void onInviteClick(LiveCastHostEntity entity, BaseViewHolder holder, View v) {
        if (listener != null) {
            //邀请
            listener.click(entity, 4);
            // The guid is stored so later binds of this host keep showing "Invited"; this code
            // only ever adds entries and never removes them.
            invited.add(entity.guid);
            // The button changes to "Invited" only when a listener is set.
            holder.setBackgroundResource(R.id.invite_speaker, R.drawable.btn_invited_speaker);
            holder.setTextColor(R.id.invite_speaker, context.getResources().getColor(R.color.c_34));
            holder.setText(R.id.invite_speaker, "Invited");
        }
    }

    private void bindCommonFields(BaseViewHolder holder, LiveCastHostEntity entity, int position) {
        // Avatar and name are set for every host type before the type-specific buttons.
        holder.setImageUri(R.id.img_avatar, entity.avatar);
        holder.setText(R.id.tv_name, entity.uname);
        holder.setOnClickListener(R.id.img_avatar, v -> onAvatarClick(entity, v));
    }

    private void onAvatarClick(LiveCastHostEntity entity, View view) {
        // An is_guest value of 1 routes to login, whichever avatar was tapped.
        if (UserPrefs.getUserInfo(context).is_guest == 1) {
            IntentRouter.openLogin(context);
        } else {
            // Empty guids and guids starting with "GT" open no profile.
            if (!TextUtils.isEmpty(entity.guid) && !entity.guid.startsWith("GT")) {
                MessageUtils.jumpProfile(context, entity.guid);
            }
        }
    }

    private void bindRemoveAction(BaseViewHolder holder, LiveCastHostEntity entity, int position) {
        //删除
        holder.setOnClickListener(R.id.removed_btn, v -> onRemoveClick(entity, v));
        // The remove button is hidden for role 10 and shown for every other role.
        holder.setVisibleOrGone(R.id.removed_btn, entity.role != 10);
    }

    private void bindRequestActions(BaseViewHolder holder, LiveCastHostEntity entity, int position) {
        //取消
        holder.setOnClickListener(R.id.img_cancel, v -> onCancelClick(entity, v));
        //邀请
        holder.setOnClickListener(R.id.img_selected, v -> onSelectClick(entity, v));
    }

    /**
     * Select and cancel only report the tap; the row's look is not changed here.
     */
    private void onSelectClick(LiveCastHostEntity entity, View v) {
        if (listener != null) {
            //邀请
            listener.click(entity, 2);
        }
    }

    private void onCancelClick(LiveCastHostEntity entity, View v) {
        if (listener != null) {
            //取消
            listener.click(entity, 1);
        }
    }

    private void onRemoveClick(LiveCastHostEntity entity, View v) {
        if (listener != null) {
            //删除
            listener.click(entity, 3);
        }
    }

    public interface OnHostClickListener {
        /**
         * The second argument carries the action code, not the row's position, despite its name.
         */
        void click(LiveCastHostEntity data, int position);
    }

    private OnHostClickListener listener;

    public void setListener(OnHostClickListener listener) {
        this.listener = listener;
    }

    public int getLayoutRes(LiveCastHostEntity entity, int position) {
        // host 3 shares the audience layout with any unknown value, but bindHost binds the invite
        // button only for host 3.
        if (entity.host == 1) {
            return R.layout.item_live_cast_requests;
        } else if (entity.host == 2) {
            return R.layout.item_live_cast_speaker;
        } else {
            return R.layout.item_live_cast_audience;
        }
    }


    public void bindHost(BaseViewHolder holder, LiveCastHostEntity entity, int position) {
        // A null entity binds nothing, leaving a recycled holder's old content.
        if (entity == null) return;
        bindCommonFields(holder, entity, position);
        // Unknown host values get only avatar and name bound.
        if (entity.host == 1) {
            bindRequestActions(holder, entity, position);
        } else if (entity.host == 2) {
            bindRemoveAction(holder, entity, position);
        } else if (entity.host == 3) {
            bindInviteAction(holder, entity, position);
        }
    }
}
