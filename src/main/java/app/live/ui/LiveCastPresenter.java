package app.live.ui;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.IdolProfileEntity;
import com.melrinex.phtt.bean.LiveCastProfileEntity;
import com.melrinex.phtt.bean.LiveSlotsEntity;
import com.melrinex.phtt.utils.RoomEventTracker;

import callback.HttpCallback;

/**
 * Presenter for the live-cast screen. Each method sends one LiveRoomApi request and routes the
 * result to LiveCastView. getView() is cast on every callback, so the attached view must implement
 * LiveCastView.
 */
public class LiveCastPresenter extends BaseLiveComponent {

    private String logTag = "Live cast:";

    @Override
    protected LiveRoomApi createApi() {
        // api is created here as a LiveCastApi, so the requests below go through that class's
        // overrides.
        return new LiveCastApi();
    }

    public void loadSlots(String nextSlotNum) {
        // This request does not call showLoading, but onFail still hides the loading indicator.
        // onSuccess only passes the data on.
        subscribe(((LiveRoomApi) api).requestSlotLock(nextSlotNum), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String url) {
                ((LiveCastView) getView()).hideLoading();
                ((LiveCastView) getView()).showError(url);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                ((LiveCastView) getView()).showSlots((LiveSlotsEntity) result.data);
            }
        });
    }

    public void reportLiveCast(String channelId, String userId) {
        ((LiveCastView) getView()).showLoading("");
        // Each request below calls showLoading before subscribing. Both onFail and onSuccess then
        // hide it, so the indicator is cleared either way.
        subscribe(((LiveRoomApi) api).requestSlotOrder(channelId, userId), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String url) {
                ((LiveCastView) getView()).hideLoading();
                ((LiveCastView) getView()).showError(url);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                ((LiveCastView) getView()).hideLoading();
                ((LiveCastView) getView()).showNotice(result.message);
            }
        });
    }

    public void banUser(String channelId, int slotType, String operator) {
        ((LiveCastView) getView()).showLoading("");
        subscribe(((LiveRoomApi) api).requestSlotState(channelId, slotType, operator), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                ((LiveCastView) getView()).hideLoading();
                ((LiveCastView) getView()).showError(message);
            }

            // Separate failure path: after showing the message it calls onRetry, so the view can
            // repeat the action.
            @Override
            public void onBindMobileFail(String infoList) {
                ((LiveCastView) getView()).hideLoading();
                ((LiveCastView) getView()).showError(infoList);
                ((LiveCastView) getView()).onRetry();
            }

            // On success, refreshList runs before the server message is shown. The message goes
            // through showError even though the request succeeded.
            @Override
            protected void onSuccess(HttpResult result) {
                ((LiveCastView) getView()).hideLoading();
                ((LiveCastView) getView()).refreshList();
                ((LiveCastView) getView()).showError(result.message);
            }
        });
    }

    public void kickOutUser(String channelId, String contactMemberId) {
        ((LiveCastView) getView()).showLoading("");
        subscribe(((LiveRoomApi) api).requestJoinCheck(channelId, contactMemberId), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                ((LiveCastView) getView()).hideLoading();
                ((LiveCastView) getView()).showError(message);
            }

            // On success the content is hidden and the server message is shown through showError.
            @Override
            protected void onSuccess(HttpResult result) {
                ((LiveCastView) getView()).hideLoading();
                ((LiveCastView) getView()).hideContent();
                ((LiveCastView) getView()).showError(result.message);
            }
        });
    }

    public void closeRoom(String currentSelectId) {
        ((LiveCastView) getView()).showLoading("");
        subscribe(((LiveRoomApi) api).requestGuestInfo(currentSelectId), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                ((LiveCastView) getView()).hideLoading();
                // Failures here are shown as a toast, not through the view's showError.
                ToastUtils.t(message);
            }

            // Success ends the live session in the view. No data from the response is read.
            @Override
            protected void onSuccess(HttpResult result) {
                ((LiveCastView) getView()).hideLoading();
                ((LiveCastView) getView()).onLiveEnded();
            }
        });
    }

    public void loadIdolProfile(String personalizeInfo, String groupId) {
        ((LiveCastView) getView()).showLoading("");
        subscribe(((LiveRoomApi) api).requestMuteSlot(personalizeInfo, groupId), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                ((LiveCastView) getView()).hideLoading();
                ((LiveCastView) getView()).showError(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                ((LiveCastView) getView()).hideLoading();
                ((LiveCastView) getView()).showProfileCard((IdolProfileEntity) result.data);
            }
        });
    }


    public void loadLiveCastProfile(String currentRevetId, String groupId) {
        ((LiveCastView) getView()).showLoading("");
        subscribe(((LiveRoomApi) api).requestRoomConfig(currentRevetId, groupId), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                ((LiveCastView) getView()).hideLoading();
                ((LiveCastView) getView()).showError(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                ((LiveCastView) getView()).hideLoading();
                ((LiveCastView) getView()).showCastProfile((LiveCastProfileEntity) result.data);
            }
        });
    }

    public void quitLiveCast(String groupId, String guestInfo) {
        ((LiveCastView) getView()).showLoading("");
        subscribe(((LiveRoomApi) api).requestKickUser(groupId, guestInfo), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                ((LiveCastView) getView()).hideLoading();
                ((LiveCastView) getView()).showError(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                ((LiveCastView) getView()).hideLoading();
                ((LiveCastView) getView()).finishLive();
            }
        });
    }

    /**
     * context is not used. The ts argument is passed to requestContactInfo, which leaves it out of
     * the request.
     */
    public void followLiveCast(Context context, String groupId, String ts) {
        ((LiveCastView) getView()).showLoading("");
        subscribe(((LiveRoomApi) api).requestContactInfo(groupId, ts), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                ((LiveCastView) getView()).hideLoading();
                ((LiveCastView) getView()).showError(message);
            }

            // On success the view switches to its empty state and nothing from the response is
            // shown.
            @Override
            protected void onSuccess(HttpResult result) {
                ((LiveCastView) getView()).hideLoading();
                ((LiveCastView) getView()).showEmpty();
            }
        });
    }

    public void removeLiveCast(String groupId) {
        ((LiveCastView) getView()).showLoading("");
        subscribe(((LiveRoomApi) api).requestEnterRoom(groupId), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                ((LiveCastView) getView()).hideLoading();
                // Same toast-based failure handling as closeRoom, and the same onLiveEnded on
                // success.
                ToastUtils.t(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                ((LiveCastView) getView()).hideLoading();
                ((LiveCastView) getView()).onLiveEnded();
            }
        });
    }

    public void leaveLiveCast(String userId) {
        ((LiveCastView) getView()).showLoading("");
        subscribe(((LiveRoomApi) api).requestGameJoin(userId), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                ((LiveCastView) getView()).hideLoading();
                ((LiveCastView) getView()).showError(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                ((LiveCastView) getView()).hideLoading();
                ((LiveCastView) getView()).finishLive();
            }
        });
    }

    public void claimVoucher(String channelId, String pkNumber, String pkName) {
        ((LiveCastView) getView()).showLoading("");
        subscribe(((LiveRoomApi) api).requestInviteModerator(channelId, pkNumber, pkName), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                ((LiveCastView) getView()).hideLoading();
                ((LiveCastView) getView()).showError(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                ((LiveCastView) getView()).hideLoading();
                ((LiveCastView) getView()).showWarning(pkName);
            }
        });
    }

    /**
     * context is used only by the success tracker. It is not used for the request itself.
     */
    public void bindIdol(Context context, String moderatorId, String channelId, String nextSlotNum,
                         String attentionType) {
        ((LiveCastView) getView()).showLoading("");
        subscribe(((LiveRoomApi) api).requestSlotList(moderatorId, channelId, nextSlotNum, attentionType),
                new HttpCallback<HttpResult>() {
                    @Override
                    protected void onFail(String message) {
                        ((LiveCastView) getView()).hideLoading();
                        ((LiveCastView) getView()).showError(message);
                    }

                    // This failure path uses showPrompt instead of showError. Which failures reach
                    // it is decided by HttpCallback.
                    @Override
                    public void onOtherFail(String message) {
                        ((LiveCastView) getView()).hideLoading();
                        ((LiveCastView) getView()).showPrompt(message);
                    }

                    @Override
                    protected void onSuccess(HttpResult result) {
                        ((LiveCastView) getView()).hideLoading();
                        ((LiveCastView) getView()).showIdolProfile((IdolProfileEntity) result.data);
                        // The tracking event fires only after a successful response and after the
                        // profile is shown. nextSlotNum is already a String, so String.valueOf
                        // returns it unchanged, or "null" when it is null.
                        RoomEventTracker.reportCastSendGemSuccess(context, channelId, moderatorId, String.valueOf(nextSlotNum));
                    }
                });
    }

    public void submitLotteryEntry(String userId, String channelId, String requestParam) {
        ((LiveCastView) getView()).showLoading("");
        // The arguments go to requestLeaveLive in order, so userId fills its channelId slot and
        // channelId its userId slot.
        subscribe(((LiveRoomApi) api).requestLeaveLive(userId, channelId, requestParam), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                ((LiveCastView) getView()).hideLoading();
                ((LiveCastView) getView()).showError(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                ((LiveCastView) getView()).hideLoading();
                ((LiveCastView) getView()).showNotice(result.message);
            }
        });
    }

    public void applyVoucher(String useId, String channelId, String requestParam, String coinType) {
        ((LiveCastView) getView()).showLoading("");
        // useId and channelId are passed in the same crossed order to requestGiftSend.
        subscribe(((LiveRoomApi) api).requestGiftSend(useId, channelId, requestParam, coinType), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                ((LiveCastView) getView()).hideLoading();
                ((LiveCastView) getView()).showError(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                ((LiveCastView) getView()).hideLoading();
                ((LiveCastView) getView()).showNotice(result.message);
            }
        });
    }

    /**
     * No showLoading here, though both callbacks call hideLoading. Both callbacks report the
     * requested muted value rather than anything from the response.
     */
    public void updateMuteStatus(String channelId, String userId, int muted) {
        subscribe(((LiveRoomApi) api).requestSlotAssign(channelId, userId, muted), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                ((LiveCastView) getView()).hideLoading();
                ((LiveCastView) getView()).updateSlotNumber(muted);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                ((LiveCastView) getView()).hideLoading();
                ((LiveCastView) getView()).showViewerCount(muted);
            }
        });
    }

    public void loadBroadcastJoin(String roomType) {
        // No showLoading here, though both callbacks call hideLoading.
        subscribe(((LiveRoomApi) api).requestCloseRoom(roomType), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                ((LiveCastView) getView()).hideLoading();
                ((LiveCastView) getView()).showError(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                ((LiveCastView) getView()).hideLoading();
                // A null result skips showJoinedLive. A non-null result with data that is not a
                // BroadCastJoinEntity still fails the cast.
                if (result != null) {
                    ((LiveCastView) getView()).showJoinedLive((BroadCastJoinEntity) result.data);
                }
            }
        });
    }
}
