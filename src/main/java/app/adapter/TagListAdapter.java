/*
 * Binds tag entities into checkable text rows and keeps a single selection. Tapping a tag clears
 * select on every item in the data and marks the tapped one. It then redraws the whole list and
 * notifies the listener from setClickListener.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import com.melrinex.phtt.bean.TagItemEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class TagListAdapter extends BaseRecyclerAdapter {

	private OnTagClickListener listener;
	private Context context;

	public TagListAdapter(Context context) {
		super(context, R.layout.item_live_cast_type);
		this.context = context;
	}

	private void selectTag(TagItemEntity itemEntity, View view){
		// Each item is cast to TagItemEntity, so the data must hold only that type.
		for(Object o : getData()){
			TagItemEntity item = (TagItemEntity) o;
			item.select = false;
		}

		itemEntity.select = true;
		notifyDataSetChanged();

		if(listener != null){
			listener.click(itemEntity);
		}
	}

	public void bindTag(BaseViewHolder helper, TagItemEntity itemEntity, int position){

		CheckedTextView textView = helper.getView(R.id.tag_tv);
		textView.setText(itemEntity.value);
		// The checked state is read from select on every bind, which is how notifyDataSetChanged
		// moves the check mark.
		textView.setChecked(itemEntity.select);
		textView.setOnClickListener(v  -> selectTag(itemEntity, v));
	}

	public void setClickListener(OnTagClickListener listener){
		this.listener = listener;
	}


	@Override
	public void onUpdate(BaseViewHolder helper, Object item, int position) {
		bindTag(helper, (TagItemEntity) item, position);
	}

	public interface OnTagClickListener{
		void click(TagItemEntity tagItemEntity);
	}
}
