/*
 * Shows gem amounts as checkable tags where exactly one can be selected at a time. A tap clears
 * the select flag on every item in the adapter's data, sets it on the tapped gem, redraws the list
 * and then tells the GemSelectListener. Selection lives in each GemEntity's select field, so it
 * survives rebinding.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import com.melrinex.phtt.bean.GemEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

import java.util.Iterator;

public class GemListAdapter extends BaseRecyclerAdapter {
    private Context context;
    private GemSelectListener listener;

    public GemListAdapter(Context context) {
        super(context, R.layout.item_send_gem);
        this.context = context;
    }

    private void onGemSelected(GemEntity entity, View view) {
        // Every item in getData() must be a GemEntity, or this cast fails.
        Iterator<Object> iterator = getData().iterator();
        while (iterator.hasNext()) {
            GemEntity item = (GemEntity) iterator.next();
            item.select = false;
        }
        entity.select = true;
        // Redraws the whole list, because the previously selected row can be anywhere in it.
        notifyDataSetChanged();
        if (listener != null) {
            listener.click(entity);
        }
    }

    public void bindGem(BaseViewHolder holder, GemEntity entity, int position) {
        CheckedTextView tagTv = (CheckedTextView) holder.getView(R.id.tag_tv);
        tagTv.setText(String.valueOf(entity.num));
        // The checked state comes from the entity on each bind, so a recycled tag never shows a
        // stale check.
        tagTv.setChecked(entity.select);
        tagTv.setOnClickListener(view -> onGemSelected(entity, view));
    }

    public void setGemClickListener(GemSelectListener gemClickListener) {
        this.listener = gemClickListener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object data, int pos) {
        bindGem(holder, (GemEntity) data, pos);
    }

    public interface GemSelectListener {
        void click(GemEntity giftEntity);
    }
}
