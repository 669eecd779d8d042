/*
 * Sends live-room requests and routes each result to the view as a GiftRoomView. Each public
 * method hands an observable to subscribe together with an HttpCallback, and that callback's
 * onSuccess or onFail calls into the view. Most requests go through the model from createModel,
 * cast to LiveApi; joinGame builds its own GameModel instead. The one piece of shared state is
 * lastRequestTime: a successful loadSlots sets it, and canRequest reads it, so refreshSlots does
 * nothing for one second after a successful loadSlots.
 */
package app.live.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.GiftDetailEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.LeaveLiveEntity;
import com.melrinex.phtt.bean.ModeratorEntry;
import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.bean.SlotsDetailEntity;
import com.melrinex.phtt.frame.sud.model.GameModel;
import com.melrinex.phtt.utils.BillingLogUtils;
import com.melrinex.phtt.utils.SignUtils;

import java.util.HashMap;
import java.util.List;

import app.ui.base.HttpCallback;

import app.channel.api.ChannelApi;
import app.channel.api.GiftRoomView;
import app.channel.api.LiveApi;
import app.channel.api.LiveBasePresenter;

public class LiveRoomPresenter extends LiveBasePresenter {
    /**
     * Milliseconds of the last successful loadSlots response. It starts at 0, so canRequest is
     * true until the first load succeeds.
     */
    private long lastRequestTime;

    @Override
    protected LiveApi createModel() {
        // Every ((LiveApi) model) cast in this class depends on this returning a LiveApi.
        return new ChannelApi();
    }

