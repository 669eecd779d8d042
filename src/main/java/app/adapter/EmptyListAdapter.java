/*
 * Narrows DiamondGroupAdapter by returning 0 for every group's footer layout, reporting no header
 * for any group and binding nothing into a footer; all other behaviour is inherited.
 */
package app.adapter;

import android.content.Context;

import com.melrinex.phtt.views.BaseViewHolder;

import java.util.List;

public class EmptyListAdapter extends DiamondGroupAdapter {

    public EmptyListAdapter(Context context, List gemEntityList, int loadState) {
        super(context, gemEntityList, loadState);
    }

    @Override
    public int getFooterLayout(int groupPosition) {
        return 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return false;
    }

    @Override
    public void bindFooter(BaseViewHolder holder, int loadState) {

    }
}
