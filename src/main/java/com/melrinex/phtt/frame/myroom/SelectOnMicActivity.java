/*
 * Lets the user pick up to three audience members from a paged list and send them as a batch. Two
 * lists move together: selectedGuids holds the guid strings and is shared with the adapter for its
 * selection marks, while selectedGuests holds the matching entities in selection order and fills
 * three header slots. Tapping a list row or a filled header slot toggles that guest through
 * onUserSelected. Submitting fetches member info for the chosen guids, posts it as a
 * LiveRoomUpdateEvent and closes the screen.
 */
package com.melrinex.phtt.frame.myroom;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.JeepGuestsEntity;
import com.melrinex.phtt.bean.JeepGuestsListEntity;
import com.melrinex.phtt.bean.SelectListEntity;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

import listener.RefreshListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ui.base.HttpCallback;

import app.adapter.UserSelectAdapter2;

import app.model.LiveRoomUpdateEvent;

import org.greenrobot.eventbus.EventBus;

import app.channel.api.ChannelApi;

public class SelectOnMicActivity extends BaseActivity implements RefreshListener, UserSelectAdapter2.Listener {
    @BindView(R.id.add_recycler)
    BaseRecyclerView recyclerView;

    @BindView(R.id.avatar_img1)
    FrescoImageView avatarImg1;
    @BindView(R.id.avatar_img2)
    FrescoImageView avatarImg2;
    @BindView(R.id.avatar_img3)
    FrescoImageView avatarImg3;
    @BindView(R.id.username3)
    TextView username3;
    @BindView(R.id.username2)
    TextView username2;
    @BindView(R.id.username1)
    TextView username1;

