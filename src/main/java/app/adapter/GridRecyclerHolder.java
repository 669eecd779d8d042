/*
 * Page holder that builds a RecyclerView laid out as a four-column grid and, on each update,
 * attaches the given GoodsItemBinder as its adapter. createView must run before UpdateUI, because
 * the view field is only assigned there.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrinex.phtt.views.convenient.holder.Holder;

public class GridRecyclerHolder implements Holder<GoodsItemBinder> {


    private RecyclerView recyclerView;

    @Override
    public View createView(Context context) {
        recyclerView = new RecyclerView(context);
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(manager);
        // Tells the RecyclerView that its own size does not change with the adapter's contents, so
        // item changes skip a full relayout.
        recyclerView.setHasFixedSize(true);

        return recyclerView;
    }

    @Override
    public void UpdateUI(Context context, int position, GoodsItemBinder adapter) {


        bindAdapter(context, position, adapter);


    }

    /**
     * Replaces any adapter set before, so a reused page shows only the latest binder's items.
     */
    public void bindAdapter(Context context, int position, GoodsItemBinder adapter) {
        recyclerView.setAdapter(adapter);
    }

}
