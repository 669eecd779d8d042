package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.frame.explore.MomentDetailActivity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

/**
 * Feed rows of the game-party page (GamePartyFragment): author, text and like count. The like button goes to the
 * FeedLikeListener, which sends like or unlike by the feed's is_like; a tap on the row opens the moment's detail.
 */
public class FeedAdapter extends BaseRecyclerAdapter<MomentDetailEntity> {

    public interface FeedLikeListener {
        void onLikeClick(MomentDetailEntity feed);
    }

    private final Context context;
    private final FeedLikeListener listener;

    public FeedAdapter(Context context, FeedLikeListener listener) {
        super(context, R.layout.item_game_party_feed);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, MomentDetailEntity feed, int position) {
        if (feed == null) {
            return;
        }
        if (feed.user_info != null) {
            holder.setImageUri(R.id.img_feed_avatar, feed.user_info.avatar_small);
            holder.setText(R.id.tv_feed_name, feed.user_info.username);
        }
        holder.setText(R.id.tv_feed_content, feed.content);
        holder.setText(R.id.tv_feed_like, feed.like_count);
        holder.getView(R.id.tv_feed_like).setSelected(feed.is_like);
        holder.setOnClickListener(R.id.tv_feed_like, (View v) -> {
            if (listener != null) {
                listener.onLikeClick(feed);
            }
        });
        holder.setOnClickListener(R.id.layout_feed_root, (View v) -> {
            Intent intent = new Intent(context, MomentDetailActivity.class);
            intent.putExtra("feed_id", feed.feed_id);
            intent.putExtra("feed_data", feed);
            context.startActivity(intent);
        });
    }
}
