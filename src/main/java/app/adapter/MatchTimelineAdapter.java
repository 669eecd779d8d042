/*
 * Shows a list of image URIs that all belong to one user, given by guid at construction; tapping
 * any image opens that user's profile for a registered viewer.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

public class MatchTimelineAdapter extends BaseRecyclerAdapter {
    private Context context;
    /**
     * Shared by every row; the items themselves carry only image URIs.
     */
    private String guid;

    public MatchTimelineAdapter(Context context, String guid) {
        super(context, R.layout.item_match_timeline_live);
        this.context = context;
        this.guid = guid;
    }

    /**
     * Each item is an image URI string loaded straight into post_img.
     */
    public void bindPost(BaseViewHolder holder, String item, int posion) {
        holder.setImageUri(R.id.post_img, item);
        holder.setOnClickListener(R.id.post_img, v -> {
            // Uses the adapter's guid, not anything from the tapped item, so every image leads to
            // the same profile.
            openProfile(this.guid);
        });
    }
    /**
     * A guest viewer is sent to login; an empty guid or one starting with "GT" silently does
     * nothing.
     */
    private void openProfile(String guid) {
        if (UserPrefs.getUserInfo(context).is_guest == 1) {
            IntentRouter.openLogin(context);
        } else {
            if (TextUtils.isEmpty(guid)) {
                return;
            }
            if (guid.startsWith("GT")) {
                return;
            }
            MessageUtils.jumpProfile(context, guid);
        }
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindPost(holder, (String) item, position);
    }
}
