/*
 * Shows a ranking of rooms inside a recycler. loadData asks EventRepository.getRankList for the
 * current flag, the type "lives" and keyword, then splits the result: the first three entries fill
 * a header view and the rest go to RoomRankAdapter. initViews creates the repository, the adapter
 * and the header with its child views, so it has to run before any load. Loads start from
 * lazyLoad, from a matching CycleEvent while the fragment is visible, from refresh and from
 * load-more. Each successful load posts an UpTimeEvent carrying the server's up_time.
 */
package com.melbetra.phtt.ui.rank;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.RoomRankAdapter;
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
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomsFragment extends BaseFragment2 implements RefreshListener {
    @BindView(R.id.recycler)
    CommRecyclerView recyclerView;
    @BindView(R.id.name_tv)
    TextView name1;
    @BindView(R.id.up_time)
    TextView uptimeTv;
    /**
     * Butter Knife does not bind these header views; initViews fills them from the inflated header
     * layout, so they are null until it runs.
     */
    FrescoImageView rankBgImg;
    FrescoImageView firstImg;
    TextView firstNameTv;
    TextView firstLevelTv;
    TextView firstStarTv;
    FrescoImageView secondImg;
    TextView secondNameTv;
    TextView secondLevelTv;
    TextView secondStarTv;
    FrescoImageView thirdImg;
    TextView thirdNameTv;
    TextView thirdLevelTv;
    TextView thirdStarTv;
   /**
    * Inflated once in initViews and attached to the recycler only on the first successful load, as
    * tracked by headerAdded.
    */
   View headerView;
    private EventRepository presenter;
    RoomRankAdapter adapter;
    /**
     * Period passed to getRankList. It starts as "daily" and is replaced by the "flag" argument
     * and by the flag of each CycleEvent received while visible.
     */
    private String flag="daily";
    /**
     * Sent as the rank type and shown in name1; onEventCycle reloads only for events whose type
     * equals it.
     */
    private String type="lives";
    private String keyword="";
    private int page=1;
    /**
     * Limits addHeader to a single call, so reloads do not stack copies of the header.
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
        addSubscriber(presenter.getRankList(flag,type,keyword), new HttpSubscriber<HttpResult<RankListEntity>>() {
            @Override
            protected void onFail(String message) {
                hideBaseLoading();
                ToastUtils.showShort(message);
                // The error state's click handler restarts the loading view and calls loadData
                // again, so a failed load can be retried any number of times.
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
                    // Nothing here writes up_time to a view; the fragment posts it so any
                    // UpTimeEvent subscriber can show it.
                    EventBus.getDefault().post(new UpTimeEvent(t.data.up_time));
                    // the top three go to the header, the rest to the list
                    List<RankEntity> listRank=t.data.list;
                    List<RankEntity> listRank2=new ArrayList<>();
                    // With 10 entries the header gets indices 0 to 2 and the adapter gets
                    // subList(3, 10), which is 7 rows. With 2 entries the header gets both, its
                    // third slot stays cleared, and the adapter is emptied.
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
                        // Replacing with an empty list removes rows left over from an earlier,
                        // longer result.
                        adapter.replaceAll(new ArrayList<RankEntity>());
                    }
                    // The recycler receives the whole list, header entries included, and not only
                    // the rows given to the adapter.
                    recyclerView.loadSuccess(t.data.list);
                }
            }
        });
    }

    /**
     * All slots are cleared first, so a slot with no entry stays blank and hidden. Level views are
     * hidden because room entries show no level. Index 0, 1 and 2 map to the first, second and
     * third slot.
     */
    private void  showTopThree(List<RankEntity> list2){
        clearTopThree();
        firstLevelTv.setVisibility(View.GONE);
        secondLevelTv.setVisibility(View.GONE);
        thirdLevelTv.setVisibility(View.GONE);
        if (list2!=null&&list2.size()>0){
            for (int i = 0; i < list2.size(); i++) {
                if (i==0){
                    RankEntity entity=list2.get(i);
                    firstImg.setImageUri(entity.cover_image);
                    firstImg.setVisibility(View.VISIBLE);
                    firstNameTv.setText(entity.title);
                    firstStarTv.setText(ScreenUtils.formatNumber(entity.golds));
                    firstStarTv.setVisibility(View.VISIBLE);
                    // The listener captures this pass's entity; the next load sets a new one.
                    firstImg.setOnClickListener(v->{
                        Tracker.onClick(v);
                        jumpRoom(entity.type,entity.channel_id);
                    });
                }
                if (i==1){
                    RankEntity entity=list2.get(i);
                    secondImg.setImageUri(entity.cover_image);
                    secondImg.setVisibility(View.VISIBLE);
                    secondNameTv.setText(entity.title);
                    secondStarTv.setText(ScreenUtils.formatNumber(entity.golds));
                    secondStarTv.setVisibility(View.VISIBLE);
                    secondImg.setOnClickListener(v->{
                        Tracker.onClick(v);
                        jumpRoom(entity.type,entity.channel_id);
                    });
                }
                if (i==2){
                    RankEntity entity=list2.get(i);
                    thirdImg.setImageUri(entity.cover_image);
                    thirdImg.setVisibility(View.VISIBLE);
                    thirdNameTv.setText(entity.title);
                    thirdStarTv.setText(ScreenUtils.formatNumber(entity.golds));
                    thirdStarTv.setVisibility(View.VISIBLE);
                    thirdImg.setOnClickListener(v->{
                        Tracker.onClick(v);
                        jumpRoom(entity.type,entity.channel_id);
                    });
                }
            }
        }
    }


    /**
     * Guests (is_guest equal to 1) go to login. Other users enter the room only when channelId is
     * non-empty, does not start with "GT" and type is 1. For example, type 2 or an empty id does
     * nothing.
     */
    private void jumpRoom(int type,String channelId){
        if (UserUtils.getUser(getContext()).is_guest==1){
            ChatNavigator.toLogin(getContext());
        }else{
            if (!TextUtils.isEmpty(channelId)&&!channelId.startsWith("GT")){
                if (type==1){
                    ChatNavigator.enterRoom(getContext(),channelId);
                }
            }
        }
    }

    /**
     * Images and gold counts become INVISIBLE rather than GONE, so the slots keep their place in
     * the header.
     */
    private void clearTopThree(){
        firstImg.setVisibility(View.INVISIBLE);
        firstImg.setImageUriLowToHigh("","");
        firstNameTv.setText("");
        firstStarTv.setText("");
        firstStarTv.setVisibility(View.INVISIBLE);
        secondImg.setVisibility(View.INVISIBLE);
        secondImg.setImageUriLowToHigh("","");
        secondNameTv.setText("");
        secondStarTv.setText("");
        secondStarTv.setVisibility(View.INVISIBLE);
        thirdImg.setVisibility(View.INVISIBLE);
        thirdImg.setImageUriLowToHigh("","");
        thirdNameTv.setText("");
        thirdStarTv.setText("");
        thirdStarTv.setVisibility(View.INVISIBLE);

    }
    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        if(bundle != null){
            flag=bundle.getString("flag");
        }
        // Paired with the unregister in onDestroy; onEventCycle receives events only while the
        // fragment is registered.
        EventBus.getDefault().register(this);
        presenter=new EventRepository();
        name1.setText(type);
        adapter=new RoomRankAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // The header is inflated without a parent because addHeader attaches it later, in the
        // first successful load.
        headerView=View.inflate(getContext(), R.layout.layout_ranks_header,null);
        rankBgImg=headerView.findViewById(R.id.rank_bg);
        rankBgImg.setImageUrilocal(R.drawable.rooms_rank_bg);
        firstImg=headerView.findViewById(R.id.first_img);
        firstNameTv=headerView.findViewById(R.id.username_first_tv);
        firstLevelTv=headerView.findViewById(R.id.first_level_tv);
        firstStarTv=headerView.findViewById(R.id.tv_first_star);
        secondImg=headerView.findViewById(R.id.second_img);
        secondNameTv=headerView.findViewById(R.id.username_second_tv);
        secondLevelTv=headerView.findViewById(R.id.second_level_tv);
        secondStarTv=headerView.findViewById(R.id.tv_second_star);
        thirdImg=headerView.findViewById(R.id.third_img);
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
     * Ignores events while the fragment is not visible. The flag is copied from any such event,
     * but a reload happens only when the event's type equals type. For example, an event with flag
     * "weekly" and type "stars" sets flag to "weekly" without reloading, and the next load uses
     * that flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCycle(CycleEvent numEvent) {
        if (null != numEvent &&isVisible()) {
            flag=numEvent.flag;
            if (numEvent.type.equals(type)){
                loadData();
            }
        }
    }
    /**
     * loadData fetches the full list again, and replaceAll swaps the adapter's contents rather
     * than appending to them.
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
