/*
 * Shows each badge as an image in a list row. Every item in the adapter's data is a String that is
 * handed, with the context, to the row's FrescoImageView through setImageUriList.
 */
package app.adapter;

import android.content.Context;

import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class BadgeAdapter extends BaseRecyclerAdapter {

    private Context context;

    public BadgeAdapter(Context context) {
        super(context, R.layout.item_badge_list);
        this.context = context;
    }

    public void bindBadge(BaseViewHolder holder, String entry, int position) {
        FrescoImageView imageView = (FrescoImageView) holder.getView(R.id.img_bade);
        imageView.setImageUriList(context, entry);

    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object data, int pos) {
        // Every data item must be a String; any other type fails the cast.
        bindBadge(holder, (String) data, pos);
    }


}
