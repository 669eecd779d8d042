/*
 * Shows the raised-hand queue as numbered rows, each with an avatar, a name, a gender icon and
 * accept and cancel buttons. The listener is required at construction time. Its acceptClick and
 * cancelClick receive only the member's guid, not the entity. Row backgrounds alternate by
 * position.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.GenderUtils;
import com.melrinex.phtt.utils.ResourceUtils;
import com.ganhigh.melrinex.R;

public class RaisedHandAdapter extends BaseRecyclerAdapter {


    private HandClickListener listener;

    private Context context;

    public RaisedHandAdapter(Context context, HandClickListener listener) {
        super(context, R.layout.item_raised_hands);
        this.context = context;
        this.listener = listener;
    }


    private void acceptMember(UserSimpleEntity entity, View view) {

        if (listener != null) {
            listener.acceptClick(entity.guid);
        }

    }

    private void cancelMember(UserSimpleEntity entity, View view) {
        if (listener != null) {
            listener.cancelClick(entity.guid);
        }
    }

    public void bindMember(BaseViewHolder holder, UserSimpleEntity entity, int position) {

        holder.setImageUri(R.id.img_avatar, entity.avatar_small);
        holder.setText(R.id.tv_name, entity.username);
        // The number is one-based, so position 0 is shown as "1.".
        holder.setText(R.id.tv_num, String.valueOf(position + 1) + ".");
        // The gender value is mapped to a drawable resource by GenderUtils, and that resource is
        // then loaded through ResourceUtils.
        Drawable drawable = ResourceUtils.getDrawable(GenderUtils.getGenderIcon(entity.gender));
        ImageView sexImg = (ImageView) holder.getView(R.id.img_sex);
        sexImg.setImageDrawable(drawable);
        holder.setOnClickListener(R.id.img_selected, v -> {
            acceptMember(entity, v);
        });
        holder.setOnClickListener(R.id.img_cancel, v -> {
            cancelMember(entity, v);
        });
        // Even positions get #f4f4f4 and odd positions get #ffffff. For example, rows 0 and 2 are
        // grey and row 1 is white.
        holder.setBackgroundColor(R.id.llayout_root, Color.parseColor(position % 2 == 0 ? "#f4f4f4" : "#ffffff"));


    }


    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindMember(holder, (UserSimpleEntity) item, position);

    }


    public interface HandClickListener {
        void acceptClick(String guid);

        void cancelClick(String guid);
    }


}
