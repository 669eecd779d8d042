/*
 * Binds user entries into rows with an avatar, name, intro and an accept button whose background
 * follows the item's isSelect flag. A tap on the button passes the user to the listener given
 * through setListener. The adapter never changes isSelect itself, so the caller must update the
 * item and rebind it to change the button's look.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class NetRedItem extends BaseRecyclerAdapter {


    private NetRedClickListener listener;

    public NetRedItem(Context context) {
        super(context, R.layout.item_net_red);
    }

    private void onAcceptClick(UserSimpleEntity item, View view) {
        if (listener != null) {
            listener.click(item);
        }
    }

    public void bind(BaseViewHolder holder, UserSimpleEntity item, int position) {
        holder.setImageUri(R.id.img_header, item.avatar_small);
        holder.setText(R.id.tv_name, item.username);
        holder.setText(R.id.tv_content, item.intro);
        // isSelect true picks icon_live_cast_selector; false picks icon_live_cast_select.
        holder.setBackgroundResource(R.id.tv_accept,
                item.isSelect ? R.drawable.icon_live_cast_selector : R.drawable.icon_live_cast_select);
        holder.setOnClickListener(R.id.tv_accept, view -> onAcceptClick(item, view));

    }

    public void setListener(NetRedClickListener clickListener) {
        this.listener = clickListener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object o, int position) {
        bind(holder, (UserSimpleEntity) o, position);
    }

    public interface NetRedClickListener {
        void click(UserSimpleEntity entity);
    }
}
