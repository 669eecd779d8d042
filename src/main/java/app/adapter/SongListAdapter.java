/*
 * Lists songs with title and singer and marks the one that is playing; onUpdate casts each item
 * for bindSong. Taps on a row go to the listener set by setListener. The playing state comes only
 * from each SongEntity's isPlaying flag, which the adapter never changes, so moving the marker
 * means updating the flags and rebinding.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.melrinex.phtt.bean.SongEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class SongListAdapter extends BaseRecyclerAdapter {

    private Context context;

    private OnSongClickListener listener;

    public SongListAdapter(Context context) {
        super(context, R.layout.item_song_list);
        this.context = context;
    }

    public void bindSong(BaseViewHolder holder, SongEntity item, final int
            position) {
        holder.setText(R.id.song_name, item.song);
        // The title uses c_f35 while the song is playing and c_ff otherwise.
        holder.setTextColor(R.id.song_name, item.isPlaying ?
                context.getResources().getColor(R.color.c_f35) : context
                .getResources()
                .getColor(R.color.c_ff));
        holder.setText(R.id.song_singer, item.singer);

        holder.setOnClickListener(R.id.root_layout, view -> onSongClick
                (item, view));

        // GONE removes the playing indicator from the layout when the song is not playing.
        holder.setVisibility(R.id.isPlaying, item.isPlaying ? View
                .VISIBLE : View.GONE);

    }

    private void onSongClick(SongEntity item, View v) {
        this.listener.onSongSelected(item);
    }

    public void setListener(OnSongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindSong(holder, (SongEntity) item, position);
    }

    public interface OnSongClickListener {
        void onSongSelected(SongEntity entity);
    }
}
