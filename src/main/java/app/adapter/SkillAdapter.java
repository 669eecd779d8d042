package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrinex.phtt.frame.me.api.SkillItem;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

import java.util.List;

/**
 * The user's skills as grid cells (image, title, price per unit and an on/off-sale switch),
 * followed by the cell of type 1 that applies for a new skill.
 */
public class SkillAdapter extends RecyclerView.Adapter<SkillAdapter.Holder> {

    public interface SkillActionListener {
        void onItemClick(View view, String p_id);

        void onApplyClick(View view);

        /** skillStatus is the skill's current status (200 on sale). */
        void onStatusClick(int skillStatus, String p_id);
    }

    private final Context context;
    private final List<SkillItem> items;
    private final SkillActionListener listener;

    public SkillAdapter(Context context, List<SkillItem> items, SkillActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? R.layout.item_my_skill_add : R.layout.item_my_skill;
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SkillItem item = items.get(position);
        if (item.type == 1) {
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) listener.onApplyClick(v);
            });
            return;
        }
        FrescoImageView image = holder.itemView.findViewById(R.id.img_skill);
        image.setImageUri(item.image);
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(item.title);
        ((TextView) holder.itemView.findViewById(R.id.tv_price)).setText(item.price + "/" + item.unit);
        TextView status = holder.itemView.findViewById(R.id.tv_status);
        status.setSelected(item.status == 200);
        status.setText(item.status == 200 ? R.string.skill_on_sale : R.string.skill_off_sale);
        status.setOnClickListener(v -> {
            if (listener != null) listener.onStatusClick(item.status, item.p_id);
        });
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(v, item.p_id);
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
