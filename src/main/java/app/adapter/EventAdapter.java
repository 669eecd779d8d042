/*
 * Binds event rows. For each EventEntity it builds a horizontal nested list of cohost avatars,
 * formats the date (replacing today's or tomorrow's date with a word), fills in title, group,
 * usernames and description, and switches between edit and follow controls by comparing the event
 * owner with the stored user guid. Clicks do not go through a listener: edit opens a
 * NewEventDialog, while follow and row taps post an EventMessage2 on the default EventBus with
 * code 3 or 2, so subscribers tell the actions apart by that number.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.EventEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.dialog.NewEventDialog;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;
import app.model.EventMessage2;

public class EventAdapter extends BaseRecyclerAdapter {
   /**
    * Used as the context for the nested adapter, its layout manager, the stored user guid and the
    * edit dialog.
    */
   private BaseActivity activity;

   public EventAdapter(BaseActivity activity) {
      super(activity, R.layout.item_event);
      this.activity = activity;
   }

   @Override
   public void onUpdate(BaseViewHolder holder, Object data, int position) {
      bindItem(holder, (EventEntity) data, position);
   }

   public void bindItem(BaseViewHolder holder, EventEntity eventEntity, int position) {

      // A null entity leaves every view in the row as it was last bound.
      if (eventEntity != null) {
         // The followed marker is reset to invisible first; only the non-owner branch may show it
         // again.
         holder.setVisibleOrInvisible(R.id.img_event_followed, false);
         RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler);
         // A new RoundAvatarAdapter and layout manager are created on every bind, and replaceAll
         // fills the adapter with the cohost list.
         BaseRecyclerAdapter adapter = new RoundAvatarAdapter(activity);
         LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
         linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
         recyclerView.setLayoutManager(linearLayoutManager);
         recyclerView.setAdapter(adapter);
         adapter.replaceAll(eventEntity.cohost);
         String date = DateUtils.formatIsoDateSeconds(eventEntity.event_datetime);
         // Plain string comparison with the formatted date; if the event date equals
         // getTodayDate(), the row shows "Today" followed by a space and eventEntity.time.
         if (DateUtils.getTodayDate().equals(date)) {
            date = "Today";
         }
         if (DateUtils.getTomorrowDate().equals(date)) {
            date = "Tomorrow";
         }
         holder.setText(R.id.time_tv, date + " " + eventEntity.time);

         holder.setText(R.id.event_name, eventEntity.title);
         holder.setText(R.id.event_user, "From " + eventEntity.group_name);
         holder.setText(R.id.usernames, String.valueOf(eventEntity.usernames));
         holder.setText(R.id.desc_tv, eventEntity.description);

         TextView descTv = (TextView) holder.getView(R.id.desc_tv);
         descTv.setMaxLines(4);
         TextView editTv = (TextView) holder.getView(R.id.edit_tv);
         // The owner sees the edit text and no follow button; a null user_id throws
         // NullPointerException here.
         if (eventEntity.user_id.equals(UserPrefs.getGuid(activity))) {
            editTv.setVisibility(View.VISIBLE);
            holder.setVisibleOrGone(R.id.img_event_follow, false);
         } else {
            editTv.setVisibility(View.GONE);
            holder.setVisibleOrGone(R.id.img_event_follow, true);
            holder.setVisibility(R.id.img_event_followed, eventEntity.is_follow ? View.VISIBLE : View.INVISIBLE);
         }
         // Both listeners are attached in every case; edit_tv is GONE for non-owners, so its click
         // can only fire for the owner.
         editTv.setOnClickListener(v -> onEditClick(eventEntity, v));
         ImageView followIv = (ImageView) holder.getView(R.id.img_event_follow);

         followIv.setOnClickListener(v -> onFollowClick(eventEntity, v));
         RelativeLayout layout = (RelativeLayout) holder.getView(R.id.llayout_root);
         layout.setOnClickListener(v -> onLayoutClick(eventEntity, v));
      }
   }

   private void onEditClick(EventEntity item, View view) {
      NewEventDialog dialog = new NewEventDialog(activity, 2, "19", item);
      dialog.showDialog();
   }

   private static void onFollowClick(EventEntity item, View view) {
      // Code 3 marks a follow tap for EventBus subscribers.
      EventBus.getDefault().post(new EventMessage2(item, 3));
   }

   private static void onLayoutClick(EventEntity item, View view) {
      // Code 2 marks a tap on the row itself.
      EventBus.getDefault().post(new EventMessage2(item, 2));
   }
}
