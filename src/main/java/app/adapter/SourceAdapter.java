package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.SourceItemEntity;
import com.melrinex.phtt.frame.explore.MomentDetailActivity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

/**
 * Cells of the three-column source grid (SourceHomeFragment): one image each. A source with a feed_id opens that
 * moment's detail page when tapped.
 */
public class SourceAdapter extends BaseRecyclerAdapter {

    private final Context context;

    public SourceAdapter(Context context) {
        super(context, R.layout.item_source_home);
        this.context = context;
    }

    public void bindSource(BaseViewHolder holder, SourceItemEntity entity, int position) {
        if (entity == null) {
            return;
        }
        holder.setImageUri(R.id.img_source, entity.image);
        holder.setOnClickListener(R.id.img_source, (View v) -> {
            if (!TextUtils.isEmpty(entity.feed_id)) {
                Intent intent = new Intent(context, MomentDetailActivity.class);
                intent.putExtra("feed_id", entity.feed_id);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindSource(holder, (SourceItemEntity) item, position);
    }
}
