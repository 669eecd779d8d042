/*
 * Shows badge entries in a recycler list. The base adapter calls onUpdate for each row, which
 * casts the item to a badge entity and passes it to bindBadge. bindBadge loads the badge image and
 * makes a tap on it open the badge equip screen.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;

import com.melrinex.phtt.bean.BadgeInfoEntity;
import com.melrinex.phtt.frame.badge.BadgeEquipActivity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class BadgeAdapter6 extends BaseRecyclerAdapter {
    private Context context;

    public BadgeAdapter6(Context context) {
        super(context, R.layout.item_badge_show_top);
        this.context = context;
    }

    public void bindBadge(BaseViewHolder viewHolder, BadgeInfoEntity item, int position) {
        // A null item returns before any view setter runs, so the row keeps whatever it showed
        // before.
        if (item == null) {
            return;
        }
        viewHolder.setImageUri(R.id.img_badge, item.img_url);

        viewHolder.setOnClickListener(R.id.img_badge, v->{
            // The intent carries no extras, so every badge opens the same screen whichever one was
            // tapped.
            Intent intent = new Intent(context, BadgeEquipActivity.class);
            context.startActivity(intent);
        });

    }

    @Override
    public void onUpdate(BaseViewHolder viewHolder, Object item, int position) {
        bindBadge(viewHolder,(BadgeInfoEntity)item,position);
    }
}
