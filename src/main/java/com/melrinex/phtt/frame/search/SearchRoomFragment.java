/*
 * Shows live rooms matching a search keyword and opens the room the user taps. search() stores the
 * keyword and asks SearchPresenter for products. showProducts replaces the whole list with each
 * result, and load-more, refresh and retry repeat the request for the same keyword. onProductClick
 * handles taps. With no Agora session running, it opens the room directly. Otherwise it compares
 * the running session's host and channel with the tapped room, and then reports that the user is
 * already there, asks a host to confirm leaving, or stops the session and handles the tap again.
 */
package com.melrinex.phtt.frame.search;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.ProductItemEntity;
import com.melrinex.phtt.bean.ProductListEntity;
import com.melrinex.phtt.bean.SearchUserEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.floatwindow.FloatWindowManager;
import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.dialog.CommonSelectDialog;
import com.ganhigh.melrinex.R;

import app.live.ui.LiveCastApi;

import app.adapter.RoomListAdapter;

import org.greenrobot.eventbus.EventBus;

import listener.RefreshListener;

import app.ui.base.BaseFragment;
import app.ui.base.HttpCallback;

import app.model.JoinRoomEvent;

import app.contacts.SearchPresenter;
import app.contacts.SearchView;

public class SearchRoomFragment extends BaseFragment<SearchPresenter>
    implements SearchView, RoomListAdapter.OnRoomClickListener
{

    /**
     * Starts as an empty string rather than null, so a refresh before any search sends an empty
     * keyword.
     */
    private String keyword = "";
    @BindView(R.id.recycler)
    BaseRecyclerView mRecyclerView;
    private RoomListAdapter adapter;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_search_room;
    }

    @Override
    public void showError(String message)
    {
        showToast(message);
        if (mRecyclerView != null)
        {
            mRecyclerView.loadError(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Retry repeats the request for the current keyword.
                    presenter.loadProducts(keyword);
                    mRecyclerView.loadStart();
                }
            });
        }
    }

    @Override
    public void showProducts(ProductListEntity productListEntity)
    {
        // A null result leaves the rows and the loading state unchanged.
        if (productListEntity != null)
        {
            // Each result replaces all rows, so load-more does not append.
            adapter.replaceAll(productListEntity.list);
            mRecyclerView.loadSuccess(productListEntity.list);
        }
    }

    /**
     * Required by SearchView. Unused here, because this fragment only loads rooms.
     */
    @Override
    public void showSearchResult(SearchUserEntity searchUserEntity)
    {

    }

    @Override
    public void showContact(ContactEntity contactEntity, int position, UserInfoEntity userInfoEntity)
    {

    }

    @Override
    protected void initViews()
    {
        adapter = new RoomListAdapter(getContext());
        // Room taps reach this fragment through onProductClick.
        adapter.setOnProductClickListener(this);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.setRefreshListener(new RefreshListener()
        {
            @Override
            public void onLoadMore()
            {
                presenter.loadProducts(keyword);
            }

            @Override
            public void onRefresh()
            {
                presenter.loadProducts(keyword);
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected SearchPresenter createPresenter()
    {
        return new SearchPresenter();
    }

    @Override
    public void onProductClick(final ProductItemEntity item)
    {
        // When no session is working, the tapped room opens right away.
        if (AgoraManagerService.isWorking)
        {
            // If either the float window manager or the live entity is missing, the tap does
            // nothing.
            if (FloatWindowManager.getInstance() != null && AgoraManagerService.getInstance().getLiveEntity() != null)
            {

                //房主
                if (AgoraManagerService.getInstance().getLiveEntity().user_info.guid.equals(UserPrefs.getGuid(getContext())))
                {
                    //不是自己在的
                    if (!AgoraManagerService.getInstance().getLiveEntity().channel_id.equals(item.channel_id))
                    {
                        // A host who taps a different room must confirm first. Cancelling leaves
                        // the session, the service and the window as they are.
                        new CommonSelectDialog(getContext())
                            .setTopTitle("Are you Sure!")
                            .setContentTitle("You are the anchor, leaving will close the live broadcast room.")
                            .setListener(new CommonSelectDialog.SelectListener()
                            {
                                @Override
                                public void leftClick()
                                {

                                }

                                @Override
                                public void rightClick()
                                {
                                    // Confirming does four things in this order: leave the hosted
                                    // room, stop the running service, remove the floating window,
                                    // then post an event naming the new room.
                                    joinRoom(AgoraManagerService.getInstance().getLiveEntity().channel_id);
                                    MyApp.getInstance()
                                        .stopAgoraService(getContext());
                                    FloatWindowManager.removeWindow();
                                    EventBus.getDefault()
                                        .post(new JoinRoomEvent(item.channel_id, item.live_type, 2));
                                }
                            })
                            .showDialog();
                    }
                    else
                    {
                        // Tapping the room the user is already hosting only shows a toast.
                        ToastUtils.showShort("already in the room");
                    }
                }
                else
                {
                    //不是自己在的
                    if (!AgoraManagerService.getInstance().getLiveEntity().channel_id.equals(item.channel_id))
                    {
                        // A non-host in another room is taken out of it without confirmation. The
                        // enter-room request names the old channel, then the service is stopped
                        // and the float window is removed.
                        joinRoom(AgoraManagerService.getInstance().getLiveEntity().channel_id);
                        MyApp.getInstance()
                            .stopAgoraService(getContext());
                        FloatWindowManager.removeWindow();
                        // The tap is then handled again from the top, so the outcome depends on
                        // the state the stop leaves. The room opens directly only if isWorking is
                        // false by then.
                        onProductClick(item);
                    }
                    else
                    {
                        //已经在该房间
                        ToastUtils.showShort("already in the room");
                    }
                }

            }

        }
        else
        {
            // The room is opened using the tapped room's live type and channel id.
            IntentRouter.openLiveByChannel(getContext(), item.live_type,item.channel_id);
        }
    }


    /**
     * Sends requestEnterRoom for the given channel through the fragment's subscriber list. Both
     * the success and the failure callbacks ignore their result.
     */
    private void joinRoom(String channelId)
    {
        LiveCastApi liveCastApi = new LiveCastApi();
        addSubscriber(liveCastApi.requestEnterRoom(channelId), new HttpCallback<HttpResult>()
        {
            @Override
            protected void onSuccess(HttpResult data)
            {

            }

            @Override
            protected void onFail(String errorMsg)
            {

            }
        });
    }

    public void search(String key)
    {
        // Empty or null keys are ignored. Otherwise the list shows loading, and the presenter is
        // asked only if it already exists.
        if (TextUtils.isEmpty(key))
        {
            return;
        }
        this.keyword = key;

        if (mRecyclerView != null)
        {
            mRecyclerView.loadStart();
        }

        if (presenter != null)
        {
            presenter.loadProducts(keyword);
        }

    }
}
