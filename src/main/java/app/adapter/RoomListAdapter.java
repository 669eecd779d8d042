/*
 * Binds room cards from ProductItemEntity values: audience count, an optional tag badge, a cover
 * image list, a description with a fixed fallback, the title and a toggled img_pwd view. Tapping
 * the card root hands the whole item to the OnRoomClickListener set through
 * setOnProductClickListener; taps made before one is set are ignored.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melrinex.phtt.bean.ProductItemEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class RoomListAdapter extends BaseRecyclerAdapter {
    private OnRoomClickListener listener;
    private Context context;

    public RoomListAdapter(Context context) {
        super(context,R.layout.item_audio_live);
        this.context=context;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object data, final int position) {
        final ProductItemEntity item= (ProductItemEntity) data;
        holder.setText(R.id.tv_member,item.audience_count);

        TextView tv_tag=holder.getView(R.id.tv_tag);
        // There are only two badge styles. Exactly "Featured" keeps its text and the featured
        // background, and any other non-empty tag is relabeled "Family" with the family
        // background; an empty or null tag hides the badge.
        if (!TextUtils.isEmpty(item.tags)){
            tv_tag.setText(item.tags.equals("Featured")?item.tags:"Family");
            tv_tag.setBackgroundResource(item.tags.equals("Featured")?R.drawable.bg_featured_tag:R.drawable.bg_family_tag);
            tv_tag.setVisibility(View.VISIBLE);
        }else {
            tv_tag.setVisibility(View.GONE);
        }
        FrescoImageView img_cover=(FrescoImageView) holder.getView(R.id.img_cover);
        img_cover.setImageUriList(context,item.cover_image);
        // An empty or null short_desc shows the fixed line instead, so text from a recycled row
        // never stays.
        if (!TextUtils.isEmpty(item.short_desc)){
            holder.setText(R.id.tv_room,item.short_desc);
        }else {
            holder.setText(R.id.tv_room,"Tara na let's enjoy!");
        }
        holder.setText(R.id.tv_name,item.title);
        // img_pwd is shown only for password == 1 and is gone for every other value.
        holder.setVisibleOrGone(R.id.img_pwd,item.password == 1);
        holder.setOnClickListener(R.id.llayout_root,v->dispatchClick(item,v));
    }

    private void dispatchClick(ProductItemEntity item,View view){
        if (listener != null){
            listener.onProductClick(item);
        }
    }

    public void setOnProductClickListener(OnRoomClickListener listener){
        this.listener=listener;
    }



    public interface OnRoomClickListener {
        void onProductClick(ProductItemEntity product);

    }
}
