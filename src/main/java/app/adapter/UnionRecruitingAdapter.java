/*
 * Lists union recruiting entries in item_family_recruiting cells, with each item taken as a
 * String.
 */
package app.adapter;

import android.content.Context;

import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class UnionRecruitingAdapter extends BaseRecyclerAdapter {

    private Context context;

    public UnionRecruitingAdapter(Context context) {
        super(context, R.layout.item_family_recruiting);
        this.context = context;
    }

    @Override
    public void onUpdate(BaseViewHolder base, Object item, int position) {
        // Any item that is not a String throws ClassCastException here.
        bindRecruiting(base, (String) item, position);
    }

    public void bindRecruiting(BaseViewHolder holder, String recruiting, final int position) {
    }

}
