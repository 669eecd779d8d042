/*
 * Lists skin mall items, each with a preview image set, a name, a voucher icon, a price and two
 * actions, send and buy, that go to one VoucherListener set through setListener. Either tap is
 * dropped while no listener is set. The constructor keeps kind as type, and the row layout comes
 * from getLayoutResId instead of the constructor.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.SkinMallEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class SkinVoucherAdapter extends BaseRecyclerAdapter<SkinMallEntity> {
    public SkinVoucherAdapter(Context context, int kind) {
        super(context);
        this.type = kind;
        this.context = context;
    }

    private int type;
    private Context context;

    @Override
    public void onUpdate(BaseViewHolder holder, SkinMallEntity skinMallEntity, int position) {
        // A null item returns before binding, so a recycled row keeps the views and click
        // listeners of the item shown before.
        if (skinMallEntity == null) {
            return;
        }
        FrescoImageView frescoImageView = (FrescoImageView) holder.getView(R.id.pre_img);
        frescoImageView.setImageUriList(context,skinMallEntity.img);

        holder.setText(R.id.title_tv, skinMallEntity.skin_name);
        holder.setImageUri(R.id.price_img, skinMallEntity.voucher_img);
        holder.setText(R.id.tv_price, String.valueOf(skinMallEntity.price));
        // Send and buy pass the same item to the listener but call different methods, onSend and
        // onBuy.
        holder.setOnClickListener(R.id.btn_send, v -> onSendClick(skinMallEntity, v));
        holder.setOnClickListener(R.id.btn_buy, v -> onBuyClick(skinMallEntity, v));
    }

    private void onSendClick(SkinMallEntity skinMallEntity, View view) {
        if (listener != null) {
            listener.onSend(skinMallEntity);
        }
    }

    private void onBuyClick(SkinMallEntity skinMallEntity, View view) {
        if (listener != null) {
            listener.onBuy(skinMallEntity);
        }
    }

    @Override
    public int getLayoutResId(SkinMallEntity object, int position) {
        // Every item uses item_skin_voucher, whatever its object or position.
        return R.layout.item_skin_voucher;
    }

    private VoucherListener listener;

    public void setListener(VoucherListener listener) {
        this.listener = listener;
    }

    public interface VoucherListener{
        void onSend(SkinMallEntity entity);

        void onBuy(SkinMallEntity entity);
    }
}
