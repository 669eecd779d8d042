/*
 * Shows the signed-in user's notifications as a paged list grouped under date headers, with a
 * filter dropdown, read marking, deletion and follow toggling. The presenter loads pages by
 * sinceId and filterType and answers through showNotifications, which sorts entries into four date
 * buckets, adds a header row the first time a bucket appears after a refresh, and then replaces or
 * extends the adapter data. Row taps and long presses call presenter methods, and their callbacks
 * (onNotificationRead, onNotificationDeleted, onRelationUpdated) update the adapter by position.
 * Picking a filter or receiving a login change event restarts loading from the first page.
 * EventBus registration happens in initViews and is undone in onDestroy.
 */
package com.melrinex.phtt.frame.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrinex.phtt.alivod.VideoListActivity;
import com.melrinex.phtt.base.BaseMvpActivity;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.NotificationListEntity;
import com.melrinex.phtt.bean.NotifyEntity;
import com.melrinex.phtt.frame.WebViewActivity;
import com.melrinex.phtt.frame.explore.MomentDetailActivity;
import com.melrinex.phtt.frame.me.profile.OtherProfileActivity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.ImageLoader;
import com.melrinex.phtt.utils.RelationUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.LoadingButton;
import com.melrinex.phtt.views.pwindow.DeletePopupWindow;
import com.melrinex.phtt.views.pwindow.NotifyPopupWindow;
import com.ganhigh.melrinex.R;

import app.api.NotificationView;
import app.presenter.MomentPresenter;

import listener.FilterListener;
import listener.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.model.LoginChangeEvent;

public class OtherMessagesActivity extends BaseMvpActivity<MomentPresenter> implements NotificationView {


    @BindView(R.id.rv_notification)
    BaseRecyclerView mRecyclerView;

    @BindView(R.id.view)
    View line;

    @BindView(R.id.tv_top_title)
    TextView titleTv;

    @BindView(R.id.img_arrow)
    ImageView arrowImg;

