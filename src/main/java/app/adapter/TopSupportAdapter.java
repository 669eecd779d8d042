/*
 * Binds users into top-supporter rows with a low-to-high avatar load and a rank icon taken from
 * the row position. Avatar taps open the user's profile unless the guid is empty or begins with
 * GT.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

public class TopSupportAdapter extends BaseRecyclerAdapter {

	private Context context;
	public TopSupportAdapter(Context context) {
		super(context, R.layout.item_top_support);
		this.context = context;
	}

	private void onAvatarClick(final UserSimpleEntity entity, View view){

		if(!TextUtils.isEmpty(entity.guid) && !entity.guid.startsWith("GT")){
			MessageUtils.jumpProfile(context, entity.guid);
		}
	}

	public void bindSupporter(BaseViewHolder helper, final UserSimpleEntity entity, int position){

		FrescoImageView avatarView = helper.getView(R.id.user_avatar);
		avatarView.setImageUriLowToHigh(entity.avatar_small, entity.avatar);
		helper.setOnClickListener(R.id.user_avatar, view -> onAvatarClick(entity, view));

		// The rank icon is set on every bind, so a recycled view beyond the top three loses an old
		// icon.
		helper.setBackgroundResource(R.id.pre_img, getRankIcon(position));
	}

	private int getRankIcon(int rank){
		// Positions 0, 1 and 2 map to the first, second and third icons; every other position
		// returns 0, which clears the background.
		if(rank == 0){
			return R.drawable.icon_top_support_first;
		}else if(rank == 1){
			return R.drawable.icon_top_support_second;
		}else if(rank == 2){
			return R.drawable.icon_top_support_third;
		}
		return 0;
	}

	@Override
	public void onUpdate(BaseViewHolder helper, Object item, int position) {
		bindSupporter(helper, (UserSimpleEntity) item, position);
	}
}
