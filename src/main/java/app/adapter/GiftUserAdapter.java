/*
 * Lists the seat slots a gift can be sent to, one row per SlotEntity, and reports a tapped slot to
 * the SlotSelectListener given at construction. Slot "0" is the everyone entry and shows an icon
 * in place of an avatar, while other slots show the occupant's small avatar and a label from
 * slotLabel. Slots with no user, and any slot other than "0" whose user guid equals the signed-in
 * user's, are hidden with GONE rather than removed, so getItemCount still counts them. The check
 * mark follows each user's isCheck flag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.bean.SlotUserEntity;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.ArTextView;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

public class GiftUserAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List slots;
    private final List pendingItems = new ArrayList();

    public GiftUserAdapter(Context context, List slots, SlotSelectListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.slots = slots;
        this.listener = listener;
    }

    /**
     * Maps a slot number to its label: "-1" gives Host, "1" gives Guest, and "2" through "9" count
     * up from 1st, so "5" gives "4th". An empty or unknown id gives an empty label.
     */
    private String slotLabel(String slotId) {
        if (slotId.isEmpty()){
            return "";
        }
        switch (slotId) {
            case "0": return " All ";
            case "-1":return "Host";
            case "1": return "Guest";
            case "2": return "1st";
            case "3": return "2nd";
            case "4": return "3rd";
            case "5": return "4th";
            case "6": return "5th";
            case "7": return "6th";
            case "8": return "7th";
            case "9": return "8th";
            default: return "";
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int index) {
        if (slots != null) {
            final SlotEntity slot = (SlotEntity) slots.get(index);
            if (slot != null) {
                // A slot with no user is hidden, even slot "0", because every visible row reads
                // slot.user.isCheck for its check mark.
                if (slot.user != null) {
                    // 不显示当前用户自己所在的麦位
                    if (!slot.slot_number.equals("0") && slot.user.guid.equals(UserPrefs.getGuid(context))) {
                        ((SlotViewHolder) h).root.setVisibility(View.GONE);
                    } else {
                        // Holders are recycled, so both allIcon and avatar visibility are set on
                        // each path, and root is made VISIBLE again below in case an earlier bind
                        // hid it.
                        if (slot.slot_number.equals("0")) {
                            ((SlotViewHolder) h).allIcon.setVisibility(View.VISIBLE);
                            ((SlotViewHolder) h).avatar.setVisibility(View.GONE);
                        } else {
                            ((SlotViewHolder) h).allIcon.setVisibility(View.GONE);
                            ((SlotViewHolder) h).avatar.setImageUri(slot.user.avatar_small);
                            ((SlotViewHolder) h).avatar.setVisibility(View.VISIBLE);
                        }
                        ((SlotViewHolder) h).label.setText(slotLabel(slot.slot_number));
                        ((SlotViewHolder) h).selectIcon.setVisibility(slot.user.isCheck? View.VISIBLE : View.INVISIBLE);
                        ((SlotViewHolder) h).root.setOnClickListener(v -> onSlotClick(slot, v));

                        ((SlotViewHolder) h).root.setVisibility(View.VISIBLE);
                    }
                } else {
                    ((SlotViewHolder) h).root.setVisibility(View.GONE);
                }
            }
        }


    }

    /**
     * Hands over the slot number, its occupant and the whole slots list. This adapter never
     * changes isCheck itself; it only draws it.
     */
    private void onSlotClick(SlotEntity slot, View v) {
        listener.onSlotSelected(slot.slot_number, slot.user, slots);
    }

    @Override
    public int getItemCount() {
        return slots.size();
    }

    public static class SlotViewHolder extends RecyclerView.ViewHolder {

        TextView label;
        FrescoImageView avatar;
        ImageView selectIcon;
        LinearLayout root;
        ImageView allIcon;

        public SlotViewHolder(View itemView) {
            super(itemView);
            this.label = (ArTextView) itemView.findViewById(R.id.all_tv);
            this.avatar = (FrescoImageView) itemView.findViewById(R.id.img_all);
            this.selectIcon = (ImageView) itemView.findViewById(R.id.img_select);
            this.root = itemView.findViewById(R.id.llayout_root);
            this.allIcon = itemView.findViewById(R.id.allView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the root element's layout_ attributes from the XML are not applied.
        View v = inflater.inflate(R.layout.item_gift_host_list, null);
        return new SlotViewHolder(v);
    }

    /**
     * The listener is given in the constructor and has no setter. onSlotClick calls it directly,
     * so it must not be null.
     */
    public interface SlotSelectListener {
        void onSlotSelected(String slotId, SlotUserEntity user, List slots);
    }

    private SlotSelectListener listener;

}
