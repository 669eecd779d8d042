package app.adapter;

import android.content.Context;

import com.melrinex.phtt.bean.FaqEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

/**
 * Question and answer rows of the idol apply FAQ.
 */
public class FaqAdapter extends BaseRecyclerAdapter<FaqEntity> {

    public FaqAdapter(Context context) {
        super(context, R.layout.item_faq);
    }

    @Override
    public void onUpdate(BaseViewHolder holder, FaqEntity item, int position) {
        if (item == null) return;
        holder.setText(R.id.tv_question, item.question);
        holder.setText(R.id.tv_answer, item.answer);
    }
}
