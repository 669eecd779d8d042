/*
 * Shows a paged list of live events, switchable between a recommended mode and the user's own
 * events, and handles actions on single events. initViews registers with EventBus, reads the type
 * and LIVE_TYPE extras, builds the repository and adapter, then starts the first list load and an
 * optional lookup of one event passed as QUERY_ID. Rows report taps through EventActionMessage
 * posts, which eClickEvent routes to cancelling, opening details, following or refreshing. Each
 * network call goes through addSubscriber with an HttpSubscriber whose onSuccess updates the
 * adapter's list. page and sinceId form the paging cursor shared by loadEvents, onRefresh and
 * onLoadMore.
 */
package com.melbetra.phtt.ui.livecast;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melbetra.phtt.adapter.EventAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.EventEntity;
import com.melbetra.phtt.entry.EventPeekListEntity;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.UserSimpleEntity;
import com.melbetra.phtt.event.EventActionMessage;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.ui.me.api.EventRepository;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.dialog.EventInfoDialog;
import com.melbetra.phtt.weidget.dialog.NewEventDialog;
import com.melbetra.phtt.weidget.dialog.SelectDialog;
import com.melbetra.phtt.weidget.pwindow.ModePopupWindow;
import com.ganhigh.melrinex.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EventListActivity extends BaseActivity implements RefreshListener {

    @BindView(R.id.img_create_event)
    ImageView imgCreate;

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.recycler)
    CommRecyclerView recyclerView;

    @BindView(R.id.llayout_empty)
    LinearLayout emptyLayout;

    @BindView(com.ganhigh.melrinex.R.id.right_icon)
    ImageView rightIcon;

    @BindView(R.id.flayout_top)
    FrameLayout topLay;

    /**
     * Created on the first title tap and reused afterwards, so its mode listener is set only once.
     */
    private ModePopupWindow titlePopup;

    private EventRepository repository;
    private EventAdapter adapter;
    /**
     * page 1 means the next reply replaces the list and higher values append; sinceId is the
     * cursor returned by the last reply and sent with the next request. onRefresh resets both.
     */
    private int page = 1;
    private String sinceId = "";
    /**
     * liveType comes from the LIVE_TYPE extra and is sent with every list request; queryId holds
     * the QUERY_ID extra.
     */
    private String liveType = "";
    private String queryId="";
    /**
     * listType is read from the type extra with a default of 0, and only 1 lets the create button
     * open the new event dialog. tabMode is the mode picked in the title popup, passed to
     * getEventList, and starts at 0.
     */
    private int listType = 1;
    private int tabMode = 0;

    /**
     * Asks the server to cancel the event by guid and, on success, removes the matching row from
     * the adapter's list. A null event does nothing and shows no loading spinner.
     */
    private void cancelEvent(EventEntity event) {
        if (event != null) {
            showBaseLoading("");
            addSubscriber(repository.cancelEvent(event.guid), new HttpSubscriber<HttpResult>() {
                @Override
                protected void onFail(String error) {
                    hideBaseLoading();
                    ToastUtils.showShort(error);
                }

                @Override
                protected void onSuccess(HttpResult entity) {
                    hideBaseLoading();
                    ToastUtils.showShort("Success");
                    if (adapter != null) {
                        List<EventEntity> data = adapter.getData();
                        if (data != null) {
                            for (EventEntity entity1 : data) {
                                if (entity1.guid.equals(event.guid)) {
                                    // The removal is posted to the UI thread, and the break right
                                    // after it stops the for-each before it could step over the
                                    // changed list.
                                    runOnUiThread(() -> {
                                        data.remove(entity1);
                                        adapter.notifyDataSetChanged();
                                    });
                                    break;
                                }
                            }
                        }
                    }

                }
            });
        }
    }

    /**
     * Flips the follow state on the server and mirrors it in the matching row. The new state is
     * read from the reply text: exactly "Unfollow success." means not followed, and any other
     * message means followed.
     */
    private void toggleFollow(EventEntity event) {
        if (event != null) {
            showBaseLoading("");
            addSubscriber(repository.toggleFollow(event.guid), new HttpSubscriber<HttpResult>() {
                @Override
                protected void onFail(String error) {
                    hideBaseLoading();
                    ToastUtils.showShort(error);
                }

                @Override
                protected void onSuccess(HttpResult entity) {
                    hideBaseLoading();
                    ToastUtils.showShort(entity.message);
                    List<EventEntity> data = adapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        EventEntity info = data.get(i);
                        if (info.guid.equals(event.guid)) {
                            info.is_follow = entity.message.equals("Unfollow success.") ? false : true;
                            // The "pp" payload asks the adapter for a partial rebind of row i
                            // rather than a full rebind.
                            adapter.notifyItemChanged(i, "pp");
                            break;
                        }
                    }
                }
            });
        }
    }


    /**
     * Builds each entry's comma-separated cohost list by appending to its usernames buffer, with
     * no comma after the last name; for cohosts a, b and c it appends "a,b,c". Entries without
     * cohosts are left as they are, and a null list is ignored.
     */
    private void appendCohostNames(List<EventEntity> entries) {
        if (entries == null) return;
        for (EventEntity e : entries) {
            if (e.cohost != null) {
                for (int i = 0; i < e.cohost.size(); i++) {
                    UserSimpleEntity user = e.cohost.get(i);
                    if (i < e.cohost.size() - 1) {
                        e.usernames.append(user.username + ",");
                    } else {
                        e.usernames.append(user.username);
                    }
                }
            }
        }
    }

    /**
     * Fetches the latest details of an event and opens them in EventInfoDialog. If the server
     * answers with the exact error "The event has ended.", the stale row is dropped from the list
     * in the same way as in cancelEvent.
     */
    private void showEventInfo(EventEntity event) {
        if (event != null) {
            showBaseLoading("");
            addSubscriber(repository.getEventInfo(event.guid), new HttpSubscriber<HttpResult<EventEntity>>() {
                @Override
                protected void onFail(String error) {
                    hideBaseLoading();
                    ToastUtils.showShort(error);
                    if (error.equals("The event has ended.")) {
                        if (adapter != null) {
                            List<EventEntity> data = adapter.getData();
                            if (data != null) {
                                for (EventEntity entity1 : data) {
                                    if (entity1.guid.equals(event.guid)) {
                                        runOnUiThread(() -> {
                                            data.remove(entity1);
                                            adapter.notifyDataSetChanged();
                                        });
                                        break;
                                    }
                                }
                            }
                        }
                    }

                }

                @Override
                protected void onSuccess(HttpResult<EventEntity> entity) {
                    hideBaseLoading();
                    if (entity.data!=null) {
                        EventInfoDialog dialog = new EventInfoDialog(EventListActivity.this,entity.data.channel_id, entity.data);
                        dialog.showDialog();
                    }
                }
            });
        }
    }

    /**
     * Requests one page for the current tabMode, cursor and live type. On failure the list shows
     * an error view whose tap restarts the same request. On success the cohost names are filled in
     * first; then page 1 replaces the adapter's contents and later pages append.
     */
    private void loadEvents() {
        addSubscriber(repository.getEventList(tabMode, sinceId, liveType), new HttpSubscriber<HttpResult<EventPeekListEntity>>() {
            @Override
            protected void onFail(String error) {
                hideBaseLoading();
                ToastUtils.showShort(error);
                recyclerView.loadError(view -> {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    recyclerView.loadStart();
                    loadEvents();
                });
            }

            @Override
            protected void onSuccess(HttpResult<EventPeekListEntity> entity) {
                hideBaseLoading();
                EventPeekListEntity peeklist = entity.data;
                // A reply without data stops here, leaving sinceId and the list state unchanged.
                if (peeklist == null) return;
                List<EventEntity> list = peeklist.list;
                appendCohostNames(list);
                if (page == 1) {
                    if (list == null || list.size() == 0) {
                        // An empty first page passes "-1" instead of the current cursor, and
                        // replaceAll is not called, so the adapter keeps its old rows.
                        recyclerView.loadMomentSuccess("-1", list, entity.data.since_id);
                    } else {
                        adapter.replaceAll(list);
                        recyclerView.loadMomentSuccess(sinceId, list, entity.data.since_id);
                    }
                } else {
                    adapter.addAll(list);
                    recyclerView.loadMomentSuccess(sinceId, list, entity.data.since_id);

                }
                // The returned cursor is stored for the next onLoadMore call.
                sinceId = entity.data.since_id;
            }
        });

    }

    /**
     * Opens the details dialog right away when the activity was started with a QUERY_ID extra;
     * without it nothing is requested. It runs alongside the first list load.
     */
    private void loadQueryEvent(){
        queryId=getIntent().getStringExtra("QUERY_ID");
        if(!TextUtils.isEmpty(queryId)){
            showBaseLoading("");
            addSubscriber(repository.getEventInfo(queryId), new HttpSubscriber<HttpResult<EventEntity>>() {
                @Override
                protected void onFail(String error) {
                    hideBaseLoading();
                    ToastUtils.showShort(error);
                }

                @Override
                protected void onSuccess(HttpResult<EventEntity> entity) {
                    hideBaseLoading();
                    if (entity.data!=null) {
                        EventInfoDialog dialog = new EventInfoDialog(EventListActivity.this,entity.data.channel_id, entity.data);
                        dialog.showDialog();
                    }
                }
            });
        }
    }

    private void initRecyclerView() {
        adapter = new EventAdapter(this);
        recyclerView.setRefreshListener(this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void initViews() {
        // Registering here pairs with the unregister in onDestroy; eClickEvent only receives
        // messages between the two.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            listType = intent.getIntExtra("type", 0);
            liveType = intent.getStringExtra("LIVE_TYPE");
        }
        titleTv.setText("Upcoming For You");
        repository = new EventRepository();
        // The create button is shown only when the stored user's is_idol flag is the string "1".
        imgCreate.setVisibility(UserUtils.getUserInfo(this).is_idol.equals("1") ? View.VISIBLE : View.GONE);
        initRecyclerView();
        showBaseLoading("");
        loadEvents();
        loadQueryEvent();
    }

    /**
     * Opens the mode popup under the top bar and points the arrow icon upward while it is showing;
     * the dismiss listener puts the icon back. Choosing mode 0 or 2 also updates the title, other
     * modes keep the current title, and every choice reloads from the first page.
     */
    @OnClick(R.id.tv_top_title)
    public void onTitleClick() {
        if (titlePopup == null) {
            titlePopup = new ModePopupWindow(this, titleTv.getText().toString());
            titlePopup.setListener(type -> {
                tabMode = type;
                if (type == 0) {
                    titleTv.setText("Upcoming For You");
                }
                if(tabMode==2){
                    titleTv.setText("My Events");
                }
                recyclerView.loadStart();
                onRefresh();
            });
        }
        titlePopup.setOnDismissListener(() -> { rightIcon.setBackgroundResource(R.drawable.icon_xiala); });
        rightIcon.setBackgroundResource(R.drawable.icon_xiala_top);
        titlePopup.showAsDropDown(topLay, 0);
    }

    @OnClick(R.id.img_create_event)
    public void onCreateEvent() {
        // Only listType 1 opens the dialog; once it reports success, the list reloads from page 1.
        if (listType == 1) {
            NewEventDialog dialog = new NewEventDialog(this, 1, "19", new NewEventDialog.updateSuccess() {
                @Override
                public void click() {
                    onRefresh();
                }
            });
            dialog.showDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles row actions on the main thread and ignores them while the activity is finishing.
     * Action 1 cancels, 2 opens details, 3 handles following and 4 reloads; any other value is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eClickEvent(EventActionMessage message){
        if(message!=null){
            if(!isFinishing()){
                switch (message.action){
                    case 1:
                        cancelEvent(message.event);
                        break;
                    case 2:
                        showEventInfo(message.event);
                        break;
                    case 3:
                        // Follow is offered only when the event is not yet followed; an already
                        // followed event gets a single-button notice, with no way to unfollow from
                        // here.
                        if(!message.event.is_follow){
                            SelectDialog dialog = new SelectDialog(this);
                            dialog.setTopTitle("Follow "+message.event.channel_title)
                                    .setContentTitle("This ensures you'll get notified when the conversation begins! ")
                                    .setRightTitle("Follow")
                                    .setLeftTitle("Cancel")
                                    .setListener(new DialogClickListener() {
                                        @Override
                                        public void leftClick() {

                                        }

                                        @Override
                                        public void rightClick() {
                                            toggleFollow(message.event);
                                        }
                                    }).showDialog();
                        }else{
                            SelectDialog dialog = new SelectDialog(this);
                            dialog.setTopTitle("You are all set!")
                                    .setContentTitle("You already followed "+message.event.channel_title)
                                    .setRightTitle("Great!").setSignalBtn().showDialog();
                        }
                        break;
                    case 4:
                        onRefresh();
                        break;
                }

            }

        }
    }

    /**
     * Advances page so the reply is appended, and reuses the sinceId saved from the previous
     * reply.
     */
    @Override
    public void onLoadMore() {
        page++;
        loadEvents();
    }

    @Override
    public void onRefresh() {
        // Resetting the cursor makes the next reply replace the list instead of appending to it.
        page = 1;
        sinceId = "";
        loadEvents();
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_event_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads from the first page, so changes made elsewhere show
        // up.
        onRefresh();
    }
}
