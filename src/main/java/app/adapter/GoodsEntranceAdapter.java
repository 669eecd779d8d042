/*
 * Binds entrance-effect goods into one of two row layouts, chosen by the mode given at
 * construction. Mode 1 shows a shop row with send, buy and sale-window controls; any other mode
 * uses the owned-items layout, and only mode 2 gets its use button bound. Each row shows either a
 * static preview through Glide or, for an .svga asset without a preview, an SVGA animation parsed
 * asynchronously. Taps go to a GoodsActionListener set by setActionListener or setListener;
 * without one every tap is ignored.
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
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.DrawableMapper;
import com.ganhigh.melrinex.R;
import com.opensource.svgaplayer.SVGAImageView;

import java.net.MalformedURLException;
import java.net.URL;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class GoodsEntranceAdapter extends BaseRecyclerAdapter{
    private GoodsActionListener listener;
    private Context context;
    /**
     * Holds the entity most recently passed to bindItem. bindItem reads it again for the SVGA load
     * and for the is_buy check within the same call.
     */
    private GoodsEntity goods;
    private int mode;
    public GoodsEntranceAdapter(Context context, int mode){
        super(context);
        this.mode = mode;
        this.context = context;
    }

    public void setActionListener(GoodsActionListener listener){ this.listener = listener; }

    private void onPreviewClick(GoodsEntity item, View v){
        if(listener!=null){
            listener.onPreviewClick(item);
        }
    }
    private void onSendClick(GoodsEntity item, View v){
        if(listener!=null){
            listener.onSendClick(item);
        }
    }

    /**
     * Buy taps reach the listener only when is_buy is not 1, so an owned item (is_buy 1) is
     * ignored here as well as by the disabled button.
     */
    private void onBuyClick(GoodsEntity item, View v){
        if(listener!=null){
            if(item.is_buy!=1){
                listener.onBuyClick(item);
            }
        }
    }

    private void onUseClick(GoodsEntity item, View v){
        if(listener!=null){
            listener.onUseClick(item);
        }
    }

    public interface GoodsActionListener{
        void onPreviewClick(GoodsEntity item);
        void onSendClick(GoodsEntity item);
        void onBuyClick(GoodsEntity item);
        void onUseClick(GoodsEntity item);
    }

    /**
     * Parses the asset at img_url with a 100x100 frame size and applies it to the view once it is
     * ready. A malformed URL is only printed and a parse error is ignored; either way the view
     * gets no animation.
     */
    private void loadSvga(GoodsEntity item, SVGAImageView svgaView){
        SVGAParser parser = new SVGAParser(context);
        parser.setFrameSize(100, 100);
        try {
            parser.decodeFromURL(new URL(item.img_url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    // The tag check drops results for a view that has since been rebound to
                    // another entity. bindItem sets the tag before starting the load, and the
                    // comparison is by reference.
                    if(svgaView!=null && svgaView.getTag() == item){
                        svgaView.setVideoItem(videoItem);
                        svgaView.stepToFrame(0, true);
                    }
                }
                @Override
                public void onError() {
                }
            }, null);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public void bindItem(BaseViewHolder holder, GoodsEntity entity, int position) {
        if(entity != null){
            SVGAImageView svgaView = (SVGAImageView) holder.getView(R.id.svga_enter);
            ImageView preView = (ImageView) holder.getView(R.id.pre_img);
            // The tag must be set before loadSvga runs, so that its callback can tell whether this
            // view still shows this entity.
            svgaView.setTag(entity);
            goods = entity;
            // An empty level clears the img_grade background.
            if(!TextUtils.isEmpty(entity.level)){
                holder.setBackgroundResource(R.id.img_grade, DrawableMapper.getRarityIconRes(entity.level));
            }else{
                holder.setBackgroundResource(R.id.img_grade, 0);
            }
            // The animation is used only for an .svga asset with no preview image. With a pre_img,
            // or for any other asset, Glide loads the preview and the SVGA view is hidden.
            // Example: img_url "x.svga" with an empty pre_img plays the animation.
            if(entity.img_url.endsWith(".svga")){
                if(TextUtils.isEmpty(entity.pre_img)){
                    preView.setVisibility(View.INVISIBLE);
                    svgaView.setVisibility(View.VISIBLE);
                    loadSvga(goods, svgaView);
                }else{
                    Glide.with(context).load(entity.pre_img).into(preView);
                    svgaView.setVisibility(View.INVISIBLE);
                    preView.setVisibility(View.VISIBLE);
                }
            }else{
                Glide.with(context).load(entity.pre_img).into(preView);
                svgaView.setVisibility(View.INVISIBLE);
                preView.setVisibility(View.VISIBLE);
            }
            holder.setOnClickListener(R.id.pre_img, view -> onPreviewClick(entity, view));
            // enter_type 2 shows the full_tip badge; other values hide it and free its space.
            holder.setVisibility(R.id.full_tip, entity.enter_type == 2 ? View.VISIBLE : View.GONE);
            holder.setText(R.id.time_limit, entity.period);
            holder.setText(R.id.tv_price, entity.price);
            if(mode == 1 ){
                holder.setOnClickListener(R.id.tv_send, view -> onSendClick(entity, view));
                holder.setOnClickListener(R.id.tv_buy, view -> onBuyClick(entity, view));
                // is_buy 1 relabels tv_buy as obtained, switches its background and disables it.
                // Any other value restores the active buy state, which a recycled row needs.
                if(goods.is_buy == 1){
                    holder.setText(R.id.tv_buy, "Obtained");
                    holder.setBackgroundResource(R.id.tv_buy, R.drawable.bg_have_buy);
                    holder.setEnabled(R.id.tv_buy, false);
                }else{
                    holder.setText(R.id.tv_buy, "Buy");
                    holder.setBackgroundResource(R.id.tv_buy, R.drawable.bg_mall_buy );
                    holder.setEnabled(R.id.tv_buy, true);
                }
                // Both times must be positive to show the "start-end" sale window; a zero on
                // either side hides it. Values are in seconds, as the formatter name says.
                if(entity.launch_time >0  && entity.unload_time >0){
                    holder.setText(R.id.limit_sale, DateUtils.formatMonthDaySeconds(entity.launch_time)+"-"+ DateUtils.formatMonthDaySeconds(entity.unload_time) );
                    holder.setVisibility(R.id.limit_sale, View.VISIBLE);
                }else{
                    holder.setVisibility(R.id.limit_sale, View.GONE);
                }
            }else if(mode == 2){
                //My
                holder.setVisibility(R.id.tip_use, entity.is_use == 1 ? View.INVISIBLE : View.VISIBLE);
                holder.setText(R.id.tv_use, entity.is_use == 1 ? "In use" : "Use" );
                holder.setTextColor(R.id.tv_use, entity.is_use == 1 ? context.getResources().getColor(R.color.c_34) : context.getResources().getColor(com.ganhigh.melrinex.R.color.white));
                holder.setBackgroundResource(R.id.tv_use, entity.is_use == 1 ? R.drawable.bg_mine_used : R.drawable.bg_mine_unused);
                holder.setOnClickListener(R.id.tv_use, view -> onUseClick(entity, view));
            }
        }
    }

    /**
     * Only mode 1 maps to the shop layout; every other mode, not only 2, gets the owned-items
     * layout.
     */
    public int resolveLayout(GoodsEntity entity, int position) {
        if(mode == 1 ){
            return R.layout.item_mall_entrance_svga;
        }
        return R.layout.item_mine_entrance_svga;
    }

    @Override
    public int getLayoutResId(Object item, int position) {
        return resolveLayout((GoodsEntity) item, position);
    }

    public void setListener(GoodsActionListener listener){
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindItem(holder, (GoodsEntity) item, position);
    }
}
