/*
 * Shows union entries as cards with an avatar, a name, a position-specific background and a
 * caption; onUpdate casts each item for bindUnion. The row's position, not anything in the item,
 * picks both the background and the caption, so list order decides which card is labelled
 * contributor, gifter or receiver. Tapping the avatar opens the profile when a guid is present.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.melrinex.phtt.bean.UnionInfoEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.ImageLoader;
import com.melrinex.phtt.utils.IntentRouter;
import com.ganhigh.melrinex.R;

public class TopRankAdapter extends BaseRecyclerAdapter {

    private Context context;

    public TopRankAdapter(Context context) {

        super(context, R.layout.item_top_rank);
        this.context = context;
    }


    public void bindUnion(BaseViewHolder holder, final UnionInfoEntity item, final int position) {

        ImageLoader.loadImage((ImageView) holder.getView(R.id.union_avatar), item.avatar);
        holder.setText(R.id.union_name, item.name);

        int backgroundId = getBackgroundRes(position);

        holder.setBackgroundResource(R.id.content_lay, backgroundId);
        holder.setText(R.id.bottom_tv, getContributionLabel(position));

        holder.setOnClickListener(R.id.union_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entries without a guid ignore avatar taps.
                if (!TextUtils.isEmpty(item.guid)) {
                    IntentRouter.openOtherProfile(context, item.guid);
                }
            }
        });

    }

    /**
     * Positions 0, 1 and 2 give the contributor, gifter and receiver captions; any later position
     * gets an empty caption.
     */
    private String getContributionLabel(int position) {
        if (position == 0) {
            return "Top 1 Contributor";
        } else if (position == 1) {
            return "Top 1 Gifter";
        } else if (position == 2) {
            return "Top 1 Receiver";
        } else {
            return "";
        }
    }

    /**
     * Positions 0 to 2 map to their matching card backgrounds; any other position returns 0, which
     * bindUnion passes on to setBackgroundResource unchanged.
     */
    private int getBackgroundRes(int position) {
        int res;

        switch (position) {
            case 0:
                res = R.drawable.bg_top_rank_con;
                break;
            case 1:
                res = R.drawable.bg_top_rank_gifter;
                break;
            case 2:
                res = R.drawable.bg_top_rank_receiver;
                break;

            default:
                res = 0;
                break;
        }
        return res;

    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindUnion(holder, (UnionInfoEntity) item, position);
    }

}
