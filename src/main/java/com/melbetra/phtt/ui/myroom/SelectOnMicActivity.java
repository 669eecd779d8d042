/*
 * Lets a user pick up to three guests of a channel for the microphone. Guests load page by page
 * from LiveModel.getGuests, using a since-id cursor, into a recycler. onItemSelected, which the
 * adapter is registered to call, toggles a guest in selectedIds and selectedGuests; the adapter
 * and three header slots both reflect these lists. Tapping a header slot removes its guest through
 * the same toggle. Submitting joins the ids, sends them with selectOnMic, posts the returned list
 * on EventBus and closes the screen.
 */
package com.melbetra.phtt.ui.myroom;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melbetra.phtt.adapter.GuestSelectAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.JeepGuestsEntity;
import com.melbetra.phtt.entry.JeepGuestsListEntity;
import com.melbetra.phtt.entry.SelectListEntity;
import com.melbetra.phtt.event.AvatarChangedEvent;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.ui.live.LiveModel;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectOnMicActivity extends BaseActivity implements RefreshListener, GuestSelectAdapter.GuestSelectListener {

    @BindView(R.id.add_recycler)
    CommRecyclerView recyclerView;

    @BindView(R.id.avatar_img1)
    FrescoImageView avatarImg1;
    @BindView(R.id.avatar_img2)
    FrescoImageView avatarImg2;
    @BindView(R.id.avatar_img3)
    FrescoImageView avatarImg3;

    @BindView(R.id.username1)
    TextView username1;
    @BindView(R.id.username2)
    TextView username2;
    @BindView(R.id.username3)
    TextView username3;

    LiveModel micRepository;

    private String channel;
    private GuestSelectAdapter adapter;
    /**
     * The paging cursor is empty for the first page and then holds the since_id from the last
     * response; page only decides whether a response replaces or extends the rows.
     */
    private String sinceId = "";
    private int page = 1;

    /**
     * This list instance is passed to the adapter in initViews and again after each load and each
     * toggle.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * Selected guests in the order they were picked; the guest at index i is shown in header slot
     * i. Each toggle adds or removes a guest here together with its guid in selectedIds.
     */
    List<JeepGuestsEntity> selectedGuests = new ArrayList<>();


    private void loadGuests() {
        addSubscriber(micRepository.getGuests(channel, sinceId), new HttpSubscriber<HttpResult<JeepGuestsListEntity>>() {
            @Override
            protected void onFail(String message) {
                hideBaseLoading();
                ToastUtils.showShort(message);
            }

            @Override
            protected void onSuccess(HttpResult<JeepGuestsListEntity> result) {
                hideBaseLoading();
                // Page 1 (the first load or a refresh) replaces the adapter's rows; later pages
                // append to them.
                if (page == 1) {
                    adapter.replaceAll(result.data.audience_list);
                } else {
                    adapter.addAll(result.data.audience_list);
                }
                // The selection is pushed to the adapter again after the rows change, so newly
                // loaded rows reflect it.
                adapter.setSelectedIds(selectedIds);
                // This is called before sinceId is overwritten, so the recycler receives the
                // cursor this request used together with the next one.
                recyclerView.loadMomentSuccess(sinceId, result.data.audience_list, result.data.since_id);
                sinceId = result.data.since_id;
            }
        });
    }

    private void clearSlot(int position) {
        // Positions outside 0 to 2 are ignored; a valid slot has its image and name reset, and
        // both are hidden.
        if (position < 0 || position > 2) {
            return;
        }
        if (position == 0) {
            avatarImg1.setImageUri("");
            username1.setText("");

            avatarImg1.setVisibility(View.GONE);
            username1.setVisibility(View.GONE);
        }
        if (position == 1) {
            avatarImg2.setImageUri("");
            username2.setText("");

            avatarImg2.setVisibility(View.GONE);
            username2.setVisibility(View.GONE);
        }
        if (position == 2) {
            avatarImg3.setImageUri("");
            username3.setText("");

            avatarImg3.setVisibility(View.GONE);
            username3.setVisibility(View.GONE);
        }
    }

    private void showSlots(List<JeepGuestsEntity> data) {
        // An empty list returns without touching any slot, which is why a removal clears a slot
        // before calling this.
        if (data.size() == 0) {
            return;
        }
        // Only indices 0 to 2 fill a slot; further entries are skipped, and a null entry leaves
        // its slot as it was.
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                JeepGuestsEntity entity = data.get(0);
                if (entity != null) {
                    avatarImg1.setImageUri(entity.avatar_small);
                    username1.setText(entity.username);

                    avatarImg1.setVisibility(View.VISIBLE);
                    username1.setVisibility(View.VISIBLE);
                }
            }
            if (i == 1) {
                JeepGuestsEntity entity = data.get(1);
                if (entity != null) {
                    avatarImg2.setImageUri(entity.avatar_small);
                    username2.setText(entity.username);

                    avatarImg2.setVisibility(View.VISIBLE);
                    username2.setVisibility(View.VISIBLE);
                }
            }
            if (i == 2) {
                JeepGuestsEntity entity = data.get(2);
                if (entity != null) {
                    avatarImg3.setImageUri(entity.avatar_small);
                    username3.setText(entity.username);

                    avatarImg3.setVisibility(View.VISIBLE);
                    username3.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    private void submitSelection() {

        // Nothing is sent while no guest is selected.
        if (selectedIds.size() > 0) {
            String ids = "";
            for (String selectedId : selectedIds) {
                // The joined string ends with a comma: guests a and b give "a,b,".
                ids = ids + selectedId + ",";
            }
            showBaseLoading("");
            addSubscriber(micRepository.selectOnMic(channel, ids.toString()), new HttpSubscriber<HttpResult<SelectListEntity>>() {
                @Override
                protected void onFail(String message) {
                    hideBaseLoading();
                    ToastUtils.showShort(message);
                }

                @Override
                protected void onSuccess(HttpResult<SelectListEntity> result) {
                    hideBaseLoading();
                    // The returned list is posted on the default EventBus in an AvatarChangedEvent
                    // built with 12, and then the screen closes.
                    EventBus.getDefault().post(new AvatarChangedEvent(12, result.data.list));
                    finish();
                }
            });
        }

    }

    @Override
    public void initViews() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            channel = b.getString("CHANNEL");
        }
        // The repository and adapter are created before loadGuests runs, because the request uses
        // micRepository and its callback uses the adapter.
        micRepository = new LiveModel();
        adapter = new GuestSelectAdapter(this, selectedIds);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(this);
        showBaseLoading("");
        loadGuests();
    }

    /**
     * Tapping a header slot deselects the guest shown in it, updating selectedIds and
     * selectedGuests.
     */
    @OnClick({R.id.first_lay, R.id.second_lay, R.id.third_lay})
    public void onHeaderImgClick(View view) {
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

    /**
     * Positions past the current selection are ignored. Otherwise the guest goes to
     * onItemSelected, which deselects it because its guid is already in selectedIds.
     */
    private void removeGuestAt(int position) {
        if (position < selectedGuests.size()) {
            onItemSelected(selectedGuests.get(position));
        }
    }

    @Override
    public void onLoadMore() {
        // Only the page counter changes here; which page comes next is decided by the sinceId kept
        // from the last response.
        page += 1;
        loadGuests();
    }

    @Override
    public void onRefresh() {
        // Resetting both page and cursor makes the next response replace the rows from the start.
        page = 1;
        sinceId = "";
        loadGuests();
    }


    @OnClick(R.id.tv_submit)
    public void onSubmitClick() {
        // The request is sent when at most three are selected; submitSelection itself skips an
        // empty selection.
        if (selectedIds.size() <= 3) {
            submitSelection();
        }
    }


    @Override
    protected int createLayout() {
        return R.layout.activity_on_mic;
    }

    @Override
    public void onItemSelected(JeepGuestsEntity item) {
        List<String> ids = selectedIds;
        // A guest who is already selected is removed; otherwise the guest is added, unless three
        // are already chosen.
        if (ids.contains(item.guid)) {
            ids.remove(item.guid);
            // The last slot is cleared, then the remaining guests are shown again in list order.
            clearSlot(selectedGuests.size() - 1);
            // For example, with A, B and C selected, deselecting B clears slot 2, removes B, and
            // then shows A and C in slots 0 and 1.
            selectedGuests.remove(item);
            showSlots(selectedGuests);
        } else {
            // At three selections an add is refused with a toast, and the lists and the adapter
            // are left unchanged.
            if (selectedIds.size() == 3) {
                ToastUtils.showShort("You can only select 3");
                return;
            }
            ids.add(item.guid);
            selectedGuests.add(item);
            showSlots(selectedGuests);
        }
        selectedIds = ids;
        adapter.setSelectedIds(ids);
    }
}
