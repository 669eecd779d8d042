/*
 * Runs the user actions in a live-cast room: each public method calls one request method on the
 * model and maps the outcome onto the LiveRoomView. createModel supplies a LiveCastApi, and every
 * call casts the inherited model field to LiveRoomApi and getView() to LiveRoomView. Most methods
 * call showLoading before subscribing, and each callback calls hideLoading before updating the
 * view. loadSlots, updateMuteStatus and loadBroadcastJoin subscribe without calling showLoading
 * first. Failures usually go to showError, except where a method sends them to a toast, to
 * updateSlotNumber, or to a special view hook.
 */
package app.live.ui;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.IdolProfileEntity;
import com.melrinex.phtt.bean.LiveCastProfileEntity;
import com.melrinex.phtt.bean.LiveSlotsEntity;
import com.melrinex.phtt.utils.RoomEventTracker;

import app.ui.base.HttpCallback;

public class LiveCastPresenter extends BaseLiveComponent {

    private String logTag = "Live cast:";

    /**
     * Supplies the model that the inherited model field holds. All the request methods below reach
     * LiveCastApi through the LiveRoomApi casts on that field.
     */
    @Override
    protected LiveRoomApi createModel() {
        return new LiveCastApi();
    }

    public void loadSlots(String channelId) {
        // No loading indicator is shown before this request. On success the response data is
        // handed to showSlots as a LiveSlotsEntity, and any other payload type would throw a
        // ClassCastException there.
        subscribe(((LiveRoomApi) model).requestSlotLock(channelId), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                ((LiveRoomView) getView()).hideLoading();
                ((LiveRoomView) getView()).showError(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                ((LiveRoomView) getView()).showSlots((LiveSlotsEntity) result.data);
            }
        });
    }

    /**
     * Sends requestSlotOrder with the user as moderator_guid. On success the server's message is
     * shown through showNotice.
     */
    public void reportLiveCast(String channelId, String userId) {
        ((LiveRoomView) getView()).showLoading("");
        subscribe(((LiveRoomApi) model).requestSlotOrder(channelId, userId), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                ((LiveRoomView) getView()).hideLoading();
                ((LiveRoomView) getView()).showError(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                ((LiveRoomView) getView()).hideLoading();
                ((LiveRoomView) getView()).showNotice(result.message);
            }
        });
    }

    /**
     * slotType is passed through as the type field, so a slotType of 1 makes LiveCastApi leave
     * op_user out of the body.
     */
    public void banUser(String channelId, int slotType, String operator) {
        ((LiveRoomView) getView()).showLoading("");
        subscribe(((LiveRoomApi) model).requestSlotState(channelId, slotType, operator), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                ((LiveRoomView) getView()).hideLoading();
                ((LiveRoomView) getView()).showError(message);
            }

            // Handles the callback's extra failure path: after the error is shown, onRetry lets
            // the view try the action again.
            @Override
            public void onBindMobileFail(String message) {
                ((LiveRoomView) getView()).hideLoading();
                ((LiveRoomView) getView()).showError(message);
                ((LiveRoomView) getView()).onRetry();
            }

            // After refreshList runs, the server's message is shown through showError even though
            // the request succeeded.
            @Override
            protected void onSuccess(HttpResult result) {
                ((LiveRoomView) getView()).hideLoading();
                ((LiveRoomView) getView()).refreshList();
                ((LiveRoomView) getView()).showError(result.message);
            }
        });
    }

    /**
     * Posts requestJoinCheck with channel_id and user_id. On success the content is hidden and the
     * server's message is shown.
     */
    public void kickOutUser(String channelId, String userId) {
        ((LiveRoomView) getView()).showLoading("");
        subscribe(((LiveRoomApi) model).requestJoinCheck(channelId, userId), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                ((LiveRoomView) getView()).hideLoading();
                ((LiveRoomView) getView()).showError(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                ((LiveRoomView) getView()).hideLoading();
                ((LiveRoomView) getView()).hideContent();
                ((LiveRoomView) getView()).showError(result.message);
            }
        });
    }

    /**
     * requestGuestInfo posts channel_id to queryChannelDetail. Success calls onLiveEnded, which
     * removeLiveCast also calls.
     */
    public void closeRoom(String channelId) {
        ((LiveRoomView) getView()).showLoading("");
        subscribe(((LiveRoomApi) model).requestGuestInfo(channelId), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                ((LiveRoomView) getView()).hideLoading();
                // Failures here go to a short toast through ToastUtils, not to the view's
                // showError.
                ToastUtils.showShort(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                ((LiveRoomView) getView()).hideLoading();
                ((LiveRoomView) getView()).onLiveEnded();
            }
        });
    }

    /**
     * The response data must be an IdolProfileEntity, because onSuccess casts it for
     * showProfileCard.
     */
    public void loadIdolProfile(String receiveUser, String channelId) {
        ((LiveRoomView) getView()).showLoading("");
        subscribe(((LiveRoomApi) model).requestMuteSlot(receiveUser, channelId), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                ((LiveRoomView) getView()).hideLoading();
                ((LiveRoomView) getView()).showError(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                ((LiveRoomView) getView()).hideLoading();
                ((LiveRoomView) getView()).showProfileCard((IdolProfileEntity) result.data);
            }
        });
    }


    /**
     * Sends query_id and channel_id through requestRoomConfig. The data must be a
     * LiveCastProfileEntity for the cast in onSuccess.
     */
    public void loadLiveCastProfile(String queryId, String channelId) {
        ((LiveRoomView) getView()).showLoading("");
        subscribe(((LiveRoomApi) model).requestRoomConfig(queryId, channelId), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                ((LiveRoomView) getView()).hideLoading();
                ((LiveRoomView) getView()).showError(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                ((LiveRoomView) getView()).hideLoading();
                ((LiveRoomView) getView()).showCastProfile((LiveCastProfileEntity) result.data);
            }
        });
    }

    /**
     * Calls requestKickUser, which sends the user as uid. Success calls finishLive, as
     * leaveLiveCast does.
     */
    public void quitLiveCast(String channelId, String userId) {
        ((LiveRoomView) getView()).showLoading("");
        subscribe(((LiveRoomApi) model).requestKickUser(channelId, userId), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                ((LiveRoomView) getView()).hideLoading();
                ((LiveRoomView) getView()).showError(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                ((LiveRoomView) getView()).hideLoading();
                ((LiveRoomView) getView()).finishLive();
            }
        });
    }

    /**
     * ts is passed in the moderatorsId position of requestContactInfo. Success calls showEmpty,
     * with no data from the response.
     */
    public void followLiveCast(Context context, String channelId, String ts) {
        ((LiveRoomView) getView()).showLoading("");
        subscribe(((LiveRoomApi) model).requestContactInfo(channelId, ts), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                ((LiveRoomView) getView()).hideLoading();
                ((LiveRoomView) getView()).showError(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                ((LiveRoomView) getView()).hideLoading();
                ((LiveRoomView) getView()).showEmpty();
            }
        });
    }

    /**
     * Same view flow as closeRoom: a toast on failure and onLiveEnded on success. The request
     * itself is requestEnterRoom.
     */
    public void removeLiveCast(String channelId) {
        ((LiveRoomView) getView()).showLoading("");
        subscribe(((LiveRoomApi) model).requestEnterRoom(channelId), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                ((LiveRoomView) getView()).hideLoading();
                ToastUtils.showShort(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                ((LiveRoomView) getView()).hideLoading();
                ((LiveRoomView) getView()).onLiveEnded();
            }
        });
    }

    public void leaveLiveCast(String channelId) {
        ((LiveRoomView) getView()).showLoading("");
        subscribe(((LiveRoomApi) model).requestGameJoin(channelId), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                ((LiveRoomView) getView()).hideLoading();
                ((LiveRoomView) getView()).showError(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                ((LiveRoomView) getView()).hideLoading();
                ((LiveRoomView) getView()).finishLive();
            }
        });
    }

    /**
     * On success showWarning receives the content argument the caller passed in, not anything from
     * the response.
     */
    public void claimVoucher(String channelId, String field, String content) {
        ((LiveRoomView) getView()).showLoading("");
        subscribe(((LiveRoomApi) model).requestInviteModerator(channelId, field, content), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                ((LiveRoomView) getView()).hideLoading();
                ((LiveRoomView) getView()).showError(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                ((LiveRoomView) getView()).hideLoading();
                ((LiveRoomView) getView()).showWarning(content);
            }
        });
    }

    public void bindIdol(Context context, String moderatorId, String channelId, String nextSlotNum,
                         String attentionType) {
        ((LiveRoomView) getView()).showLoading("");
        // The arguments map by position to receive_user, channel_id, gem_id and comment in the
        // signed request LiveCastApi builds.
        subscribe(((LiveRoomApi) model).requestSlotList(moderatorId, channelId, nextSlotNum, attentionType),
                new HttpCallback<HttpResult>() {
                    @Override
                    protected void onFail(String message) {
                        ((LiveRoomView) getView()).hideLoading();
                        ((LiveRoomView) getView()).showError(message);
                    }

                    // A third failure path: its message goes to showPrompt instead of showError.
                    @Override
                    public void onOtherFail(String message) {
                        ((LiveRoomView) getView()).hideLoading();
                        ((LiveRoomView) getView()).showPrompt(message);
                    }

                    @Override
                    protected void onSuccess(HttpResult result) {
                        ((LiveRoomView) getView()).hideLoading();
                        ((LiveRoomView) getView()).showIdolProfile((IdolProfileEntity) result.data);
                        // The tracking event fires only after a successful response, and only
                        // after the view is updated. nextSlotNum is already a String, so
                        // String.valueOf returns it unchanged.
                        RoomEventTracker.reportCastSendGemSuccess(context, channelId, moderatorId, String.valueOf(nextSlotNum));
                    }
                });
    }

    public void submitLotteryEntry(String userId, String channelId, String requestParam) {
        ((LiveRoomView) getView()).showLoading("");
        // requestParam is sent as moderators_op, and the server's message is shown through
        // showNotice on success.
        subscribe(((LiveRoomApi) model).requestLeaveLive(userId, channelId, requestParam), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                ((LiveRoomView) getView()).hideLoading();
                ((LiveRoomView) getView()).showError(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                ((LiveRoomView) getView()).hideLoading();
                ((LiveRoomView) getView()).showNotice(result.message);
            }
        });
    }

    public void applyVoucher(String userId, String channelId, String requestParam, String coinType) {
        ((LiveRoomView) getView()).showLoading("");
        // Uses the same endpoint as submitLotteryEntry, with coinType added as other_op.
        subscribe(((LiveRoomApi) model).requestGiftSend(userId, channelId, requestParam, coinType), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                ((LiveRoomView) getView()).hideLoading();
                ((LiveRoomView) getView()).showError(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                ((LiveRoomView) getView()).hideLoading();
                ((LiveRoomView) getView()).showNotice(result.message);
            }
        });
    }

    /**
     * No loading indicator is shown first. Both branches pass the requested muted value back to
     * the view, so neither reads a value from the response.
     */
    public void updateMuteStatus(String channelId, String userId, int muted) {
        subscribe(((LiveRoomApi) model).requestSlotAssign(channelId, userId, muted), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                ((LiveRoomView) getView()).hideLoading();
                ((LiveRoomView) getView()).updateSlotNumber(muted);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                ((LiveRoomView) getView()).hideLoading();
                ((LiveRoomView) getView()).showViewerCount(muted);
            }
        });
    }

    /**
     * Calls requestCloseRoom without showing a loading indicator. The success data must be a
     * BroadCastJoinEntity for the cast to succeed.
     */
    public void loadBroadcastJoin(String channelId) {
        subscribe(((LiveRoomApi) model).requestCloseRoom(channelId), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                ((LiveRoomView) getView()).hideLoading();
                ((LiveRoomView) getView()).showError(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                ((LiveRoomView) getView()).hideLoading();
                // A null result skips showJoinedLive, so nothing else happens after hideLoading.
                if (result != null) {
                    ((LiveRoomView) getView()).showJoinedLive((BroadCastJoinEntity) result.data);
                }
            }
        });
    }
}
