/*
 * Single-choice tag list: each TagItemEntity is shown as a checked or unchecked CheckedTextView
 * according to its select flag. A tap clears every flag in the adapter's data, marks the tapped
 * tag, redraws all rows and then tells the OnTagClickListener, so after a tap only the tapped tag
 * is checked.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import com.melrinex.phtt.bean.TagItemEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

import java.util.List;

public class TagSelectAdapter extends BaseRecyclerAdapter {
    private OnTagClickListener listener;


    private Context context;

    public TagSelectAdapter(Context context) {
        super(context, R.layout.item_flow_tag4);
        this.context = context;
    }


    private void selectTag(TagItemEntity tag, View view) {
        List<TagItemEntity> list = (List<TagItemEntity>) (List) getData();
        for (TagItemEntity tagItem : list) {
            tagItem.select = false;
        }
        tag.select = true;
        // The redraw comes before the callback, so the listener sees the new selection already
        // set; tapping the already-selected tag still calls it again.
        notifyDataSetChanged();
        if (listener != null) {
            listener.click(tag);
        }
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object data, final int position) {
        TagItemEntity tag = (TagItemEntity) data;
        CheckedTextView checkedTextView = holder.getView(R.id.tag_tv);
        checkedTextView.setText(tag.label);
        checkedTextView.setChecked(tag.select);

        checkedTextView.setOnClickListener(v -> selectTag(tag, v));
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public interface OnTagClickListener {
        void click(TagItemEntity tag);
    }
}
