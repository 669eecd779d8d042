/*
 * Shows gift-record rows, each built from a sender, a receiver, a time, an optional comment and a
 * gem amount. onUpdate casts items to GemRecordEntity for bindRecord. bindRecord binds nothing
 * when the entity or either user is missing.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.GemRecordEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class GemRecordAdapter extends BaseRecyclerAdapter {

    private Context context;


    public GemRecordAdapter(Context context) {
        super(context, R.layout.item_gem_record);
        this.context = context;

    }


    public void bindRecord(BaseViewHolder holder, GemRecordEntity entity, int position) {

        if (entity == null || entity.send_user == null || entity.receive_user == null) {
            return;
        }

        // Builds a line such as "A sent B" from the two usernames.
        String content = entity.send_user.username + " sent " + entity.receive_user.username;
        holder.setText(R.id.content_tv, content);
        holder.setText(R.id.time_tv, entity.create);
        // The comment view is hidden with GONE when the comment is empty, so it takes no space;
        // its text is set only when there is a comment.
        holder.setVisibility(R.id.comment_tv, TextUtils.isEmpty(entity.comment) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(entity.comment)) {
            holder.setText(R.id.comment_tv, entity.comment);
        }
        // Minus signs are stripped from the amount, so "-5" is shown as "X 5". get_diamond must be
        // non-null.
        holder.setText(R.id.gem_tv, "X " + entity.get_diamond.replace("-", ""));


    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindRecord(holder, (GemRecordEntity) item, position);
    }


}
