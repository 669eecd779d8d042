/*
 * Binds tag cards with an optional label badge, a background drawable and a name, and reports a
 * tap on the card as the bound position to a TagClickListener.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.TagItemEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class TagItemAdapter extends BaseRecyclerAdapter {

    private TagClickListener clickListener;

    @Override
    public void onUpdate(BaseViewHolder helper, Object item, int position) {
        bind(helper, (TagItemEntity) item, position);
    }

    public void bind(BaseViewHolder holder, TagItemEntity entity, int position) {
        // An empty label hides the badge with INVISIBLE, so it keeps its space and rows stay
        // aligned.
        if (!TextUtils.isEmpty(entity.label)) {
            holder.setText(R.id.vip_tv, entity.label);
            holder.setVisibility(R.id.vip_tv, View.VISIBLE);
        }else {
            holder.setVisibility(R.id.vip_tv, View.INVISIBLE);
        }
        // drawabel holds a drawable resource id used as the item's background.
        holder.setBackgroundResource(R.id.img_item, entity.drawabel);
        holder.setText(R.id.item_name, entity.content);
        // The position captured here is the one reported on tap; the listener is read at tap time,
        // so with none set the tap is dropped.
        holder.setOnClickListener(R.id.layout_root, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.click(position);
                }
            }
        });
    }

    public TagItemAdapter(Context context) {
        super(context, R.layout.item_reward_show);
    }

    public void setClickListener(TagClickListener listener) {
        clickListener = listener;
    }

    public interface TagClickListener {

        void click(int position);
    }
}
