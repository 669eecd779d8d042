/*
 * Binds contact users into invite rows showing avatar, name and a selection marker driven by
 * isSelectInvite. Tapping a row hands the user to the listener from setClickListener, but only
 * when a listener is set and the user's master_switch is non-empty.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.ContactUserEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class InviteFollowerAdapter extends BaseRecyclerAdapter {

	private OnUserClickListener clickListener;
	public InviteFollowerAdapter(Context context) {
		super(context, R.layout.item_invite_follower);
	}

	public void setClickListener(OnUserClickListener clickListener){
		this.clickListener = clickListener;
	}

	private void onRootClick(final ContactUserEntity userEntity, View view){
		if (clickListener != null) {
			if(!TextUtils.isEmpty(userEntity.master_switch)){
				clickListener.click(userEntity);
			}
		}
	}

	public void bindUser(BaseViewHolder helper, ContactUserEntity userEntity, int position){

		// Rows for a null user or one with an empty username are left untouched, so a recycled
		// view keeps its old content.
		if(userEntity == null || TextUtils.isEmpty(userEntity.username)){
			return;
		}

		FrescoImageView imgView = (FrescoImageView) helper.getView(R.id.user_img);
		String tag = (String)imgView.getTag();
		// only reload the avatar when a different image is bound to this view
		if(TextUtils.isEmpty(tag) || !tag.equals(userEntity.guid+userEntity.avatar)){
			imgView.setImageUriLowToHigh(userEntity.avatar_small, userEntity.avatar);
		}
		imgView.setTag(userEntity.guid+userEntity.avatar);

		helper.setText(R.id.user_name, userEntity.username);
		helper.setOnClickListener(R.id.llyout_root, view -> onRootClick(userEntity, view));

		helper.setVisibleOrGone(R.id.img_selector, userEntity.isSelectInvite);
	}


	public interface OnUserClickListener{
		void click(ContactUserEntity userEntity);
	}


	@Override
	public void onUpdate(BaseViewHolder helper, Object item, int position) {
		bindUser(helper, (ContactUserEntity) item, position);
	}
}
