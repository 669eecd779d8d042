/*
 * Shows emoji entries as images in a grid. bind loads each image URL with Glide, hides the name
 * label and forwards a tap on the image to the listener set through setListener. Taps made before
 * a listener is set are dropped.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.EmjioEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class EmjioItem extends BaseRecyclerAdapter {
    /**
     * Given to Glide.with, which ties each image request to this context.
     */
    private Context context;
    private EmjioClickListener listener;

    public EmjioItem(Context context) {
        super(context, R.layout.item_room_emjio);
        this.context = context;
    }

    private void onEmjioClick(EmjioEntity item, View view) {
        if (listener != null) {
            listener.click(item);
        }
    }

    public void bind(BaseViewHolder holder, EmjioEntity item, int position) {
        // The name is written and then hidden, so the label stays gone on every row.
        holder.setText(R.id.emjio_name, item.name);
        holder.setVisibleOrGone(R.id.emjio_name, false);
        ImageView imageView = (ImageView) holder.getView(R.id.img_lottie);
        Glide.with(context)
                .load(item.image).into(imageView);
        holder.setOnClickListener(R.id.img_lottie, view -> onEmjioClick(item, view));
    }

    public void setListener(EmjioClickListener clickListener) {
        this.listener = clickListener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object o, int position) {
        bind(holder, (EmjioEntity) o, position);
    }

    public interface EmjioClickListener {
        void click(EmjioEntity entity);
    }
}
