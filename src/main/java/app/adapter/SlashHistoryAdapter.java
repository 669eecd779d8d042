/*
 * Lists past slash attempts with a status, product name, images and an action button. bindSlash
 * derives the status and the button label from remain_size. A tap on the button goes to the
 * SlashListener set via setListener. A tap elsewhere on the row opens SlashDetailActivity through
 * the hosting BaseActivity, whether or not a listener is set.
 */
package app.adapter;

import android.os.Bundle;
import android.view.View;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.SlashEntity;
import com.melrinex.phtt.frame.slash.SlashDetailActivity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class SlashHistoryAdapter extends BaseRecyclerAdapter<SlashEntity> {
    private BaseActivity activity;
    private SlashListener listener;

    public SlashHistoryAdapter(BaseActivity activity) {
        super(activity, R.layout.item_slash_product_history);
        this.activity = activity;
    }

    public void bindSlash(final BaseViewHolder holder, final SlashEntity slash, final int position) {
        if (slash != null) {
            // A remain_size above zero means "Expired", and zero or less means "Success". For a
            // remain_size of "2", front reads "Expired" and the button reads "Slash Again".
            holder.setText(R.id.front, Integer.parseInt(slash.remain_size) > 0 ? "Expired" : "Success");
            holder.setText(R.id.tv_name, slash.skin_name);
            FrescoImageView img_product = holder.getView(R.id.img_product);
            // setImageUriList takes the activity along with the image list.
            img_product.setImageUriList(activity, slash.img);
            holder.setText(R.id.free_btn, Integer.parseInt(slash.remain_size) > 0 ? "Slash Again" : "Show Code");
            // The label differs by state, but one callback handles both, so the listener must read
            // remain_size itself to tell "Slash Again" from "Show Code".
            holder.setOnClickListener(R.id.free_btn, v -> onFreeButtonClick(slash, v));
            holder.setOnClickListener(R.id.llayout_root, v -> openDetail(slash, v));
        }
    }

    private void onFreeButtonClick(SlashEntity slash, View v) {
        if (listener != null) {
            listener.onSlashClick(slash);
        }
    }

    private void openDetail(SlashEntity slash, View v) {
        // ss_id is converted to a String and passed as SKIN_ID, together with SOURCE set to
        // "history".
        Bundle bundle = new Bundle();
        bundle.putString("SKIN_ID", String.valueOf(slash.ss_id));
        bundle.putString("SOURCE", "history");
        activity.startActivityWithBundle(SlashDetailActivity.class, bundle);
    }

    public void setListener(SlashListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, SlashEntity item, int position) {
        bindSlash(holder,item,position);
    }

    public interface SlashListener {
        void onSlashClick(SlashEntity slash);
    }
}
