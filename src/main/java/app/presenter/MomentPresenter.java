/*
 * Each public method sends one MomentModel request through subscribe and maps its two callbacks
 * onto NotificationView. The presenter keeps no state between calls. Positions and items passed in
 * by the caller are handed back unchanged, so the view can update the matching row. Only
 * loadMomentDetail shows and hides a loading indicator, and updateUserRelation is the only method
 * that does nothing on failure.
 */
package app.presenter;

import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.NotificationListEntity;
import com.melrinex.phtt.bean.NotifyEntity;
import com.melrinex.phtt.bean.UserInfoEntity;

import app.ui.base.HttpCallback;

import app.ui.base.BasePresenter;
import app.api.MomentModel;
import app.api.NotificationView;

/**
 * Sends moment, notification and follow requests through MomentModel and passes each result
 * or error message to the view.
 */
public class MomentPresenter extends BasePresenter<MomentModel, NotificationView> {
    @Override
    protected MomentModel createModel() {
        return new MomentModel();
    }

    public void loadMomentDetail(String dataId) {
        // Loading is hidden in both branches, before the detail or the message is shown.
        getView().showLoading(null);
        subscribe(model.getMomentDetail(dataId), new HttpCallback<HttpResult<MomentDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<MomentDetailEntity> result) {
                getView().hideLoading();
                getView().showMomentDetail(result.data);
            }

            @Override
            protected void onFail(String msg) {
                getView().hideLoading();
                getView().showToast(msg);
            }
        });
    }

    public void loadNotifications(String dataId, int informType) {
        subscribe(model.getNotifications(dataId, informType), new HttpCallback<HttpResult<NotificationListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<NotificationListEntity> result) {
                getView().showNotifications(result.data);
            }

            @Override
            protected void onFail(String msg) {
                getView().showToast(msg);
            }
        });
    }

    public void markNotificationRead(String msgId, long create, int notifyPosition) {
        // msgId, create and the position are all passed to the model. On success the view gets
        // back only notifyPosition.
        subscribe(model.markNotificationRead(msgId, create, notifyPosition), new HttpCallback<HttpResult<Object>>() {
            @Override
            protected void onSuccess(HttpResult<Object> result) {
                getView().onNotificationRead(notifyPosition);
            }

            @Override
            protected void onFail(String msg) {
                getView().showToast(msg);
            }
        });
    }

    public void updateUserRelation(String uid, int relation, int position, NotifyEntity item) {
        subscribe(model.updateRelation(uid, relation), new HttpCallback<HttpResult<UserInfoEntity>>() {
            @Override
            protected void onSuccess(HttpResult<UserInfoEntity> result) {
                // The item is changed in place. relation_status is copied from the reply only when
                // the item has user_info. The view is told about the same item in either case.
                if (item.user_info != null) {
                    item.user_info.relation_status = result.data.relation_status;
                }
                getView().onRelationUpdated(position, item);
            }

            // A failure is ignored: no toast, no view callback, and the item keeps its old
            // relation.
            @Override
            protected void onFail(String msg) {
            }
        });
    }

    public void deleteNotification(String msgId, long create, int position) {
        // The position goes to the model as well, and on success it is handed back to the view.
        subscribe(model.deleteNotification(msgId, create, position), new HttpCallback<HttpResult<Object>>() {
            @Override
            protected void onSuccess(HttpResult<Object> result) {
                getView().onNotificationDeleted(position);
            }

            @Override
            protected void onFail(String msg) {
                getView().showToast(msg);
            }
        });
    }
}
