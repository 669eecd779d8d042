/*
 * Binds each reseller history record to a row with a circle-cropped avatar, a shortened name, the
 * record type, the coin amount and a formatted date. Rows of type "Send Out" show the query_id
 * before the name. Tapping the avatar opens the record user's profile when a user_guid is present.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.ResellerEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.ganhigh.melrinex.R;

public class ResellerHistoryAdapter extends BaseRecyclerAdapter<ResellerEntity> {
    private Context context;

    public ResellerHistoryAdapter(Context context) {
        super(context, R.layout.item_reseller_history);
        this.context = context;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, ResellerEntity bean, int position) {
        bindReseller(holder, bean, position);
    }

    public void bindReseller(BaseViewHolder holder, ResellerEntity entity, int position) {
        if (entity == null) {
            return;
        }

        ImageView imageView = (ImageView) holder.getView(R.id.img_avatar);
        Glide.with(context).load(entity.avatar)
                .transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())
                .into(imageView);

        String nickName;
        // Names longer than 10 characters are cut to their first 8 plus "...", so "abcdefghijk"
        // shows as "abcdefgh..."; names of 10 or fewer are shown whole.
        if (entity.username.length() > 10) {
            nickName = entity.username.substring(0, 8) + "...";
        } else {
            nickName = entity.username;
        }

        holder.setText(R.id.tv_username, bindName(entity, nickName));
        holder.setText(R.id.tv_desc, entity.type);
        holder.setText(R.id.tv_stars, entity.coins);
        holder.setText(R.id.tv_date, DateUtils.formatMonthDayYearTime(entity.created_at));
        holder.setOnClickListener(R.id.img_avatar, v -> onAvatarClick(entity, v));
    }

    private String bindName(ResellerEntity entity, String nickName) {
        // Only the exact type "Send Out" adds the query_id, giving for example "12345(abc)".
        if ("Send Out".equals(entity.type)) {
            return entity.query_id + "(" + nickName + ")";
        }
        return nickName;
    }

    private void onAvatarClick(ResellerEntity entity, View v) {
        // An empty or null user_guid makes the tap do nothing.
        if (!TextUtils.isEmpty(entity.user_guid)) {
            IntentRouter.openOtherProfile(context, entity.user_guid);
        }
    }
}
