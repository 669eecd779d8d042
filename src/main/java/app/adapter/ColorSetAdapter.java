/*
 * Shows a palette of color swatches, each TagItemEntity's content mapped to a drawable by
 * DrawableMapper, with a select marker driven by the item's select flag. A tap only reports the
 * item to the OnColorClickListener. The highlighted swatch changes only when the caller calls
 * selectColor, which rewrites the flags on the shared data list and refreshes every row.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.TagItemEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DrawableMapper;
import com.ganhigh.melrinex.R;

import java.util.List;

public class ColorSetAdapter extends BaseRecyclerAdapter {
    private OnColorClickListener listener;
    private Context context;

    public ColorSetAdapter(Context context) {
        super(context , R.layout.item_color_set);
        this.context=context;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object data, final int position) {
        final TagItemEntity item= (TagItemEntity) data;
        // A null entry binds nothing, so a recycled row keeps whatever it showed before.
        if (item!=null){
            holder.setBackgroundResource(R.id.img_color, DrawableMapper.getImgColorRes(item.content));
            // Invisible rather than gone keeps the marker's space, so swatches do not shift when
            // the selection moves.
            holder.setVisibleOrInvisible(R.id.img_select,item.select);
            holder.setOnClickListener(R.id.lay_root,v->onColorClick(item,v));
        }
    }
    /**
     * Clears every flag, then marks each item whose content equals color. Duplicates are all marked,
     * and no match leaves nothing selected. A null color equals nothing.
     */
    public void selectColor(String color) {
        // The double cast views the adapter's untyped data list as TagItemEntity; it holds only if
        // every entry is one.
        List<TagItemEntity> list = (List<TagItemEntity>) (List) getData();
        for(TagItemEntity item:list){
            item.select = false;
            if(item.content.equals(color)){
                item.select=true;
            }
        }
        notifyDataSetChanged();
    }

    private void onColorClick(TagItemEntity item, View view) {
        if(listener!=null){
            listener.userClick(item);
        }
    }

    public void setOnColorClickListener(OnColorClickListener listener) {
        this.listener = listener;
    }

    public interface OnColorClickListener {
        void userClick(TagItemEntity item);
    }
}
