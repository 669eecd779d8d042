/*
 * Shows a paged list of notifications grouped under Today, This Week, This Month and Earlier
 * headers, with a title popup that switches among filters. Each page is requested from
 * NotificationPresenter through loadNotifications with the sinceId cursor and filterIndex, and
 * arrives in showNotifications, which buckets the items by TimeUtils.getTimeGroup and inserts a
 * header the first time a bucket appears since the last reload. Header rows are NotifyEntity items
 * of type "0" and get a title layout; every other row is a notification whose click marks it read
 * and, depending on its type, opens a web page, moment, profile or video. The presenter callbacks
 * onItemChanged, onItemRemoved and onItemRead each update a single row. reload resets the cursor
 * and the header flags, so a refresh, a filter change or a login change starts again from the
 * first page.
 */
package com.melbetra.phtt.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbetra.phtt.adapter.me.BaseListAdapter;
import com.melbetra.phtt.adapter.me.ItemHolder;
import com.melbetra.phtt.alivod.VideoListActivity;
import com.melbetra.phtt.base.BaseMvpActivity;
import com.melbetra.phtt.entry.MomentDetailEntity;
import com.melbetra.phtt.entry.NotificationListEntity;
import com.melbetra.phtt.entry.NotifyEntity;
import com.melbetra.phtt.event.LoginChangeEvent;
import com.melbetra.phtt.listener.NotifyFilterListener;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.ui.WebViewActivity;
import com.melbetra.phtt.ui.explore.MomentDetailActivity;
import com.melbetra.phtt.ui.me.api.NotificationView;
import com.melbetra.phtt.ui.me.presenter.NotificationPresenter;
import com.melbetra.phtt.utils.RelationUtils;
import com.melbetra.phtt.utils.TimeUtils;
import com.melbetra.phtt.utils.TrackUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.LoadingButton;
import com.melbetra.phtt.weidget.pwindow.DeletePopupWindow;
import com.melbetra.phtt.weidget.pwindow.NotifyPopupWindow;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 剩余的消息列表
 */
public class OtherMessagesActivity extends BaseMvpActivity<NotificationPresenter> implements NotificationView {
    @BindView(R.id.rv_notification)
    CommRecyclerView mRecyclerView;
    private BaseListAdapter<NotifyEntity> adapter;
    /**
     * Paging cursor sent with each load. "-1" marks the first page, which makes showNotifications
     * replace the list instead of appending to it. After every response it takes that response's
     * since_id.
     */
    private String sinceId = "-1";
    /**
     * Filter chosen in the title popup; it is sent with every load and also passed to the popup
     * when the popup is shown.
     */
    private int filterIndex = 0;
    /**
     * Each of these flags is set once its group's header row has been inserted since the last
     * reload. A later page that continues the same group then appends its items under the existing
     * header instead of adding a second one.
     */
    private boolean todayHeaderAdded = false;
    private boolean weekHeaderAdded = false;
    private boolean monthHeaderAdded = false;
    private boolean earlierHeaderAdded = false;

    @BindView(R.id.tv_top_title)
    TextView titleTv;
    @BindView(R.id.img_arrow)
    ImageView arrowImg;
    @BindView(R.id.view)
    View line;
    private NotifyPopupWindow popupWindow;


    @Override
    protected int createLayout() {
        return R.layout.activity_notification_list;
    }

    @Override
    protected NotificationPresenter createPresenter() {
        return new NotificationPresenter();
    }

    /**
     * The cursor and header flags are cleared before the request, so the response is treated as a
     * fresh first page. When the user is logged out, no request is made and the empty state is
     * shown.
     */
    private void reload() {
        todayHeaderAdded = false;
        weekHeaderAdded = false;
        monthHeaderAdded = false;
        earlierHeaderAdded = false;
        sinceId = "-1";
        if (UserUtils.isLogin(this)) {
            presenter.loadNotifications(sinceId, filterIndex);
        } else {
            mRecyclerView.showEmpty();
        }
    }


