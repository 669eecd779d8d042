package app.adapter;

import android.content.Context;

import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.IntentRouter;
import com.ganhigh.melrinex.R;

/**
 * The row of feed image thumbnails under one user in MatchLivesAdapter (entity.feed_img). The
 * images take the taps of the row, so a tap opens that user's profile as the row itself does.
 */
public class FeedImageAdapter extends BaseRecyclerAdapter<String> {

    private final Context context;
    private final String guid;

    public FeedImageAdapter(Context context, String guid) {
        super(context, R.layout.item_feed_image);
        this.context = context;
        this.guid = guid;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, String imageUrl, int position) {
        holder.setImageUri(R.id.img_feed, imageUrl);
        holder.setOnClickListener(R.id.img_feed, v -> IntentRouter.openOtherProfile(context, guid));
    }
}
