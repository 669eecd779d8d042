/*
 * Shows a ranking of users. loadData calls EventRepository.getRankList with the current flag,
 * "stars" and keyword, then puts the first three entries in a header and the rest in
 * RankListAdapter2. Each header slot shows an avatar, username, level and gold count. For users
 * who are not guests, tapping an avatar opens that user's profile. initViews builds the
 * repository, adapter and header before any load, and loads come from lazyLoad, a visible
 * CycleEvent of type "stars", refresh or load-more. Each successful load posts an UpTimeEvent with
 * up_time.
 */
package com.melbetra.phtt.ui.rank;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.RankListAdapter2;
import com.melbetra.phtt.base.BaseFragment2;
import com.melbetra.phtt.base.BasePresenter;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.RankEntity;
import com.melbetra.phtt.entry.RankListEntity;
import com.melbetra.phtt.event.UpTimeEvent;
import com.melbetra.phtt.event.CycleEvent;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.ui.me.api.EventRepository;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.utils.ChatNavigator;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.MessageUtils;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StarsFragment extends BaseFragment2 implements RefreshListener {

    @BindView(R.id.recycler)
    CommRecyclerView recyclerView;
    @BindView(R.id.name_tv)
    TextView name1;
    @BindView(R.id.up_time)
    TextView uptimeTv;
   /**
    * The initViews method looks these up in the inflated header, not Butter Knife, so they stay
    * null until it runs.
    */
   FrescoImageView firstAvatarImg;
    TextView firstNameTv;
    TextView firstLevelTv;
    TextView firstStarTv;
    FrescoImageView secondAvatarImg;
    TextView secondNameTv;
    TextView secondLevelTv;
    TextView secondStarTv;
    FrescoImageView thirdAvatarImg;
    TextView thirdNameTv;
    TextView thirdLevelTv;
    TextView thirdStarTv;
    View headerView;
    private EventRepository presenter;
    RankListAdapter2 adapter;
    /**
     * Period sent with each request: the "flag" argument replaces the default "daily", and so does
     * every CycleEvent received while visible.
     */
    private String flag="daily";
    /**
     * Shown in name1; the request and the event check use the literal "stars" instead of this
     * field.
     */
    private String type="stars";
    private String keyword="";
    private int page=1;
    /**
     * Keeps the header from being added to the recycler more than once across reloads.
     */
    private boolean headerAdded=false;
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int createLayout() {
        return R.layout.fragment_board;
    }

    private void loadData(){
        showBaseLoading("");
        addSubscriber(presenter.getRankList(flag,"stars",keyword), new HttpSubscriber<HttpResult<RankListEntity>>() {
            @Override
            protected void onFail(String message) {
                hideBaseLoading();
                ToastUtils.showShort(message);
                // Clicking the error state restarts loading and calls loadData again, so a failed
                // load can be retried any number of times.
                recyclerView.loadError(v->{
                    Tracker.onClick(v);
                    recyclerView.loadStart();
                    loadData();
                });
            }

            @Override
            protected void onSuccess(HttpResult<RankListEntity> t) {
                hideBaseLoading();
                if (t!=null){
                    EventBus.getDefault().post(new UpTimeEvent(t.data.up_time));
                    // the top three go to the header, the rest to the list
                    List<RankEntity> listRank=t.data.list;
                    List<RankEntity> listRank2=new ArrayList<>();
                    // For 5 entries the header gets indices 0 to 2 and the adapter gets subList(3,
                    // 5), 2 rows; for 3 or fewer the header takes them all and the adapter is
                    // emptied.
                    if (listRank.size()>3){
                        listRank2=listRank.subList(0,3);
                    }else{
                        listRank2=listRank;
                    }
                    showTopThree(listRank2);
                    if (!headerAdded){
                        recyclerView.addHeader(headerView);
                        headerAdded=true;
                    }
                    if (listRank.size()>3){
                        adapter.replaceAll(t.data.list.subList(3,listRank.size()));
                    }else{
                        // The empty list clears rows from a previous, longer result.
                        adapter.replaceAll(new ArrayList<RankEntity>());
                    }
                    // The recycler is given the full list, header entries included.
                    recyclerView.loadSuccess(t.data.list);
                }
            }
        });
    }

    /**
     * clearTopThree runs first, so slots without an entry stay blank. Index 0, 1 and 2 fill the
     * first, second and third slot, and each level reads "LV." plus the number, so level 12 shows
     * "LV.12".
     */
    private void  showTopThree(List<RankEntity> list2){
        clearTopThree();
        if (list2!=null&&list2.size()>0){
            for (int i = 0; i < list2.size(); i++) {
                if (i==0){
                    RankEntity entity=list2.get(i);
                    // The small avatar and the full avatar are passed together, small first.
                    firstAvatarImg.setImageUriLowToHigh(entity.avatar_small,entity.avatar);
                    firstNameTv.setText(entity.username);
                    firstLevelTv.setText("LV."+entity.level);
                    firstStarTv.setText(ScreenUtils.formatNumber(entity.golds));
                    // The listener captures this entity's guid; the next load clears or replaces
                    // it.
                    firstAvatarImg.setOnClickListener(v->{
                        Tracker.onClick(v);
                        jumpProfile(entity.guid);
                    });
                    firstStarTv.setVisibility(View.VISIBLE);
                }
                if (i==1){
                    RankEntity entity=list2.get(i);
                    secondAvatarImg.setImageUriLowToHigh(entity.avatar_small,entity.avatar);
                    secondNameTv.setText(entity.username);
                    secondLevelTv.setText("LV."+entity.level);
                    secondStarTv.setText(ScreenUtils.formatNumber(entity.golds));
                    secondAvatarImg.setOnClickListener(v->{
                        Tracker.onClick(v);
                        jumpProfile(entity.guid);
                    });
                    secondStarTv.setVisibility(View.VISIBLE);
                }
                if (i==2){
                    RankEntity entity=list2.get(i);
                    thirdAvatarImg.setImageUriLowToHigh(entity.avatar_small,entity.avatar);
                    thirdNameTv.setText(entity.username);
                    thirdLevelTv.setText("LV."+entity.level);
                    thirdStarTv.setText(ScreenUtils.formatNumber(entity.golds));
                    thirdAvatarImg.setOnClickListener(v->{
                        Tracker.onClick(v);
                        jumpProfile(entity.guid);
                    });
                    thirdStarTv.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Guests (is_guest equal to 1) go to login. Other users open the profile only when guid is
     * non-empty and does not start with "GT"; otherwise nothing happens.
     */
    private void jumpProfile(String guid){
        if (UserUtils.getUser(getContext()).is_guest==1){
            ChatNavigator.toLogin(getContext());
        }else{
            if (!TextUtils.isEmpty(guid)&&!guid.startsWith("GT")){
                MessageUtils.jumpProfile(getContext(),guid);
            }
        }
    }

    /**
     * Avatars are never hidden here, so their click listeners are removed; an empty slot then
     * cannot open the profile of a user from an earlier load. Gold counts become INVISIBLE and
     * keep their layout space.
     */
    private void clearTopThree(){
        firstAvatarImg.setImageUriLowToHigh("","");
        firstNameTv.setText("");
        firstLevelTv.setText("");
        firstStarTv.setText("");
        firstStarTv.setVisibility(View.INVISIBLE);
        firstAvatarImg.setOnClickListener(null);
        secondAvatarImg.setImageUriLowToHigh("","");
        secondNameTv.setText("");
        secondLevelTv.setText("");
        secondStarTv.setText("");
        secondStarTv.setVisibility(View.INVISIBLE);
        secondAvatarImg.setOnClickListener(null);
        thirdAvatarImg.setImageUriLowToHigh("","");
        thirdNameTv.setText("");
        thirdLevelTv.setText("");
        thirdStarTv.setText("");
        thirdStarTv.setVisibility(View.INVISIBLE);
        thirdAvatarImg.setOnClickListener(null);

    }
    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        if(bundle != null){
            flag=bundle.getString("flag");
        }
        // Matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        presenter=new EventRepository();
        name1.setText(type);
        adapter=new RankListAdapter2(getContext());
        recyclerView.setAdapter(adapter);
        // No parent is given because addHeader attaches the header on the first successful load.
        headerView=View.inflate(getContext(), R.layout.layout_ranks_header,null);
        // Kept local because only the background drawable is set.
        FrescoImageView rankBgImg=headerView.findViewById(R.id.rank_bg);
        rankBgImg.setImageUrilocal(R.drawable.stars_rank_bg);
        firstAvatarImg=headerView.findViewById(R.id.first_img);
        firstNameTv=headerView.findViewById(R.id.username_first_tv);
        firstLevelTv=headerView.findViewById(R.id.first_level_tv);
        firstStarTv=headerView.findViewById(R.id.tv_first_star);
        secondAvatarImg=headerView.findViewById(R.id.second_img);
        secondNameTv=headerView.findViewById(R.id.username_second_tv);
        secondLevelTv=headerView.findViewById(R.id.second_level_tv);
        secondStarTv=headerView.findViewById(R.id.tv_second_star);
        thirdAvatarImg=headerView.findViewById(R.id.third_img);
        thirdNameTv=headerView.findViewById(R.id.username_third_tv);
        thirdLevelTv=headerView.findViewById(R.id.third_level_tv);
        thirdStarTv=headerView.findViewById(R.id.tv_third_star);

    }

    @Override
    protected void lazyLoad() {
        loadData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and ignores events while the fragment is not visible. Any event's
     * flag is kept, but only type "stars" triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCycle(CycleEvent numEvent) {
        if (null != numEvent &&isVisible()) {
            flag=numEvent.flag;
            if (numEvent.type.equals("stars")){
                loadData();
            }
        }
    }
    /**
     * Fetches the whole list again; replaceAll swaps the rows instead of appending them.
     */
    @Override
    public void onLoadMore() {
        page=page+1;
        loadData();
    }

    @Override
    public void onRefresh() {
        page=1;
        keyword="";
        loadData();
    }
}
