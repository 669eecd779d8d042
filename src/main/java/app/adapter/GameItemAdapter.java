/*
 * Backs a grid of game products by inflating one cell per product and reusing cells through a
 * holder kept in each view's tag. getView fills a cell with the product's first image and its
 * title, then wires a tap that passes the product to the GameCardListener given at construction.
 * The list is kept by reference, so its later contents are what getCount and getView read.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrinex.phtt.bean.ProductItemEntity;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

public class GameItemAdapter extends BaseAdapter {

    /**
     * The constructor replaces this initial list; getCount dereferences the field, so the list
     * passed in must be non-null.
     */
    private List<ProductItemEntity> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private GameCardListener listener;

    public GameItemAdapter(Context context, List<ProductItemEntity> items, GameCardListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.listener = listener;
    }


    @Override
    public int getCount() {
        // An empty list reports no cells.
        if (items.size() == 0) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply the positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        GameViewHolder holder = null;
        if (convertView == null) {
            holder = new GameViewHolder();
            // Inflated without a parent, so layout attributes on the cell's root view are not
            // applied.
            convertView = inflater.inflate(R.layout.item_grid_game, null);
            holder.gridLayout = (LinearLayout) convertView.findViewById(R.id.grid_game);
            holder.addLayout = (LinearLayout) convertView.findViewById(R.id.layout_add);
            holder.avatarImage = (FrescoImageView) convertView.findViewById(R.id.game_avatar);
            holder.nameText = (TextView) convertView.findViewById(R.id.game_name_tv);
            // The grid layout is shown and the add layout hidden only when a cell is first
            // created; reused cells keep that state.
            holder.gridLayout.setVisibility(View.VISIBLE);
            holder.addLayout.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            // A reused view already carries its holder in its tag, which skips the four
            // findViewById lookups.
            holder = (GameViewHolder) convertView.getTag();
        }

        ProductItemEntity productItemEntity = (ProductItemEntity) items.get(position);
        if (productItemEntity != null) {
            // Only the first image is shown, so p_image must hold at least one entry.
            holder.avatarImage.setImageUri(productItemEntity.p_image.get(0));
            holder.nameText.setText(productItemEntity.p_title);
            // The click handler is set again on every call so that a reused cell reports its
            // current product.
            convertView.setOnClickListener(v -> onGameClick(productItemEntity, v));
        }
        return convertView;
    }

    private void onGameClick(ProductItemEntity data, View v) {
        // No null check is made here, so the listener given to the constructor must be non-null.
        listener.sendGameCard(data);
    }

    public interface GameCardListener {
        void sendGameCard(ProductItemEntity data);
    }

    class GameViewHolder {
        public FrescoImageView avatarImage;
        public TextView nameText;
        public LinearLayout gridLayout;
        public LinearLayout addLayout;

    }

}
