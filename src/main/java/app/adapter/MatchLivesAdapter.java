/*
 * Binds user cards for a match list, picking a hosting layout when the user has a live room with a
 * guid and a plain layout otherwise. Taps on the avatar, on the feed image strip or, for
 * non-hosting rows, on the whole row open the user's profile through jumpToProfile. The join
 * button of a hosting row opens the live room instead. Each row with feed images gets its own
 * FeedImageAdapter.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.MatchLivesEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

public class MatchLivesAdapter extends BaseRecyclerAdapter {
    private MatchLivesListener listener;
    private Context context;

    public MatchLivesAdapter(Context context){
        super(context);
        this.context = context;
    }

    public interface MatchLivesListener{
    }

    private void onAvatarClick(MatchLivesEntity entity, View v){
        jumpToProfile(entity.guid);
    }

    private void onUsernameClick(MatchLivesEntity entity, View v){
        jumpToProfile(entity.guid);
    }

    /**
     * live_type must hold a decimal integer, because it is parsed with Integer.parseInt before the
     * room is opened by channel type and room guid.
     */
    private void onJoinClick(MatchLivesEntity entity, View v){
        IntentRouter.openLiveByChannel(context, Integer.parseInt(entity.living.live_type) , entity.living.guid);
    }

    private void onLayoutClick(MatchLivesEntity entity, View v){
        jumpToProfile(entity.guid);
    }

    /**
     * Guest users (is_guest 1) are sent to login instead. For other users an empty guid, or one
     * starting with "GT", does nothing; any other guid is logged as a home-people event and then
     * its profile is opened.
     */
    private void jumpToProfile(String guid){
        if(UserPrefs.getUserInfo(context).is_guest == 1){
            IntentRouter.openLogin(context);
        }else{
            if(!TextUtils.isEmpty(guid)){
                if(!guid.startsWith("GT")){
                    AnalyticsEvents.logHomePeople(guid);
                    MessageUtils.jumpProfile(context , guid);
                }
            }
        }
    }

    public void bindItem(BaseViewHolder holder, MatchLivesEntity entity, int position) {
        if(entity!=null){
            holder.setImageUri(R.id.img_avatar, entity.avatar);
            holder.setOnClickListener(R.id.img_avatar,  view -> onAvatarClick(entity, view));
            holder.setText(R.id.username_tv, entity.username);
            if(!TextUtils.isEmpty(entity.intro)){
                holder.setText(R.id.tv_int, entity.intro);
                holder.setVisibility(R.id.tv_int, View.VISIBLE);
            }else{
                holder.setVisibility(R.id.tv_int, View.GONE);
            }
            holder.setVisibility(R.id.img_online, entity.online == 1 ? View.VISIBLE : View.GONE);
            // gender 0 picks the male background and icon; any other value picks the female ones.
            holder.setBackgroundResource(R.id.sex_lay, entity.gender == 0 ? R.drawable.male_bg : R.drawable.famale_bg);
            holder.setBackgroundResource(R.id.img_sex, entity.gender == 0 ? R.drawable.ic_white_man : R.drawable.ic_white_woman);
            holder.setText(R.id.tv_sex, entity.age);
            // A zero online_time clears time_tv.
            if(entity.online_time >0){
                holder.setText(R.id.time_tv, DateUtils.getRelativeTimeAgo(entity.online_time));
            }else{
                holder.setText(R.id.time_tv, "");
            }
            // A new FeedImageAdapter is built on each bind, filled with replaceAll and then
            // reported to the view with loadSuccess. A null or empty feed_img hides the strip.
            BaseRecyclerView recyclerView = (BaseRecyclerView) holder.getView(R.id.recycler);
            if(entity.feed_img!=null && entity.feed_img.size() > 0){
                BaseRecyclerAdapter recyclerAdapter = new FeedImageAdapter(context, entity.guid);
                recyclerView.setOnClickListener(view -> onUsernameClick(entity, view));
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(recyclerAdapter);
                recyclerAdapter.replaceAll(entity.feed_img);
                recyclerView.loadSuccess(entity.feed_img);
            }else{
                recyclerView.setVisibility(View.GONE);
            }
            // This is the same test as in resolveLayout, so the hosting branch binds the views of
            // the hosting layout and the other branch binds the row root of the plain layout.
            if(entity.living != null && !TextUtils.isEmpty(entity.living.guid)){
                // The title is shown in square brackets; for example, title "Chat" becomes
                // "[Chat]".
                holder.setText(R.id.live_tv, "["+entity.living.title +"]");
                holder.setOnClickListener(R.id.join_btn, view -> onJoinClick(entity, view));
            }else{
                holder.setOnClickListener(R.id.layout_root, view -> onLayoutClick(entity, view));
            }
        }
    }

    public int resolveLayout(MatchLivesEntity entity, int position) {

        if(entity.living != null && !TextUtils.isEmpty(entity.living.guid)){
            return R.layout.layout_match_live_hosting;
        }else{
            return R.layout.layout_match_live_no_hosting;
        }
    }

    @Override
    public int getLayoutResId(Object item, int position) {
        return resolveLayout((MatchLivesEntity) item, position);
    }

    public void setListener(MatchLivesListener listener){
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindItem(holder, (MatchLivesEntity) item, position);
    }
}