    @Override
    public void initData() {
        super.initData();
        // Registered here and unregistered in onDestroy, so login changes reach onLoginChangeEvent
        // while the activity exists.
        EventBus.getDefault().register(this);

        adapter = new BaseListAdapter<NotifyEntity>(this) {

            @Override
            public int getLayoutResId(NotifyEntity item, int viewType) {
                if ("0".equals(item.type)) {
                    return R.layout.item_notify_title;
                }
                return R.layout.recycler_item_notification_list;
            }

            @Override
            public void onUpdate(ItemHolder holder, NotifyEntity notify, int position) {
                if ("0".equals(notify.type)) {
                    holder.setText(R.id.tv_title, notify.title);
                } else {
                    if (notify.user_info != null) {
                        holder.loadImage(R.id.img_notification_avatar, notify.user_info.avatar_small);
                    }

                    // The image frame is shown only for a non-empty image URL, so a reused row
                    // with no image hides the frame left over from its last item.
                    holder.setVisible(R.id.flayout_img, notify.image != null && !notify.image.isEmpty());
                    if (notify.image != null && !notify.image.isEmpty()) {
                        holder.loadImage(R.id.img_right, notify.image);
                    }
                    holder.setVisible(R.id.img_arrow, notify.type.equals("300"));

                    // The type icon and the follow button are hidden first because row views are
                    // reused. The switch below turns them back on only for likes ("201"), comments
                    // ("202") and follows ("205").
                    ImageView imgType = (ImageView) holder.getView(R.id.img_type);
                    imgType.setVisibility(View.GONE);
                    holder.setVisible(R.id.tv_follow, false);
                    switch (notify.type) {
                        case "201":
                            imgType.setVisibility(View.VISIBLE);
                            imgType.setImageResource(R.drawable.ic_notify_like);
                            break;
                        case "202":
                            imgType.setVisibility(View.VISIBLE);
                            imgType.setImageResource(R.drawable.ic_notify_comment);
                            break;
                        case "205":
                            holder.setVisible(R.id.tv_follow, true);
                            LoadingButton followBtn = (LoadingButton) holder.getView(R.id.tv_follow);
                            NotifyEntity.UserInfoBean userInfo = notify.user_info;
                            if (userInfo != null) {
                                followBtn.showStatusJudgeUser(RelationUtils.toFollowStatus(userInfo.relation_status), userInfo.guid, OtherMessagesActivity.this);
                                followBtn.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        com.bytedance.applog.tracker.Tracker.onClick(v);
                                        followBtn.showLoading();
                                        // Toggles the relation: a user who is not followed is sent
                                        // 1, and a followed user is sent 0. The row position and
                                        // entity go along with the request; onItemChanged is the
                                        // callback that redraws a single row by position.
                                        int relation_status = !RelationUtils.isFollowing(userInfo.relation_status) ? 1 : 0;
                                        presenter.changeFollow(userInfo.guid, relation_status, position, notify);
                                    }
                                });
                            }
                            break;
                    }
                    holder.setText(R.id.tv_notification_title, notify.message);
                    holder.setText(R.id.tv_notification_time, TimeUtils.formatTime(notify.create));
                    // Unread rows get the c_e2 background and read rows get white. onItemRead sets
                    // the flag and redraws the row to switch the background.
                    holder.setBackgroundColor(R.id.group_notification_root, notify.read ? getResources().getColor(R.color.color_white) : getResources().getColor(R.color.c_e2));
                    holder.setOnClickListener(R.id.group_notification_root, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            com.bytedance.applog.tracker.Tracker.onClick(v);
                            TrackUtils.onNotificationClick(notify.id, notify.type);
                            // Type "300" rows are never marked read here. Every other unread row
                            // is marked through the presenter with its msg_id, create time and the
                            // position it was bound at.
                            if (!notify.read && !notify.type.equals("300")) {
                                presenter.markRead(notify.msg_id, notify.create, position);
                            }
                            // Routing depends on type. "300" opens notify.url in WebViewActivity,
                            // titled with the message. "201", "202" and "203" open the moment with
                            // notify.id as feed_id. "204" and "205" open the profile with
                            // notify.id as guid. "1000" fetches the moment detail through the
                            // presenter. Any other type only tracks the click and, if unread,
                            // marks it read.
                            if (notify.type.equals("300")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", notify.url);
                                bundle.putString("title", notify.message);
                                Intent intent = new Intent(OtherMessagesActivity.this, WebViewActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if (TextUtils.equals(notify.type, "201") ||
                                    TextUtils.equals(notify.type, "202") ||
                                    TextUtils.equals(notify.type, "203")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("feed_id", notify.id);
                                startActivity(MomentDetailActivity.class, bundle);
                            } else if (TextUtils.equals(notify.type, "204") ||
                                    TextUtils.equals(notify.type, "205")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("guid", notify.id);
                                startActivity(OtherProfileActivity.class, bundle);
                            } else if (notify.type.equals("1000")) {
                                presenter.loadMomentDetail(notify.id);
                            }
                        }
                    });

                    holder.setOnLongClickListener(R.id.group_notification_root, new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // The current position of the item is looked up on each press, since
                            // items above may have been removed without rebinding.
                            showDeletePopup(holder.getItemView(), notify.msg_id, notify.create, getData().indexOf(notify));
                            return true;
                        }
                    });

                }

            }
        };
        mRecyclerView.setRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore() {
                presenter.loadNotifications(sinceId, filterIndex);
            }

            @Override
            public void onRefresh() {
                reload();
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.loadStart();
        reload();
    }

    /**
     * Offers a delete action anchored to the long-pressed row. The msgId, createTime and the
     * position found at press time go to the presenter; onItemRemoved is the callback that drops a
     * row by position.
     */
    private void showDeletePopup(View anchor, String msgId, long createTime, int position) {
        DeletePopupWindow popupWindow = new DeletePopupWindow(this);
        popupWindow.setDeleteListen(() -> {
            presenter.deleteNotification(msgId, createTime, position);
        });
        popupWindow.showAsDropDown(anchor, 200, -140);
    }

    @Override
    public void onItemChanged(int position, NotifyEntity entity) {
        if (adapter != null) {
            adapter.notifyItemChanged(position, entity);
        }
    }

    @Override
    public void onItemRemoved(int position) {
        adapter.remove(position);
        List<NotifyEntity> data = adapter.getData();
        if (position > 0 && "0".equals(data.get(position - 1).type)
                && (position == data.size() || "0".equals(data.get(position).type))) {
            adapter.remove(position - 1);
        }
        if (adapter.getItemCount() == 0) {
            mRecyclerView.showEmpty();
        }
    }

    @Override
    public void onItemRead(int position) {
        // Updates the local copy and redraws the row, which switches its background to white.
        adapter.getData().get(position).read = true;
        adapter.notifyItemChanged(position);
    }

    @Override
    public void openVideo(MomentDetailEntity list) {
        // Opens VideoListActivity with the moment detail as the serialized "item" extra.
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", list);
        startActivity(VideoListActivity.class, bundle);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangeEvent(LoginChangeEvent loginEvent) {
        if (loginEvent != null) {
            reload();
        }
    }

    @OnClick({R.id.tv_top_title})
    public void onTitleClick(View v) {
        // The filter popup is built once and reused. Choosing a filter stores its index, updates
        // the title and the empty-state title, description and icon, then reloads from the first
        // page.
        if (popupWindow == null) {
            popupWindow = new NotifyPopupWindow(this);
            popupWindow.setListener(new NotifyFilterListener() {
                @Override
                public void onFilterSelected(int index, String title, String tips, String reloadText, int icon) {
                    filterIndex = index;
                    titleTv.setText(title);
                    mRecyclerView.setEmptyTitle(tips);
                    mRecyclerView.setEmptyDes(reloadText);
                    mRecyclerView.setEmptyImg(icon);
                    reload();
                }
            });
        }

        // The arrow points up while the popup is open and back down when it is dismissed. The
        // dismiss listener is set again on every open.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrowImg.setImageResource(R.drawable.ic_gray_arrow_bottom);
            }
        });
        arrowImg.setImageResource(R.drawable.ic_gray_arrow_top);
        popupWindow.showAsDropDown(line, filterIndex);
    }

    @Override
    public void showNotifications(NotificationListEntity response) {
        // Rows are rebuilt in group order (today, week, month, earlier), keeping the page's order
        // within each group; an item whose group is outside 1–4 is dropped. Headers are added only
        // for groups not yet seen since reload. For example, if page one ends in This Week and
        // page two starts there, page two adds its week items without a header and then This Month
        // with its header.
        List<NotifyEntity> groupedData = new ArrayList<>();

        //数据分组
        List<NotifyEntity> todayItems = new ArrayList<>();
        List<NotifyEntity> weekItems = new ArrayList<>();
        List<NotifyEntity> monthItems = new ArrayList<>();
        List<NotifyEntity> earlierItems = new ArrayList<>();

        for (NotifyEntity item : response.list) {
            // 1: today, 2: this week, 3: this month, 4: earlier
            int timeGroup = TimeUtils.getTimeGroup(item.create);
            switch (timeGroup) {
                case 1:
                    todayItems.add(item);
                    break;
                case 2:
                    weekItems.add(item);
                    break;
                case 3:
                    monthItems.add(item);
                    break;
                case 4:
                    earlierItems.add(item);
                    break;
            }
        }
        // 处理数据分组列表，添加header标题
        if (!todayItems.isEmpty()) {
            if (!todayHeaderAdded) {
                groupedData.add(new NotifyEntity("0", "Today"));
            }
            groupedData.addAll(todayItems);
            todayHeaderAdded = true;  // 标志已添加Today标题
        }
        // ... 类似地处理weekItems, monthItems和earlierItems
        if (!weekItems.isEmpty()) {
            if (!weekHeaderAdded) {
                groupedData.add(new NotifyEntity("0", "This Week"));
            }
            groupedData.addAll(weekItems);
            weekHeaderAdded = true;  // 标志已添加
        }

        if (!monthItems.isEmpty()) {
            if (!monthHeaderAdded) {
                groupedData.add(new NotifyEntity("0", "This Month"));
            }
            groupedData.addAll(monthItems);
            monthHeaderAdded = true;  // 标志已添加
        }

        if (!earlierItems.isEmpty()) {
            if (!earlierHeaderAdded) {
                groupedData.add(new NotifyEntity("0", "Earlier"));
            }
            groupedData.addAll(earlierItems);
            earlierHeaderAdded = true;  // 标志已添加
        }

        // A "-1" cursor means this is the first page after a reload, so the grouped rows replace
        // the list; otherwise they are appended.
        if (sinceId.equals("-1")) {
            adapter.replaceAll(groupedData);
        } else {
            adapter.addAll(groupedData);
        }

        // The cursor used for this page is passed before it is overwritten with the response's
        // since_id, which the next load-more sends.
        mRecyclerView.loadMomentSuccess(sinceId, groupedData, response.since_id);
        sinceId = response.since_id;
    }

    @Override
    public void showToast(String resId) {

    }
}
