/*
 * Binds guest entities into numbered rows with avatar, gender icon and name, shading alternate
 * rows differently. The type chosen at construction decides which action button shows: type 1
 * shows invite, any other type shows insert. Only the invite button forwards the guest's guid to
 * the listener from setClickListener.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrinex.phtt.bean.JeepGuestsEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class GuestAdapter extends BaseRecyclerAdapter {

	private OnGuestClickListener listener;
	private Context context;
	private int type;

	public GuestAdapter(Context context, int type) {
		super(context, R.layout.item_jeepney_layout);
		this.context = context;
		this.type = type;
	}

	public void bindGuest(BaseViewHolder helper, final JeepGuestsEntity entity, int position){

		// Ranks are one-based, so position 0 shows "1.".
		helper.setText(R.id.ranks_tv, (position+1)+".");
		helper.setImageUri(R.id.img_avatar, entity.avatar_small);
		// Gender 0 gets the man icon; every other value gets the woman icon.
		helper.setBackgroundResource(R.id.sex_img, entity.gender == 0 ? R.drawable.ic_man : R.drawable.ic_woman);
		helper.setText(R.id.name_tv, entity.username);

		RelativeLayout rootLayout = helper.getView(R.id.layout_root);
		// alternate row backgrounds
		if((position+1) % 2 == 0){
			rootLayout.setBackgroundColor(context.getResources().getColor(com.ganhigh.melrinex.R.color.white));
		}else{
			rootLayout.setBackgroundColor(context.getResources().getColor(R.color.c_f4));
		}

		if(type == 1){
			helper.setVisibleOrGone(R.id.btn_insert, false);
			helper.setVisibleOrGone(R.id.btn_invite, true);
		}else{
			helper.setVisibleOrGone(R.id.btn_insert, true);
			helper.setVisibleOrGone(R.id.btn_invite, false);
		}

		helper.setOnClickListener(R.id.btn_invite, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.click(entity.guid);
			}
		});
	}

	public void setClickListener(OnGuestClickListener listener){
		this.listener = listener;
	}


	@Override
	public void onUpdate(BaseViewHolder helper, Object item, int position) {
		bindGuest(helper, (JeepGuestsEntity) item, position);
	}


	public interface OnGuestClickListener{
		void click(String guestGuid);
	}
}
