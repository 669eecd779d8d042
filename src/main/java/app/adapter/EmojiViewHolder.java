/*
 * Supplies one page of a paged holder: createView builds a four-column grid RecyclerView once, and
 * UpdateUI later attaches the page's EmojiAdapter2 to it, so createView must run before UpdateUI.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrinex.phtt.views.convenient.holder.Holder;

/**
 * Holder page that shows its adapter in a four-column grid.
 */
public class EmojiViewHolder implements Holder {

    /**
     * Created in createView and reused by every later updateAdapter call on this holder.
     */
    private RecyclerView recyclerView;

    @Override
    public View createView(Context context) {
        recyclerView = new RecyclerView(context);
        GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        return recyclerView;
    }

    /**
     * The page object must be an EmojiAdapter2, otherwise the cast throws; the position is not
     * used.
     */
    @Override
    public void UpdateUI(Context context, final int position, Object object) {
        updateAdapter(context, position, (EmojiAdapter2) object);
    }

    public void updateAdapter(Context context, final int position, EmojiAdapter2 adapter) {
        recyclerView.setAdapter(adapter);
    }
}
