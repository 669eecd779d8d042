/*
 * Shows campaigns as rows with a banner, a title and a date range, and opens the campaign detail
 * screen when a row is tapped. onUpdate binds the views and wires two click targets, the row root
 * and the cover image. Both lead to openDetail, which starts CampaginDetailActivity from the
 * stored context with the campaign id as an extra.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melrinex.phtt.bean.CampaginEntity;
import com.melrinex.phtt.frame.campaigns.CampaginDetailActivity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DateUtils;
import com.ganhigh.melrinex.R;

public class CampaignAdapter extends BaseRecyclerAdapter<CampaginEntity> {
    public CampaignAdapter(Context context) {
        super(context, R.layout.item_campaign_list);
        this.context = context;

    }

    private Context context;

    private void openDetail(CampaginEntity entity) {
        Intent intent = new Intent(context, CampaginDetailActivity.class);
        // Only the id is passed, under the key "CAM_ID"; no other campaign field is put into the
        // intent.
        intent.putExtra("CAM_ID", entity.id);
        context.startActivity(intent);
    }

    @Override
    public void onUpdate(BaseViewHolder holder, CampaginEntity campaign, int position) {
        // A null entry returns before any binding, so a recycled row keeps the views and click
        // listeners of the campaign bound to it earlier.
        if (campaign == null) {
            return;
        }
        holder.setOnClickListener(R.id.root_llay, v -> onCoverClick(campaign, v));
        holder.setOnClickListener(R.id.cover_img, v -> onBannerClick(campaign, v));
        holder.setImageUri(R.id.cover_img, campaign.banner);
        holder.setText(R.id.title, campaign.title);
        holder.setText(R.id.time, DateUtils.formatMonthDay(campaign.begin_time) + " - " + DateUtils.formatMonthDay(campaign.end_time));

    }

    private void onCoverClick(CampaginEntity campaign, View view) {
        openDetail(campaign);
    }

    private void onBannerClick(CampaginEntity campaign, View view) {
        openDetail(campaign);
    }


}