    /**
     * force is both sent to the server and used as a slot number: the slot whose slot_number text
     * equals force is unmuted before the view sees it. For example, force 3 unmutes the slot
     * numbered "3", and force 0 unmutes only a slot numbered "0". open is passed through to the
     * view unchanged.
     */
    public void loadSlots(final String channelId, int force, final boolean open) {
        subscribe(((LiveApi) model).loadSlots(channelId, force), new HttpCallback<HttpResult<SlotsDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<SlotsDetailEntity> responseEntity) {
                // Setting the time here means any refreshSlots call within the next 1000 ms
                // returns without sending a request.
                LiveRoomPresenter.this.lastRequestTime = System.currentTimeMillis();
                for (SlotEntity entity : responseEntity.data.slots) {
                    // The comparison is between strings, so force 3 matches "3" but not a value
                    // with padding such as "03".
                    if (String.valueOf(force).equals(entity.slot_number)){
                        entity.isMuted=false;
                    }
                }
                ((GiftRoomView) getView()).showGiftSlotDetail(responseEntity.data, channelId, open);
            }

            @Override
            protected void onFail(String message) {
                ((GiftRoomView) getView()).showGiftError(message);
            }
        });
    }

    /**
     * The closed-style switch passes false and "" to switchSlot, whereas openSlot passes true and
     * null. The view gets the response together with the caller's channelId, number, isOpen and
     * isSlotOpen.
     */
    public void switchSlot(final String channelId, final int number, boolean isOpen, int flag, boolean isSlotOpen) {
        subscribe(((LiveApi) model).switchSlot(channelId, number, isOpen, false, flag, ""), new HttpCallback<HttpResult<SlotsDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<SlotsDetailEntity> responseEntity) {
                ((GiftRoomView) getView()).showGiftSlotExtra(channelId, number, isOpen, responseEntity.data, isSlotOpen);
            }

            @Override
            protected void onFail(String message) {
                ((GiftRoomView) getView()).showGiftError(message);
            }
        });
    }

    /**
     * Fetches slot details, skipped when canRequest is false. A slotNumber of -1 leaves
     * slot_number out of the params, which asks for the whole channel.
     */
    public void refreshSlots(final String channelId, int slotNumber) {
        if (!canRequest()) return;

        // The timestamp is in seconds. The same string is both sent in params and fed to the
        // signature check, so the request and the check always use identical values.
        final String ts = String.valueOf(System.currentTimeMillis() / 1000);
        final HashMap params = new HashMap();
        params.put("ts", ts);
        params.put("channel_id", channelId);
        if (slotNumber != -1) {
            params.put("slot_number", String.valueOf(slotNumber));
        }
        subscribe(((LiveApi) model).getSlotsDetail(params), new HttpCallback<HttpResult<SlotsDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<SlotsDetailEntity> responseEntity) {
                // 只接受签名与本地计算一致的数据
                String sign = SignUtils.signWithTsString(params, ts, false);
                // The signature is computed on success from the same params map and ts. If it is
                // empty, data is null or the signatures differ, the response is dropped with no
                // view call and no error shown.
                if (!TextUtils.isEmpty(sign) && responseEntity.data != null && sign.equals(responseEntity.data.sign)) {
                    ((GiftRoomView) getView()).showGiftSlotInfo(responseEntity.data, channelId);
                }
            }

            @Override
            protected void onFail(String message) {
                ((GiftRoomView) getView()).showGiftError(message);
            }
        });
    }

    /**
     * True only when more than 1000 ms have passed since lastRequestTime. For example, loadSlots
     * succeeds at t: refreshSlots at t+800 is skipped and at t+1001 proceeds. Because only
     * loadSlots updates the time, refreshSlots calls do not throttle each other.
     */
    public boolean canRequest() {
        return System.currentTimeMillis() - lastRequestTime > 1000;
    }

    /**
     * entity must be non-null because entity.guid is read before the request. Its username is
     * passed to the view only for display on success, and loading is hidden on both outcomes.
     */
    public void inviteModerator(ContactEntity entity, String channelId, String moderatorsOp) {
        ((GiftRoomView) getView()).showLoading(null);
        subscribe(((LiveApi) model).inviteModerator(entity.guid, channelId, moderatorsOp), new HttpCallback<HttpResult<ModeratorEntry>>() {
            @Override
            protected void onSuccess(HttpResult<ModeratorEntry> responseEntity) {
                ((GiftRoomView) getView()).hideLoading();
                ((GiftRoomView) getView()).showGiftModerator(responseEntity.data, moderatorsOp, channelId, entity.username);
            }

            @Override
            protected void onFail(String message) {
                ((GiftRoomView) getView()).hideLoading();
                ((GiftRoomView) getView()).showGiftError(message);
            }
        });
    }

    /**
     * slot_number is not sent to the server; after success it is handed to showGiftJoin together
     * with callTime.
     */
    public void confirmSlotChange(final String channelId, String reason, String callTime, final String slot_number) {
        subscribe(((LiveApi) model).confirmSlotChange(channelId, reason, callTime), new HttpCallback<HttpResult<SlotsDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<SlotsDetailEntity> responseEntity) {
                ((GiftRoomView) getView()).showGiftJoin(callTime, slot_number);
            }

            // Failures are reported to the view as errors.
            @Override
            protected void onFail(String message) {
                ((GiftRoomView) getView()).showGiftError(message);
            }
        });
    }

    /**
     * Hides loading on both outcomes but never shows it here.
     */
    public void leaveLive(final String channelId, final boolean isOpen) {
        subscribe(((LiveApi) model).leaveLive(channelId), new HttpCallback<HttpResult<LeaveLiveEntity>>() {
            @Override
            protected void onSuccess(HttpResult<LeaveLiveEntity> responseEntity) {
                ((GiftRoomView) getView()).hideLoading();
                ((GiftRoomView) getView()).showGiftLeave(responseEntity.data, isOpen);
            }

            @Override
            protected void onFail(String message) {
                ((GiftRoomView) getView()).hideLoading();
                ((GiftRoomView) getView()).showGiftError(message);
            }
        });
    }

    /**
     * With a null channelId nothing is sent and no view method is called. On success the caller's
     * own message is shown with slotNumber; on failure the server's error text is shown instead.
     */
    public void lockSlot(final String channelId, String status, final String message, String slotNumber) {
        if (channelId != null) {
            subscribe(((LiveApi) model).lockSlot(channelId, status, slotNumber), new HttpCallback<HttpResult<SlotsDetailEntity>>() {
                @Override
                protected void onSuccess(HttpResult<SlotsDetailEntity> responseEntity) {
                    ((GiftRoomView) getView()).showGiftResult(slotNumber, message);
                }

                @Override
                protected void onFail(String error) {
                    ((GiftRoomView) getView()).showGiftError(error);
                }
            });
        }
    }

    /**
     * entity's category and guid are sent; on success the view gets the response with gift_uid and
     * num. Failures are split by kind: onFail shows status 1 and onOtherFail shows status 2.
     */
    public void sendGift(final Context uiContext, final String channelId, final GiftDetailEntity entity,
                         final String message, final List owner_ids, final List gift_uid, final long num) {
        subscribe(((LiveApi) model).sendGift(channelId, entity.category, entity.guid, message,
                owner_ids, gift_uid, num), new HttpCallback<HttpResult<GiftDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<GiftDetailEntity> responseEntity) {
                ((GiftRoomView) getView()).showGiftDetail(responseEntity.data, gift_uid, num);
                // The billing log is written only after a successful send and after the view
                // update. It records owner_ids as its toString text along with entity's gold, guid
                // and name.
                BillingLogUtils.logGiftSent(uiContext, owner_ids.toString(), message, entity.gold, entity.guid, channelId, entity.name);
            }

            @Override
            protected void onFail(String error) {
                ((GiftRoomView) getView()).showGiftStatus(1, error);
            }

            @Override
            public void onOtherFail(String msg) {
                ((GiftRoomView) getView()).showGiftStatus(2, msg);
            }
        });
    }

    /**
     * Creates a live order through createLiveOrder, using loading text "" and hiding it on both
     * outcomes. A success with null data only hides loading.
     */
    public void updateSlot(final String channelId, final int type, String opUser, int pattern,
                           Object slotNumber, int flag) {
        ((GiftRoomView) getView()).showLoading("");
        // String.valueOf turns a null slotNumber into the text "null".
        subscribe(((LiveApi) model).createLiveOrder(channelId, type, opUser, String.valueOf(slotNumber)), new HttpCallback<HttpResult<SlotsDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<SlotsDetailEntity> responseEntity) {
                ((GiftRoomView) getView()).hideLoading();
                if (responseEntity.data != null) {
                    ((GiftRoomView) getView()).showGiftSlotIndex(responseEntity.data, responseEntity.message, type);
                    // Only types 1 and 4 also refresh the slot detail view.
                    if (type == 1 || type == 4) {
                        ((GiftRoomView) getView()).showGiftSlotInfo(responseEntity.data, channelId);
                    }
                }
            }

            @Override
            protected void onFail(String message) {
                ((GiftRoomView) getView()).hideLoading();
                ((GiftRoomView) getView()).showGiftError(message);
            }
        });
    }

    /**
     * Even a successful response's message goes through showGiftError, so the user sees it through
     * the same path as a failure.
     */
    public void requestSlotRelease(final String channelId, int slotNumber, boolean isLock) {
        ((GiftRoomView) getView()).showLoading(null);
        subscribe(((LiveApi) model).releaseSlot(channelId, slotNumber), new HttpCallback<HttpResult<SlotsDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<SlotsDetailEntity> responseEntity) {
                ((GiftRoomView) getView()).hideLoading();
                ((GiftRoomView) getView()).showGiftError(responseEntity.message);
            }

            @Override
            protected void onFail(String message) {
                ((GiftRoomView) getView()).hideLoading();
                ((GiftRoomView) getView()).showGiftError(message);
            }
        });
    }

    /**
     * This is the one callback that checks for a null view, and it does so only on success;
     * failures are ignored with nothing shown.
     */
    public void fetchContact(final String channelId, String profileUid) {
        subscribe(((LiveApi) model).getContact(channelId, profileUid), new HttpCallback<HttpResult<ContactEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ContactEntity> responseEntity) {
                if (getView() != null) {
                    ((GiftRoomView) getView()).showGiftContact(responseEntity.data);
                }
            }

            @Override
            protected void onFail(String message) {

            }
        });
    }

    /**
     * The view gets channelId, slotNumber and opt exactly as they were sent, along with the
     * response data.
     */
    public void changeSlotState(final String channelId, final int slotNumber, final int opt) {
        subscribe(((LiveApi) model).changeSlotState(channelId, slotNumber, opt), new HttpCallback<HttpResult<SlotsDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<SlotsDetailEntity> responseEntity) {
                ((GiftRoomView) getView()).showGiftSlotByIndex(channelId, slotNumber, opt,responseEntity.data);

            }

            @Override
            protected void onFail(String message) {
                ((GiftRoomView) getView()).showGiftError(message);
            }
        });
    }

    /**
     * A new GameModel is created for every call. On failure the error is shown first and then the
     * empty state.
     */
    public void joinGame(final String gid) {
        ((GiftRoomView) getView()).showLoading(null);
        subscribe(new GameModel().joinSudGame(gid), new HttpCallback<HttpResult<BroadCastJoinEntity>>() {
            @Override
            protected void onSuccess(HttpResult<BroadCastJoinEntity> responseEntity) {
                ((GiftRoomView) getView()).hideLoading();
                ((GiftRoomView) getView()).showGiftBroadcast(responseEntity.data);
            }

            @Override
            protected void onFail(String message) {
                ((GiftRoomView) getView()).hideLoading();
                ((GiftRoomView) getView()).showGiftError(message);
                ((GiftRoomView) getView()).showGiftEmpty();
            }
        });
    }

    /**
     * Besides success and failure there is a third outcome, onVerifyPwd, which hides loading and
     * shows the message as a notice. Success and failure work as they do in joinGame.
     */
    public void joinLive(final String id) {
        ((GiftRoomView) getView()).showLoading(null);
        subscribe(((LiveApi) model).joinLive(id), new HttpCallback<HttpResult<BroadCastJoinEntity>>() {
            @Override
            public void onVerifyPwd(String msg) {
                ((GiftRoomView) getView()).hideLoading();
                ((GiftRoomView) getView()).showGiftNotice(msg);
            }

            @Override
            protected void onSuccess(HttpResult<BroadCastJoinEntity> responseEntity) {
                ((GiftRoomView) getView()).hideLoading();
                ((GiftRoomView) getView()).showGiftBroadcast(responseEntity.data);
            }

            @Override
            protected void onFail(String message) {
                ((GiftRoomView) getView()).hideLoading();
                ((GiftRoomView) getView()).showGiftError(message);
                ((GiftRoomView) getView()).showGiftEmpty();
            }
        });
    }

    /**
     * Same three outcomes as joinLive, but the request also carries the password.
     */
    public void joinLiveWithPassword(final String id, String password) {
        ((GiftRoomView) getView()).showLoading(null);
        subscribe(((LiveApi) model).joinLiveWithPassword(id, password), new HttpCallback<HttpResult<BroadCastJoinEntity>>() {
            @Override
            public void onVerifyPwd(String msg) {
                ((GiftRoomView) getView()).hideLoading();
                ((GiftRoomView) getView()).showGiftNotice(msg);
            }

            @Override
            protected void onSuccess(HttpResult<BroadCastJoinEntity> responseEntity) {
                ((GiftRoomView) getView()).hideLoading();
                ((GiftRoomView) getView()).showGiftBroadcast(responseEntity.data);
            }

            @Override
            protected void onFail(String message) {
                ((GiftRoomView) getView()).hideLoading();
                ((GiftRoomView) getView()).showGiftError(message);
                ((GiftRoomView) getView()).showGiftEmpty();
            }
        });
    }

    /**
     * Differs from switchSlot by passing true and null in place of false and "". The view gets
     * only the response and open.
     */
    public void openSlot(final String channelId, int slotNumber, final boolean open, int opt) {
        subscribe(((LiveApi) model).switchSlot(channelId, slotNumber, open, true, opt, null), new HttpCallback<HttpResult<SlotsDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<SlotsDetailEntity> responseEntity) {
                ((GiftRoomView) getView()).showGiftSlotStatus(responseEntity.data, open);
            }

            @Override
            protected void onFail(String message) {
                ((GiftRoomView) getView()).showGiftError(message);
            }
        });
    }

}
