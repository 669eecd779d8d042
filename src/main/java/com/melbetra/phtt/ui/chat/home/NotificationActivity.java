/*
 * Shows one type of notification as a paged list, grouped under date header rows. initData reads
 * the type from the intent, sets the title and empty view for it, builds an adapter that lays out
 * header rows (type "0") and notification rows, and wires refresh and load-more to the presenter.
 * The presenter answers through onNotificationsLoaded, which sorts each page into date buckets and
 * adds a header only the first time a bucket appears since the last reset, using sinceId as the
 * paging cursor. Row taps mark items read and open a web page, moment or profile. Long taps offer
 * deletion, which comes back through removeItem. Login changes, received over EventBus between
 * initData and onDestroy, reload from scratch.
 */
package com.melbetra.phtt.ui.chat.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbetra.phtt.adapter.me.BaseListAdapter;
import com.melbetra.phtt.adapter.me.ItemHolder;
import com.melbetra.phtt.base.BaseMvpActivity;
import com.melbetra.phtt.entry.MomentDetailEntity;
import com.melbetra.phtt.entry.NotificationListEntity;
import com.melbetra.phtt.entry.NotifyEntity;
import com.melbetra.phtt.event.LoginChangeEvent;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.ui.WebViewActivity;
import com.melbetra.phtt.ui.explore.MomentDetailActivity;
import com.melbetra.phtt.ui.me.OtherProfileActivity;
import com.melbetra.phtt.ui.me.api.NotificationView;
import com.melbetra.phtt.ui.me.presenter.NotificationPresenter;
import com.melbetra.phtt.utils.RelationUtils;
import com.melbetra.phtt.utils.TimeUtils;
import com.melbetra.phtt.utils.TrackUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.LoadingButton;
import com.melbetra.phtt.weidget.pwindow.DeletePopupWindow;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationActivity extends BaseMvpActivity<NotificationPresenter> implements NotificationView {
    @BindView(R.id.rv_notification)
    CommRecyclerView mRecyclerView;
    @BindView(R.id.view)
    View line;
    @BindView(R.id.tv_top_title)
    TextView titleTv;

    private BaseListAdapter<NotifyEntity> adapter;
    /**
     * Paging cursor: "-1" means the next response is the first page. After each load it is
     * replaced by the cursor the server returns.
     */
    private String sinceId = "-1";
    /**
     * Read from the "type" extra and passed to every load request. Only 201, 202, 205 and 300 get
     * their own title and empty view.
     */
    private int notifyType = 0;

    // 日期分组标记
    private boolean todayLoaded = false;
    /**
     * Each flag turns true once its date header has been added since the last reset. A later page
     * that continues the same bucket then appends rows without a second header.
     */
    private boolean weekLoaded = false;
    private boolean monthLoaded = false;
    private boolean earlierLoaded = false;

    /**
     * Clears the header flags and rewinds the cursor, so the next response replaces the whole
     * list. When logged out, no request is made and only the empty view is shown.
     */
    private void resetAndLoad() {
        todayLoaded = false;
        weekLoaded = false;
        monthLoaded = false;
        earlierLoaded = false;
        sinceId = "-1";

        if (UserUtils.isLoggedIn(this)) {
            presenter.loadNotifications(sinceId, notifyType);
        } else {
            mRecyclerView.showEmpty();
        }
    }

    @OnClick({R.id.tv_top_title})
    public void onTitleClick(View view) {
    }

    @Override
    protected NotificationPresenter createPresenter() {
        return new NotificationPresenter();
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_notification_list;
    }
    @BindView(R.id.img_arrow)
    ImageView arrowImg;

    @Override
    public void initData() {
        super.initData();
        // Paired with the unregister in onDestroy; until then login events can trigger reloads.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // getInt returns 0 when the key is absent, so no case below matches and the
                // layout's default title and empty view stay.
                notifyType = bundle.getInt("type");
            }
            switch (notifyType) {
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
        // Picks the layout per item: header rows built in onNotificationsLoaded carry type "0",
        // and every other type uses the notification row layout.
        adapter = new BaseListAdapter<NotifyEntity>(this) {

            @Override
            public int getLayoutResId(NotifyEntity item, int position) {
                if ("0".equals(item.type)) {
                    return R.layout.item_notify_title;
                } else {
                    return R.layout.recycler_item_notification_list;
                }
            }

            @Override
            public void onUpdate(ItemHolder holder, NotifyEntity notifyModel, int position) {
                // 日期标题行处理
                if ("0".equals(notifyModel.type)) {
                    // Header rows only show their title and skip all notification binding below.
                    holder.setText(R.id.tv_title, notifyModel.title);
                    return;
                }

                if (notifyModel.user_info != null) {
                    holder.setImageUrl(R.id.img_notification_avatar, notifyModel.user_info.avatar_small);
                }
                // The right-hand image frame is hidden when the image is null or empty; the URL is
                // still passed to the image view either way.
                holder.setVisible(R.id.flayout_img, notifyModel.image != null && !notifyModel.image.isEmpty());
                holder.setImageUrl(R.id.img_right, notifyModel.image);
                holder.setVisible(R.id.img_arrow, notifyModel.type.equals("300"));
                ImageView imageView = (ImageView) holder.getView(R.id.img_type);
                // The type icon and follow button are reset on every bind because holders are
                // recycled. Otherwise a like or comment icon, or a follow button, would carry over
                // to a row of another type.
                imageView.setVisibility(View.GONE);
                holder.setVisible(R.id.tv_follow, false);
                switch (notifyModel.type) {
                    case "202":    //评论
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageResource(R.drawable.ic_notify_comment);
                        break;
                    case "201":// 点赞
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageResource(R.drawable.ic_notify_like);
                        break;
                    case "205":    //关注
                        holder.setVisible(R.id.tv_follow, true);
                        LoadingButton followBtn = ((LoadingButton) holder.getView(R.id.tv_follow));
                        NotifyEntity.UserInfoBean user_info = notifyModel.user_info;
                        if (user_info != null) {
                            // The button's state comes from the relation status against this
                            // user's guid.
                            followBtn.showStatusJudgeUser(
                                    RelationUtils.toFollowState(user_info.relation_status),
                                    user_info.guid,
                                    NotificationActivity.this
                            );
                            followBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    com.bytedance.applog.tracker.Tracker.onClick(v);
                                    followBtn.showLoading();
                                    // Action 0 when already following and 1 otherwise. The request
                                    // carries the bind-time position and the entity.
                                    int action = RelationUtils.isFollowing(user_info.relation_status) ? 0 : 1;
                                    presenter.changeRelation(user_info.guid, action, position, notifyModel);
                                }
                            });
                        }
                        break;
                }
                holder.setText(R.id.tv_notification_title, notifyModel.message);
                holder.setText(R.id.tv_notification_time, TimeUtils.formatTime(notifyModel.create));

                //读过之后背景颜色变化
                holder.setBackgroundColor(R.id.group_notification_root, notifyModel.read ? getResources().getColor(R.color.color_white) : getResources().getColor(R.color.c_e2));
                holder.setOnClickListener(R.id.group_notification_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        com.bytedance.applog.tracker.Tracker.onClick(view);
                        TrackUtils.trackNotificationClick(notifyModel.id, notifyModel.type);
                        // System notifications (type "300") are never marked read here. Other
                        // unread rows send msg_id, the create time and the bind-time position.
                        if (!notifyModel.read && !notifyModel.type.equals("300")) {
                            presenter.markRead(notifyModel.msg_id, notifyModel.create, position);
                        }
                        // Type "300" opens the web view, with url as the page and message as its
                        // title.
                        if (notifyModel.type.equals("300")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", notifyModel.url);
                            bundle.putString("title", notifyModel.message);
                            startActivity(WebViewActivity.class, bundle);
                        }
                        // For types 201, 202 and 203 the id field is sent as a feed id; for 204
                        // and 205 the same field is sent as a user guid. Type "300" matches
                        // neither branch, so it only opens the web view.
                        if (TextUtils.equals(notifyModel.type, "201") || TextUtils.equals(notifyModel.type, "202") || TextUtils.equals(notifyModel.type, "203")) {

                            Bundle bundle = new Bundle();
                            bundle.putString("feed_id", notifyModel.id);
                            startActivity(MomentDetailActivity.class, bundle);
                        } else if (TextUtils.equals(notifyModel.type, "204") || TextUtils.equals(notifyModel.type, "205")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("guid", notifyModel.id);
                            startActivity(OtherProfileActivity.class, bundle);

                        }

                    }
                });
                holder.setOnLongClickListener(R.id.group_notification_root, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The index is found in the current data at press time, not taken from the
                        // bind-time position.
                        showDeletePopup(holder.getItemView(), notifyModel.msg_id, notifyModel.create, getData().indexOf(notifyModel));
                        // Returning true consumes the long press, so the row's click listener does
                        // not also fire.
                        return true;
                    }
                });
            }
        };

        mRecyclerView.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh starts over from the first page. Load-more continues from
                // whatever cursor the last response left.
                resetAndLoad();
            }

            @Override
            public void onLoadMore() {
                presenter.loadNotifications(sinceId, notifyType);
            }
        });
        mRecyclerView.setAdapter(adapter);
        // Puts the list into its loading state before the first request goes out.
        mRecyclerView.loadStart();
        resetAndLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangeEvent(LoginChangeEvent loginEvent) {
        // Any non-null login event reloads from the start, so a logout shows the empty view.
        if (loginEvent != null) resetAndLoad();
    }

    @Override
    public void onNotificationsLoaded(NotificationListEntity model) {
        // 按日期分组
        List<NotifyEntity> dataList = new ArrayList<>();
        List<NotifyEntity> todayNotify = new ArrayList<>();
        List<NotifyEntity> thisWeekNotify = new ArrayList<>();
        List<NotifyEntity> thisMonthNotify = new ArrayList<>();
        List<NotifyEntity> earlierNotify = new ArrayList<>();

        for (NotifyEntity notifyEntity : model.list) {
            switch (TimeUtils.getTimeGroup(notifyEntity.create)) {
                case 1:
                    todayNotify.add(notifyEntity);
                    break;
                case 2:
                    thisWeekNotify.add(notifyEntity);
                    break;
                case 3:
                    thisMonthNotify.add(notifyEntity);
                    break;
                case 4:
                    earlierNotify.add(notifyEntity);
                    break;
            }
        }

        // Today标题
        if (!todayNotify.isEmpty()) {
            if (!todayLoaded) {
                dataList.add(new NotifyEntity("0", "Today"));
            }
            dataList.addAll(todayNotify);
            todayLoaded = true;
        }
        // This Week标题
        if (!thisWeekNotify.isEmpty()) {
            if (!weekLoaded) {
                dataList.add(new NotifyEntity("0", "This Week"));
            }
            dataList.addAll(thisWeekNotify);
            weekLoaded = true;
        }
        // This Month标题
        if (!thisMonthNotify.isEmpty()) {
            if (!monthLoaded) {
                dataList.add(new NotifyEntity("0", "This Month"));
            }
            dataList.addAll(thisMonthNotify);
            monthLoaded = true;
        }
        // Earlier标题
        if (!earlierNotify.isEmpty()) {
            if (!earlierLoaded) {
                dataList.add(new NotifyEntity("0", "Earlier"));
            }
            dataList.addAll(earlierNotify);
            earlierLoaded = true;
        }

        // sinceId still holds the cursor this request was made with, so "-1" picks replaceAll for
        // a first page. It must be read before the assignment on the last line, or a first page
        // would be appended.
        if (sinceId.equals("-1")) {
            adapter.replaceAll(dataList);
        } else {
            adapter.addAll(dataList);
        }
        // Gets the request cursor, the page rows including any headers, and the new cursor.
        mRecyclerView.loadMomentSuccess(sinceId, dataList, model.since_id);
        this.sinceId = model.since_id;
    }

    @Override
    public void onMomentDetailLoaded(MomentDetailEntity momentDetail) {
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void showDeletePopup(View view, String msgId, long createTime, int pos) {
        DeletePopupWindow deletePopupWindow;
        deletePopupWindow = new DeletePopupWindow(this);
        deletePopupWindow.setDeleteListen(() -> {
            presenter.deleteNotification(msgId, createTime, pos);
        });
        // Opens the popup below the pressed row, offset 200 right and 140 up. Confirming sends the
        // delete for that message and index.
        deletePopupWindow.showAsDropDown(view, 200, -140);
    }

    @Override
    public void updateItem(int pos, NotifyEntity notifyModel) {
        // Passes the entity as the change payload; adapter is checked because it only exists after
        // initData.
        if (adapter != null)
            adapter.notifyItemChanged(pos, notifyModel);
    }

    @Override
    public void removeItem(int pos) {
        // A header is removed with its last row; the empty view appears when no rows remain.
        adapter.remove(pos);
        List<NotifyEntity> data = adapter.getData();
        // Example: [Today, a, Week, b] and removing a at 1 leaves [Today, Week, b]. Index 0 is a
        // header and index 1 is a header, so Today goes too. Removing b from [Today, b] leaves
        // [Today], and pos equals size, so the list empties and the empty view shows. The date
        // flags are not cleared, so a later page in that bucket gets no new header.
        if (pos > 0 && "0".equals(data.get(pos - 1).type)
                && (pos == data.size() || "0".equals(data.get(pos).type))) {
            adapter.remove(pos - 1);
        }
        if (adapter.getItemCount() == 0) {
            mRecyclerView.showEmpty();
        }
    }

    @Override
    public void markItemRead(int pos) {
        // Sets the flag on the stored entity and rebinds that row, turning its background white.
        adapter.getData().get(pos).read = true;
        adapter.notifyItemChanged(pos);
    }
}
