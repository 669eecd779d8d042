/*
 * Shows topic members with a section title, a follow button, an avatar and a name. The list is
 * expected to start with the admin entry when there is one. Follow taps show a loading state and
 * report the position, guid and relation status to the MemberListener. Taps on the avatar or the
 * name open the member's profile.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.RelationUtils;
import com.melrinex.phtt.views.LoadingButton;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;
import listener.MemberListener;

public class TopicMemberAdapter extends BaseRecyclerAdapter {

    private Context context;
    private MemberListener listener;


    public TopicMemberAdapter(Context context, MemberListener listener) {
        super(context, R.layout.item_topic_member_layout);
        this.context = context;
        this.listener = listener;
    }


    public void bindContact(BaseViewHolder holder, ContactEntity contact, int position) {

        // Titles appear only on the first two rows. For example, with [admin, a, b] row 0 shows
        // "Admin" and row 1 shows "Members". With [a, b] row 0 shows "Members" and row 1 shows no
        // title.
        if (position == 0) {
            holder.setText(R.id.tv_title, contact.is_admin == 1 ? "Admin" : "Members");
            holder.setVisibleOrGone(R.id.tv_title, true);
        } else if (position == 1) {
            // Reads item 0 to decide whether row 1 starts the members section. This relies on the
            // list having at least one item.
            ContactEntity entity = (ContactEntity) getItem(0);
            if (entity.is_admin == 1) {
                holder.setText(R.id.tv_title, "Members");
                holder.setVisibleOrGone(R.id.tv_title, true);
            } else {
                holder.setVisibleOrGone(R.id.tv_title, false);
            }
        } else {
            holder.setVisibleOrGone(R.id.tv_title, false);
        }

        LoadingButton button = (LoadingButton) holder.getView(R.id.loadingButton);
        button.showStatusJudgeUser(RelationUtils.getFollowStatus(contact.relation_status), contact.guid, context);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading state is shown only when a listener exists to handle the action.
                // Nothing here clears it, so the row's next bind sets the button state again.
                if (listener != null) {
                    button.showLoading();
                    listener.onMemberAction(position, contact.guid, contact.relation_status);
                }

            }
        });
        holder.setImageUri(R.id.img_avatar, contact.avatar);
        holder.setText(R.id.tv_name, contact.username);
        holder.setOnClickListener(R.id.img_avatar, v -> {
            openAvatarProfile(contact, position, v);
        });

        holder.setOnClickListener(R.id.tv_name, v -> {
            openNameProfile(contact, position, v);
        });

    }

    private void openAvatarProfile(ContactEntity contact, int position, View v) {
        // The avatar and the name both call jumpProfile with the same arguments, passing the row
        // position twice.
        MessageUtils.jumpProfile(context, contact.guid, position, position);
    }

    private void openNameProfile(ContactEntity contact, int position, View v) {
        MessageUtils.jumpProfile(context, contact.guid, position, position);
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindContact(holder, (ContactEntity) item, position);
    }

}
