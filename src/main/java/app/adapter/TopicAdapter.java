package app.adapter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.CacheUtils;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

import java.util.List;

/**
 * The explore follow screen's horizontal strip of friends: avatar and name; a tap opens the profile. The rows are
 * the cached friend list (CacheUtils), which the screen saves from the friends request.
 */
public class TopicAdapter extends BaseRecyclerAdapter<ContactEntity> {

    private final Context context;

    public TopicAdapter(Context context) {
        super(context, R.layout.item_explore_friend);
        this.context = context;
        String cache = CacheUtils.load(context);
        if (!cache.isEmpty()) {
            List<ContactEntity> contacts = new Gson().fromJson(cache, new TypeToken<List<ContactEntity>>() {
            }.getType());
            if (contacts != null) {
                addAllOnly(contacts);
            }
        }
    }

    @Override
    public void onUpdate(BaseViewHolder holder, ContactEntity item, int position) {
        holder.setImageUri(R.id.img_avatar, item.avatar_small);
        holder.setText(R.id.tv_name, item.nickname);
        holder.setOnClickListener(R.id.ll_root, v -> MessageUtils.jumpProfile(context, item.guid));
    }
}
