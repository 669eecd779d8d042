/*
 * Binds badge entities into rows of one badge layout, loading each image URL with Glide into the
 * badge view. When the adapter was built with type 1, tapping a badge opens BadgeActivity; for any
 * other type the click listener is still set but does nothing.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.BadgeInfoEntity;
import com.melrinex.phtt.frame.badge.BadgeActivity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class BadgesAdapter extends BaseRecyclerAdapter {

	private int type;
	private Context context;

	public BadgesAdapter(Context context, int type) {
		super(context, R.layout.item_badges);
		this.type = type;
		this.context = context;
	}

	public void bindBadge(BaseViewHolder helper, BadgeInfoEntity infoEntity, int position){

		// A null entity leaves the row untouched, so a recycled view keeps its previous image and
		// listener.
		if(infoEntity != null){
			Glide.with(context).load(infoEntity.img_url).into((ImageView) helper.getView(R.id.badge_img));
			helper.setOnClickListener(R.id.badge_img, view -> {
				if(this.type == 1) {
					Intent intent = new Intent(context, BadgeActivity.class);
					context.startActivity(intent);
				}
			});
		}
	}

	@Override
	public void onUpdate(BaseViewHolder helper, Object item, int position) {
		bindBadge(helper, (BadgeInfoEntity) item, position);
	}
}
