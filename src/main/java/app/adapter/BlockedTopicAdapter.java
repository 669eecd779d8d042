/*
 * Binds each blocked-topic row from a CategoryEntry: the avatar image, the title and two click
 * targets. Tapping the row area opens TopicDetailActivity for the topic's id. Tapping the status
 * view posts an UnblockEvent. The adapter keeps no selection or list state of its own, so removing
 * the row after unblocking is up to whoever receives the event.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.melrinex.phtt.bean.CategoryEntry;
import com.melrinex.phtt.frame.search.topic.TopicDetailActivity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.ImageLoader;
import com.ganhigh.melrinex.R;

import app.model.UnblockEvent;
import org.greenrobot.eventbus.EventBus;

public class BlockedTopicAdapter extends BaseRecyclerAdapter {

    private Context context;

    public BlockedTopicAdapter(Context context) {
        super(context, R.layout.item_blocked_topic_layout);
        this.context = context;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object data, final int position) {
        final CategoryEntry item = (CategoryEntry) data;
        ImageFilterView avatar_iv= (ImageFilterView) holder.getView(R.id.img_avatar);
        ImageLoader.load(avatar_iv, item.image);
        holder.setText(R.id.tv_name,item.title);
        // The lambda captures the position at bind time, so a tap reports the index the row had
        // when it was last bound.
        holder.setOnClickListener(R.id.tv_status,v->postUnblockEvent(item,position,v));
        holder.setOnClickListener(R.id.ll_blocked,v->openTopic(item,v));
    }

    private void openTopic(CategoryEntry item,View v) {
        // The activity is started from the constructor's context, so that context should be an
        // Activity; Android requires a new-task flag otherwise, and none is added here.
        Intent intent = new Intent(context, TopicDetailActivity.class);
        Bundle bundle = new Bundle();
        // The id is passed under the key "topic_id", and the receiving screen must read that same
        // key.
        bundle.putString("topic_id", item.id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Static, so it uses no adapter state. It posts through the default EventBus the UnblockEvent
     * (topic id and bind-time position) that BlockedTopicActivity receives.
     */
    private static void postUnblockEvent(CategoryEntry item, int position, View v) {
        EventBus.getDefault().post(new UnblockEvent(item.id,position));
    }
}
