/*
 * Shows a grid of live-room cards with full-width banner rows placed at chosen adapter positions.
 * Banners sit in a SparseArray keyed by the adapter position they occupy. Any other position maps
 * to a product index after subtracting the banners before it. View types, holder creation and span
 * sizes all test positions against that array, and the item count adds banners to products. The
 * RecyclerView needs a GridLayoutManager before this adapter is attached.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrinex.phtt.bean.AdvertiseEntity;
import com.melrinex.phtt.bean.ProductItemEntity;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.banner.Banner;
import com.ganhigh.melrinex.R;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter{

    private Context mContext;
    /**
     * Keys are the adapter positions of banner rows and values are the ads each banner shows; a
     * position is a banner only if it is a key here.
     */
    private SparseArray<List<AdvertiseEntity>> bannerlists = new SparseArray<>();

    private List<ProductItemEntity> mList;

    public ProductAdapter(Context context , List<ProductItemEntity> list){
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the position itself for banners and position + 100000 for products, so
        // testing it as a banner key picks the holder type.
        if(isBannerPosition(viewType)){
            View bannerView = LayoutInflater.from(mContext).inflate(R.layout.item_banner,parent,false);
            return new BannerViewHolder(bannerView);
        }else{
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_audio_live,parent,false);
            return new ProductViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if(isBannerPosition(position)){
            BannerViewHolder viewHolder = (BannerViewHolder) holder;
            if(bannerlists != null){
                viewHolder.banner.setVisibility(View.VISIBLE);
                // Each bind restarts the banner with the ads stored for this position.
                viewHolder.banner
                        .setImages(bannerlists.get(position))
                        .setImageLoader(new ExploreBannerLoader())
                        .setMargin(0)
                        .start();
            }else{
                viewHolder.banner.setVisibility(View.GONE);
            }
        }else{

            // subtract the banner rows placed before this position
            int index = position;
            // With banners at 2 and 7, position 1 keeps index 1. Position 5 lies between 2 and 7,
            // so its index is 5 - 1 = 4. Position 9 is past the last banner, so its index is 9 - 2
            // = 7. With no banners the loop never runs and index equals position.
            for(int i = 0 ; i < bannerlists.size() ; i++){
                int key = bannerlists.keyAt(i);
                if(position > bannerlists.keyAt(bannerlists.size()- 1)){
                    index = position - bannerlists.size();
                    break;
                }else if(key < position && position < bannerlists.keyAt(i + 1)){
                    index = position - (i + 1);
                    break;
                }
            }
            ProductViewHolder viewHolder = (ProductViewHolder) holder;
            if(mList == null) return;
            ProductItemEntity item = mList.get(index);
            if(item == null) return;
            bindItem(viewHolder,item);
        }
    }

    private void bindItem(ProductViewHolder holder, ProductItemEntity entity) {

        holder.memberCountView.setText(entity.audience_count); //audience count
        // A tag of exactly "Featured" gets the featured background, and any other non-empty tag
        // gets the family one; no tag hides the view.
        if(!TextUtils.isEmpty(entity.tags)){ //tag
            holder.tagView.setText(entity.tags);
            holder.tagView.setBackgroundResource(entity.tags.equals("Featured") ? R.drawable.bg_featured_tag : R.drawable.bg_family_tag);
            holder.tagView.setVisibility(View.VISIBLE);
        }else{
            holder.tagView.setVisibility(View.GONE);
        }
        holder.coverImage.setImageUri(entity.cover_image); //cover image
        // Rooms without a short description show a fixed default line.
        if(!TextUtils.isEmpty(entity.short_desc)){ //description
            holder.descView.setText(entity.short_desc);
        }else{
            holder.descView.setText("Tara na let's enjoy!");
        }
        holder.titleView.setText(entity.title);//title
        holder.passwordIcon.setVisibility(entity.password == 1 ? View.VISIBLE : View.GONE); //password
        holder.rootLayout.setOnClickListener(v -> onItemClick(entity,v));//item click listener
    }

    private OnProductClickListener listener;
    private void onItemClick(ProductItemEntity entity,View view) {
        if(listener != null){
            listener.onProductClick(entity);
        }
    }

    @Override
    public int getItemCount() {
        // Products plus banners, so 10 products and 2 banners give 12 rows.
        return mList.size() + bannerlists.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The cast fails unless the RecyclerView already has a GridLayoutManager when the adapter
        // is attached. Banner rows then take the full span count and products one cell.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup(){
                    @Override
                    public int getSpanSize(int position) {
                        if(isBannerPosition(position)){
                            return layoutManager.getSpanCount();
                        }else{
                            return 1;
                        }
                    }
                });
    }

    @Override
    public int getItemViewType(int position) {
        if(isBannerPosition(position)){
            // Each position gets its own view type, so a holder is reused only for the same
            // position. The 100000 offset keeps product types apart from banner keys below that
            // value.
            return position;
        }
        return position + 100000;
    }

    public void addItems(List<ProductItemEntity> entities,int index){
        if(entities == null){
            return;
        }
        mList.addAll(entities);
        // New products are appended after the existing rows. With 10 products, 2 banners and 4 new
        // items, the range starts at 16 - 4 = 12.
        notifyItemRangeInserted(getItemCount() - entities.size(),entities.size());
    }

    public void replaceAll(List<ProductItemEntity> entities){
        mList.clear();
        // Banners are dropped too, so they must be added again with addBanner after a replace.
        clearBanners();
        mList.addAll(entities);
        notifyDataSetChanged();
    }

   private boolean isBannerPosition(int position){
        return bannerlists.get(position) != null;
   }

    /**
     * Stores the banner without notifying, so it appears only after the next data-change
     * notification.
     */
    public void addBanner(int position,List<AdvertiseEntity> lists){
        bannerlists.put(position,lists);
    }

    public void clearBanners(){
        bannerlists.clear();
    }


    public static class BannerViewHolder extends RecyclerView.ViewHolder{
        Banner banner;
        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
        }
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder{
        TextView memberCountView;
        TextView tagView;
        FrescoImageView coverImage;
        TextView descView;
        TextView titleView;
        ImageView passwordIcon;
        LinearLayout rootLayout;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            memberCountView = itemView.findViewById(R.id.tv_member);
            tagView = itemView.findViewById(R.id.tv_tag);
            coverImage = itemView.findViewById(R.id.img_cover);
            descView = itemView.findViewById(R.id.tv_room);
            titleView = itemView.findViewById(R.id.tv_name);
            passwordIcon = itemView.findViewById(R.id.img_pwd);
            rootLayout = itemView.findViewById(R.id.llayout_root);
        }
    }

    public void setListener(OnProductClickListener listener){
        this.listener = listener;
    }

    public interface OnProductClickListener{
        void onProductClick(ProductItemEntity entity);
    }

}
