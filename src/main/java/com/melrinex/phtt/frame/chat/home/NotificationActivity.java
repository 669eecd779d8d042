/*
 * Shows one category of notifications, picked by the integer "type" extra, as a paged list grouped
 * under Today, This Week, This Month and Earlier header rows. initViews sets the title and
 * empty-state texts for that type, builds an adapter that draws header rows and notification rows
 * with different layouts, and starts the first load through MomentPresenter. The NotificationView
 * callbacks showNotifications, onNotificationRead, onNotificationDeleted and onRelationUpdated
 * then change the adapter's list in place. sinceId and the four section flags are shared paging
 * state that reloadData resets before every fresh load, and a login change arriving on the
 * EventBus triggers such a reload.
 */
package com.melrinex.phtt.frame.chat.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.ganhigh.melrinex.R;

import app.api.NotificationView;
import listener.RefreshListener;
import app.presenter.MomentPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.model.LoginChangeEvent;

/**
 * 通知页
 */
public class NotificationActivity extends BaseMvpActivity<MomentPresenter> implements NotificationView {

    @BindView(R.id.rv_notification)
    BaseRecyclerView mRecyclerView;
    @BindView(R.id.view)
    View line;
    @BindView(R.id.tv_top_title)
    TextView titleTv;
    @BindView(R.id.img_arrow)
    ImageView arrowImg;

    /**
     * Holds header rows and notifications in one list, so every position passed to the presenter
     * or to the callbacks counts the header rows too.
     */
    private BaseRecyclerAdapter adapter;
    /**
     * Paging cursor. "-1" means the next result replaces the whole list instead of being appended;
     * after each page it takes the response's since_id.
     */
    private String sinceId = "-1";
    /**
     * Category sent with every load request. It stays 0 when the extra is missing, and 0 matches
     * no case in initViews, so the layout's default title and empty texts are kept.
     */
    private int type = 0;

    /**
     * Each flag records that its header row is already in the adapter, so a later page with items
     * in the same date band is appended without a second header. reloadData clears all four.
     */
    private boolean hasTodaySection = false;
    private boolean hasWeekSection = false;

    private boolean hasMonthSection = false;
    private boolean hasEarlierSection = false;

    @Override
    protected MomentPresenter createPresenter() {
        return new MomentPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_list;
    }

