/*
 * Supplies the page view of a paged emoji panel. createView builds a four-column grid
 * RecyclerView, and UpdateUI then installs the page's EmojiAdapter on it, so createView must run
 * before UpdateUI on the same holder.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrinex.phtt.views.convenient.holder.Holder;

public class EmojiPageHolder implements Holder{
    private RecyclerView recyclerView;
    @Override
    public View createView(Context context) {
        //你可以通过layout文件来创建，也可以像我这里纯代码创建
        // 创建RecyclerView并应用Grid布局
        recyclerView = new RecyclerView(context);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        return recyclerView;
    }

    @Override
    public void UpdateUI(Context context, int position, Object page) {
        // The page object must be an EmojiAdapter; context and position are passed along but not
        // used.
        bindAdapter(context, position, (EmojiAdapter) page);
    }

    public void bindAdapter(Context context, int position,EmojiAdapter adapter){
        recyclerView.setAdapter(adapter);
    }

}
