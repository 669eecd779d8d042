/*
 * Shows the quick-match screen: a banner strip, a pull-to-refresh list of games fetched through
 * RemoteApi, and a create-room button. initData builds the API client and the list, wires the
 * recycler, then loads the banners and the game feed. loadData fills two lists: games, a copy that
 * the adapter shows, and hostGames, the response list itself, which is offered for hosting.
 * Tapping a game goes through onGameClicked, which sends the call-match games through gender and
 * birthday checks and sends every other game to MatchPrepareActivity. Create-room strips out 1v1
 * games and opens HostRoomDialog, and the chosen game and mode go to requestMatch, which opens
 * MatchAudioActivity on success.
 */
package com.melrinex.phtt.frame.match;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.GameListEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.frame.commlive.CallMatchActivity;
import com.melrinex.phtt.frame.login.view.SelectBirthDayActivity;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.utils.ChatStatUtils;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.banner.Banner;
import com.melrinex.phtt.views.dialog.HostRoomDialog;
import com.ganhigh.melrinex.R;

import listener.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

import app.adapter.BannerImageLoader;
import app.adapter.GameListAdapter;

import app.api.RemoteApi;

public class QuickMatchFragment extends BaseFragment implements RefreshListener {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_create_room)
    TextView createRoom;
    @BindView(R.id.game_recycle)
    BaseRecyclerView recyclerView;
    /**
     * Created in initData. loadBanners checks it for null because it could run before initData,
     * while loadData relies on it being set.
     */
    private RemoteApi apiService;
    private GameListAdapter adapter;
    /**
     * Owned by this fragment and handed to the adapter, it is cleared and refilled on each
     * successful load and must exist before loadData's callback appends to it.
     */
    private List games;
    /**
     * Points at the last response list itself, not a copy, so the removals in onClickCreate change
     * that list and leave games alone. It stays null until the first successful load.
     */
    private List hostGames;

    /**
     * Asks the server to start a match for entity in the given mode, which is the index chosen in
     * HostRoomDialog, then opens MatchAudioActivity. The loading indicator is hidden on both
     * success and failure.
     */
    private void requestMatch(final GameListEntity entity, int mode) {
        showLoading(null);
        addSubscriber(apiService.startGameMatch(entity.id, 1, mode, "", ""), new HttpCallback<HttpResult<BroadCastJoinEntity>>() {
            @Override
            protected void onSuccess(HttpResult<BroadCastJoinEntity> result) {
                hideLoading();
                // Even after a successful match request, nothing opens if the login check fails or
                // if AgoraManagerService.isWorking is already set, so a second audio screen is not
                // started on top of a running one.
                if (!UserPrefs.requireLogin(getContext())) {
                    return;
                }
                if (AgoraManagerService.isWorking)
                    return;
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                bundle.putString("PAKEAGE_NAME", entity.package_name);
                // The channel extra is added only when the server returned a non-empty channel id,
                // so the receiving screen must cope with it being absent.
                if (!TextUtils.isEmpty(result.data.channel_id)){
                    bundle.putString("channel",result.data.channel_id);
                }
                Intent intent = new Intent(getContext(), MatchAudioActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            protected void onFail(String errorMsg) {
                hideLoading();
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    private void loadBanners() {
        if (apiService == null) {
            return;
        }
        // Banners for the "quick_match" position; a null or empty list hides the banner rather
        // than leaving an empty strip.
        addSubscriber(apiService.fetchEntryByPosition("quick_match"), new HttpCallback<HttpResult<List>>() {

            @Override
            protected void onSuccess(HttpResult<List> result) {
                List banners = result.data;
                if (null != banners && !banners.isEmpty()) {
                    banner.setVisibility(View.VISIBLE);
                    //设置图片加载器
                    banner.setImages(banners)
                            .setImageLoader(new BannerImageLoader())
                            .setMargin(0)
                            .start();
                } else {
                    banner.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                // A failed banner load leaves the banner as it is, but still ends the refresh
                // indicator so pull-to-refresh does not spin forever.
                recyclerView.refreshComplete();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quick_match1;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * type selects the kind of call match: onGameClicked passes 1 for game "100" and 2 for "101".
     */
    private void startCallMatch(int type) {
        Intent intent = new Intent(getContext(), CallMatchActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * The order matters: apiService must exist before any request, games before loadData's
     * callback adds to it, and the adapter before that callback calls replaceAll.
     */
    @Override
    protected void initData() {
        apiService = new RemoteApi();
        games = new ArrayList();
        initRecycler();
        loadBanners();
        loadData();
    }

    private void initRecycler() {
        recyclerView.setRefreshListener(this);
        // Item clicks are forwarded to onGameClicked; the false flag is passed to the adapter
        // unchanged.
        adapter = new GameListAdapter(getContext(), false, (entity)->{
            QuickMatchFragment.this.onGameClicked(entity);
        });
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.tv_create_room)
    public void onClickCreate() {
        // Guest users (is_guest == 1) are sent to login instead of being offered rooms to host.
        if (UserPrefs.getUserInfo(getContext()).is_guest == 1){
            IntentRouter.openLogin(getContext());
        }else{
            // Both lists are set only after a successful loadData, so before that the user gets a
            // toast asking them to retry.
            if (null == games || null == hostGames) {
                ToastUtils.showShort("Game list error, please try again");
                return;
            }
            // drop 1v1 games from the list offered for hosting
            for (GameListEntity entity : (List<GameListEntity>) games) {
                if (entity.type.equals("1v1")) {
                    hostGames.remove(entity);
                }
            }
            // The dialog's listener reports the chosen game and its index, and the index becomes
            // the match mode in requestMatch.
            new HostRoomDialog(getContext(), hostGames)
                    .setListener((entity, index)-> QuickMatchFragment.this.onHostGameSelected(entity, index))
                    .showDialog();
        }
    }

    /**
     * A null data field keeps the current list untouched; otherwise games is cleared, refilled
     * from the response and pushed to the adapter, and hostGames takes the response list.
     */
    private void loadData() {
        addSubscriber(apiService.fetchHomeFeed(), new HttpCallback<HttpResult<List<GameListEntity>>>() {
            @Override
            protected void onSuccess(HttpResult<List<GameListEntity>> result) {
                recyclerView.refreshComplete();
                if (result.data == null) {
                    return;
                }
                if (games != null) {
                    games.clear();
                }
                hostGames = result.data;
                games.addAll(result.data);

                adapter.replaceAll(games);
                recyclerView.loadSuccess(games);
            }

            @Override
            protected void onFail(String errorMsg) {
                recyclerView.refreshComplete();
                // The error view's click restarts loading and reloads both the feed and the
                // banners, unlike pull-to-refresh.
                recyclerView.loadError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recyclerView.loadStart();
                        loadData();
                        loadBanners();
                    }
                });
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads only the game feed, not the banners.
        loadData();
    }

    @Override
    public void onLoadMore() {

    }

    private void onGameClicked(GameListEntity entity){
                    // games "100" and "101" open a call match, which needs a gender and a birthday first
                    if (entity.id.equals("100") || entity.id.equals("101")) {
                        int sex = UserPrefs.getGender(getContext());
                        // A stored gender of 2 counts as not yet chosen (SelectSexActivity treats
                        // it the same way), so the user picks one first. The game id is passed
                        // along so that screen can continue to the right match.
                        if (sex == 2) {
                            Intent intent = new Intent(getContext(), SelectSexActivity.class);
                            intent.putExtra("Game", entity.id);
                            startActivity(intent);
                        } else {
                            long birthday = UserPrefs.getUserInfo(getContext()).date_of_birth;
                            // A birthday of 0 means unset. Otherwise the age from DateUtils must
                            // be at least 3 to go straight to the call match; a birthday of 0
                            // opens SelectBirthDayActivity with source "main".
                            if (birthday != 0 && DateUtils.getAgeFromBirthday(String.valueOf(birthday)) >= 3) {
                                startCallMatch(entity.id.equals("100") ? 1 : 2);
                            } else {
                                Intent intent = new Intent(getContext(), SelectBirthDayActivity.class);
                                intent.putExtra("Game", entity.id);
                                intent.putExtra("source", "main");
                                startActivity(intent);
                            }
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("GAME_ID", entity.id);
                        bundle.putString("PAKEAGE_NAME", entity.package_name);
                        openActivityWithBundle(MatchPrepareActivity.class, bundle);
                    }
                    // The click is logged only for the two call-match games, after navigation has
                    // started, whichever branch was taken.
                    if (entity.id.equals("100") || entity.id.equals("101"))
                        ChatStatUtils.logGameClick(entity.id, entity.name);
    }

    /**
     * The index picked in HostRoomDialog is used as the match mode.
     */
    private void onHostGameSelected(GameListEntity game, int type) {
        requestMatch(game, type);
    }
}
