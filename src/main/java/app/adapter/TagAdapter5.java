package app.adapter;

import android.content.Context;

import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

import java.util.List;

/**
 * One text chip per tag of a skill, in a horizontal list.
 */
public class TagAdapter5 extends BaseRecyclerAdapter<String> {

    public TagAdapter5(Context context, List<String> tags) {
        super(context, R.layout.item_skill_tag, tags);
    }

    @Override
    public void onUpdate(BaseViewHolder holder, String tag, int position) {
        holder.setText(R.id.tv_tag, tag);
    }
}