    /**
     * Created in initViews; it holds both the header rows (type "0") and the notification rows, so
     * adapter positions count headers too.
     */
    private BaseRecyclerAdapter adapter;
    /**
     * "-1" marks the first page after a refresh; after each page it takes the since_id the server
     * returned.
     */
    private String sinceId = "-1";
    /**
     * Sent with every load request and changed by the filter dropdown.
     */
    private int filterType = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_list;
    }

    @Override
    protected MomentPresenter createPresenter() {
        return new MomentPresenter();
    }

    /**
     * These flags record which date headers have already been added since the last refresh, so a
     * later page that continues a bucket adds no second header. Example: page one has Today rows
     * and adds a "Today" header; page two's Today rows are appended without one.
     */
    private boolean todayLoaded = false;
    private boolean thisWeekLoaded = false;
    private boolean thisMonthLoaded = false;
    private boolean earlierLoaded = false;


    /**
     * Resetting sinceId makes the next showNotifications replace the adapter data instead of
     * appending. When logged out, no request is made and only the empty view is shown.
     */
    private void refresh() {
        todayLoaded = false;
        thisWeekLoaded = false;
        thisMonthLoaded = false;
        earlierLoaded = false;
        sinceId = "-1";

        if (UserPrefs.isLoggedIn(this)) {
            presenter.loadNotifications(sinceId,filterType);
        } else {
            mRecyclerView.showEmpty();
        }
    }

    @Override
    public void showNotifications(NotificationListEntity listEntity) {
        // Rows for this page are added bucket by bucket, so the order is always Today, This Week,
        // This Month, Earlier, whatever the order in the response.
        List<NotifyEntity> newList = new ArrayList<>();
        List<NotifyEntity> todayList = new ArrayList<>();
        List<NotifyEntity> thisWeekList = new ArrayList<>();
        List<NotifyEntity> thisMonthList = new ArrayList<>();
        List<NotifyEntity> earlierList = new ArrayList<>();

        for (NotifyEntity entity : listEntity.list) {
            // Categories 1 to 4 pick a bucket; an entity with any other category is dropped from
            // the page.
            switch (DateUtils.getDateCategory(entity.create)) {
                case 1:
                    todayList.add(entity);
                    break;
                case 2:
                    thisWeekList.add(entity);
                    break;
                case 3:
                    thisMonthList.add(entity);
                    break;
                case 4:
                    earlierList.add(entity);
                    break;
            }
        }
        if (!todayList.isEmpty()) {
            if (!todayLoaded) {
                // A type "0" row is what getLayoutResId and bindItem render as a section header.
                newList.add(new NotifyEntity("0","Today"));
            }
            newList.addAll(todayList);
            todayLoaded = true;
        }

        if (!thisWeekList.isEmpty()) {
            if (!thisWeekLoaded) {
                newList.add(new NotifyEntity("0","This Week"));
            }
            newList.addAll(thisWeekList);
            thisWeekLoaded = true;
        }

        if (!thisMonthList.isEmpty()) {
            if (!thisMonthLoaded) {
                newList.add(new NotifyEntity("0","This Month"));
            }
            newList.addAll(thisMonthList);
            thisMonthLoaded = true;
        }

        if (!earlierList.isEmpty()) {
            if (!earlierLoaded) {
                newList.add(new NotifyEntity("0","Earlier"));
            }
            newList.addAll(earlierList);
            earlierLoaded = true;
        }

        // This check must run before sinceId is overwritten at the end of the method; "-1" here
        // means the page is the first one since refresh.
        if (sinceId.equals("-1")) {
            adapter.replaceAll(newList);
        } else {
            adapter.addAll(newList);
        }

        // The view gets the old sinceId along with the new one, so it can tell a first load from a
        // load-more.
        mRecyclerView.loadMomentSuccess(sinceId, newList, listEntity.since_id);
        sinceId = listEntity.since_id;
    }

    @Override
    public void onNotificationDeleted(int position) {
        // The position comes from the adapter. Header rows count toward it, and a header is
        // removed with its last row.
        adapter.remove(position);
        List<NotifyEntity> data = adapter.getData();
        // Example: data [H1, A, H2, B]; deleting A at 1 leaves [H1, H2, B], where rows 0 and 1 are
        // both headers, so H1 is removed. Deleting B at 3 from the original leaves [H1, A, H2],
        // where position 3 equals the size, so H2 is removed.
        if (position > 0 && "0".equals(data.get(position - 1).type)
                && (position == data.size() || "0".equals(data.get(position).type))) {
            adapter.remove(position - 1);
        }
        if (adapter.getItemCount() == 0) {
            mRecyclerView.showEmpty();
        }
    }

    @Override
    public void onNotificationRead(int position) {
        // The cast is needed because the adapter field is declared without a type argument. The
        // row turns from the unread color to white once it is redrawn.
        NotifyEntity notify = (NotifyEntity) adapter.getData().get(position);
        notify.read = true;
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onRelationUpdated(int pos, NotifyEntity notify) {
        if (adapter != null) {
            // The notification is passed along as the change payload.
            adapter.notifyItemChanged(pos, notify);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangeEvent(LoginChangeEvent event) {
        // Any non-null login change reloads from the first page; after a logout, refresh only
        // shows the empty view.
        if (event != null) {
            refresh();
        }
    }

    /**
     * Messages from the presenter are not displayed.
     */
    @Override
    public void showToast(String message) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.tv_top_title)
    public void onTitleClick(View view) {
        // The popup and its filter listener are created once and reused; only the dismiss listener
        // is set again on each click.
        if (popupWindow == null) {
        popupWindow = new NotifyPopupWindow(this);
        popupWindow.setListener(new FilterListener() {
            @Override
            public void onFilterSelected(int type, String title, String emptyTitle, String emptyDes, int imgRes) {
                // filterType is set before refresh so the reload uses the new filter, and the
                // empty view's text and image are changed to fit it.
                filterType = type;
                titleTv.setText(title);
                //更新空布局显示
                mRecyclerView.setEmptyTitle(emptyTitle);
                mRecyclerView.setEmptyDes(emptyDes);
                mRecyclerView.setEmptyImg(imgRes);
                //刷新数据列表
                refresh();
            }
        });
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrowImg.setImageResource(R.drawable.ic_gray_arrow_bottom);
            }
        });
        // The arrow points up while the dropdown is open and goes back down when it is dismissed.
        arrowImg.setImageResource(R.drawable.ic_gray_arrow_top);
        popupWindow.showAsDropDown(line, filterType);
    }


    /**
     * Created on the first title click.
     */
    private NotifyPopupWindow popupWindow;

    @Override
    public void initViews() {
        super.initViews();
        EventBus.getDefault().register(this);
        adapter = new BaseRecyclerAdapter<NotifyEntity>(this) {

            @Override
            public int getLayoutResId(NotifyEntity notify, int position) {
                if ("0".equals(notify.type)) {
                    return R.layout.item_notify_title;
                } else {
                    return R.layout.recycler_item_notification_list;
                }
            }

            // Views are recycled, so the type icon and follow button are hidden first and then
            // shown only for the types that use them. The image frame shows only for a non-empty
            // image, and img_arrow only for type "300".
            public void bindItem(BaseViewHolder holder, NotifyEntity item, int position) {
                if ("0".equals(item.type)) {
                    holder.setText(R.id.tv_title, item.title);
                } else {
                    NotifyEntity.UserInfoBean userInfo = item.user_info;
                    if (userInfo != null) {
                        ImageLoader.loadImage((ImageView) holder.getView(R.id.img_notification_avatar), userInfo.avatar_small);
                    }
                    holder.setVisibleOrGone(R.id.flayout_img, item.image != null && !item.image.isEmpty());
                    String imageUri = item.image;
                    if (imageUri != null && !imageUri.isEmpty()) {
                        holder.setImageUri(R.id.img_right, item.image);
                    }

                    holder.setVisibleOrGone(R.id.img_arrow, item.type.equals("300"));

                    ImageView typeIcon = holder.getView(R.id.img_type);
                    typeIcon.setVisibility(View.GONE);
                    holder.setVisibleOrGone(R.id.tv_follow, false);
                    // Type "201" shows a like icon, "202" a comment icon, and "205" the follow
                    // button; other types show neither.
                    switch (item.type) {
                        case "201":
                            typeIcon.setVisibility(View.VISIBLE);
                            typeIcon.setImageResource(R.drawable.ic_notify_like);
                            break;
                        case "202":
                            typeIcon.setVisibility(View.VISIBLE);
                            typeIcon.setImageResource(R.drawable.ic_notify_comment);
                            break;
                        case "205": //cancel request or add follow
                        {
                            holder.setVisibleOrGone(R.id.tv_follow, true);
                            LoadingButton button = holder.getView(R.id.tv_follow);
                            if (userInfo != null) {
                                // The button shows the current relation. A click shows loading and
                                // asks for the opposite state: 1 (follow) when not following, 0
                                // otherwise. Position and item go to the presenter so that
                                // onRelationUpdated can redraw this row.
                                button.showStatusJudgeUser(
                                        RelationUtils.toFollowStatus(userInfo.relation_status),
                                        userInfo.guid,OtherMessagesActivity.this);
                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        button.showLoading();
                                        boolean isFollow = !RelationUtils.isFollowing(userInfo.relation_status);
                                        presenter.updateUserRelation(userInfo.guid, isFollow ? 1 : 0, position, item);
                                    }
                                });
                            }

                            break;
                        }
                    }

                    holder.setText(R.id.tv_notification_title, item.message);
                    holder.setText(R.id.tv_notification_time, DateUtils.getRelativeTimeAgo(item.create));
                    // Unread rows use the c_e2 color and read rows are white.
                    holder.setBackgroundColor(R.id.group_notification_root, item.read ? getResources().getColor(R.color.color_white) : getResources().getColor(R.color.c_e2));
                    holder.setOnClickListener(R.id.group_notification_root, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AnalyticsEvents.logNotificationView(item.id, item.type);
                            // Type "300" rows are never marked read here; other types are marked
                            // only while still unread.
                            if (!item.read && !item.type.equals("300")) {
                                presenter.markNotificationRead(item.msg_id, item.create, position);
                            }

                            // By type: "300" opens a web page with the url and the message as
                            // title; "201" to "203" open moment detail with the id as feed_id;
                            // "204" and "205" open a profile with the id as guid; "1000" asks the
                            // presenter, which answers in showMomentDetail. Other types only log
                            // the view.
                            if (item.type.equals("300")) {
                                Bundle b = new Bundle();
                                b.putString("url", item.url);
                                b.putString("title", item.message);
                                Intent intent = new Intent(OtherMessagesActivity.this, WebViewActivity.class);
                                intent.putExtras(b);
                                startActivity(intent);
                            } else if (TextUtils.equals(item.type, "201") || TextUtils.equals(item.type, "202") || TextUtils.equals(item.type, "203")) {
                                Bundle b = new Bundle();
                                b.putString("feed_id", item.id);
                                openActivity(MomentDetailActivity.class, b);
                            } else if (TextUtils.equals(item.type, "204") || TextUtils.equals(item.type, "205")) {
                                Bundle b = new Bundle();
                                b.putString("guid", item.id);
                                openActivity(OtherProfileActivity.class, b);
                            } else if (item.type.equals("1000")) {
                                presenter.loadMomentDetail(item.id);
                            }
                        }
                    });

                    holder.setOnLongClickListener(R.id.group_notification_root, new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            // The position is looked up again at press time because deletions and
                            // header removals can shift rows after this row was bound.
                            showDeleteMenu(holder.getRootView(), item.msg_id, item.create, getData().indexOf(item));
                            return true;
                        }
                    });
                }
            }

            @Override
            public void onUpdate(BaseViewHolder holder, NotifyEntity item, int position) {
                // A partial update rebinds the whole row.
                bindItem(holder, item, position);
            }
        };

        // Load-more continues from the current sinceId; pull-to-refresh starts again from the
        // first page.
        mRecyclerView.setRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore() {
                presenter.loadNotifications(sinceId,filterType);
            }

            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mRecyclerView.setAdapter(adapter);
        // The view enters its loading state before the first request is sent.
        mRecyclerView.loadStart();

        refresh();
    }

    /**
     * The presenter reports success through onNotificationDeleted with this same position.
     */
    private void deleteNotification(String msgId, long dateStamp, int position) {
     presenter.deleteNotification(msgId, dateStamp, position);
    }


    private void showDeleteMenu(View view, String msgId, long dateStamp, int position) {
        DeletePopupWindow deletePopupWindow = new DeletePopupWindow(this);
        // Deletion is requested only when the popup's delete action is chosen.
        deletePopupWindow.setDeleteListen(() -> deleteNotification(msgId, dateStamp, position));
        // The popup is placed 200 right of and 140 above the row's bottom edge.
        deletePopupWindow.showAsDropDown(view, 200, -140);
    }

    @Override
    public void showMomentDetail(MomentDetailEntity item) {
        Bundle b = new Bundle();
        b.putSerializable("item", item);
        openActivity(VideoListActivity.class, b);
    }
}
