/*
 * Edits one live group passed in as a serialized LiveGroupEntity, showing its avatar, name and
 * description, an allow-start-room switch and a marker that appears when apply_count is above
 * zero. Tapping the description opens an edit dialog and tapping the switch sends the flipped
 * value. Both go through updateField, which sends one field to updateGroupField and, on success,
 * writes the value back into group, refreshes the view and posts a GroupUpdateEvent with the
 * change type and the group. Tapping the apply row hides the marker and opens
 * LiveCastApplyActivity for the group.
 */
package com.melrinex.phtt.frame.livecast;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.LiveGroupEntity;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.dialog.EditRoomInfoDialog;
import com.ganhigh.melrinex.R;
import com.kyleduo.switchbutton.SwitchButton;

import app.live.ui.LiveCastApi;

import org.greenrobot.eventbus.EventBus;

import app.ui.base.HttpCallback;

import app.model.GroupUpdateEvent;

public class GroupManageActivity extends BaseActivity {
    @BindView(R.id.img_avatar)
    FrescoImageView imgAvatar;
    @BindView(R.id.tv_room)
    TextView roomTv;
    @BindView(R.id.tv_desc)
    TextView descTv;
    @BindView(R.id.red_view)
    View view;
    @BindView(R.id.set_allow_room)
    SwitchButton switchButton;
    /**
     * Both are set in initData; group stays null when the extra is missing, and every click path
     * checks it before using it.
     */
    LiveCastApi api;
    LiveGroupEntity group;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_manage;
    }

    @OnClick({R.id.apply_layout, R.id.desc_layout, R.id.set_allow_room})
    public void modifyInfo(View view) {
        switch (view.getId()) {
            case R.id.apply_layout:
                // The marker is hidden locally as the apply screen opens; apply_count itself is
                // not changed.
                if (group != null) {
                    if (this.view != null)
                        this.view.setVisibility(View.GONE);
                    Bundle bundle = new Bundle();
                    bundle.putString("group_id", group.group_id);
                    launchActivity(LiveCastApplyActivity.class, bundle);
                }
                break;
            case R.id.desc_layout:
                if (group == null) {
                    break;
                }
                final String desc = group.desc;
                // The dialog's callback passes its type and the entered text on to updateField;
                // the text is limited to 500 characters.
                new EditRoomInfoDialog(this, 1, (type, value) -> onEditConfirmed(type, value))
                        .setTitle("Description")
                        .setContentTxt(desc)
                        .setEditContentLength(500)
                        .setContentHint("Add your room description here.")
                        .showDialog();
                break;
            case R.id.set_allow_room:
                if (group != null) {
                    // Sends the opposite of the stored flag: 1 becomes "0", and any other value
                    // becomes "1". The stored flag changes only after the request succeeds.
                    final String allowRoom = group.allow_start_room == 1 ? "0" : "1";
                    updateField(2, allowRoom);
                }
                break;
        }
    }

    private void onEditConfirmed(int type, String value) {
        updateField(type, value);
    }

    /**
     * Expects group to be non-null. Type 1 writes "desc" and type 2 writes "allow_start_room"; any
     * other type sends an empty key name.
     */
    private void updateField(final int type, final String value) {
        String keyName = "";
        if (type == 1) {
            keyName = "desc";
        } else if (type == 2) {
            keyName = "allow_start_room";
        }
        showLoading("");
        request(api.updateGroupField(group.group_id, keyName, value), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();

                if (result != null) {
                    if (type == 1) {
                        group.desc = value;
                        descTv.setText(group.desc);
                    } else if (type == 2) {
                        // The value was built as "0" or "1", so parsing gives the new flag; for
                        // example, "0" stores 0 and leaves the switch unchecked.
                        group.allow_start_room = Integer.parseInt(value);
                        switchButton.setChecked(group.allow_start_room == 1);
                    }
                    EventBus.getDefault().post(new GroupUpdateEvent(type, group));
                }
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                // A failed toggle sets the switch back to the stored flag, which the request has
                // not changed.
                if (type == 2) {
                    switchButton.setChecked(group.allow_start_room == 1);
                }
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    public void initData() {
        api = new LiveCastApi();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The key must match "GROUP_INfO" exactly, including its casing; otherwise group stays
            // null and no view is filled.
            group = (LiveGroupEntity) bundle.getSerializable("GROUP_INfO");
            if (group != null) {
                imgAvatar.setImageUri(group.img);
                roomTv.setText(group.name);
                descTv.setText(group.desc);
                switchButton.setChecked(group.allow_start_room == 1);

                // The marker is visible only when apply_count is above zero.
                if (view != null) {
                    if (group.apply_count > 0) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
