package app.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrinex.phtt.views.convenient.holder.Holder;

/**
 * One page of the bag (ticket) grid: its data is the page's GoodsItemBinder, shown in a
 * RecyclerView with four columns per row, as GiftPageView does for the room gift grid.
 */
public class BagPageView implements Holder {
    private RecyclerView recyclerView;

    @Override
    public View createView(Context context) {
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setHasFixedSize(true);
        return recyclerView;
    }

    @Override
    public void UpdateUI(Context context, int position, Object data) {
        recyclerView.setAdapter((RecyclerView.Adapter) data);
    }
}
