/*
 * Renders function-center tiles, each an icon and a name, and reports the numeric type of the
 * tapped tile. onUpdate sends each row to bindTag, which sets the icon background, the name and a
 * tap handler. The tap calls onTagClick, which forwards tag.type to the listener given via
 * setListener and drops the tap if none is set.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.TagItemEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class FunCenterAdapter extends BaseRecyclerAdapter<TagItemEntity> {

    private Context context;
    private FunCenterListener listener;

    public FunCenterAdapter(Context context) {
        super(context, R.layout.item_fun_center);
        this.context = context;
    }

    public void bindTag(BaseViewHolder holder, TagItemEntity tag, int position) {
        // A null tag leaves the row's views and click handler unchanged.
        if(tag!=null){
            // tag.drawabel is a drawable resource id applied as the view's background, not as an
            // image source.
            holder.setBackgroundResource(R.id.fun_img,tag.drawabel);
            holder.setText(R.id.fun_name,tag.title);
            holder.setOnClickListener(R.id.layout_item, v -> onTagClick(tag,v));
        }
    }

    private void onTagClick(TagItemEntity tag, View v) {
        if(listener!=null){
            listener.userClick(tag.type);
        }
    }

    public void setListener(FunCenterListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, TagItemEntity item, int position) {
        bindTag(holder,item,position);
    }
    public interface FunCenterListener{
        void userClick(int type);
    }
}
