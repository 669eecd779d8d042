/*
 * Feeds a list that mixes section header rows and event cards, choosing a layout for each item by
 * its type and binding each kind differently. getLayoutResId and bindEvent both treat an item
 * whose type is "title" as a header; the header at position 0 reads Created and offers a create
 * button, and any later header reads Followed. Card rows load a rounded banner and show an Edit
 * button on the user's own events or a Follow toggle on others. Tapping a card opens its detail
 * screen. The owner sets the two empty-state flags and the listener, and these are read at bind
 * time.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.FamilyEventEntity;
import com.melrinex.phtt.frame.event.EventCreateActivity;
import com.melrinex.phtt.frame.event.EventInfoActivity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.DrawableMapper;
import com.melrinex.phtt.utils.RoundedCornerTransform;
import com.melrinex.phtt.utils.UserPrefs;
import com.ganhigh.melrinex.R;

public class EventCardAdapter extends BaseRecyclerAdapter {
    /**
     * When true, the Followed header shows its empty-state message and keeps space for the hidden
     * create button.
     */
    private boolean hasNoFollowed;
    /**
     * When true, the Created header shows its empty-state message.
     */
    private boolean hasNoCreated;
    private EventActionListener listener;
    private Context context;

    public void setHasNoFollowed(boolean hasNoFollowed) {
        this.hasNoFollowed = hasNoFollowed;
    }

    public void setHasNoCreated(boolean hasNoCreated) {
        this.hasNoCreated = hasNoCreated;
    }

    public void setListener(EventActionListener listener) {
        this.listener = listener;
    }

    public EventCardAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutResId(Object object, int position) {
        // The base adapter picks the row layout through this hook, so it must agree with the
        // header test in bindEvent.
        return layoutFor((FamilyEventEntity) object, position);
    }

    public int layoutFor(FamilyEventEntity event, int position) {
        // A null or empty type falls through to the card layout; the isEmpty check keeps equals
        // from being called on null.
        if (!TextUtils.isEmpty(event.getType()) && event.getType().equals("title")) {
            return R.layout.item_event_mine_title;
        }
        return R.layout.item_event_card;
    }

    /**
     * Opens the create screen with type 1 and the whole entity as a serializable extra; it is
     * reached only from the Edit button on the user's own event.
     */
    private void openCreateEvent(FamilyEventEntity data, View v) {
        Intent intent = new Intent(context, EventCreateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("EVENT_TYPE", 1);
        bundle.putSerializable("EVENT_ENTITY", data);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void onFollowClick(FamilyEventEntity data, View v) {
        if (listener != null) {
            listener.onFollow(data);
        }
    }

    /**
     * Only the event's guid is passed to the detail screen.
     */
    private void openEventInfo(FamilyEventEntity data, View v) {
        Intent intent = new Intent(context, EventInfoActivity.class);
        Bundle b = new Bundle();
        b.putString("EVENT_ID", data.getGuid());
        intent.putExtras(b);
        context.startActivity(intent);
    }

    public void bindEvent(BaseViewHolder holder, FamilyEventEntity event, int position) {
        if (event == null) {
            return;
        }
        if (!TextUtils.isEmpty(event.getType()) && event.getType().equals("title")) {
            // Headers are told apart only by position: the one at 0 is Created and any other is
            // Followed.
            if (position != 0) {
                holder.setText(R.id.top_title, "Followed");
                // With nothing followed the button is INVISIBLE, so it still takes its space;
                // otherwise it is GONE.
                holder.setVisibility(R.id.btn_create, hasNoFollowed ? View.INVISIBLE : View.GONE);
                if (hasNoFollowed) {
                    // The text is set only when the flag is true; the line after it hides the view
                    // in every other case.
                    holder.setText(R.id.empty_mine_event, "Currently, you are not following any events. Don't miss out on the fun events listed!");
                }
                holder.setVisibility(R.id.empty_mine_event, hasNoFollowed ? View.VISIBLE : View.GONE);
            } else {
                holder.setText(R.id.top_title, "Created");
                // Set again on every bind because the holder may be reused; a tap does nothing
                // while no listener is set.
                holder.setOnClickListener(R.id.btn_create, v -> {
                    if (listener != null) {
                        listener.onCreateClick();
                    }
                });
                holder.setVisibility(R.id.btn_create, View.VISIBLE);
                if (hasNoCreated) {
                    holder.setText(R.id.empty_mine_event, "You have no upcoming events. Schedule one today.\n" +
                            "Let's party!");
                }
                holder.setVisibility(R.id.empty_mine_event, hasNoCreated ? View.VISIBLE : View.GONE);
            }
            // Header rows stop here, so none of the card views below are looked up in the header
            // layout.
            return;
        }
        // The corner radius is 10dp, converted to pixels for this context's screen density.
        Glide.with(context).load(event.getBanner())
                .transform(new RoundedCornerTransform(context, DisplayUtils.dpToPxFromContext(context, 10.0F)))
                .into((ImageView) holder.getView(R.id.show_image));
        // Ownership is decided by comparing the event's user id with the stored user guid; equals
        // is called on the user id, so it must be non-null.
        if (event.getUser_id().equals(UserPrefs.getGuid(context))) {
            holder.setBackgroundResource(R.id.btn_follow, R.drawable.bg_event_edit);
            holder.setText(R.id.btn_follow, "Edit");
            holder.setTextColor(R.id.btn_follow, context.getResources().getColor(R.color.c_ff));
            holder.setOnClickListener(R.id.btn_follow, v -> openCreateEvent(event, v));
        } else {
            // An is_following value of 1 gives the Followed style; any other value, including 0,
            // gives the Follow style.
            holder.setBackgroundResource(R.id.btn_follow,
                    event.is_following() == 1 ? R.drawable.bg_f2_20 : R.drawable.btn_follow_event);
            holder.setText(R.id.btn_follow,
                    event.is_following() == 1 ? "Followed" : "Follow");
            holder.setTextColor(R.id.btn_follow, event.is_following() == 1 ?
                    context.getResources().getColor(R.color.c_99) : context.getResources().getColor(R.color.c_ff));
            // The row does not change its own follow state; the listener decides what happens and
            // the owner must rebind to show it.
            holder.setOnClickListener(R.id.btn_follow, v -> onFollowClick(event, v));
        }
        holder.setOnClickListener(R.id.event_card_lay, v -> openEventInfo(event, v));
        holder.setText(R.id.type_event, event.getKey());
        holder.setBackgroundResource(R.id.type_event, DrawableMapper.getEventBgRes(event.getKey()));
        holder.setText(R.id.tv_followed_num, event.getFollowing_count() + "");
        holder.setText(R.id.event_title, event.getTitle());
        holder.setText(R.id.event_time, DateUtils.formatDateTimeEnglish(event.getStart_time()));
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object each, int position) {
        bindEvent(holder, (FamilyEventEntity) each, position);
    }

    /**
     * Implemented by the owner: onFollow receives follow taps on other users' cards, and
     * onCreateClick the Created header's button.
     */
    public interface EventActionListener {
        void onFollow(FamilyEventEntity data);

        void onCreateClick();
    }
}
