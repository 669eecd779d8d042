/*
 * Shows tags as selectable chips and reports taps to the TagListener set through setListener. A
 * selected tag gets the btn_post_yellow_30 background and an unselected tag gets bg_f9_20. A tag
 * whose value is "add" is drawn as the add icon with no text.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.TagItemEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class TagAdapter extends BaseRecyclerAdapter<TagItemEntity> {
    public TagAdapter(Context context) {
        super(context, R.layout.item_family_relation_card);
        this.context = context;

    }

    private Context context;
    @Override
    public void onUpdate(BaseViewHolder holder, TagItemEntity tag, int position) {
        if (tag == null) {
            return;
        }
        holder.setText(R.id.text, tag.value);
        holder.setBackgroundResource(R.id.text,tag.select ?R.drawable.btn_post_yellow_30:R.drawable.bg_f9_20);
        // This check runs after the text and the selection background are set, so for "add" it
        // overrides both. The tag still gets the same click listener as the others.
        if(tag.value.equals("add")){
            holder.setBackgroundResource(R.id.text,R.drawable.icon_addtitle);
            holder.setText(R.id.text, "");
        }
        holder.setOnClickListener(R.id.text,v -> onTagClick(tag,v));
    }

    private void onTagClick(TagItemEntity niceTagEntity, View view) {
        if (listener!=null){
            listener.userClick(niceTagEntity);
        }
    }
    private TagListener  listener;
    public void setListener(TagListener listener) {
        this.listener = listener;
    }
    public interface  TagListener{
        void userClick(TagItemEntity tagItemEntity);
    }
}
