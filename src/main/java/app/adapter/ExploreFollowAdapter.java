/*
 * Shows topic entries with an image, title and description. A tap on the topic area opens
 * TopicDetailActivity, passing the entry's id in the extras under "topic_id". The loading button
 * in the row layout is always hidden.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melrinex.phtt.bean.CategoryEntry;
import com.melrinex.phtt.frame.search.topic.TopicDetailActivity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class ExploreFollowAdapter extends BaseRecyclerAdapter {
    private Context context;

    public ExploreFollowAdapter(Context context) {
        super(context, R.layout.item_explore_follow);
        this.context = context;
    }

    private void onTopicClick(CategoryEntry entry, View view) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        Bundle bundle = new Bundle();
        // The detail screen reads the topic by this "topic_id" key, so both sides must use the
        // same string.
        bundle.putString("topic_id", entry.id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void bindTopic(BaseViewHolder holder, CategoryEntry entity, int position) {
        holder.setImageUri(R.id.img_avatar, entity.image);
        holder.setText(R.id.tv_title, entity.title);
        holder.setText(R.id.tv_des, entity.descript);
        // Hidden on every bind, so a recycled row never shows the loading button.
        holder.setVisibleOrGone(R.id.loadingButton, false);
        holder.setOnClickListener(R.id.ll_topic, view -> onTopicClick(entity, view));
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object data, int pos) {
        bindTopic(holder, (CategoryEntry) data, pos);
    }
}