    private UserSelectAdapter2 guestAdapter;
    /**
     * Paging cursor sent with each request; an empty value asks for the first page.
     */
    private String sinceId = "";
    /**
     * Only tells the first page from later ones: page 1 replaces the rows, any higher page
     * appends.
     */
    private int page = 1;
    ChannelApi api;
    private String channel;
    /**
     * The adapter receives this same list object in its constructor, and onUserSelected edits it
     * in place.
     */
    private List selectedGuids = new ArrayList();
    /**
     * Kept in the same order as selectedGuids, so slot i shows the i-th guest chosen.
     */
    List selectedGuests = new ArrayList();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_on_mic;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            channel = bundle.getString("CHANNEL");
        }
        api = new ChannelApi();
        guestAdapter = new UserSelectAdapter2(this, selectedGuids);
        guestAdapter.setListener(this);
        recyclerView.setAdapter(guestAdapter);
        recyclerView.setRefreshListener(this);
        showLoading("");
        loadGuests();
    }

    private void loadGuests() {
        subscribe(api.fetchChannelMessages(channel, sinceId), new HttpCallback<HttpResult<JeepGuestsListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<JeepGuestsListEntity> data) {
                hideLoading();
                // A refresh replaces the rows and load-more appends them; setUsers then reapplies
                // the current selection to the new rows.
                if (page == 1) {
                    guestAdapter.replaceAll(data.data.audience_list);
                } else {
                    guestAdapter.addAll(data.data.audience_list);
                }
                guestAdapter.setUsers(selectedGuids);
                // loadMomentSuccess gets the cursor this request used, before the field moves on
                // to the returned since_id.
                recyclerView.loadMomentSuccess(sinceId, data.data.audience_list, data.data.since_id);
                sinceId = data.data.since_id;
            }

            @Override
            protected void onFail(String error) {
                hideLoading();
                ToastUtils.showShort(error);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // page only goes up here; the next request is driven by the sinceId from the last
        // response.
        page++;
        loadGuests();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Clearing sinceId restarts from the first page, while the selection lists are kept.
        sinceId = "";
        loadGuests();
    }

    @Override
    public void onUserSelected(JeepGuestsEntity entity) {
        List selectedGuids = this.selectedGuids;
        // Membership is decided by guid, not by the entity object.
        if (selectedGuids.contains(entity.guid)) {
            selectedGuids.remove(entity.guid);
            // The last slot is cleared, then the remaining guests are shown again in list order.
            clearSlot(selectedGuests.size() - 1);
            // With A, B and C chosen and A removed, the third slot is cleared, the list becomes B,
            // C, and fillSlots redraws B and C into the first two slots.
            selectedGuests.remove(entity);
            fillSlots(selectedGuests);
        } else {
            // A fourth pick is refused with a toast and changes neither list.
            if (this.selectedGuids.size() == 3) {
                ToastUtils.showShort("You can only select 3");
                return;
            } else {
                selectedGuids.add(entity.guid);
                selectedGuests.add(entity);
                fillSlots(selectedGuests);
            }
        }
        this.selectedGuids = selectedGuids;
        // Pushes the guid list back so the adapter redraws its selection marks.
        guestAdapter.setUsers(selectedGuids);
    }

    private void fillSlots(List selectedGuests) {
        if (selectedGuests.size() == 0) {
            return;
        }
        // Only indexes 0..2 have a slot; a null entry leaves its slot as it was.
        for(int i=0; i<selectedGuests.size(); i++) {
            if (i == 0) {
                JeepGuestsEntity entity = (JeepGuestsEntity) selectedGuests.get(0);
                if (entity != null) {
                    avatarImg1.setImageUri(entity.avatar_small);
                    username1.setText(entity.username);
                    avatarImg1.setVisibility(View.VISIBLE);
                    username1.setVisibility(View.VISIBLE);
                }
            }

            if (i == 1) {
                JeepGuestsEntity entity = (JeepGuestsEntity) selectedGuests.get(1);
                if (entity != null) {
                    avatarImg2.setImageUri(entity.avatar_small);
                    username2.setText(entity.username);
                    avatarImg2.setVisibility(View.VISIBLE);
                    username2.setVisibility(View.VISIBLE);
                }
            }

            if (i == 2) {
                JeepGuestsEntity entity = (JeepGuestsEntity) selectedGuests.get(2);
                if (entity != null) {
                    avatarImg3.setImageUri(entity.avatar_small);
                    username3.setText(entity.username);
                    avatarImg3.setVisibility(View.VISIBLE);
                    username3.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @OnClick({R.id.first_lay, R.id.second_lay, R.id.third_lay})
    public void onHeaderImgClick(View view) {
        // The three header layouts map to positions 0, 1 and 2 in selectedGuests.
        switch (view.getId()) {
            case R.id.first_lay:
                removeGuestAt(0);
                break;
            case R.id.second_lay:
                removeGuestAt(1);
                break;
            case R.id.third_lay:
                removeGuestAt(2);
                break;
        }
    }

    private void removeGuestAt(int position) {
        // Tapping an empty slot does nothing; tapping a filled one toggles that guest off through
        // onUserSelected.
        if (position < selectedGuests.size()) {
            onUserSelected((JeepGuestsEntity) selectedGuests.get(position));
        }
    }

    /**
     * Only touches the views; the selection lists are updated by onUserSelected.
     */
    private void clearSlot(int index) {
        // An index outside 0..2 is ignored, so size - 1 on an empty list does nothing.
        if (index < 0 || index > 2) {
            return;
        }
        if (index == 0) {
            avatarImg1.setImageUri("");
            username1.setText("");
            avatarImg1.setVisibility(View.GONE);
            username1.setVisibility(View.GONE);
        }
        if (index == 1) {
            avatarImg2.setImageUri("");
            username2.setText("");
            avatarImg2.setVisibility(View.GONE);
            username2.setVisibility(View.GONE);
        }
        if (index == 2) {
            avatarImg3.setImageUri("");
            username3.setText("");
            avatarImg3.setVisibility(View.GONE);
            username3.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_submit)
    public void onSubmitClick() {
        // With no guid chosen, submitSelection sends nothing and the screen stays open.
        if (selectedGuids.size() <= 3) {
            submitSelection();
        }
    }

    private void submitSelection() {
        if (selectedGuids.size() > 0) {
            Iterator<String> iterator = selectedGuids.iterator();
            String guidList = "";
            while (iterator.hasNext()) {
                // Joins with a trailing comma: guids a and b give "a,b,".
                guidList += iterator.next() + ",";
            }
            showLoading("");
            subscribe(api.fetchChannelMemberInfo(channel, guidList), new HttpCallback<HttpResult<SelectListEntity>>() {
                @Override
                protected void onSuccess(HttpResult<SelectListEntity> data) {
                    hideLoading();
                    // The event carries the list returned by the server, not the local selection,
                    // and the screen closes only after a success.
                    EventBus.getDefault().post(new LiveRoomUpdateEvent(12, data.data.list));
                    finish();
                }

                @Override
                protected void onFail(String error) {
                    hideLoading();
                    ToastUtils.showShort(error);
                }
            });
        }
    }
}
