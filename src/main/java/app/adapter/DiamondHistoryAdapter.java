package app.adapter;

import android.content.Context;

import com.melrinex.phtt.views.BaseViewHolder;

import java.util.List;

/**
 * The wallet's diamond/gold history grouped by month (CoinHistoryFragment): each GroupEntity shows
 * its month in the header row (adapter_header), then its records; no footer row. type 0 is
 * diamonds, any other value gold (as DiamondGroupAdapter binds them).
 */
public class DiamondHistoryAdapter extends DiamondGroupAdapter {

    public DiamondHistoryAdapter(Context context, List groups, int type) {
        super(context, groups, type);
    }

    /** Replaces the groups (a later page regrouped with the earlier ones) and redraws the list. */
    public void setData(List groups) {
        this.items = groups;
        refresh();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getFooterLayout(int groupPosition) {
        return 0;
    }

    @Override
    public void bindFooter(BaseViewHolder holder, int groupPosition) {
    }
}
