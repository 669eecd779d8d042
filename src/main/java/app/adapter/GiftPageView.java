/*
 * Supplies one pager page as a four-column grid RecyclerView and fills it with the GiftPageAdapter
 * passed in as that page's data. createView must run before UpdateUI, because UpdateUI sets the
 * adapter on the RecyclerView that createView stores in a field.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrinex.phtt.views.convenient.holder.Holder;

public class GiftPageView implements Holder {
    private RecyclerView recyclerView;

    @Override
    public View createView(Context context) {
        recyclerView = new RecyclerView(context);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        return recyclerView;
    }

    @Override
    public void UpdateUI(Context context, int position, Object data) {
        bindAdapter(context, position, (GiftPageAdapter) data);
    }

    public void bindAdapter(Context mContext, int position, GiftPageAdapter pageAdapter) {
        recyclerView.setAdapter(pageAdapter);
    }
}
