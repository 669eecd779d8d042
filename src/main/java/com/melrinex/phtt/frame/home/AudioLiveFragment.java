/*
 * Shows the audio-room list: a header with a banner and a ranking marquee, a horizontal tag bar
 * that filters the rooms, a bind-phone prompt, and buttons for campaigns, joining a live stream
 * and search. initViews creates both repositories and the room adapter, adds the header, and sets
 * up the tag bar; initData then loads the first page and asks for tags. Paging is driven by the
 * server's since_id cursor. loadList sends sinceId, liveType and tagValue, and on success stores
 * the new cursor. page is never sent; it only decides whether a response replaces the list (page
 * 1) or is appended. Refresh and tag clicks reset both page and sinceId.
 */
package com.melrinex.phtt.frame.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.ProductListEntity;
import com.melrinex.phtt.bean.TagItemEntity;
import com.melrinex.phtt.frame.campaigns.CampaignActivity;
import com.melrinex.phtt.frame.login.view.LoginActivity;
import com.melrinex.phtt.frame.rank.RankMainActivity1;
import com.melrinex.phtt.frame.search.topic.SearchActivity;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.HorMarginDecoration;
import com.melrinex.phtt.views.MarqueeView;
import com.melrinex.phtt.views.banner.Banner;
import com.ganhigh.melrinex.R;

import listener.RefreshListener;

import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

import app.adapter.BannerImageLoader;
import app.adapter.RankMarqueeAdapter;
import app.adapter.RoomListAdapter;
import app.adapter.TagAdapter;

import app.api.RemoteApi;

import app.channel.api.ChannelApi;

import app.livestream.ModularRepository;

/**
 * 音频直播界面
 */
public class AudioLiveFragment extends BaseFragment implements RefreshListener {

    /**
     * Shown only for a stored user whose guid does not start with "GT" and who has no cellphone;
     * tapping it opens the bind flow.
     */
    @BindView(R.id.img_bind_phone)
    ImageView bindPhone;

    /**
     * Made visible when a first page comes back with no rooms; later pages never change it.
     */
    @BindView(R.id.layout_root)
    RelativeLayout emptyLayout;


    /**
     * Holds the header view and the room rows, and reports pull-to-refresh and load-more back to
     * this fragment.
     */
    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;
    /**
     * Horizontal tag bar; its layout manager, spacing and adapter are set at the end of initViews.
     */
    @BindView(R.id.recycler_tag)
    RecyclerView tagRecyclerView;

    private RoomListAdapter liveAdapter;
    private TagAdapter tagAdapter;

    /**
     * Time of the last accepted joinLive tap, in the seconds that DateUtils returns.
     */
    private long lastClickTime;
    /**
     * Reset to 1 on refresh and tag change, and incremented by onLoadMore. It is not sent to the
     * server; it only chooses between replaceAll and addAll.
     */
    private int page = 1;
    /**
     * Cursor from the last successful page, sent with the next list request. Refresh and tag
     * clicks set it to an empty string to start over.
     */
    private String sinceId;
    /**
     * Fixed live type sent with every list request.
     */
    private String liveType = "audiolive";

    private int flag = 4;
    /**
     * Value of the selected tag, sent as the list filter; while it is empty the banner stays
     * visible.
     */
    private String tagValue = "";
    /**
     * Not bound by ButterKnife; it is looked up in the header inflated by loadHeaderData, so it
     * stays null until that runs.
     */
    MarqueeView marqueeView;
    private RankMarqueeAdapter marqueeAdapter;
    /**
     * Serves both the marquee names and the room list, so it must exist before loadHeaderData or
     * loadList runs.
     */
    private ModularRepository repository;
    private RemoteApi bannerRepository;
    Banner banner;

    //update banner show/hide
    private void updateBannerVisibility() {
        // For example, clicking a tag with value "hot" hides the banner, and a tag whose value is
        // empty shows it again.
        if (tagValue.equals("")) {
            banner.setVisibility(View.VISIBLE);
        } else {
            banner.setVisibility(View.GONE);
        }
    }


    private void showTags(List<TagItemEntity> tags) {
        // A null tag list from the server leaves the current tags in place.
        if (tags != null) {
            // with more than two tags the second one is selected by default
            if (tags.size() > 2) {
                // Selects the second tag when there are more than two, else the first; an empty
                // list selects nothing.
                tags.get(1).select = true;
            } else if (!tags.isEmpty()) {
                tags.get(0).select = true;
            }
            // Replaces any tags already shown, so the default selection made above is the only
            // selected one.
            tagAdapter.replaceAll(tags);
        }
    }

