/*
 * Shows a horizontal run of avatar images from a list of URL strings. Each non-null URL is loaded
 * into the row's ImageView with ImageLoader, and the first row has its container's margins zeroed
 * through setMargins.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.ImageLoader;
import com.ganhigh.melrinex.R;

public class LiveAvatarAdapter extends BaseRecyclerAdapter {
    private Context context;

    public LiveAvatarAdapter(Context context) {
        super(context, R.layout.view_live_list_aavatar);
        this.context = context;
    }

    public void bindAvatar(BaseViewHolder holder, String avatarUrl, int position) {
        // A null URL leaves the row as it is, with no image load and no margin change.
        if (avatarUrl != null) {
            ImageLoader.load((ImageView) holder.getView(R.id.user_avatar), avatarUrl);
            // Only position 0 has its margins zeroed. No other branch sets them: lay_avatar's layout
            // margins are already 0, so a recycled row keeps the same margins.
            if (position == 0) {
                setMargins(holder.getView(R.id.lay_avatar), 0, 0, 0, 0);
            }
        }
    }

    public void setMargins(View v, int l, int t, int r, int b) {
        // Margins can only be changed when the view's layout parameters support them; for other
        // types the call does nothing.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            // Asks for a new layout pass so the changed margins take effect.
            v.requestLayout();
        }
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object data, int pos) {
        bindAvatar(holder, (String) data, pos);
    }
}
