/*
 * Supplies pages for a MarqueeView, one per ranking entry, each showing the ranking's label and up
 * to three avatars. getCount and getView both read the list given at construction, and positions
 * index straight into it.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrinex.phtt.bean.RankRollEntity;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.MarqueeView;
import com.ganhigh.melrinex.R;

import java.util.List;

public class RankMarqueeAdapter implements MarqueeView.MarqueeViewAdapter {

    private List<RankRollEntity> rankItems;
    private Context context;

    public RankMarqueeAdapter(Context context, List<RankRollEntity> rankItems) {
        this.context = context;
        this.rankItems = rankItems;
    }

    @Override
    public View getView(int position) {
        // A fresh view is inflated on every call, and no view is reused.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_marquee_view, null, false);

        RankRollEntity entity = rankItems.get(position);
        // The entity is stored as the view's tag, so code holding only the view can recover which
        // ranking it shows.
        view.setTag(entity);
        TextView rankName = (TextView) view.findViewById(R.id.rank_name);
        rankName.setText(entity.type_label);

        FrescoImageView firstImg = (FrescoImageView) view.findViewById(R.id.first_img);
        FrescoImageView secondImg = (FrescoImageView) view.findViewById(R.id.second_img);
        FrescoImageView thirdImg = (FrescoImageView) view.findViewById(R.id.third_img);

        // Only the first three list entries are used; with fewer, the remaining image views get no
        // URI here.
        for (int i = 0; i < entity.list.size(); i++) {
            if (i == 0) {
                firstImg.setImageUri(entity.list.get(0));
            }

            if (i == 1) {
                secondImg.setImageUri(entity.list.get(1));
            }

            if (i == 2) {
                thirdImg.setImageUri(entity.list.get(2));
            }
        }


        return view;
    }

    @Override
    public int getCount() {
        return rankItems.size();
    }
}
