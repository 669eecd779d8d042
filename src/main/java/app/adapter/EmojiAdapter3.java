/*
 * Grid adapter for an emoji picker that appends one extra cell after the emoji list to act as a
 * delete key. getCount reports the list size plus one. getView draws the last cell with the delete
 * icon and every other cell with its emoji text. A tap on any cell posts a FaceInputEvent on the
 * default EventBus, either flagged as delete with an empty string or carrying the emoji.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrinex.phtt.bean.Emojicon;
import com.melrinex.phtt.views.ArTextView;
import com.ganhigh.melrinex.R;

import app.model.FaceInputEvent;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class EmojiAdapter3 extends BaseAdapter {
    private Context             context;
    private List                emojis;


    public EmojiAdapter3(Context context, List emojis){
        this.context = context;
        this.emojis = emojis;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EmojiHolder holder = null;
        // The holder is stored in the view's tag, so the text view is looked up only once per
        // inflated view.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.emojicon_item, null);
            holder = new EmojiHolder();
            holder.emojiView = (ArTextView) convertView.findViewById(R.id.tv_emoji);
            convertView.setTag(holder);
        } else {
            holder = (EmojiHolder) convertView.getTag();
        }
        // A recycled cell may have shown the delete icon or an emoji before, so both branches
        // reset the drawable and the text.
        if(position == getCount() - 1){
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_emotion_delete);
            // setCompoundDrawables needs explicit bounds; here they come from the drawable's
            // minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.emojiView.setCompoundDrawables(drawable, null, null, null);
            holder.emojiView.setText("");
        }else{
            holder.emojiView.setCompoundDrawables(null, null, null, null);
            holder.emojiView.setText(getItem(position).getEmoji());
        }

        holder.emojiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three emojis, getCount is 4 and position 3 is the delete key, so getItem is
                // never called with index 3 here.
                boolean isDelete = (position == getCount() - 1);
                String emoji = isDelete ? "" : getItem(position).getEmoji();
                EventBus.getDefault().post(new FaceInputEvent(isDelete, emoji));
            }
        });

        return convertView;
    }

    @Override
    public Emojicon getItem(int position) {
        return (Emojicon) emojis.get(position);
    }

    @Override
    public int getCount() {
        // The extra slot is the delete key; getItem with the last position would be outside the
        // list.
        return emojis.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class EmojiHolder{
        ArTextView emojiView;
    }
}
