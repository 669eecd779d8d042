/*
 * Binds contact users into rows showing username, nickname, a framed avatar, a gender icon and a
 * LoadingButton whose state follows the user's relation. Tapping the avatar opens the user's
 * profile through MessageUtils.jumpProfile. Tapping the button hands the row position, the button
 * itself and the entity to the ContactActionListener given at construction, so the listener can
 * act on that row's button.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.ContactUserEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.GenderUtils;
import com.melrinex.phtt.utils.RelationUtils;
import com.melrinex.phtt.views.AvatarView;
import com.melrinex.phtt.views.LoadingButton;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

import listener.ContactActionListener;

public class ContactBlockAdapter extends BaseRecyclerAdapter<ContactUserEntity> {
    private Context context;
    private int mode;
    private ContactActionListener listener;

    public ContactBlockAdapter(Context context, int mode, ContactActionListener listener){
        super(context, R.layout.item_block_layout);
        this.context = context;
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, final ContactUserEntity entity, final int position) {
        holder.setText(R.id.tv_name, entity.username);
        holder.setText(R.id.tv_nick, entity.nickname);
        AvatarView avatarView = (AvatarView) holder.getView(R.id.avatar_view);
        avatarView.setDataSource(entity.avatar_small, entity.avatar, entity.frame_img, 6, entity.cp_img);
        holder.setImageResource(R.id.iv_follow_item_sex, GenderUtils.getGenderIcon(entity.gender));
        holder.setOnClickListener(R.id.avatar_view, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //查看资料
                MessageUtils.jumpProfile(context, entity.guid);
            }
        });
        // RelationUtils.hasRelation reduces the raw relation_status to a flag, which the button
        // uses together with the guid and context to choose what it shows.
        boolean relation = RelationUtils.hasRelation(entity.relation_status);
        final LoadingButton button = (LoadingButton) holder.getView(R.id.loadingButton);
        button.showStatusJudgeUser(relation, entity.guid, context);
        // The click listener is set again on every bind, so a recycled button always reports the
        // entity and position of the row it now shows.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onActionClick(position, button, entity);
                }
            }
        });
    }
}
