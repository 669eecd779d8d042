/*
 * Base RecyclerView adapter for moment items, with a mutable list that subclasses bind through
 * their own view holders. replaceData swaps the whole contents and redraws every row, while
 * addMoreData appends a page and reports only the inserted range. The constructor also records the
 * display size in pixels. Subclasses supply holders that expose the cover, loading, hint,
 * like-animation and player-container views.
 */
package com.melrinex.phtt.alivod;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.melrinex.phtt.bean.MomentDetailEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class MomentListAdapter extends RecyclerView.Adapter {

    public static final String TAG = MomentAdapter.class.getSimpleName();

    protected Context context;
    /**
     * Kept by reference, not copied: replaceData clears and refills this same list, so a list
     * passed to the constructor is changed in place.
     */
    protected List items;
    private Point screenSize = new Point();


    public MomentListAdapter(Context context) {
        this(context, new ArrayList<MomentDetailEntity>());
    }

    public MomentListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenSize.x = displayMetrics.widthPixels;
        screenSize.y = displayMetrics.heightPixels;
    }


    public void replaceData(List data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }


    public void addMoreData(List data) {
        items.addAll(data);
        // The inserted range starts where the old end was, e.g. 10 items plus 5 new gives size 15,
        // so positions 10 to 14 are announced.
        notifyItemRangeInserted(items.size() - data.size(), data.size());
    }

    public List getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return items != null ? items.size() : 0;
    }


    public void bindViewHolder(MomentViewHolder viewHolder, int position) {
        Log.d(TAG, "onBindViewHolder position:" + position);

        // Every stored element must be a MomentDetailEntity or this cast throws.
        MomentDetailEntity item = (MomentDetailEntity) items.get(position);



    }

    /**
     * Items that extend {@link RecyclerView.ViewHolder} in the list must implement this.
     */
    public abstract class MomentViewHolder extends RecyclerView.ViewHolder {

        public MomentViewHolder(View view) {
            super(view);
        }

        public abstract ImageView getCoverView();

        public abstract ImageView getLoadingView();

        public abstract ImageView getHintView();

        public abstract LottieAnimationView getLikeAnimation();

        public abstract ViewGroup getPlayerContainer();
    }

}
