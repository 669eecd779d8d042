package app.api;

import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.NotificationListEntity;
import com.melrinex.phtt.bean.NotifyEntity;

import app.ui.base.BaseView;

/**
 * The notification lists (NotificationActivity, OtherMessagesActivity) as app.presenter.MomentPresenter
 * reports to them: a page of notifications, a moment opened from one, a notification marked read
 * (onNotificationRead) or deleted (onNotificationDeleted), a row whose user relation changed, and an
 * error message.
 */
public interface NotificationView extends BaseView {

    void showNotifications(NotificationListEntity listEntity);

    void showMomentDetail(MomentDetailEntity detailEntity);

    void onNotificationRead(int position);

    void onNotificationDeleted(int position);

    void onRelationUpdated(int position, NotifyEntity item);

    void showToast(String msg);
}
