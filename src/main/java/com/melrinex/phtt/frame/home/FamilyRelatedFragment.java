/*
 * Shows the audio-live rooms the user has joined as a paged list, plus a card for the user's own
 * room read from UserPrefs under the current guid. Each list response returns a since_id cursor
 * that the next request sends back, and page decides whether a response replaces the adapter
 * contents or is appended to them. Tapping a room checks AgoraManagerService: if a session is
 * running, it is stopped first (after a leave request, or a confirmation dialog when the user
 * hosts it), otherwise the room opens at once. Creating a room requests a new audio stream, caches
 * its cover and title, then opens it.
 */
package com.melrinex.phtt.frame.home;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.ProductItemEntity;
import com.melrinex.phtt.bean.ProductListEntity;
import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.dialog.CommonSelectDialog;
import com.ganhigh.melrinex.R;

import app.live.ui.LiveCastApi;

import org.greenrobot.eventbus.EventBus;

import listener.RefreshListener;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

import app.adapter.ProductListAdapter;

import com.lzf.easyfloat.EasyFloat;

import app.model.JoinRoomEvent;

import app.livestream.ModularRepository;

import app.channel.api.ChannelApi;

public class FamilyRelatedFragment extends BaseFragment implements RefreshListener, ProductListAdapter.LoadListener {

