/*
 * Binds topic groups as rows with an image and title. Tapping a row starts TopicDetailActivity for
 * that topic.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melrinex.phtt.bean.TopicGroupEntity;
import com.melrinex.phtt.frame.search.topic.TopicDetailActivity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class TopicGroupAdapter extends BaseRecyclerAdapter {

    private Context context;

    public TopicGroupAdapter(Context context) {
        super(context, R.layout.item_topic_group);
        this.context = context;
    }

    public void bindTopicGroup(BaseViewHolder holder, TopicGroupEntity entity, int position) {
        holder.setImageUri(R.id.img_avatar, entity.image);
        holder.setText(R.id.tv_title, entity.title);

        // The topic id goes into a Bundle under "topic_id", which is attached to the intent. The
        // activity is started from the adapter's stored context, so that context must be able to
        // launch activities.
        holder.setOnClickListener(R.id.llayout_root, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TopicDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("topic_id", entity.id);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object o, int position) {
        bindTopicGroup(holder, (TopicGroupEntity) o, position);
    }
}
