/*
 * Lists games as cover images with a selection highlight, and reports taps to a listener supplied
 * at construction. bindGame loads the cover and picks green or red highlight drawables based on
 * selectMode. The highlight line and check icon show only for entries whose isselected is true.
 * setSelectMode swaps the color scheme and redraws all rows, while the caller's click handler
 * decides what selecting means.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.GameListEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class GameListAdapter extends BaseRecyclerAdapter<GameListEntity> {

    private Context context;
    private GameClickListener listener;
    /**
     * True picks the green highlight drawables, false the red ones.
     */
    private boolean selectMode;

    public GameListAdapter(Context context,boolean selectMode,GameClickListener listener) {
        super(context, R.layout.item_create_game);
        this.context = context;
        this.selectMode = selectMode;
        this.listener = listener;
    }

    public void bindGame(BaseViewHolder holder, GameListEntity game, int position) {
        FrescoImageView img_game = holder.getView(R.id.img_game);
        // The cover is only loaded when cover_image is non-null.
        if(game.cover_image!=null){
            img_game.setImageUri(game.cover_image);
        }
        holder.setOnClickListener(R.id.layout_root,v->onItemClick(game,v));

        if(selectMode){
            holder.setBackground(R.id.view_line,context.getResources().getDrawable(R.drawable.blod_green_14));
            holder.setBackground(R.id.img_select,context.getResources().getDrawable(R.drawable.ic_selected_game));
        }else{
            holder.setBackground(R.id.view_line,context.getResources().getDrawable(R.drawable.blod_red_14));
            holder.setBackground(R.id.img_select,context.getResources().getDrawable(R.drawable.ic_selected_game_red));
        }
        // Selected rows show view_line and img_select and hide bg_img. Unselected rows do the
        // reverse.
        holder.setVisibleOrGone(R.id.view_line,game.isselected);
        holder.setVisibleOrGone(R.id.img_select,game.isselected);
        holder.setVisibleOrGone(R.id.bg_img,!game.isselected);
    }

    private void onItemClick(GameListEntity game, View v) {
        if(listener!=null){
            listener.click(game);
        }
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Rebinds every row so the new color set takes effect at once.
        notifyDataSetChanged();
    }

    @Override
    public void onUpdate(BaseViewHolder holder, GameListEntity item, int position) {
        bindGame(holder,item,position);
    }
    public interface GameClickListener{
        void click(GameListEntity game);
    }
}
