/*
 * Shows emojis as rows with a name and an image loaded by Glide, and announces a tap on the
 * EventBus. onEmojiClick is static, so it reads no adapter state. It posts an EmojiClickEvent
 * holding the emoji and 2 to the default EventBus, and every subscriber registered for that event
 * receives it.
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

import org.greenrobot.eventbus.EventBus;
import app.model.EmojiClickEvent;

public class EmojiAdapter extends BaseRecyclerAdapter<EmjioEntity> {
    public EmojiAdapter(Context context) {
        super(context, R.layout.item_room_emjio);
        this.context = context;
    }
    private Context context;

    @Override
    public void onUpdate(BaseViewHolder holder, EmjioEntity emoji, int position) {
        holder.setText(R.id.emjio_name,emoji.name);
        ImageView frescoImageView = (ImageView) holder.getView(R.id.img_lottie);
        // Glide replaces any earlier request on the same view, so a recycled row does not end up
        // showing the previous emoji's image.
        Glide.with(context).load(emoji.image).into(frescoImageView);
        holder.setOnClickListener(R.id.layout_root, v -> onEmojiClick(emoji, v));
    }

    private static void onEmojiClick(EmjioEntity emoji, View view) {
        //发送点击表情事件
        EmojiClickEvent msg = new EmojiClickEvent(emoji, 2);
        EventBus.getDefault().post(msg);
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public interface ClickListener{
        void click(EmjioEntity entity);
    }
    private ClickListener listener;
}