    private void loadHeaderData() {

        // Inflated without a parent; it is attached only through addHeader.
        View headerView = View.inflate(getContext(), R.layout.view_header_family_room, null);

        banner = headerView.findViewById(R.id.banner);
        marqueeView = headerView.findViewById(R.id.marqueeView);

        // The header view is added to the list once here, so the banner appears whether or not
        // the marquee request succeeds.
        recyclerView.addHeader(headerView);
        // Requests the banner entries for position "family_room". This request and the marquee
        // request below are independent, and either can finish first.
        addSubscriber(bannerRepository.fetchEntryByPosition("family_room"), new HttpCallback<HttpResult<List>>() {

            @Override
            protected void onSuccess(HttpResult<List> result) {
                List list = result.data;
                initCasales(list);
            }

            private void initCasales(List list) {
                // A missing or empty list hides the banner.
                if (list == null || list.isEmpty()) {
                    banner.setVisibility(View.GONE);
                    return;
                }
                banner.setVisibility(View.VISIBLE);
                // The raw list is handed to the banner, which draws each entry through
                // BannerImageLoader.
                banner.setImages(list)
                        .setImageLoader(new BannerImageLoader())
                        .setMargin(0)
                        .start();
            }

            @Override
            protected void onFail(String msg) {
                // A failure only ends the list's refresh state; banner visibility is left as it
                // was.
                recyclerView.refreshComplete();
            }
        });

        addSubscriber(repository.fetchModularNames(), new HttpCallback<HttpResult<List>>() {
            @Override
            protected void onSuccess(HttpResult<List> result) {
                // Null data leaves the marquee without an adapter, so nothing scrolls and taps do
                // nothing.
                if (result.data != null) {//add marquee view
                    marqueeAdapter = new RankMarqueeAdapter(getContext(), result.data);
                    marqueeView.setAdapter(marqueeAdapter);
                    marqueeView.setOnClickListener(this::openRank);
                }

            }

            private void openRank(View view) {
                openActivity(RankMainActivity1.class);
            }

            @Override
            protected void onFail(String msg) {
                // A failed marquee load only shows the server message.
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover_voice;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; this fragment issues its own requests through addSubscriber.
        return null;
    }

    @Override
    public void onVisible() {
        super.onVisible();

    }

    @Override
    public void initViews() {
        super.initViews();

        // With no stored user info the prompt keeps its visibility from the layout.
        if (UserPrefs.getUserInfo(getContext()) != null) {
            if (!UserPrefs.getGuid(getContext()).startsWith("GT") && TextUtils.isEmpty(UserPrefs.getUserInfo(getContext()).cellphone)) {
                bindPhone.setVisibility(View.VISIBLE);
            } else {
                bindPhone.setVisibility(View.GONE);
            }
        }


        bannerRepository = new RemoteApi();
        repository = new ModularRepository();

        liveAdapter = new RoomListAdapter(getContext());
        // Pull-to-refresh and load-more from the list call back into onRefresh and onLoadMore
        // here.
        recyclerView.setRefreshListener(this);
        recyclerView.setAdapter(liveAdapter);
        // The repositories must be created first, because loadHeaderData subscribes with both of
        // them right away; the adapter too, because a header added before it is dropped.
        loadHeaderData();
        recyclerView.loadStart();

        tagAdapter = new TagAdapter(getContext());
        tagAdapter.setListener(new TagAdapter.TagListener() {
            @Override
            public void userClick(TagItemEntity item) {
                // Clicking a tag resets the cursor and page so that the next response counts as
                // page 1 and replaces the list. Tags are not requested again, which keeps the
                // clicked tag selected.
                if (tagAdapter != null) {
                    tagValue = item.value;
                    showLoading(null);
                    sinceId = "";
                    page = 1;
                    updateBannerVisibility();
                    loadList(false);
                }
            }
        });

        tagRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        tagRecyclerView.addItemDecoration(new HorMarginDecoration(26.0F));
        tagRecyclerView.setAdapter(tagAdapter);
        // tagValue is still empty at this point, so the banner starts out visible.
        updateBannerVisibility();
    }

    @Override
    protected void initData() {
        // true asks loadList to fill the tag bar from the first page's mid_list.
        loadList(true);
    }

    @OnClick(R.id.img_bind_phone)
    public void onClickBindPhone() {
        // Opens the login screen in bind mode: extra_type_bind is true and type is "1".
        Intent intent = new Intent(getContext(), LoginActivity.class);
        intent.putExtra("extra_type_bind", true);
        intent.putExtra("type", "1");
        startActivity(intent);
    }

    @OnClick({R.id.cam_join, R.id.family_create, R.id.search_btn})
    public void onClickCam(View view) {
        // One handler serves three buttons and picks the action by view id.
        switch (view.getId()) {
            case R.id.cam_join:
                openActivity(CampaignActivity.class);
                break;
            case R.id.family_create:
                // Guests, and users with no stored user info, are sent to login instead of joining.
                if (UserPrefs.getUserInfo(getContext()) == null || UserPrefs.getUserInfo(getContext()).is_guest == 1) {
                    IntentRouter.openLogin(getContext());
                } else {
                    joinLive();
                }
                break;
            case R.id.search_btn:
                //注意传递不同的flag
                Bundle bundle = new Bundle();
                // The literal 4 is passed here rather than the flag field.
                bundle.putInt("flag", 4);
                openActivityWithBundle(SearchActivity.class, bundle);
                break;

        }
    }


    @Override
    public void onLoadMore() {
        // The next request uses the since_id saved from the last page; incrementing page only
        // makes the response get appended.
        page++;
        loadList(false);
    }

    @Override
    public void onRefresh() {
        // Clearing the cursor and setting page to 1 makes the next response replace the whole
        // list.
        sinceId = "";
        page = 1;
        loadList(false);
    }


    /**
     * Asks the server to create an audio stream, then opens the live screen for the live_type and
     * channel_id that come back.
     */
    public void joinLive() {
        // Taps less than 2 seconds apart are dropped. For example, with an accepted tap at 100 s,
        // a tap at 101 s returns here and a tap at 102 s goes through. The time is stored before
        // the request, so a failed request still blocks repeats for 2 seconds.
        if (DateUtils.getCurrentTimeSeconds() - lastClickTime < 2) return;
        lastClickTime = DateUtils.getCurrentTimeSeconds();

        // The loading dialog is dismissed in both onFail and onSuccess.
        showLoading2("");
        addSubscriber(new ChannelApi().createAudioStream(), new HttpCallback<HttpResult<BroadCastJoinEntity>>() {
            @Override
            protected void onFail(String msg) {
                dismissLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult<BroadCastJoinEntity> result) {
                dismissLoading();
                IntentRouter.openLiveByChannel(getContext(), result.data.live_type,
                        result.data.channel_id);
            }
        });

    }


    /**
     * Same marquee request as in loadHeaderData; the list's retry button calls it so the marquee
     * is reloaded together with the rooms.
     */
    private void loadMarquee() {
        addSubscriber(repository.fetchModularNames(), new HttpCallback<HttpResult<List>>() {
            @Override
            protected void onSuccess(HttpResult<List> result) {
                if (result.data != null) {//add marquee view
                    marqueeAdapter = new RankMarqueeAdapter(getContext(), result.data);
                    marqueeView.setAdapter(marqueeAdapter);
                    marqueeView.setOnClickListener(this::openRank);
                }

            }

            private void openRank(View view) {
                openActivity(RankMainActivity1.class);
            }

            @Override
            protected void onFail(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    private void loadList(boolean getTag) {
        addSubscriber(repository.fetchModularList(sinceId, liveType, tagValue),
                new HttpCallback<HttpResult<ProductListEntity>>() {
                    @Override
                    protected void onFail(String msg) {
                        hideLoading();
                        showToast(msg);
                        // Shows the list's error state with a retry action that restarts loading.
                        recyclerView.loadError(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                recyclerView.loadStart();
                                // Retry asks for tags again only when the tag bar is still empty,
                                // so a tag the user already selected stays highlighted.
                                loadList(tagAdapter.getItemCount() == 0);
                                loadMarquee();
                            }
                        });
                    }

                    @Override
                    protected void onSuccess(HttpResult<ProductListEntity> result) {
                        hideLoading();
                        if (liveAdapter != null) {
                            // Only a first page can set the tags and the empty view, and it
                            // replaces the rows. Any later page is appended to them.
                            if (page == 1) {
                                if (getTag) {
                                    // Tags are read only when getTag is true, which happens on the
                                    // initial load and on a retry while the tag bar is empty.
                                    if (result.data.mid_list.tags != null) {
                                        showTags(result.data.mid_list.tags);
                                    }
                                }


                                // The empty view is shown for a null or empty first page.
                                if (result.data.list != null && result.data.list.size() != 0) {
                                    emptyLayout.setVisibility(View.GONE);
                                } else {
                                    emptyLayout.setVisibility(View.VISIBLE);
                                }


                                liveAdapter.replaceAll(result.data.list);
                            } else {
                                liveAdapter.addAll(result.data.list);
                            }
                            // Gets the old cursor, the new rows and the new cursor; it runs before
                            // sinceId is overwritten so that both cursors are still available.
                            recyclerView.loadSuccessWithHeader(sinceId, result.data.list, result.data.since_id);
                            // Saves the cursor that the next onLoadMore request will send.
                            sinceId = result.data.since_id;
                        }
                    }
                });
    }
}
