/*
 * Shows a user's skill cards to pick from; onUpdate casts each item for bindSkill. Both the select
 * button and the whole row pass the same entity to the listener set by setListener. A tap anywhere
 * on the card therefore makes the same selection.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.ProductItemEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

import java.util.List;

public class SkillCardAdapter extends BaseRecyclerAdapter {

    private Context context;

    private OnSkillSelectListener listener;

    public SkillCardAdapter(Context context) {
        super(context, R.layout.item_publish_skill_card);
        this.context = context;
    }


    public void bindSkill(final BaseViewHolder holder, ProductItemEntity item, final int position) {
        if (item == null) {
            return;
        }

        List<String> p_image = item.p_image;

        // Only the first product image is shown; if there are no images, the image view is left
        // untouched.
        if (p_image != null && !p_image.isEmpty()) {
            holder.setImageUri(R.id.img_game, p_image.get(0));
        }

        holder.setText(R.id.game_name_tv, item.p_title);

        // The rank label is shown only when dan has text other than whitespace; otherwise
        // INVISIBLE keeps its space.
        if (!item.dan.isEmpty() && !TextUtils.isEmpty(item.dan.trim())) {
            holder.setText(R.id.rank_tv, item.dan + "");
            holder.setVisibility(R.id.rank_tv, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.rank_tv, View.INVISIBLE);
        }

        // For example, served 12 and applause_rate 98 give "Service 12 people  Applause Rate 98%".
        holder.setText(R.id.service_tv, "Service " + item.served + " people  Applause Rate " + item.applause_rate + "%");
        holder.setText(R.id.price_tv, item.price);
        holder.setText(R.id.unit_tv, item.unit);

        holder.setOnClickListener(R.id.btn_select, view -> {
            onSelectClick(item, view);
        });

        holder.setOnClickListener(R.id.layout_root, view -> {
            onRootClick(item, view);
        });
    }


    private void onSelectClick(ProductItemEntity entity, View v) {
        this.listener.onSkillSelected(entity);
    }

    private void onRootClick(ProductItemEntity entity, View v) {
        this.listener.onSkillSelected(entity);
    }

    public void setListener(OnSkillSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindSkill(holder, (ProductItemEntity) item, position);
    }

    public interface OnSkillSelectListener {
        void onSkillSelected(ProductItemEntity entity);
    }

}
