package app.adapter;

import android.content.Context;

import com.melrinex.phtt.bean.SongTypeEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

/**
 * Song type rows of SongTypeActivity: the type's name, its singer type and the days it is open.
 */
public class SongTypeAdapter extends BaseRecyclerAdapter<SongTypeEntity> {

    public SongTypeAdapter(Context context) {
        super(context, R.layout.item_song_type);
    }

    @Override
    public void onUpdate(BaseViewHolder holder, SongTypeEntity item, int position) {
        if (item == null) {
            return;
        }
        holder.setText(R.id.tv_song_type_name, item.song_name);
        holder.setText(R.id.tv_song_type_kind, item.song_type);
        holder.setText(R.id.tv_song_type_time, item.open_time);
    }
}
