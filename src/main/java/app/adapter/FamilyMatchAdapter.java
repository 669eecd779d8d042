/*
 * Shows game entries as cards, each with a title, a cover image loaded through Glide and a player
 * count. onUpdate casts each item to GameListEntity and passes it to bindItem, which skips null
 * entries. A tap on the card root goes to the listener set through setListener, if there is one.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.GameListEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class FamilyMatchAdapter extends BaseRecyclerAdapter {


    private FamilyMatchListener listener;
    private Context context;

    public FamilyMatchAdapter(Context context) {
        super(context, R.layout.item_match_family);
        this.context = context;
    }

    public void setListener(FamilyMatchListener listener) {
        this.listener = listener;
    }

    public void bindItem(BaseViewHolder holder, GameListEntity entity, int position) {
        // A null entry binds nothing, so the row's views are left unchanged.
        if (entity == null) {
            return;
        }

        if (!TextUtils.isEmpty(entity.name)) {
            // The name "MLBB" is shown with the fixed title "Skin Sale"; any other non-empty name
            // is shown as it is. An empty name leaves the title view untouched.
            if (entity.name.equals("MLBB")) {
                holder.setText(R.id.title_tv, "Skin Sale");
            } else {
                holder.setText(R.id.title_tv, entity.name);
            }
        }
        if (!TextUtils.isEmpty(entity.cover_image)) {
            // The icon_1on1call placeholder shows until the cover loads. No load is started when
            // the cover URL is empty.
            Glide.with(context).load(entity.cover_image).placeholder(R.drawable.icon_1on1call).into((ImageView) holder.getView(R.id.img_bg));
        }
        // playing_num is passed through String.valueOf, so a count of 0 is shown as "0".
        holder.setText(R.id.playing_num, String.valueOf(entity.playing_num));
        holder.setOnClickListener(R.id.layout_root, view -> {
            notifyClick(entity, view);
        });

    }

    private void notifyClick(GameListEntity entity, View view) {
        if (listener != null) {
            listener.click(entity);
        }
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindItem(holder, (GameListEntity) item, position);
    }


    public interface FamilyMatchListener {
        void click(GameListEntity entity);
    }


}