    /**
     * Runs on the main thread. Any non-null login change reloads the list; after a logout
     * reloadData finds no logged-in user and shows the empty state instead of requesting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangeEvent(LoginChangeEvent event) {
        if (event == null) {
            return;
        }
        reloadData();
    }

    @Override
    public void initViews() {
        super.initViews();
        //订阅事件
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // getInt gives 0 for a missing key. Only 201, 202, 205 and 300 get their own
                // title, empty text and empty image below.
                type = bundle.getInt("type");
            }
            switch (type) {
                case 201:
                    titleTv.setText(R.string.notify_like);
                    mRecyclerView.setEmptyTitle(getString(R.string.like_empty_title));
                    mRecyclerView.setEmptyDes(getString(R.string.like_empty));
                    mRecyclerView.setEmptyImg(R.drawable.ic_like_empty);
                    break;
                case 202:
                    titleTv.setText(R.string.notify_comments);
                    mRecyclerView.setEmptyTitle(getString(R.string.comments_empty_title));
                    mRecyclerView.setEmptyDes(getString(R.string.comments_empty));
                    mRecyclerView.setEmptyImg(R.drawable.icon_comment_empty);
                    break;
                case 205:
                    titleTv.setText(R.string.notify_follower);
                    mRecyclerView.setEmptyTitle(getString(R.string.follow_empty_title));
                    mRecyclerView.setEmptyDes(getString(R.string.follow_empty));
                    mRecyclerView.setEmptyImg(R.drawable.ic_follow_empty);
                    break;
                case 300:
                    titleTv.setText(R.string.notify_from_melrinex);
                    mRecyclerView.setEmptyTitle(getString(R.string.system_empty_title));
                    mRecyclerView.setEmptyDes(getString(R.string.system_empty));
                    mRecyclerView.setEmptyImg(R.drawable.ic_system_empty);
                    break;
            }
        }

        adapter = new BaseRecyclerAdapter<NotifyEntity>(this) {

            @Override
            public int getLayoutResId(NotifyEntity item, int position) {
                // Type "0" marks the header rows that showNotifications inserts; every other type
                // uses the notification row layout.
                if ("0".equals(item.type)) {
                    return R.layout.item_notify_title;
                }
                return R.layout.recycler_item_notification_list;
            }

            @Override
            public void onUpdate(BaseViewHolder holder, final NotifyEntity notification, final int position) {
                if ("0".equals(notification.type)) {
                    //title
                    holder.setText(R.id.tv_title, notification.title);
                } else {
                    // normal notifications
                    // 设置头像
                    if (notification.user_info != null) {
                        ImageLoader.loadImage((ImageFilterView) holder.getView(R.id.img_notification_avatar), notification.user_info.avatar_small);
                    }
                    // 设置右边显示图片
                    boolean show_img = notification.image != null && !notification.image.isEmpty();
                    // The right-hand image frame is shown only for a non-null, non-empty URL, but
                    // setImageUri still gets the raw value.
                    holder.setVisibleOrGone(R.id.flayout_img, show_img);
                    holder.setImageUri(R.id.img_right, notification.image);
                    // The arrow appears only on "300" rows, the ones that open a web page when
                    // tapped.
                    holder.setVisibleOrGone(R.id.img_arrow, notification.type.equals("300"));

                    ImageView typeImg = (ImageView) holder.getView(R.id.img_type);
                    // Rows are recycled, so the type icon and the follow button are hidden first
                    // and each case below turns on only what its type needs. Types such as "203",
                    // "204" and "300" show neither.
                    typeImg.setVisibility(View.GONE);
                    holder.setVisibleOrGone(R.id.tv_follow, false);
                    // type icon or follow button
                    switch (notification.type) {
                        case "201":
                            typeImg.setVisibility(View.VISIBLE);
                            typeImg.setImageResource(R.drawable.ic_notify_like);
                            break;
                        case "202":
                            typeImg.setVisibility(View.VISIBLE);
                            typeImg.setImageResource(R.drawable.ic_notify_comment);
                            break;

                        case "205":
                            // follow user
                            holder.setVisibleOrGone(R.id.tv_follow, true);
                            LoadingButton followButton = (LoadingButton) holder.getView(R.id.tv_follow);
                            NotifyEntity.UserInfoBean userInfo = notification.user_info;
                            if (userInfo != null) {
                                followButton.showStatusJudgeUser(RelationUtils.isFollowing(userInfo.relation_status), userInfo.guid, NotificationActivity.this);
                                followButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        followButton.showLoading();
                                        // The request flag comes from isFollowed: 1 when
                                        // relation_status is not followed, 0 when it is. The local
                                        // type hides the activity's category field inside this
                                        // listener.
                                        boolean hasFollow = !RelationUtils.isFollowed(userInfo.relation_status);
                                        int type = hasFollow ? 1 : 0;
                                        // position is the adapter index captured when the row was
                                        // bound. The presenter hands it back to onRelationUpdated.
                                        presenter.updateUserRelation(userInfo.guid, type, position, notification);
                                    }
                                });
                            }
                            break;
                    }

                    // 设置标题
                    holder.setText(R.id.tv_notification_title, notification.message);
                    // 设置时间
                    holder.setText(R.id.tv_notification_time, DateUtils.getRelativeTimeAgo(notification.create));
                    // 设置背景
                    final int readColor = notification.read ? getResources().getColor(R.color.color_white) : getResources().getColor(R.color.c_e2);
                    holder.setBackgroundColor(R.id.group_notification_root, readColor);
                    // 点击事件
                    holder.setOnClickListener(R.id.group_notification_root, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // stat event
                            AnalyticsEvents.logNotificationView(notification.id, notification.type);
                            // Read marking is sent only for unread rows that are not "300".
                            // Navigation below goes ahead without waiting for the result.
                            if (!notification.read && !notification.type.equals("300")) {
                                // mark as read first
                                presenter.markNotificationRead(notification.msg_id, notification.create, position);
                            }
                            // Routing by type: "300" opens the web view with url and message as
                            // title; "201", "202" and "203" open the moment with id as feed_id;
                            // "204" and "205" open the profile with id as guid. Any other type
                            // only logs the view and may be marked read.
                            if (notification.type.equals("300")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", notification.url);
                                bundle.putString("title", notification.message);
                                startActivity(WebViewActivity.class, bundle);
                            }
                            // 动态详情
                            if (TextUtils.equals(notification.type, "201")
                                || TextUtils.equals(notification.type, "202")
                                || TextUtils.equals(notification.type, "203")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("feed_id", notification.id);
                                startActivity(MomentDetailActivity.class, bundle);
                            }
                            // 用户信息
                            if (TextUtils.equals(notification.type, "204") || TextUtils.equals(notification.type, "205")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("guid", notification.id);
                                startActivity(OtherProfileActivity.class, bundle);
                            }
                        }
                    });
                    // 长按删除
                    holder.setOnLongClickListener(R.id.group_notification_root, new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // The current index is looked up on each press, since items above
                            // may have moved without a rebind.
                            showDeletePopup(holder.getRootView(), notification.msg_id, notification.create, getData().indexOf(notification));
                            return true;
                        }
                    });
                }

            }
        };
        // Load more continues from the current sinceId, while pull-to-refresh goes through
        // reloadData so the list is rebuilt from the first page.
        mRecyclerView.setRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore() {
                presenter.loadNotifications(sinceId, type);
            }

            @Override
            public void onRefresh() {
                reloadData();
            }
        });
        mRecyclerView.setAdapter(adapter);
        // The loading state is shown before the first request; showNotifications or showEmpty then
        // replaces it.
        mRecyclerView.loadStart();
        reloadData();
    }

    /**
     * Clearing the flags makes the next page insert its headers again, and "-1" makes
     * showNotifications replace rather than append. When no user is logged in, no request is made
     * and only the empty state is shown.
     */
    private void reloadData() {
        hasTodaySection = false;
        hasWeekSection = false;
        hasMonthSection = false;
        hasEarlierSection = false;
        sinceId = "-1";
        if (UserPrefs.isLoggedIn(this)) {
            presenter.loadNotifications(sinceId, type);
        } else {
            mRecyclerView.showEmpty();
        }
    }