    @BindView(R.id.create_img)
    ImageView createImg;
    @BindView(R.id.layout_root)
    RelativeLayout emptyLayout;
    @BindView(R.id.my_lay)
    ConstraintLayout myLay;
    @BindView(R.id.room_img)
    FrescoImageView room_img;
    @BindView(R.id.room_name)
    TextView room_name;
    @BindView(R.id.user_name)
    TextView username;

    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;
    private ProductListAdapter productAdapter;
    private ModularRepository productRepository;
    /**
     * 1 marks a first or refreshed load, which replaces the list and toggles the empty view; any
     * higher value appends.
     */
    private int page = 1;
    /**
     * Cursor taken from the previous response and sent with the next fetch; it starts null and
     * refresh sets it to "".
     */
    private String sinceId;
    /**
     * Time in seconds of the last accepted create tap, read by startBroadcast.
     */
    private long lastClickTime;
    /**
     * Live type sent with every list request.
     */
    private String liveType = "audiolive";
    private int pageSize=4;
    private String keyword = "";

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_related;
    }

    @Override
    protected void initViews() {
        productRepository = new ModularRepository();
        productAdapter = new ProductListAdapter(getContext());
        // The adapter and the refresh listener are wired before loadData so the first response has
        // somewhere to land.
        productAdapter.setListener(this);
        recyclerView.setRefreshListener(this);
        recyclerView.setAdapter(productAdapter);
        recyclerView.loadStart();
        // If either the cached cover or the cached name is empty, showRoomCard shows the create
        // button instead of the card.
        showRoomCard(UserPrefs.getRoomImg(getContext(), UserPrefs.getGuid(getContext())), UserPrefs.getRoomName(getContext(), UserPrefs.getGuid(getContext())));
        showLoading("");
        loadData();

    }

    @Override
    public void onRoomSelected(ProductItemEntity item) {
        if (AgoraManagerService.isWorking) {
            // With no "liveFlag" floating window or no live entity there is no room to leave, so
            // the service is simply stopped before the chosen room opens.
            if (!EasyFloat.isShow("liveFlag") || AgoraManagerService.getInstance().getLiveEntity() == null) {
                MyApp.getInstance().stopAgoraService(getContext());
                EasyFloat.dismiss("liveFlag");
                // The room opens two seconds later, after the service has been stopped.
                openRoomDelayed(item);
            } else {
                // Compares the host's guid in the current live entity with the signed-in user's
                // guid.
                if (!AgoraManagerService.getInstance().getLiveEntity().user_info.guid.equals(UserPrefs.getGuid(getContext()))) {
                    // Watching someone else's room: leave it before opening the chosen one
                    if (!AgoraManagerService.getInstance().getLiveEntity().channel_id.equals(item.channel_id)) {
                        leaveRoom(AgoraManagerService.getInstance().getLiveEntity().channel_id);
                        MyApp.getInstance().stopAgoraService(getContext());
                        EasyFloat.dismiss("liveFlag");
                        openRoomDelayed(item);
                    } else {
                        ToastUtils.showShort("already in the room");
                    }
                } else {
                    // The current user hosts the live room, so ask before closing it
                    if (!AgoraManagerService.getInstance().getLiveEntity().channel_id.equals(item.channel_id)) {
                        new CommonSelectDialog(getContext()).setTopTitle("Are you Sure!")
                                .setContentTitle("You are the anchor, leaving will close the live broadcast room.")
                                .setListener(new CommonSelectDialog.SelectListener() {
                                    // Cancelling leaves the current session running.
                                    @Override
                                    public void leftClick() {

                                    }

                                    @Override
                                    public void rightClick() {
                                        leaveRoom(AgoraManagerService.getInstance().getLiveEntity().channel_id);
                                        MyApp.getInstance().stopAgoraService(getContext());
                                        EasyFloat.dismiss("liveFlag");
                                        // Unlike the other branches, the chosen room is posted to
                                        // EventBus as a JoinRoomEvent instead of being opened
                                        // here.
                                        EventBus.getDefault().post(new JoinRoomEvent(item.channel_id, item.live_type, 2));
                                    }
                                }).showDialog();
                    } else {
                        ToastUtils.showShort("already in the room");
                    }
                }

            }
        } else {
            // No session is active, so nothing needs stopping first.
            IntentRouter.openLiveByChannel(getContext(), item.live_type, item.channel_id);
        }

    }

    @OnClick({R.id.create_img, R.id.my_lay})
    public void onClickView() {
        // Guest accounts are sent to login instead of creating a room.
        if (UserPrefs.getUserInfo(getContext()).is_guest == 1) {
            IntentRouter.openLogin(getContext());
        } else {
            // A new broadcast is refused while a session is still running.
            if(AgoraManagerService.isWorking){
                Toast.makeText(getContext(), getContext().getString(R.string.close_live_tips),Toast.LENGTH_LONG).show();
            }else {
                startBroadcast();
            }
        }
    }

    @Override
    public void onLoadMore() {
        // sinceId still holds the cursor from the last response, so the next page continues from
        // it.
        page++;
        loadData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        sinceId = "";
        loadData();

    }

    public void startBroadcast() {
        // Ignore repeated taps within two seconds
        if (DateUtils.getCurrentTimeSeconds() - lastClickTime < 2) {
            return;
        }
        // With lastClickTime 100, a tap at 101 returns early (1 < 2), while a tap at 102 goes
        // ahead and sets it to 102.
        lastClickTime = DateUtils.getCurrentTimeSeconds();
        showLoading2("");
        addSubscriber(new ChannelApi().createAudioStream(), new HttpCallback<HttpResult<BroadCastJoinEntity>>() {
            @Override
            protected void onSuccess(HttpResult<BroadCastJoinEntity> result) {
                dismissLoading();
                // Caching the cover and title lets the next initViews show the card without a
                // request.
                UserPrefs.setRoomInfo(getContext(), UserPrefs.getGuid(getContext()), result.data.cover_image, result.data.title);
                showRoomCard(result.data.cover_image, result.data.title);
                IntentRouter.openLiveByChannel(getContext(), result.data.live_type, result.data.channel_id);
            }

            @Override
            protected void onFail(String message) {
                dismissLoading();
                ToastUtils.showShort(message);
            }
        });
    }

    private void showRoomCard(String image, String name) {
        // If either value is missing, the create button is shown; INVISIBLE keeps the card's
        // layout space.
        if (TextUtils.isEmpty(image) || TextUtils.isEmpty(name)) {
            if (myLay != null) {
                myLay.setVisibility(View.INVISIBLE);
            }
            if (createImg != null) {
                createImg.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (room_img != null)
            room_img.setImageUri(image);
        if (room_name != null) {
            room_name.setText(name);
            // username is set inside the room_name null check, so it is only updated when
            // room_name is bound.
            username.setText(UserPrefs.getUserInfo(getContext()).username);
        }
        if (myLay != null)
            myLay.setVisibility(View.VISIBLE);
        if (createImg != null)
            createImg.setVisibility(View.INVISIBLE);
    }

    private void loadData() {
        // The "joined" argument limits the fetch to rooms the user has joined.
        addSubscriber(productRepository.fetchModularList(sinceId, liveType,"joined"), new HttpCallback<HttpResult<ProductListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ProductListEntity> result) {
                hideLoading();
                if (productAdapter != null) {
                    if (page == 1) {
                        // The empty view only changes on page 1, so an empty later page leaves the
                        // list as it is.
                        if (result.data.list == null || result.data.list.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                        }
                        productAdapter.replaceAll(result.data.list);
                    } else {
                        productAdapter.addAll(result.data.list);
                    }

                    // This call gets both the cursor used for this request and the new one, so
                    // sinceId is overwritten only after it.
                    recyclerView.loadSuccessWithHeader(sinceId, result.data.list, result.data.since_id);
                    sinceId = result.data.since_id;
                }

            }

            @Override
            protected void onFail(String message) {
                hideLoading();
                showToast(message);
                // Retry restarts the loader and fetches again with the same page and sinceId.
                recyclerView.loadError(v -> {
                    recyclerView.loadStart();
                    loadData();
                });
            }
        });
    }

    private void leaveRoom(String roomId) {
        // Both callbacks ignore the result, so a failed request does not stop the caller from
        // stopping the service and opening the next room.
        addSubscriber(new LiveCastApi().requestEnterRoom(roomId), new HttpCallback<HttpResult<Boolean>>() {

            @Override
            protected void onSuccess(HttpResult<Boolean> result) {

            }

            @Override
            protected void onFail(String message) {

            }
        });
    }

    private void openRoomDelayed(ProductItemEntity item) {
        showLoading2("");
        // The no-argument Handler uses the calling thread's Looper, and the delay is 2 × 1000 ms.
        new Handler().postDelayed(() -> {
            openRoom(item);
        }, 2 * 1000);
    }

    private void openRoom(ProductItemEntity item) {
        // Dismisses the loading dialog shown by openRoomDelayed.
        dismissLoading();
        IntentRouter.openLiveByChannel(getContext(), item.live_type, item.channel_id);
    }

}
