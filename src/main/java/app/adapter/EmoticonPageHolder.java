/*
 * Builds one page of an emoticon pager as a seven-column GridView sized from the screen width.
 * createView must run before UpdateUI, because it creates the grid that bindGrid later fills with
 * a new EmojiAdapter3 for the page's emoticon list.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.convenient.holder.Holder;

import java.util.List;

public class EmoticonPageHolder implements Holder {
    private GridView gridView;
    /**
     * Item width computed in createView and used only to size the grid height.
     */
    private int itemWidth;

    public void bindGrid(final Context context, final int position, List emoticons) {
        EmojiAdapter3 defEmoticonAdapter = new EmojiAdapter3(context, emoticons);
        gridView.setAdapter(defEmoticonAdapter);
    }

    @Override
    public View createView(Context context) {
        int width = DisplayUtils.getScreenWidth(context);
        int padding = DisplayUtils.dpToPxFromContext(context, 8f);
        // Width left after eight paddings is split over seven columns; for example a 1080 px
        // screen with a 24 px padding gives (1080 - 192) / 7 = 126 px.
        int itemW = (width - padding * 8) / 7;
        this.itemWidth = itemW;
        // Height is sized for three rows plus six paddings; with the numbers above that is 126 * 3
        // + 24 * 6 = 522 px.
        int gridHeight = itemWidth * 3 + padding * 6;
        gridView = new GridView(context);
        // The transparent selector stops the grid from drawing a highlight behind a pressed cell.
        gridView.setSelector(android.R.color.transparent);
        gridView.setNumColumns(7);
        gridView.setPadding(padding, padding * 2, padding, padding);
        gridView.setVerticalSpacing(padding);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, gridHeight);
        gridView.setLayoutParams(layoutParams);
        return gridView;
    }

    @Override
    public void UpdateUI(Context context, int position, Object data) {
        bindGrid(context, position, (List) data);
    }
}
