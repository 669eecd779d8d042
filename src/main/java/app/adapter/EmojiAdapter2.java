/*
 * Lists room emojis with their name and an image that Glide loads into the row's ImageView. A tap
 * does not go to a listener. Instead, sendEmoji posts an EmojiClickEvent on the default EventBus,
 * so every subscriber registered there receives it.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.melrinex.phtt.bean.EmjioEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

import app.model.EmojiClickEvent;

public class EmojiAdapter2 extends BaseRecyclerAdapter {


    private Context context;
    
    public EmojiAdapter2(Context context) {
        super(context, R.layout.item_room_emjio);
        this.context = context;
    }

    public void bindEmoji(BaseViewHolder holder, EmjioEntity emjioEntity, int position) {
        holder.setText(R.id.emjio_name,emjioEntity.name );
        ImageView img = (ImageView) holder.getView(R.id.img_lottie);
        // The Glide request is tied to the adapter's context. Loading into the same ImageView on
        // each bind replaces the image a recycled row showed before.
        com.bumptech.glide.Glide.with(context)
                .load(emjioEntity.image)
                .into(img);
        holder.setOnClickListener(R.id.layout_root, view -> sendEmoji(emjioEntity,view));
    }
    
    /**
     * Static because it needs no adapter state. It builds the event from the entity and the
     * constant 1, and the view is ignored.
     */
    private static void sendEmoji(EmjioEntity entity, View view) {
        EmojiClickEvent gift = new EmojiClickEvent(entity, 1);
        org.greenrobot.eventbus.EventBus.getDefault().post(gift);
    }
    
    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindEmoji(holder, (EmjioEntity) item, position);
    }
}
