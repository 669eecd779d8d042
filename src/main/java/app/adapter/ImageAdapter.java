package app.adapter;

import android.content.Context;

import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

/**
 * Fun-picture cells of FunMainActivity: each item is an image url shown in one cell.
 */
public class ImageAdapter extends BaseRecyclerAdapter<String> {

    public ImageAdapter(Context context) {
        super(context, R.layout.item_fun_image);
    }

    @Override
    public void onUpdate(BaseViewHolder holder, String url, int position) {
        holder.setImageUri(R.id.img_fun, url);
    }
}
