/*
 * Renders live-cast room rows in one of three layouts chosen by post_status. bindLiveCast fills in
 * the host avatars from cohost_user and a name line built from onmic_friend according to the
 * status. It also sets the room title, compact audience and cohost counts, the audience names
 * joined together, and a group label when group_id is set. Row taps go to the listener from
 * setListener. Group label taps start LiveCastGroupActivity1 directly with the group id.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.LiveCastEntity;
import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.frame.livecast.LiveCastGroupActivity1;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

import java.util.List;

public class LiveCastAdapter extends BaseRecyclerAdapter {
    public interface OnLiveCastClickListener {
        void onLiveCastClick(LiveCastEntity item);
    }

    /**
     * Used only by onGroupClicked to start the group screen.
     */
    private Context context;
    private OnLiveCastClickListener listener;

    public LiveCastAdapter(Context context) {
        super(context);
        this.context = context;

    }

    public void bindLiveCast(BaseViewHolder holder, final LiveCastEntity entity, int position) {
        if (entity == null) {
            return;
        }
        FrescoImageView hostImg = (FrescoImageView) holder.getView(R.id.host_img);
        // The second avatar is hidden at the start of every bind, so a recycled row shows it again
        // only when this entity has at least two cohosts.
        FrescoImageView hostSecImg = (FrescoImageView) holder.getView(R.id.manager_img);
        hostSecImg.setVisibility(View.GONE);

        // Starts with usernames. For status 0 with on-mic friends, this text is overwritten below
        // by the joined on-mic names.
        holder.setText(R.id.host_name_tv, entity.usernames);
        List<UserSimpleEntity> cohostUser = entity.cohost_user;
        if (cohostUser != null && cohostUser.size() > 0) {
            hostImg.setImageUri(entity.cohost_user.get(0).avatar);
            if (entity.cohost_user.size() > 1) {
                hostSecImg.setImageUri(entity.cohost_user.get(1).avatar);
                hostSecImg.setVisibility(View.VISIBLE);
            }
        } else {
            // With no cohosts, the first avatar is cleared. The cast selects the String overload
            // of setImageURI.
            hostImg.setImageURI((String) null);
        }
        List<UserSimpleEntity> onmicFriend = entity.onmic_friend;

        // Trace with on-mic names A, B and C. For status 2, i = 0 is skipped, i = 1 gives "| B",
        // and i = 2 gives "| B\n| C". For any status other than 0 or 2, the string stays empty.
        if (onmicFriend != null && onmicFriend.size() > 0) {
            String onmicFriendsStr = "";
            // status 2 lists the on-mic users after the first one, one per line
            for (int i = 0; i < entity.onmic_friend.size(); i++) {
                if (entity.post_status == 2) {
                    if (i == 1) {
                        onmicFriendsStr = "| " + entity.onmic_friend.get(1).username ;
                    } else if (i > 1) {
                        onmicFriendsStr = onmicFriendsStr + "\n| " + entity.onmic_friend.get(i).username;
                    }
                } else if (entity.post_status == 0) {
                    // Each name is added with a leading separator, so status 0 with A and B gives
                    // " | A | B", which starts with a separator.
                    onmicFriendsStr = onmicFriendsStr+" | "+entity.onmic_friend.get(i).username;
                }
            }
            if (entity.post_status == 0) {
                holder.setText(R.id.host_name_tv, onmicFriendsStr);
            } 
            // Only status 2 adds names in the loop, so for other statuses the secondary line is always hidden here.
            if (entity.post_status != 0) {
                // With status 2 and only one on-mic user, the loop adds nothing, so this branch
                // hides the line.
                if (!TextUtils.isEmpty(onmicFriendsStr)) {
                    holder.setVisibleOrGone(R.id.host_sec_tv, true);
                    holder.setText(R.id.host_sec_tv, onmicFriendsStr);
                } else {
                    holder.setVisibleOrGone(R.id.host_sec_tv, false);
                }
                
            }
        } else {
            // Rows with status 0 never touch host_sec_tv in either branch.
            if (entity.post_status != 0) {
                holder.setVisibleOrGone(R.id.host_sec_tv, false);
            }
            
        }
        
        holder.setText(R.id.room_tv, entity.title);
        // Both counts go through the same compact integer formatter.
        holder.setText(R.id.audience_num_tv, DisplayUtils.formatCompactInt(entity.audience_count));
        holder.setText(R.id.mic_num_tv, DisplayUtils.formatCompactInt(entity.cohost_count));
        List<UserSimpleEntity> audienceUser = entity.audience_user;
        // Names are joined with " | " and no leading separator, so A, B and C give "A | B | C". A
        // null or empty list leaves "", which still clears the view on a recycled row.
        String audienceStr = "";
        if (audienceUser != null && audienceUser.size() > 0) {
            for (int i = 0; i < entity.audience_user.size(); i++) {
                if (i == 0) {
                    audienceStr = entity.audience_user.get(0).username;
                } else {
                    audienceStr = audienceStr+" | "+ entity.audience_user.get(i).username;
                }
            }
        }
        holder.setText(R.id.audience_name_tv, audienceStr);
        holder.setOnClickListener(R.id.llayout_root, view -> onLiveCastClicked(entity, view));
        // The label and its click handler are only set when group_id is non-empty. The label text
        // is group_name.
        if (!TextUtils.isEmpty(entity.group_id)) {
            holder.setVisibleOrGone(R.id.group_tv, true);
            holder.setText(R.id.group_tv, entity.group_name);
            holder.setOnClickListener(R.id.group_tv, view -> onGroupClicked(entity, view));
        } else {
            holder.setVisibleOrGone(R.id.group_tv, false);
        }

    }

    private void onLiveCastClicked(LiveCastEntity entity, View v) {
        if (listener != null) {
            listener.onLiveCastClick(entity);
        }
    }
    
    /**
     * Skips the listener and starts the group screen itself, passing group_id under the key
     * "GROUP_ID".
     */
    private void onGroupClicked(LiveCastEntity entity, View v) {
        Intent intent = new Intent(context, LiveCastGroupActivity1.class);
        intent.putExtra("GROUP_ID",entity.group_id);
        context.startActivity(intent);
    }
    


    /**
     * Status 0 maps to item_live_cast_list_private, 3 to item_live_cast_list_group, and every
     * other value to item_live_cast_list. Unlike bindLiveCast, this dereferences entity without a
     * null check.
     */
    public int getLayoutForStatus(LiveCastEntity entity, int position) {
        if (entity.post_status == 0) {
            return R.layout.item_live_cast_list_private;
        } else if (entity.post_status == 3) {
            return R.layout.item_live_cast_list_group;
        } else {
            return R.layout.item_live_cast_list;
        }
    }

    public void setListener(OnLiveCastClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResId(Object item, int position) {
        return getLayoutForStatus(( LiveCastEntity) item, position);
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindLiveCast(holder, (LiveCastEntity) item, position);
    }


}
