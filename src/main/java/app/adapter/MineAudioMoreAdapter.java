/*
 * Shows tool entries from IdolToolsEntity values, each icon loaded with Glide and labeled with the
 * entity's name. A tap on the row passes only the entity's integer type to the
 * OnIconClickListener, so the receiver tells entries apart by type alone. Taps made before a
 * listener is set are dropped.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.IdolToolsEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class MineAudioMoreAdapter extends BaseRecyclerAdapter {
    private OnIconClickListener listener;
    private Context context;

    public MineAudioMoreAdapter(Context context) {
        super(context,R.layout.layout_more_icon);
        this.context=context;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object data, final int position) {
        final IdolToolsEntity item= (IdolToolsEntity) data;
        ImageView img=holder.getView(R.id.img_icon);
        // Glide is bound to the stored context, so the load follows that context's lifecycle.
        Glide.with(context).load(item.icon).into(img);
        holder.setText(R.id.name_tv,item.name);
        holder.setOnClickListener(R.id.layout_root,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.click(item.type);
                }
            }
        });

    }

    public void setOnIconClickListener(OnIconClickListener listener){
        this.listener=listener;
    }


    public interface OnIconClickListener{
        void click(int type);

    }
}
