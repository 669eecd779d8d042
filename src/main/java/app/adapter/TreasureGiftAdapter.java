/*
 * Shows a backpack of BagListEntity items in three card styles chosen by gift_level. Level 3 uses
 * the featured layout, level 2 the secondary layout, and any other level, or a null item, the
 * standard layout. getItemViewType picks the type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder dispatches on the holder class to a binder that fills image,
 * quantity, title and price. Under a StaggeredGridLayoutManager, featured cards are widened to the
 * full row as they attach. updateItems replaces the list and redraws everything.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melrinex.phtt.bean.BagListEntity;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

import java.util.List;

/**
 * Desc: 背包Adapter
 */
public class TreasureGiftAdapter extends RecyclerView.Adapter {

    // gift_level 为 3 的礼物
    private static final int VIEW_TYPE_FEATURE = 1;

    // gift_level 为 2 的礼物
    private static final int VIEW_TYPE_EXPEN = 2;

    // 其他礼物
    private static final int VIEW_TYPE_GIFT = 3;

    private Context context;
    private final LayoutInflater inflater;
    /**
     * The list is held by reference and may contain null entries, which show as blank standard
     * cells.
     */
    private List items;

    public TreasureGiftAdapter(Context context, List listBox) {
        this.context = context;
        this.items = listBox;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * notifyDataSetChanged rebinds every item, since no details of the change are tracked.
     */
    public void updateItems(List list) {
        this.items = list;
        notifyDataSetChanged();
    }

    // 根据 item 分配数据类型
    @Override
    public int getItemViewType(int position) {
        // For example, gift_level 3 gives VIEW_TYPE_FEATURE, 2 gives VIEW_TYPE_EXPEN, and 1 or 5
        // gives VIEW_TYPE_GIFT.
        BagListEntity item = (BagListEntity) items.get(position);
        // A null item gets the standard type because bindStandardGift is the only binder that
        // handles null.
        if (item == null) {
            return VIEW_TYPE_GIFT;
        }
        if (item.gift_level == 3) {
            return VIEW_TYPE_FEATURE;
        } else if (item.gift_level == 2) {
            return VIEW_TYPE_EXPEN;
        }else {
            return VIEW_TYPE_GIFT;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, which matches the view type because onCreateViewHolder
        // creates exactly one holder class per type.
        if (holder instanceof FeaturedGiftHolder) {
            bindFeaturedGift((FeaturedGiftHolder) holder, position);
        } else if (holder instanceof SecondaryGiftHolder) {
            bindSecondaryGift((SecondaryGiftHolder) holder, position);
        } else if (holder instanceof StandardGiftHolder) {
            bindStandardGift((StandardGiftHolder) holder, position);
        }
    }

    private void bindFeaturedGift(FeaturedGiftHolder holder, int position) {
        // A position at or past the end of the list is skipped, leaving the cell unbound.
        if (position < items.size()) {
            BagListEntity giftItem = (BagListEntity) items.get(position);
            holder.giftImage.setImageUri(giftItem.img);
            holder.countText.setText(String.valueOf(giftItem.qty));
            holder.nameText.setText(giftItem.title);
            holder.contentText.setText(String.valueOf(giftItem.price));
        }
    }

    /**
     * Fills the same fields as the featured binder; only the inflated layout differs.
     */
    private void bindSecondaryGift(SecondaryGiftHolder holder, int position) {
        if (position < items.size()) {
            BagListEntity giftItem = (BagListEntity) items.get(position);
            holder.giftImage.setImageUri(giftItem.img);
            holder.countText.setText(String.valueOf(giftItem.qty));
            holder.nameText.setText(giftItem.title);
            holder.contentText.setText(String.valueOf(giftItem.price));
        }
    }

    private void bindStandardGift(StandardGiftHolder holder, int position) {
        if (position < items.size()) {
            BagListEntity giftItem = (BagListEntity) items.get(position);
            // Visibility is set before the null check. This way a recycled cell is shown again
            // when it gets a real item, and is blanked while keeping its grid space when the item
            // is null.
            holder.itemView.setVisibility(giftItem == null ? View.INVISIBLE : View.VISIBLE);
            if (giftItem == null) {
                return;
            }
            holder.giftImage.setImageUri(giftItem.img);
            holder.countText.setText(String.valueOf(giftItem.qty));
            holder.nameText.setText(giftItem.title);
            holder.contentText.setText(String.valueOf(giftItem.price));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each case pairs one view type with its layout and holder class. Passing the parent with
        // false applies the layout params without attaching the view, which RecyclerView does
        // itself.
        switch (viewType) {
            case VIEW_TYPE_FEATURE: {
                return new FeaturedGiftHolder(inflater.inflate(R.layout.item_layout_grid_teasure, parent, false));
            }
            case VIEW_TYPE_EXPEN: {
                return new SecondaryGiftHolder(inflater.inflate(R.layout.item_layout_grid_teasure2, parent, false));
            }
            case VIEW_TYPE_GIFT: {
                return new StandardGiftHolder(inflater.inflate(R.layout.item_layout_grid_teasure3, parent, false));
            }
            default: {
                return null;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // VIEW_TYPE_FEATURE 的 item 在 StaggeredGridLayoutManager 中占满整行
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The layout params are StaggeredGridLayoutManager ones only under that manager; under any
        // other manager this step does nothing.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams &&
                getItemViewType(holder.getLayoutPosition()) == VIEW_TYPE_FEATURE) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    /**
     * All three holder classes look up the same four view ids; only their layouts differ, not
     * their fields.
     */
    class FeaturedGiftHolder extends RecyclerView.ViewHolder {
        public FrescoImageView giftImage;
        public TextView countText;
        public TextView nameText;
        public TextView contentText;

        public FeaturedGiftHolder(View itemView) {
            super(itemView);
            giftImage = (FrescoImageView) itemView.findViewById(R.id.gift_img);
            countText = (TextView) itemView.findViewById(R.id.num_tv);
            nameText = (TextView) itemView.findViewById(R.id.gift_name);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    class SecondaryGiftHolder extends RecyclerView.ViewHolder {
        public FrescoImageView giftImage;
        public TextView countText;
        public TextView nameText;

        public TextView contentText;

        public SecondaryGiftHolder(View itemView) {
            super(itemView);
            giftImage = (FrescoImageView) itemView.findViewById(R.id.gift_img);
            countText = (TextView) itemView.findViewById(R.id.num_tv);
            nameText = (TextView) itemView.findViewById(R.id.gift_name);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    class StandardGiftHolder extends RecyclerView.ViewHolder {
        public FrescoImageView giftImage;
        public TextView countText;
        public TextView nameText;
        public TextView contentText;

        public StandardGiftHolder(View itemView) {
            super(itemView);
            giftImage = (FrescoImageView) itemView.findViewById(R.id.gift_img);
            countText = (TextView) itemView.findViewById(R.id.num_tv);
            nameText = (TextView) itemView.findViewById(R.id.gift_name);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
