/*
 * Binds owned-item rows with period, price and a rarity badge, and for view type 2 also a preview
 * image and a Use button whose look depends on whether the item is in use. A tap on that button is
 * forwarded to the GoodsClickListener set through setListener, if any.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.GoodsEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DrawableMapper;
import com.ganhigh.melrinex.R;

public class GoodsAdapter2 extends BaseRecyclerAdapter {
    private int viewType;

    private GoodsClickListener listener;

    private Context context;
    public GoodsAdapter2(Context context, int viewType) {
        super(context);
        this.viewType = viewType;
        this.context = context;

    }

    @Override
    public int getLayoutResId(Object entity, int data) {
        return getLayoutRes((GoodsEntity) entity, data);
    }

    @Override
    public void onUpdate(BaseViewHolder helper, Object item, int position) {
        bind(helper, (GoodsEntity) item, position);
    }

    public void bind(BaseViewHolder holder, GoodsEntity entity, int position) {
        if (entity != null) {
            holder.setText(R.id.time_limit, entity.period);
            holder.setText(R.id.tv_price, entity.price);
            // An empty level clears the grade background, so a recycled row does not keep the
            // previous item's badge.
            if(!TextUtils.isEmpty(entity.level)) {
                holder.setBackgroundResource(R.id.img_grade, DrawableMapper.getRarityIconRes(entity.level));
            } else {
                holder.setBackgroundResource(R.id.img_grade, 0);
            }

            // Only view type 2 binds the preview and Use button; type 1 and any other value leave
            // those views as the layout provides them.
            if(viewType != 1){
                if(viewType == 2){
                    ImageView imageView = holder.getView(R.id.pre_img1);
                    Glide.with(context).load(entity.img_url).into(imageView);
                    // is_use 1 means in use: the tip is hidden and the button reads "In use" in
                    // color c_34 on the used background; any other value shows the tip and a white
                    // "Use" on the unused background.
                    holder.setVisibility(R.id.tip_use,entity.is_use==1? View.INVISIBLE: View.VISIBLE);
                    holder.setText(R.id.btn_use,entity.is_use==1?"In use":"Use");
                    holder.setTextColor(R.id.btn_use,entity.is_use==1?context.getResources().getColor(R.color.c_34):context.getResources().getColor(com.ganhigh.melrinex.R.color.white));
                    holder.setBackgroundResource(R.id.btn_use,entity.is_use==1?R.drawable.bg_mine_used:R.drawable.bg_mine_unused);
                    holder.setOnClickListener(R.id.btn_use,v->onUseClick(entity, v));
                }
            }
        }
    }

    /**
     * The listener is read at tap time, so setting it after binding still takes effect; with none
     * set the tap is ignored.
     */
    private void onUseClick(GoodsEntity dress, View view){
        if(listener != null){
            listener.onUse(dress);
        }
    }

    /**
     * Every item uses the same layout whatever the viewType or position.
     */
    public int getLayoutRes(GoodsEntity item, int pos) {
        return R.layout.item_mine_full_show;
    }

    public void setListener(GoodsClickListener listener){
        this.listener = listener;
    }

    public  interface GoodsClickListener {
        void onUse(GoodsEntity dress);
    }

}
