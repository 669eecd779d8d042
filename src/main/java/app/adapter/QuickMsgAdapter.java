package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ganhigh.melrinex.R;

import java.util.List;

/**
 * Rows of quick message texts for QuickMsgpopupWindow; touching a row (on the down action) hands its text to the
 * listener. The list is kept by reference.
 */
public class QuickMsgAdapter extends RecyclerView.Adapter<QuickMsgAdapter.MsgHolder> {

    public interface OnActionListener {
        void onActionDown(String item);
    }

    private final Context context;
    private final List<String> data;
    private final OnActionListener listener;

    public QuickMsgAdapter(Context context, List<String> data, OnActionListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MsgHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MsgHolder(LayoutInflater.from(context).inflate(R.layout.item_quick_msg, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull MsgHolder holder, int position) {
        String item = data.get(position);
        holder.msgTv.setText(item);
        holder.itemView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN && listener != null) {
                listener.onActionDown(item);
            }
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class MsgHolder extends RecyclerView.ViewHolder {
        final TextView msgTv;

        MsgHolder(@NonNull View itemView) {
            super(itemView);
            msgTv = itemView.findViewById(R.id.tv_quick_msg);
        }
    }
}
