/*
 * Binds goods entities into rows whose layout and controls depend on the type given at
 * construction. Type 1 uses item_frame with send and buy buttons and a sale window. Every other
 * type uses item_mine_frame, and type 2 adds a use button that reflects is_use. Row clicks pass
 * through private handlers to one OnGoodsActionListener set by setClickListener, and taps are
 * ignored while none is set. Building the adapter also installs an HTTP response cache and creates
 * an SVGA parser.
 */
package app.adapter;

import android.content.Context;
import android.net.http.HttpResponseCache;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.GoodsEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.DrawableMapper;
import com.ganhigh.melrinex.R;

import java.io.File;
import java.io.IOException;

import com.opensource.svgaplayer.SVGAParser;

public class GoodsAdapter extends BaseRecyclerAdapter {

	private final int type;
	private OnGoodsActionListener listener;
	private Context context;

	private SVGAParser imageCache;

	public GoodsAdapter(Context context, int type) {
		super(context);
		this.type = type;
		this.context = context;

		File cacheDir = new File(context.getApplicationContext().getCacheDir(), "http");
		try {
			// Installs a process-wide HttpResponseCache of 1024*1024*128 = 134,217,728 bytes in an
			// http folder under the app cache directory; an IOException is only logged, so the
			// adapter is still built.
			HttpResponseCache.install(cacheDir, 1024 *1024*128);
		} catch (IOException e) {
			e.printStackTrace();
		}

		imageCache = new SVGAParser(context);
	}

	private void onSendClick(final GoodsEntity entity, View view){
		if (listener != null) {
			listener.onSend(entity);
		}
	}

	private void onBuyClick(final GoodsEntity entity, View view){
		// Buy is forwarded only for items not yet bought (is_buy != 1), matching the disabled
		// button that bindGoods shows in that case.
		if(listener != null && entity.is_buy != 1){
			listener.onBuy(entity);
		}
	}

	private void onUseClick(final GoodsEntity entity, View view){
		if (listener != null) {
			listener.onUse(entity);
		}
	}

	private void onPreviewClick(final GoodsEntity entity, View view){

		// With no context the preview is dropped even when a listener is set.
		if(context == null){
			return;
		}
		if(listener != null){
			listener.onPreview(entity);
		}
	}

	public void bindGoods(BaseViewHolder helper, GoodsEntity entity, int position){

		if(entity == null){
			return;
		}

		helper.setText(R.id.time_limit, entity.period);
		helper.setText(R.id.tv_price, entity.price);

		// An empty level sets background resource 0, which clears a grade icon left by a recycled
		// row.
		if (!TextUtils.isEmpty(entity.level)) {
			helper.setBackgroundResource(R.id.img_grade, DrawableMapper.getRarityIconRes(entity.level));
		}else{
			helper.setBackgroundResource(R.id.img_grade, 0);
		}
		if (type == 1) {
			// The sale window is shown only when both times are positive, as two
			// formatMonthDaySeconds strings joined by "-". Otherwise it is hidden so a recycled row
			// drops the old range.
			if(entity.launch_time > 0 && entity.unload_time > 0){
				helper.setText(R.id.limit_sale, DateUtils.formatMonthDaySeconds(entity.launch_time)
						+"-"+DateUtils.formatMonthDaySeconds(entity.unload_time));
				helper.setVisibility(R.id.limit_sale, View.VISIBLE);
			}else{
				helper.setVisibility(R.id.limit_sale, View.GONE);
			}

			helper.setOnClickListener(R.id.tv_send, view -> onSendClick(entity, view));
			helper.setOnClickListener(R.id.tv_buy, view -> onBuyClick(entity, view));
			// is_buy 1 shows Obtained on a disabled button; every other value shows an enabled Buy
			// button.
			if(entity.is_buy == 1){
				helper.setText(R.id.tv_buy, "Obtained");
				helper.setBackgroundResource(R.id.tv_buy, R.drawable.bg_have_buy);
				helper.setEnabled(R.id.tv_buy, false);
			}else{
				helper.setText(R.id.tv_buy, "Buy");
				helper.setBackgroundResource(R.id.tv_buy, R.drawable.bg_mall_buy);
				helper.setEnabled(R.id.tv_buy, true);
			}
		} else if (type == 2) {
			// is_use 1 marks the item in use: the tip becomes INVISIBLE so it keeps its space, the
			// label reads In use, and the button takes the used colour and background.
			helper.setVisibility(R.id.tip_use, entity.is_use == 1 ? View.INVISIBLE : View.VISIBLE);
			helper.setText(R.id.btn_use, entity.is_use == 1 ? "In use" : "Use");
			helper.setTextColor(R.id.btn_use, entity.is_use == 1 ? context.getResources().getColor(R.color.c_34)
					:context.getResources().getColor(com.ganhigh.melrinex.R.color.white));
			helper.setBackgroundResource(R.id.btn_use, entity.is_use == 1 ? R.drawable.bg_mine_used:R.drawable.bg_mine_unused);
			helper.setOnClickListener(R.id.btn_use, view -> onUseClick(entity, view));
		}

		// A non-empty preview URL shows pre_img and hides the SVGA view, and an empty one does the
		// reverse; the preview click is attached either way.
		if(!TextUtils.isEmpty(entity.pre_img)){
			helper.setImageUri(R.id.pre_img, entity.pre_img);
			helper.setVisibility(R.id.pre_img, View.VISIBLE);
			helper.setVisibility(R.id.avatar_svga, View.INVISIBLE);
		}else{
			helper.setVisibility(R.id.pre_img, View.INVISIBLE);
			helper.setVisibility(R.id.avatar_svga, View.VISIBLE);
		}
		helper.setOnClickListener(R.id.pre_img, view -> onPreviewClick(entity, view));
	}


	/**
	 * Only type 1 picks item_frame; item and position are not consulted.
	 */
	public int layoutFor(final GoodsEntity item, final int position){
		if(type == 1){
			return R.layout.item_frame;
		}
		return R.layout.item_mine_frame;
	}


	@Override
	public int getLayoutResId(Object item, int position) {
		return layoutFor((GoodsEntity) item, position);
	}

	public void setClickListener(OnGoodsActionListener listener){
		this.listener = listener;
	}

	@Override
	public void onUpdate(BaseViewHolder helper, Object item, int position) {
		bindGoods(helper, (GoodsEntity) item, position);
	}

	public interface OnGoodsActionListener{
		void onBuy(GoodsEntity entity);
		void onSend(GoodsEntity entity);
		void onUse(GoodsEntity entity);
		void onPreview(GoodsEntity goodsEntity);
	}
}
