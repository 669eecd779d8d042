/*
 * Shows user-center entries, each with an icon, a title and an optional badge count. A tap on an
 * entry passes its content text to the listener, which must be supplied to the constructor. Only
 * the entries titled "Achievement" or "Pass" can show the badge, and only when their label holds a
 * positive number.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.TagItemEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class UserCenterManagerAdapter extends BaseRecyclerAdapter {

    private Context context;

    private ManagerClickListener listener;

    public UserCenterManagerAdapter(Context context,ManagerClickListener listener) {
        super(context, R.layout.item_user_center_manager);
        this.context = context;
        this.listener  = listener;
    }


    private void notifyClick(TagItemEntity tagItem,View view){
        if (listener !=null){
            // Only the content text is passed, so the listener tells entries apart by their title
            // string.
            listener.click(tagItem.content);
        }
    }

    public void bindItem(BaseViewHolder holder, TagItemEntity entity, int position) {

        holder.setBackgroundResource(R.id.img_top, entity.drawabel);
        holder.setText(R.id.tv_manager, entity.content);
        holder.setOnClickListener(R.id.layout_root, v -> {
            notifyClick(entity,v);
        });

        if (entity.content.equals("Achievement") || entity.content.equals("Pass")) {
            // The label is parsed as a double and truncated. For example, "3" and "2.7" become 3
            // and 2, so the badge is shown; "0.5" becomes 0, so the badge is hidden. For these two
            // entries the label must be a parsable number.
            if (Double.valueOf(entity.label).intValue() > 0) {
                holder.setText(R.id.tv_point, entity.label);
                holder.setVisibility(R.id.tv_point, View.VISIBLE);
            } else {
                // INVISIBLE hides the badge but keeps its space, so the row's layout stays the
                // same whether or not a badge is shown.
                holder.setVisibility(R.id.tv_point, View.INVISIBLE);
            }
        } else {
            holder.setVisibility(R.id.tv_point, View.INVISIBLE);
        }
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindItem(holder, (TagItemEntity) item, position);
    }


    public interface ManagerClickListener {

        void click(String tag);
    }


}
