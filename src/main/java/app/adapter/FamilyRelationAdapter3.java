/*
 * Lists incoming relation requests, each row showing the requester's avatar, name and the sentence
 * "wants to be your" followed by the title, with reject and accept buttons. The buttons change
 * nothing themselves: they pass the item and a status to the listener given through setListener, 1
 * for accept and 2 for reject, and do nothing while no listener is set. Avatar taps go through
 * openProfile, which sends guests to login and skips empty or "GT" ids.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.FamilyRelationEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

public class FamilyRelationAdapter3 extends BaseRecyclerAdapter<FamilyRelationEntity> {

    private Context context;
    /**
     * May stay null, and each button handler checks it before calling.
     */
    private OnRelationActionListener listener;

    public FamilyRelationAdapter3(Context context) {
        super(context, R.layout.item_request_relation);
        this.context = context;
    }

    private void onAvatarClick(FamilyRelationEntity item, View view) {
        openProfile(item.user_id);
    }

    /**
     * The guest check runs first, so a guest is sent to login even for an id that would otherwise
     * be skipped.
     */
    private void openProfile(String uid) {
        if (UserPrefs.getUserInfo(context).is_guest == 1) {
            IntentRouter.openLogin(context);
            return;
        }
        if (TextUtils.isEmpty(uid) || uid.startsWith("GT")) return;
        MessageUtils.jumpProfile(context, uid);
    }

    private void onRejectClicked(FamilyRelationEntity item, View view) {
        if (listener != null) {
            listener.onAction(item, 2);
        }
    }

    private void onAcceptClicked(FamilyRelationEntity item, View view) {
        if (listener != null) {
            listener.onAction(item, 1);
        }
    }

    @Override
    public void onUpdate(BaseViewHolder holder, FamilyRelationEntity item, int position) {
        bindItem(holder, item, position);
    }

    public void bindItem(BaseViewHolder holder, FamilyRelationEntity item, int position) {
        if (item == null) return;

        holder.setImageUri(R.id.img_avatar, item.avatar);
        holder.setText(R.id.name_tv, item.username);
        // For example, a title of "sister" shows "wants to be your sister".
        holder.setText(R.id.content_tv, "wants to be your " + item.title);
        holder.setOnClickListener(R.id.img_avatar, v -> onAvatarClick(item, v));
        holder.setOnClickListener(R.id.img_reject, v -> onRejectClicked(item, v));
        holder.setOnClickListener(R.id.img_accept, v -> onAcceptClicked(item, v));
    }

    public void setListener(OnRelationActionListener listener) {
        this.listener = listener;
    }

    /**
     * The adapter neither removes nor redraws the row after a decision, so the receiver must
     * update the data and refresh the list itself.
     */
    public interface OnRelationActionListener {
        /**
         * @param status 1 同意 2 不同意
         */
        void onAction(FamilyRelationEntity item, int status);
    }

}
