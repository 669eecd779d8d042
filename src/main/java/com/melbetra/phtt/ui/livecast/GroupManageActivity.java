/*
 * Shows a live group's avatar, name, description, start-room switch and pending-application
 * marker, and lets the user edit the description, flip the switch or open the application list.
 * initViews reads a serialized LiveGroupEntity from the intent extras into group, and every click
 * path depends on it. Edits go through updateGroupField, which sends one field name and value to
 * LiveCastModel.updateGroupInfo. Only after the server answers does it copy the value into group,
 * refresh the view and post a GroupUpdateEvent that carries that same group object.
 */
package com.melbetra.phtt.ui.livecast;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.LiveGroupEntity;
import com.melbetra.phtt.event.GroupUpdateEvent;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.dialog.EditRoomInfoDialog;
import com.ganhigh.melrinex.R;
import com.kyleduo.switchbutton.SwitchButton;

import org.greenrobot.eventbus.EventBus;

public class GroupManageActivity extends BaseActivity {
    @BindView(R.id.img_avatar)
    FrescoImageView imgAvatar;
    @BindView(R.id.tv_room)
    TextView roomTv;
    @BindView(R.id.tv_desc)
    TextView descTv;
    @BindView(R.id.set_allow_room)
    com.kyleduo.switchbutton.SwitchButton switchButton;
    @BindView(R.id.red_view)
    View view;
    /**
     * Created in initViews and used for every update request this screen sends.
     */
    LiveCastModel repository;
    /**
     * The local copy that updateGroupField changes after each successful request and hands to
     * GroupUpdateEvent subscribers.
     */
    LiveGroupEntity group;

    @Override
    protected int createLayout() {
        return R.layout.activity_group_manage;
    }

    @Override
    public void initViews() {
        repository = new LiveCastModel();
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // The key must match the sender's key exactly, including its odd casing; any mismatch
            // leaves group null.
            group = (LiveGroupEntity) bundle.getSerializable("GROUP_INfO");
            if (null != group) {
                imgAvatar.setImageUri(group.img);
                roomTv.setText(group.name);
                descTv.setText(group.desc);
                // Only the value 1 shows the switch on; 0 or any other number shows it off.
                switchButton.setChecked(group.allow_start_room==1);
                if (null != view) {
                    // A positive apply_count shows the red marker; zero or a negative count hides
                    // it.
                    if(group.apply_count>0){
                        view.setVisibility(View.VISIBLE);
                    }else {
                        view.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @OnClick({R.id.desc_layout, R.id.set_allow_room,R.id.apply_layout})
    public void modifyInfo(View view) {
        switch (view.getId()) {
            case R.id.desc_layout:
                // Like the other cases, this click does nothing unless initViews found a group.
                if (null == group) {
                    break;
                }
                String desc = group.desc;
                // The dialog's first callback argument is passed straight through as the update
                // type, so only 1 (description) or 2 maps to a field name in updateGroupField.
                EditRoomInfoDialog dialog = new EditRoomInfoDialog(this, 1,
                        (right, content) -> {
                            updateGroupField(right, content);
                        });
                dialog.setTitle("Description")
                        .setContentTxt(desc)
                        .setEditContentLength(500)
                        .setContentHint("Add your room description here.")
                        .showDialog();
                break;
            case R.id.set_allow_room:
                if(null!=group){
                    // Sends the opposite of the stored flag, not the switch's on-screen state:
                    // with allow_start_room 1 it sends "0". group keeps its old value until the
                    // request succeeds.
                    updateGroupField(2, group.allow_start_room==1?"0":"1");
                }
                break;
            case R.id.apply_layout:
                if(null!=group){
                    if(null!=this.view){
                        // The marker is hidden as soon as the list is opened, without checking
                        // apply_count again.
                        this.view.setVisibility(View.GONE);
                    }
                    Bundle bundle=new Bundle();
                    // "group_id" is the key LiveCastApplyActivity reads from its extras.
                    bundle.putString("group_id",group.group_id);
                    startActivity(LiveCastApplyActivity.class,bundle);
                }
                break;
        }
    }

    /**
     * Maps type to a server field name, 1 to desc and 2 to allow_start_room; any other type sends
     * an empty field name. It reads group.group_id at once, so callers only reach it after
     * checking that group is non-null.
     */
    private void updateGroupField(int type, String value) {
        String field = "";
        if (type == 1) {
            field = "desc";
        } else if (type == 2) {
            field = "allow_start_room";
        }
        // Both callbacks hide this loading view, so it is never left on screen once the request
        // ends.
        showBaseLoading("");
        addSubscriber(repository.updateGroupInfo(group.group_id, field, value), new HttpSubscriber<HttpResult>() {
            @Override
            protected void onFail(String err) {
                hideBaseLoading();
                if (type == 2) {
                    // The switch may already show the new state after the tap, so a failure sets
                    // it back to the stored flag.
                    switchButton.setChecked(group.allow_start_room==1);
                }
                ToastUtils.showShort(err);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                hideBaseLoading();
                // With a null result the loading view is hidden, but group, the views and
                // subscribers are left unchanged.
                if (null != result) {
                    if (type == 1) {
                        group.desc = value;
                        descTv.setText(group.desc);
                    } else if (type == 2) {
                        // On this path value is only ever "0" or "1", so parseInt cannot throw;
                        // for example "0" gives 0 and turns the switch off.
                        group.allow_start_room = Integer.parseInt(value);
                        switchButton.setChecked(group.allow_start_room==1);
                    }
                    // Posted only after group holds the new value, so subscribers read the updated
                    // object; type tells them which field changed.
                    EventBus.getDefault().post(new GroupUpdateEvent(type, group));
                }

            }
        });
    }
}
