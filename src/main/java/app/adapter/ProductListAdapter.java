/*
 * Binds room cards with a rounded cover, mode badge, title, description, audience count, promo tag
 * and background image. A nested horizontal list shows up to three speaker avatars plus a count of
 * the rest. Tapping a card's root reports the room to one optional listener.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.ProductItemEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.RoundedCornerTransform;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;

public class ProductListAdapter extends BaseRecyclerAdapter {

    private Context context;

    public ProductListAdapter(Context context) {
        super(context, R.layout.item_room_list);
        this.context = context;
    }

    public interface LoadListener {

        void onRoomSelected(ProductItemEntity entity);
    }

    private LoadListener listener;

    private void onRoomClick(ProductItemEntity entity, View view) {
        if (listener != null) {
            listener.onRoomSelected(entity);
        }
    }

    /**
     * Both images load through Glide with the adapter's context. The cover gets 15dp rounded
     * corners converted to pixels for the device density.
     */
    public void bindRoom(BaseViewHolder holder, ProductItemEntity entity, int position) {
        ImageView avatarView = (ImageView) holder.getView(R.id.user_avatar);
        Glide.with(context)
                .load(entity.cover_image)
                .apply(RequestOptions.bitmapTransform(
                        new RoundedCornerTransform(context,
                                DisplayUtils.dpToPxFromContext(context, 15.0F)
                        ))
                )
                .into(avatarView);

        // For "sudGame" rooms the badge shows the game name instead of the mode string. An empty
        // mode hides the badge with INVISIBLE, keeping its space, and skips setting its text and
        // background.
        if (!TextUtils.isEmpty(entity.room_mode)) {
            holder.setText(R.id.type_tv, entity.room_mode.equals("sudGame") ? entity.game_name
                    : entity.room_mode);
            holder.setBackgroundResource(R.id.type_tv, getModeIcon(entity.room_mode));
        }
        holder.setVisibility(R.id.type_tv,
                !TextUtils.isEmpty(entity.room_mode) ? View.VISIBLE : View.INVISIBLE);

        holder.setText(R.id.content_tv, entity.title);
        holder.setText(R.id.desc_tv, entity.short_desc);
        holder.setText(R.id.num_tv, entity.audience_count);

        holder.setOnClickListener(R.id.llayout_root, (View view) -> {
            onRoomClick(entity, view);
        });

        // Tags other than the five known ones, and a null tag, produce resource id 0.
        holder.setBackgroundResource(R.id.img_tag, getTagIcon(entity.new_tags));

        ImageView bgView = (ImageView) holder.getView(R.id.bg_img1);
        Glide.with(context)
                .load(entity.bg_img)
                .into(bgView);


        // speaker avatars
        if (entity.speakers != null) {
            // The layout runs right to left (reverseLayout true), and the lists below are reversed
            // first. Together these show the speakers in their original order from left to right,
            // anchored at the end.
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_users);
            LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView
                    .HORIZONTAL, true);
            manager.setStackFromEnd(true);

            recyclerView.setLayoutManager(manager);
            // A fresh LiveAvatarAdapter is created on every bind, so no avatar list carries over
            // from a recycled row.
            BaseRecyclerAdapter adapter = new LiveAvatarAdapter(context);
            recyclerView.setAdapter(adapter);

            // With more than three speakers only the first three are shown, and audience_num shows
            // the remainder. For example, 5 speakers show the first 3 and the text "2".
            if (entity.speakers.size() > 3) {
                holder.setVisibility(R.id.audience_num, View.VISIBLE);
                holder.setText(R.id.audience_num, String.valueOf(entity.speakers.size() -
                        3));

                List newList = new ArrayList(entity.speakers.subList(0, 3));
                Collections.reverse(newList);

                adapter.replaceAll(newList);
            } else {
                List newList = new ArrayList(entity.speakers);
                Collections.reverse(newList);
                holder.setVisibility(R.id.audience_num, View.GONE);
                adapter.replaceAll(newList);
            }
        } else {
            // Clearing the adapter removes avatars left from the previous room bound into this
            // recycled row.
            holder.setVisibility(R.id.audience_num, View.GONE);
            ((RecyclerView) holder.getView(R.id.rv_users)).setAdapter(null);
        }
    }

    /**
     * Livecast, celebrity and debate share one badge. Unknown modes fall back to the speaker
     * badge, the same as "speaker".
     */
    private int getModeIcon(String mode) {
        int res = 0;
        switch (mode) {
            case "speaker":
                res = R.drawable.bg_speaker;
                break;
            case "vip":
                res = R.drawable.bg_vip_tag;
                break;
            case "livecast":
            case "celebrity":
            case "debate":
                res = R.drawable.bg_livecast_tag;
                break;
            case "couple":
                res = R.drawable.bg_couple_tag;
                break;
            case "wedding":
                res = R.drawable.bg_wedding_tag;
                break;
            case "event":
                res = R.drawable.bg_event;
                break;
            case "tambayan":
                res = R.drawable.bg_tambayan;
                break;
            default:
                res = R.drawable.bg_speaker;
                break;
        }
        return res;
    }

    private int getTagIcon(String tag) {
        int res = 0;
        switch (tag == null ? "" : tag) {
            case "Party":
                res = R.drawable.tag_event;
                break;
            case "Welcome":
                res = R.drawable.tag_welcome;
                break;
            case "Trending":
                res = R.drawable.tag_trending;
                break;
            case "Hot":
                res = R.drawable.tag_hot;
                break;
            case "Spotlight":
                res = R.drawable.tag_featured;
                break;
            default:
                break;
        }
        return res;
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object o, int position) {
        bindRoom(holder, (ProductItemEntity) o, position);
    }
}
