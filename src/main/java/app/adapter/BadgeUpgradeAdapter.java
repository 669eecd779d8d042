/*
 * Shows a row of badge images loaded with Glide and joined by a horizontal connector view, which
 * is hidden after the last badge so the row ends on an image.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.BadgeInfoEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class BadgeUpgradeAdapter extends BaseRecyclerAdapter {

    private Context context;

    public BadgeUpgradeAdapter(Context context) {
        super(context, R.layout.item_badge_upgrade);
        this.context = context;
    }

    public void bindItem(BaseViewHolder helper, BadgeInfoEntity element, int position) {
        if (element == null) return;
        // Glide is tied to the adapter's context, so the load follows that context's lifecycle.
        Glide.with(context).load(element.img_url).into((ImageView) helper.getView(R.id.img_badge));
        // With one badge, position 0 is also the last one, so no connector is shown.
        if (position == getData().size() - 1) {
            helper.setVisibility(R.id.hor_view, View.GONE);
        } else {
            helper.setVisibility(R.id.hor_view, View.VISIBLE);
        }

    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object element, int position) {
        bindItem(holder, (BadgeInfoEntity) element, position);
    }
}
