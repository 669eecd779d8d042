/*
 * Lets a room owner pick a room mode for the channel passed in the launch extras. The mode list is
 * fetched on start, and tapping an entry picks a confirm dialog from its status. Confirming either
 * spends a mode card through setChannelMode or switches the room through updateChannelInfo, and
 * both calls reload the list from the room_mode_list in their response. A card spent for the first
 * time leads to an offer to switch now, which feeds back into the same confirm dialog. A
 * successful switch shows a ten-second notice and posts a RoomModeEvent on the EventBus carrying
 * the new mode type.
 */
package com.melrinex.phtt.frame.myroom;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.GoodsListEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.RoomModeEntity;
import com.melrinex.phtt.frame.mall.MallMainActivity;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.dialog.CommonSelectDialog;
import com.ganhigh.melrinex.R;

import java.util.List;

import app.ui.base.HttpCallback;

import app.adapter.RoomModeAdapter;

import app.model.RoomModeEvent;

import org.greenrobot.eventbus.EventBus;

import app.channel.api.ChannelApi;

public class RoomModeActivity extends BaseActivity implements RoomModeAdapter.RoomModeListener {
    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;
    private ChannelApi roomApi;
    /**
     * Empty until initView reads CHANNEL_ID; while it is empty or null, loadModes stops before any
     * request is made.
     */
    private String channelId = "";
    private String mode = "";
    private RoomModeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_mode;
    }

    @Override
    public void initView() {
        roomApi = new ChannelApi();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getString returns null when the key is absent; TextUtils.isEmpty in loadModes treats
            // null and empty alike.
            channelId = bundle.getString("CHANNEL_ID");
            mode = bundle.getString("MODE");
        }

        adapter = new RoomModeAdapter(this);
        // The adapter reports row taps back through onModeSelected.
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        // Loading is shown before the empty-id check, and that early return hides it again.
        showLoading("");
        loadModes();
    }

    private void loadModes() {
        if (TextUtils.isEmpty(channelId)) {
            hideLoading();
            ToastUtils.showShort("Channel id is Empty");
            return;
        }
        // Both callbacks hide the loading indicator. A null body or a null list leaves the current
        // adapter contents as they were.
        subscribe(roomApi.getRoomModeList(channelId), new HttpCallback<HttpResult<List<RoomModeEntity>>>() {
            @Override
            protected void onSuccess(HttpResult<List<RoomModeEntity>> data) {
                hideLoading();
                if (data != null) {
                    List<RoomModeEntity> modes = data.data;
                    if (modes != null) {
                        adapter.replaceAll(modes);
                        recyclerView.loadSuccess(modes);
                    }
                }
            }

            @Override
            protected void onFail(String error) {
                hideLoading();
                ToastUtils.showShort(error);
            }
        });
    }

    @Override
    public void onModeSelected(RoomModeEntity entity) {
        // isFinishing keeps a dialog from being opened on an activity that is closing.
        if (entity == null || isFinishing()) {
            return;
        }

        // action 1: use a card, 2: switch to the mode, 3: extend the mode
        String content = "";
        int action = 0;
        // For example, status 0 for a mode named X yields action 1 and the card-charge prompt. A
        // status outside 0..2 leaves action 0 and empty content, so the dialog opens but Yes does
        // nothing.
        switch (entity.status) {
            case 0:
                content = "You will be charged 1 x " + entity.mode_name + " card. Are you sure?";
                action = 1;
                break;
            case 1:
                content = "After changing the room mode, everyone will be dropped from the mic, are you sure?";
                action = 2;
                break;
            case 2:
                // Status 2 on the normal mode opens no dialog at all.
                if (entity.mode_type.equals("normal")) {
                    return;
                }
                content = "Would you like to extend the room to " + entity.next_date + " with 1 x " + entity.mode_name + "?";
                action = 3;
                break;
        }
        showConfirmDialog(entity, action, content);
    }

    private void showConfirmDialog(RoomModeEntity entity, int action, String content) {
        if (isFinishing()) {
            return;
        }
        // Repeats the normal/status-2 check because showAccessGranted also enters here, with
        // action 2.
        if (entity.mode_type.equals("normal") && entity.status == 2) {
            return;
        }
        CommonSelectDialog dialog = new CommonSelectDialog(this);
        dialog.setTopTitle("Room Mode")
                .setContentTitle(content)
                .setListener(new CommonSelectDialog.SelectListener() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        // Actions 1 and 3 both go through setChannelMode; only action 2 switches
                        // the room directly.
                        if (action == 1 || action == 3) {
                            applyRoomMode(entity, action);
                        } else if (action == 2) {
                            changeRoomMode(entity);
                        }
                    }
                })
                .setRightTitle("Yes")
                .setForceShow()
                .showDialog();
    }

    private void changeRoomMode(RoomModeEntity entity) {
        showLoading("");
        // Sends room_mode as the field name and mode_type as its value; the response carries the
        // refreshed mode list.
        subscribe(roomApi.updateChannelInfo(channelId, "room_mode", entity.mode_type), new HttpCallback<HttpResult<GoodsListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<GoodsListEntity> data) {
                hideLoading();
                if (data.data != null) {
                    adapter.replaceAll(data.data.room_mode_list);
                    recyclerView.loadSuccess(data.data.room_mode_list);
                    // The notice and the event only follow a response with a body, and the list is
                    // refreshed first so the new status is already shown behind the dialog.
                    showChangeNotice(entity);
                    EventBus.getDefault().post(new RoomModeEvent(entity.mode_type));
                }
            }

            @Override
            protected void onFail(String error) {
                hideLoading();
                ToastUtils.showShort(error);
            }
        });
    }

    private void showChangeNotice(RoomModeEntity entity) {
        if (isFinishing()) {
            return;
        }
        String title = "The room will change to " + entity.mode_name + " in 10s. Everyone will be dropped from the mic. Please be prepared.";
        new CommonSelectDialog(this)
                .setTopTitle("Room Mode")
                .setContentTitle(title)
                .setRightTitle("Yes")
                .setForceShow()
                .setSignalBtn()
                .showDialog();
    }

    private void applyRoomMode(RoomModeEntity entity, int action) {
        showLoading("");
        // The argument order here is mode type first, then channel id, the reverse of
        // updateChannelInfo.
        subscribe(roomApi.setChannelMode(entity.mode_type, channelId), new HttpCallback<HttpResult<GoodsListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<GoodsListEntity> data) {
                hideLoading();
                if (data.data != null) {
                    adapter.replaceAll(data.data.room_mode_list);
                    recyclerView.loadSuccess(data.data.room_mode_list);
                    // Only action 1 offers to switch now; action 3 just refreshes the list.
                    if (action == 1) {
                        showAccessGranted(entity);
                    }
                }

            }

            @Override
            protected void onFail(String error) {
                hideLoading();
                ToastUtils.showShort(error);
            }

            // Failures routed to onOtherFail rather than onFail show their message in a dialog
            // whose Buy button opens the mall.
            @Override
            public void onOtherFail(String error) {
                hideLoading();
                showBuyDialog(error);
            }
        });
    }

    private void showBuyDialog(String error) {
        if (isFinishing()) {
            return;
        }
        new CommonSelectDialog(this)
                .setTopTitle("Room Mode")
                .setContentTitle(error)
                .setRightTitle("Buy")
                .setListener(new CommonSelectDialog.SelectListener() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        launchActivity(MallMainActivity.class);
                    }
                })
                .showDialog();
    }

    private void showAccessGranted(RoomModeEntity entity) {
        if (isFinishing()) {
            return;
        }
        // entity is the object tapped before the request, so mode_name and text come from the list
        // as it stood before the refresh.
        String content = "Great! Your room has the access of " + entity.mode_name + " until " + entity.text + ". Do you want to change the room to " + entity.mode_name + " now?";
        new CommonSelectDialog(this)
                .setTopTitle("Room Mode")
                .setContentTitle(content)
                .setListener(new CommonSelectDialog.SelectListener() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        // Yes please reuses the status-1 confirm text and action 2, so accepting
                        // leads on to changeRoomMode.
                        showConfirmDialog(entity, 2, "After changing the room mode, everyone will be dropped from the mic, are you sure?");
                    }
                })
                .setRightTitle("Yes please")
                .setLeftTitle("Later")
                .setForceShow()
                .showDialog();
    }
}
