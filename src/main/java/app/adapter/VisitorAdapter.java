/*
 * Binds visitor rows from VisitorListEntity.ListBean values: avatar and frame images, name, gender
 * icon, intro, and a LoadingButton showing the relation with that visitor. Tapping the row opens
 * the visitor's profile through MessageUtils. Tapping the button hands the position, the button
 * and the item to the VisitorActionListener given at construction, which handles the action.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.melrinex.phtt.bean.VisitorListEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.ImageLoader;
import com.melrinex.phtt.utils.RelationUtils;
import com.melrinex.phtt.views.LoadingButton;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

import listener.VisitorActionListener;

public class VisitorAdapter extends BaseRecyclerAdapter {

    private Context context;

    private VisitorActionListener listener;

    public VisitorAdapter(Context context, VisitorActionListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getLayoutResId(Object data, int position) {
        VisitorListEntity.ListBean item = (VisitorListEntity.ListBean) data;
        // One layout serves every row; the cast only asserts the item type.
        return R.layout.recycler_item_visitors;
    }

    @Override
    public void onUpdate(final BaseViewHolder holder, Object data, final int position) {
        final VisitorListEntity.ListBean item = (VisitorListEntity.ListBean) data;

        ImageFilterView avatar_iv=holder.getView(R.id.iv_visitors_item_head);
        ImageLoader.load(avatar_iv, item.avatar);

        holder.setImageUri(R.id.avatar_bl, item.frame_img);
        holder.setOnClickListener(R.id.ll_root,(v) -> openProfile(item,position,v));

        holder.setText(R.id.tv_visitors_item_name, item.username);

        // gender 0 shows ic_man, and any other value shows ic_woman.
        holder.setImageResource(R.id.iv_visitors_item_sex, item.gender == 0 ? R.drawable.ic_man : R.drawable.ic_woman);
        holder.setText(R.id.tv_visitors_item_desc, item.intro);

        final LoadingButton button = (LoadingButton) holder.getView(R.id.loadingButton);
        // RelationUtils.toStatus converts relation_status before the button draws it for this
        // guid.
        button.showStatusJudgeUser(RelationUtils.toStatus(item.relation_status), item.guid, context);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is passed along with the item, so the listener works on this row's
                // own view.
                listener.onButtonClick(position, button, item);
            }
        });
    }

    private void openProfile(VisitorListEntity.ListBean item,int position,View v) {
        // The bind-time position is passed twice to jumpProfile.
        MessageUtils.jumpProfile(context,item.guid,position,position);
    }
}
