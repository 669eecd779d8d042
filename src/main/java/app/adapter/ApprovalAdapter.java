/*
 * Binds each LiveOrderEntry to one row of an approval list, showing avatar, name, a numbered label
 * and a gender icon, and shading rows in alternating colours. A tap anywhere on the row hands the
 * entry's guid to the OnAcceptClickListener given at construction. The base adapter calls onUpdate
 * for each row, which casts the item and passes it to bindApproval.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.melrinex.phtt.bean.LiveOrderEntry;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.GenderUtils;
import com.melrinex.phtt.utils.ResourceUtils;
import com.ganhigh.melrinex.R;

public class ApprovalAdapter extends BaseRecyclerAdapter {
    private Context context;
    private OnAcceptClickListener listener;

    public ApprovalAdapter(Context context, OnAcceptClickListener listener) {
        super(context, R.layout.item_live_approval);
        this.context = context;
        this.listener = listener;
    }

    private void onAcceptClick(LiveOrderEntry entity, View view) {
        // A null listener makes the tap do nothing; only the guid is passed on, not the whole
        // entry.
        if (listener != null) listener.acceptClick(entity.guid);
    }

    public void bindApproval(BaseViewHolder holder, LiveOrderEntry entity, int position) {
        holder.setImageUri(R.id.img_avatar, entity.avatar_small);
        holder.setText(R.id.tv_name, entity.username);
        // The number is followed by a dot, so num 3 shows as "3.".
        holder.setText(R.id.tv_num, String.valueOf(entity.num) + ".");
        // GenderUtils maps the gender value to a drawable resource id, which ResourceUtils turns
        // into the Drawable set on img_sex.
        Drawable drawable = ResourceUtils.getDrawable(GenderUtils.getGenderIcon(entity.gender));
        ImageView sexImage = (ImageView) holder.getView(R.id.img_sex);
        sexImage.setImageDrawable(drawable);
        holder.getRootView().setOnClickListener(view -> onAcceptClick(entity, view));
        // Even positions get the grey shade and odd positions white, so positions 0, 1, 2 show
        // grey, white, grey; both branches set a colour, so a recycled row never keeps the
        // previous shade.
        holder.setBackgroundColor(R.id.llayout_root, Color.parseColor(position % 2 == 0 ? "#f4f4f4" : "#ffffff"));
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object data, int pos) {
        bindApproval(holder, (LiveOrderEntry) data, pos);
    }

    public interface OnAcceptClickListener {
        void acceptClick(String guid);
    }
}
