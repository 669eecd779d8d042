/*
 * Lists the slots a gift can be sent to, built directly on RecyclerView.Adapter rather than the
 * base adapter. The slot list passed in at construction is the data source, and the same list is
 * handed back to the listener on each click, so the caller and the adapter share it. isCheck
 * values in that list show up on the next bind. A slot whose user is null keeps its position but
 * is hidden.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.bean.SlotUserEntity;
import com.melrinex.phtt.views.ArTextView;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

public class GiftHostAdapter extends RecyclerView.Adapter {

    private List<SlotEntity> entities;
    private List<Object> items = new ArrayList<>();
    private OnHostSelectListener listener;

    private Context context;
    private LayoutInflater inflater;


    public GiftHostAdapter(Context context, List<SlotEntity> entities, OnHostSelectListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        this.entities = entities;
        this.listener = listener;
    }

    /**
     * Pads the slot number with spaces for display: "" stays "", "0" becomes " All " and "3"
     * becomes " 3 ".
     */
    private String formatSlotNumber(String slot_number) {

        if (slot_number.isEmpty()) return "";
        else if (slot_number.equals("0")) return " All ";
        else return " " + slot_number + " ";
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        if (this.entities != null) {
            List<SlotEntity> entities = this.entities;

            SlotEntity item = entities.get(position);

            if (item == null) return;

            if (item.user != null) {

                // Slot "0" shows the generic all icon in place of a single user's avatar.
                if (item.slot_number.equals("0")) {
                    ((HostViewHolder) holder).allIcon.setVisibility(View.VISIBLE);
                    ((HostViewHolder) holder).allImage.setVisibility(View.GONE);
                } else {
                    ((HostViewHolder) holder).allIcon.setVisibility(View.GONE);
                    ((HostViewHolder) holder).allImage.setImageUri(item.user.avatar_small);
                    ((HostViewHolder) holder).allImage.setVisibility(View.VISIBLE);
                }

                ((HostViewHolder) holder).allText.setText(formatSlotNumber(item.slot_number) + "");


                SlotUserEntity entity = item.user;
                ((HostViewHolder) holder).selectImage.setVisibility(entity.isCheck ? View.VISIBLE : View.INVISIBLE);
                ((HostViewHolder) holder).rootLayout.setOnClickListener(view -> {
                    onSlotClick(item, view);
                });

                ((HostViewHolder) holder).rootLayout.setVisibility(View.VISIBLE);
            } else {
                ((HostViewHolder) holder).rootLayout.setVisibility(View.GONE);
            }

        }
    }

    private void onSlotClick(SlotEntity entity, View v) {
        // The slot number is passed as the host ID, together with the slot's user and the full
        // shared list.
        this.listener.onHostSelected(entity.slot_number, entity.user, this.entities);
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so layout params from the root of
        // item_gift_host_list are not applied.
        return new HostViewHolder(inflater.inflate(R.layout.item_gift_host_list, null));
    }

    public static class HostViewHolder extends RecyclerView.ViewHolder {
        TextView allText;
        FrescoImageView allImage;
        ImageView selectImage;
        LinearLayout rootLayout;

        ImageView allIcon;

        public HostViewHolder(View view) {
            super(view);
            allText = (ArTextView) view.findViewById(R.id.all_tv);
            allImage = view.findViewById(R.id.img_all);
            selectImage = view.findViewById(R.id.img_select);
            rootLayout = view.findViewById(R.id.llayout_root);
            allIcon = view.findViewById(R.id.allView);
        }
    }

    public interface OnHostSelectListener {
        void onHostSelected(String hostID, SlotUserEntity entity, List<SlotEntity> entities);
    }
}