    /**
     * position counts header rows and is returned unchanged to onNotificationDeleted.
     */
    private void deleteNotification(String msgId, long createTime, int position) {
        presenter.deleteNotification(msgId, createTime, position);
    }

    private void showDeletePopup(View anchor, final String msgId, final long create, final int position) {
        DeletePopupWindow popupWindow = new DeletePopupWindow(this);
        popupWindow.setDeleteListen(() -> deleteNotification(msgId, create, position));
        // The popup opens below the row, moved 200 pixels right and 140 pixels up.
        popupWindow.showAsDropDown(anchor, 200, -140);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showNotifications(NotificationListEntity listEntity) {
        List<NotifyEntity> newList = new ArrayList<>();

        List<NotifyEntity> todayList = new ArrayList<>();
        List<NotifyEntity> weekList = new ArrayList<>();

        List<NotifyEntity> monthList = new ArrayList<>();
        List<NotifyEntity> earlierList = new ArrayList<>();

        int category;
        // 第1步,分类
        for (NotifyEntity notifyItem: listEntity.list) {
            // Items whose category is not 1 to 4 fall into the default case and are never shown.
            category = DateUtils.getDateCategory(notifyItem.create);
            switch (category) {
                case 1:
                    todayList.add(notifyItem);
                    break;
                case 2:
                    weekList.add(notifyItem);
                    break;
                case 3:
                    monthList.add(notifyItem);
                    break;
                case 4:
                    earlierList.add(notifyItem);
                    break;
                default:
                    break;
            }
        }

        // 第2步,合并
        if (!todayList.isEmpty()) {
            if (!hasTodaySection) {
                newList.add(new NotifyEntity("0", "Today"));
            }
            newList.addAll(todayList);
            hasTodaySection = true;
        }

        if (!weekList.isEmpty()) {
            if (!hasWeekSection) {
                newList.add(new NotifyEntity("0", "This Week"));
            }
            newList.addAll(weekList);
            hasWeekSection = true;
        }

        if (!monthList.isEmpty()) {
            if (!hasMonthSection) {
                newList.add(new NotifyEntity("0", "This Month"));
            }
            newList.addAll(monthList);
            hasMonthSection = true;
        }

        if (!earlierList.isEmpty()) {
            if (!hasEarlierSection) {
                newList.add(new NotifyEntity("0", "Earlier"));
            }
            newList.addAll(earlierList);
            hasEarlierSection = true;
        }

        // sinceId is "-1" only right after reloadData, so the first page replaces the list and
        // later pages are appended.
        if (sinceId.equals("-1")) {
            // reload data
            adapter.replaceAll(newList);
        } else {
            adapter.addAll(newList);
        }
        // The list view receives the cursor used for this request, the new rows including headers,
        // and the next cursor; sinceId moves on only after this call.
        mRecyclerView.loadMomentSuccess(sinceId, newList, listEntity.since_id);
        sinceId = listEntity.since_id;
    }

    @Override
    public void onNotificationDeleted(int position) {
        // the item need to be removed, and its section header with its last row.
        adapter.remove(position);
        List<NotifyEntity> data = adapter.getData();
        // A header is removed when its last row goes. Example: with [H1, a, H2, b], deleting a at
        // 1 leaves [H1, H2, b]; index 0 and index 1 are both headers, so H1 at 0 is removed.
        // Deleting b at 3 leaves [H1, a, H2], and position equals the size, so H2 goes. position >
        // 0 keeps the lookup from reaching index -1.
        if (position > 0 && "0".equals(data.get(position - 1).type)
                && (position == data.size() || "0".equals(data.get(position).type))) {
            adapter.remove(position - 1);
        }
        // When the last row is removed, the empty state is shown.
        if (adapter.getItemCount() == 0) {
            mRecyclerView.showEmpty();
        }
    }

    @Override
    public void showMomentDetail(MomentDetailEntity detailEntity) {

    }

    @Override
    public void onNotificationRead(int position) {
        // position is the one captured when the row was bound; after read is set, the rebind
        // redraws its background.
        List<NotifyEntity> list = adapter.getData();
        NotifyEntity item = list.get(position);
        item.read = true;
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onRelationUpdated(int position, NotifyEntity item) {
        if (adapter != null) {
            // Rebinds only the row at position, passing item as payload; the adapter check covers
            // a call before initViews has built it.
            adapter.notifyItemChanged(position, item);
        }
    }

    @OnClick({R.id.tv_top_title})
    public void onTitleClick(View view) {
    }
}
