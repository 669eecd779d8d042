/*
 * Runs the requests behind a live room screen: most public methods send one call through the
 * LiveApi model, using the inherited subscribe, and pass the success or failure result to the
 * GiftRoomView returned by getView(). Two fields hold shared timing state. lastApplyTime limits
 * applyHost to one request every 2 seconds. lastRequestTime, set when loadSlots succeeds, blocks
 * fetchSlotDetail for the next 1000 ms. Pictures go through sendBarragePicture, which compresses
 * them, then uploadBarrage, which builds a multipart body with createImagePart. Some callbacks
 * check getView() for null before using it and others cast it directly.
 */
package app.livestream;

import android.content.Context;
import android.text.TextUtils;

import app.channel.api.ChannelApi;
import app.channel.api.GiftRoomView;
import app.channel.api.LiveApi;
import app.channel.api.LiveBasePresenter;

import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.GiftDetailEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.LeaveLiveEntity;
import com.melrinex.phtt.bean.ModeratorEntry;
import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.bean.SlotsDetailEntity;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.BillingLogUtils;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.ImageCompressor;
import com.melrinex.phtt.utils.ResourceUtils;
import com.melrinex.phtt.utils.SignUtils;
import com.melrinex.phtt.views.toast.MelrinexTost;
import com.ganhigh.melrinex.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.ui.base.HttpCallback;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

public class LiveStreamPresenter extends LiveBasePresenter {

    /**
     * Wall-clock milliseconds of the last successful loadSlots. Only that callback writes it and
     * only isRequestAllowed reads it. It starts at 0, so the first check passes.
     */
    private long lastRequestTime;
    /**
     * Seconds from DateUtils.getCurrentTimeSeconds, written by applyHost each time it gets past
     * its throttle. Starting at 0 lets the first call through.
     */
    long lastApplyTime = 0;

    /**
     * Wraps the file in a form-data part under the given field name, using the file's own name as
     * the filename. uploadBarrage passes "image_file[]" as the field name.
     */
    private MultipartBody.Part createImagePart(File file, String name) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData(name, file.getName(), requestFile);
    }

    /**
     * Shows a loading indicator and sends the contact's guid to addModerator. On success the view
     * gets the returned entry together with the caller's slotNumber, channelId and the contact's
     * username. Both outcomes hide the loading indicator first.
     */
    public void assignModerator(ContactEntity contactEntity, final String channelId, final String slotNumber) {
        ((GiftRoomView) getView()).showLoading(null);
        subscribe(((LiveApi) model).addModerator(contactEntity.guid, channelId, slotNumber), new HttpCallback<HttpResult<ModeratorEntry>>() {
            @Override
            protected void onSuccess(HttpResult<ModeratorEntry> moderatorEntryHttpResult) {
                ((GiftRoomView) getView()).hideLoading();
                ((GiftRoomView) getView()).showGiftModerator(moderatorEntryHttpResult.data, slotNumber, channelId, contactEntity.username);
            }

            @Override
            protected void onFail(String message) {
                ((GiftRoomView) getView()).hideLoading();
                ((GiftRoomView) getView()).showGiftError(message);
            }
        });
    }


    /**
     * Compresses the photos in the background through CompositeDisposable, then uploads only the first
     * compressed file. The presenter passes on no other result.
     */
    public void sendBarragePicture(Context context, List<String> photoPaths, final String channelId) {
        // When compression succeeds, only element 0 of the result list is uploaded and any other
        // compressed files are ignored. A compression error shows a toast and no request is sent.
        ImageCompressor.CompressCallback compressCallback = new ImageCompressor.CompressCallback() {
            @Override
            public void onError() {
                MelrinexTost.showShortToastSafe(context, ResourceUtils.getString(R.string.compress_picture_failed));
            }

            @Override
            public void onSuccess(List<File> content) {
                uploadBarrage(content.get(0), channelId);
            }
        };
        Disposable task = ImageCompressor.getInstance().setCallback(compressCallback).compress(context, photoPaths);
        new CompositeDisposable().add(task);
    }

    /**
     * Sends "barrage" as the type and the channel id as plain form fields next to the image part.
     * On success the list of strings in the response goes to showGiftImages. No loading indicator
     * is shown on either path.
     */
    public void uploadBarrage(File file, String channelId) {
        MultipartBody.Part body = createImagePart(file, "image_file[]");
        Map<String, RequestBody> map = new HashMap<>();
        map.put("type", RequestBody.create(MediaType.parse("multipart/form-data"), "barrage"));
        map.put("channel_id", RequestBody.create(MediaType.parse("multipart/form-data"), channelId));
        subscribe(((LiveApi) model).uploadFile(map, body), new HttpCallback<HttpResult<List<String>>>() {
            @Override
            protected void onSuccess(HttpResult<List<String>> listHttpResult) {
                ((GiftRoomView) getView()).showGiftImages(listHttpResult.data);
            }

            @Override
            protected void onFail(String message) {
                ((GiftRoomView) getView()).showGiftError(message);
            }
        });
    }

    /**
     * Synchronized so that two threads cannot both pass the 2-second check before lastApplyTime is
     * updated. The slotNumber argument is turned into text before it is sent, and the response is
     * routed according to type.
     */
    public synchronized void applyHost(String channelId, final int type, final String opUser, final int position, Object slotNumber, int typeRepeat) {
        AnalyticsEvents.logSimpleEvent("applyHost1");
        long now = DateUtils.getCurrentTimeSeconds();
        // Calls that arrive too soon return without a callback. For example, with lastApplyTime =
        // 100, a call at 101 gives 1 < 2 and is dropped, while a call at 102 goes ahead.
        // "applyHost1" is logged for every call; "applyHost2" is logged only for calls that get
        // past this check.
        if (now - lastApplyTime < 2) return;
        AnalyticsEvents.logSimpleEvent("applyHost2");
        if (getView() != null) {
            ((GiftRoomView) getView()).showLoading("");
        }
        // The time is recorded before the request is sent, so a request that later fails still
        // blocks retries for 2 seconds.
        lastApplyTime = DateUtils.getCurrentTimeSeconds();
        // A null slotNumber is sent as the text "null", because that is what String.valueOf returns
        // for a null Object.
        subscribe(((LiveApi) model).createLiveOrder(channelId, type, opUser, String.valueOf(slotNumber)), new HttpCallback<HttpResult<SlotsDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<SlotsDetailEntity> slotsDetailEntityHttpResult) {
                // If the view is gone, the result is dropped, including the analytics event.
                if (getView() != null) {
                    AnalyticsEvents.logSimpleEvent("applyHost Success");
                    ((GiftRoomView) getView()).hideLoading();
                    // If data is null the loading indicator is hidden but nothing else is shown.
                    if (slotsDetailEntityHttpResult.data != null) {
                        ((GiftRoomView) getView()).showGiftSlotIndex(slotsDetailEntityHttpResult.data, slotsDetailEntityHttpResult.message, type);
                        // Only types 1 and 4 also refresh the slot list. Other types only
                        // receive showGiftSlotIndex.
                        if (type == 1 || type == 4) {
                            ((GiftRoomView) getView()).showGiftSlotInfo(slotsDetailEntityHttpResult.data, channelId);
                        }
                    }
                }
            }

            @Override
            protected void onFail(String message) {
                if (getView() != null) {
                    AnalyticsEvents.logSimpleEvent("applyHost Fail");
                    ((GiftRoomView) getView()).hideLoading();
                    ((GiftRoomView) getView()).showGiftError(message);
                }
            }
        });
    }

    /**
     * Both outcomes go to showGiftError. On success it receives the server's message, so that text
     * is what the user sees.
     */
    public void operateFollow(final String influencerId, final int action, final boolean isBlock) {

        ((GiftRoomView) getView()).showLoading(null);
        subscribe(((LiveApi) model).operateFollow(influencerId, action), new HttpCallback<HttpResult<SlotsDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<SlotsDetailEntity> slotsDetailEntityHttpResult) {
                ((GiftRoomView) getView()).hideLoading();
                ((GiftRoomView) getView()).showGiftError(slotsDetailEntityHttpResult.message);
            }

            @Override
            protected void onFail(String message) {
                ((GiftRoomView) getView()).hideLoading();
                ((GiftRoomView) getView()).showGiftError(message);
            }
        });
    }

    /**
     * The request has three outcomes. On success the join data is shown. On failure the error is
     * shown and then the empty state. The onVerifyPwd callback shows its message through
     * showGiftNotice instead of reporting an error.
     */
    public void joinLive(String channelId) {
        ((GiftRoomView) getView()).showLoading(null);
        subscribe(((LiveApi) model).joinGuest(channelId), new HttpCallback<HttpResult<BroadCastJoinEntity>>() {
            @Override
            protected void onSuccess(HttpResult<BroadCastJoinEntity> broadCastJoinEntityHttpResult) {
                ((GiftRoomView) getView()).hideLoading();
                ((GiftRoomView) getView()).showGiftBroadcast(broadCastJoinEntityHttpResult.data);
            }

            @Override
            protected void onFail(String message) {
                ((GiftRoomView) getView()).hideLoading();
                ((GiftRoomView) getView()).showGiftError(message);
                ((GiftRoomView) getView()).showGiftEmpty();
            }

            @Override
            public void onVerifyPwd(String message) {
                ((GiftRoomView) getView()).hideLoading();
                ((GiftRoomView) getView()).showGiftNotice(message);
            }
        });
    }

    /**
     * Skipped with no callback when called within 1000 ms of the last successful loadSlots. A
     * slotNumber of -1 leaves slot_number out of the request.
     */
    public void fetchSlotDetail(final String channelId, final int slotNumber) {
        // Depends on loadSlots: this fetch is skipped with no callback while lastRequestTime is
        // less than or equal to 1000 ms in the past.
        if (!isRequestAllowed()) return;
        // The timestamp is in seconds. The same ts value and params map are used again in
        // onSuccess to compute the expected signature.
        String ts = String.valueOf(System.currentTimeMillis()/1000);
        HashMap<String, String> params = new HashMap<>();
        params.put("ts", ts);
        params.put("channel_id", channelId);
        if (slotNumber != -1) params.put("slot_number", String.valueOf(slotNumber));
        subscribe(((LiveApi) model).fetchSlotDetail(params), new HttpCallback<HttpResult<SlotsDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<SlotsDetailEntity> slotsDetailEntityHttpResult) {
                // The signature is recomputed locally from the request parameters. The data is
                // shown only when that signature is non-empty and equals data.sign; a mismatch or
                // a null data drops the response without any error shown.
                String sign = SignUtils.signWithTsString(params, ts, false);
                if (!TextUtils.isEmpty(sign) && slotsDetailEntityHttpResult.data != null && sign.equals(slotsDetailEntityHttpResult.data.sign))
                    ((GiftRoomView) getView()).showGiftSlotInfo(slotsDetailEntityHttpResult.data, channelId);
            }
            @Override
            protected void onFail(String message) {
                ((GiftRoomView) getView()).showGiftError(message);
            }
        });
    }

    /**
     * Follows the same three-way routing as joinLive, but sends the channel id and password
     * through sendGift.
     */
    public void joinLiveByCode(String channelId, String pwd){
        ((GiftRoomView) getView()).showLoading(null);
        subscribe(((LiveApi) model).sendGift(channelId, pwd), new HttpCallback<HttpResult<BroadCastJoinEntity>>() {
            @Override
            protected void onSuccess(HttpResult<BroadCastJoinEntity> broadCastJoinEntityHttpResult) {
                ((GiftRoomView) getView()).hideLoading();
                ((GiftRoomView) getView()).showGiftBroadcast(broadCastJoinEntityHttpResult.data);
            }

            @Override
            protected void onFail(String message) {
                ((GiftRoomView) getView()).hideLoading();
                ((GiftRoomView) getView()).showGiftError(message);
                ((GiftRoomView) getView()).showGiftEmpty();
            }

            @Override
            public void onVerifyPwd(String message) {
                ((GiftRoomView) getView()).hideLoading();
                ((GiftRoomView) getView()).showGiftNotice(message);
            }
        });
    }

    /**
     * The loading text is shown only when a view exists. The close flag is passed unchanged to
     * showGiftLeave together with the response data.
     */
    public void leaveLive(String channelId, final boolean close) {
        if (getView() != null) {
            ((GiftRoomView) getView()).showLoading("Leaving Livestream...");
        }
        subscribe(((LiveApi) model).leaveLive(channelId), new HttpCallback<HttpResult<LeaveLiveEntity>>() {
            @Override
            protected void onSuccess(HttpResult<LeaveLiveEntity> leaveLiveEntityHttpResult) {
                ((GiftRoomView) getView()).hideLoading();
                ((GiftRoomView) getView()).showGiftLeave(leaveLiveEntityHttpResult.data, close);
            }

            @Override
            protected void onFail(String message) {
                ((GiftRoomView) getView()).hideLoading();
                ((GiftRoomView) getView()).showGiftError(message);
            }
        });
    }

    /**
     * Calls fetchSlotDetailEx with true in the fourth position and null in the last one, whereas
     * refreshSlotState passes false and an empty string. The openClose flag goes back to
     * showGiftSlotStatus.
     */
    public void fetchSlots(final String channelId, final int num, final boolean openClose, int type) {
        subscribe(((LiveApi) model).fetchSlotDetailEx(channelId, num, openClose, true, type, null), new HttpCallback<HttpResult<SlotsDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<SlotsDetailEntity> slotsDetailEntityHttpResult) {
                ((GiftRoomView) getView()).showGiftSlotStatus(slotsDetailEntityHttpResult.data, openClose);
            }

            @Override
            protected void onFail(String message) {
                ((GiftRoomView) getView()).showGiftError(message);
            }
        });
    }

    /**
     * On success the view is given the userId and nickname passed in by the caller, not values
     * from the response. Failures are ignored.
     */
    public void requestSlotAction(final String channelId, final String slotNum, final String  userId, final String nickname) {
        subscribe(((LiveApi) model).submitLiveOrder(channelId, slotNum, userId), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult httpResult) {
                ((GiftRoomView) getView()).showGiftJoin(userId, nickname);
            }

            @Override
            protected void onFail(String message) {

            }
        });
    }

    /**
     * When slotId is null, no request is sent and the view receives nothing. On success, the
     * action string is passed back to showGiftResult without change.
     */
    public void updateSlotStatus(String slotId, final String reason, final String action, final String channelId) {
        if (slotId != null) {
            subscribe(((LiveApi) model).cancelOrder(slotId, reason, channelId), new HttpCallback<HttpResult>() {
                @Override
                protected void onSuccess(HttpResult httpResult) {
                    ((GiftRoomView) getView()).showGiftResult(channelId, action);
                }

                @Override
                protected void onFail(String message) {
                    ((GiftRoomView) getView()).showGiftError(message);
                }
            });
        }
    }

    /**
     * A success first updates the view with the response and the caller's userList and amount, and
     * then writes the billing log. onFail reports status 1 and onOtherFail reports status 2, and
     * each passes its message along.
     */
    public void sendGift(final Context activity, final String guid, final GiftDetailEntity giftEntity , final String remark, final List<String> photos, final List<String> userList, final long amount) {
        subscribe(((LiveApi) model).submitGiftOrder(guid, giftEntity.category, giftEntity.guid, remark, photos, userList, amount), new HttpCallback<HttpResult<GiftDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<GiftDetailEntity> detailEntityHttpResult) {
                ((GiftRoomView) getView()).showGiftDetail(detailEntityHttpResult.data, userList, amount);
                // Logs the photos list in its toString form, together with the gift's gold, guid
                // and name and the receiving guid.
                BillingLogUtils.logGiftSent(activity, photos.toString(), remark, giftEntity.gold, giftEntity.guid, guid, giftEntity.name);
            }

            @Override
            protected void onFail(String message) {
                ((GiftRoomView) getView()).showGiftStatus(1, message);

            }

            @Override
            public void onOtherFail(String message) {
                ((GiftRoomView) getView()).showGiftStatus(2, message);
            }
        });
    }

    /**
     * Supplies a ChannelApi. Every request in this class casts model to LiveApi before calling it.
     */
    @Override
    protected LiveApi createModel() {
        return new ChannelApi();
    }

    /**
     * The channel, slot number and mode from the request are passed to showGiftSlotByIndex along
     * with the returned data.
     */
    public void fetchSlotInfo(final String channelId, final int slot_number, final int slot_mode) {
        subscribe(((LiveApi) model).fetchSlot(channelId, slot_number, slot_mode), new HttpCallback<HttpResult<SlotsDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<SlotsDetailEntity> slotsDetailEntityHttpResult) {
                ((GiftRoomView) getView()).showGiftSlotByIndex(channelId, slot_number, slot_mode, slotsDetailEntityHttpResult.data);
            }

            @Override
            protected void onFail(String message) {
                ((GiftRoomView) getView()).showGiftError(message);
            }
        });
    }

    /**
     * Only successful responses reach the view, and only while the view exists. Failures are
     * ignored.
     */
    public void fetchContact(String queryId, String channelId) {
        subscribe(((LiveApi) model).fetchContact(queryId, channelId), new HttpCallback<HttpResult<ContactEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ContactEntity> contactEntityHttpResult) {
                if (getView() != null) {
                    ((GiftRoomView) getView()).showGiftContact(contactEntityHttpResult.data);
                }
            }

            @Override
            protected void onFail(String message) {

            }
        });
    }

    /**
     * The check uses strictly greater than. With lastRequestTime = 5000, a call at 6000 gives
     * 1000, which is not > 1000, so it returns false; a call at 6001 returns true.
     */
    public boolean isRequestAllowed() {
        final long interval = 1000L; // Millisecond
        return System.currentTimeMillis() - lastRequestTime > interval;
    }

    public void loadSlots(String channelId, int pos, boolean isReadStream) {
        subscribe(((LiveApi) model).fetchSlotInfo(channelId, pos), new HttpCallback<HttpResult<SlotsDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<SlotsDetailEntity> slotsDetailEntityHttpResult) {
                // Only a successful response sets the timestamp, so a failed loadSlots does not
                // block fetchSlotDetail.
                lastRequestTime = System.currentTimeMillis();
                // The requested slot is always shown as unmuted
                for (SlotEntity slot : slotsDetailEntityHttpResult.data.slots){
                    // The match compares text, so pos 3 matches a slot_number of "3" but not "03".
                    // The slot is changed before the view receives the data.
                    if(String.valueOf(pos).equals(slot.slot_number)){
                        slot.isMuted =  false;
                    }
                }
                ((GiftRoomView) getView()).showGiftSlotDetail(slotsDetailEntityHttpResult.data, channelId, isReadStream);
            }

            @Override
            protected void onFail(String message) {
                ((GiftRoomView) getView()).showGiftError(message);
            }
        });
    }

    /**
     * The channel, position and audioStream flag from the request are passed to showGiftSlot along
     * with the response data.
     */
    public void toggleSlotMute(String channelId, int pos, boolean audioStream) {
        subscribe(((LiveApi) model).setSlotState(channelId, pos, audioStream), new HttpCallback<HttpResult<SlotsDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<SlotsDetailEntity> slotsDetailEntityHttpResult) {
                ((GiftRoomView) getView()).showGiftSlot(channelId, pos, audioStream, slotsDetailEntityHttpResult.data);
            }
            @Override
            protected void onFail(String message) {
                ((GiftRoomView) getView()).showGiftError(message);
            }
        });
    }

    /**
     * When slotNum is null, no request is sent. The request goes to bindModerator, and on success
     * the caller's reason is shown through showGiftMessage.
     */
    public void removeSlotUser(String channelId, String slotNum, final String reason) {
        if (slotNum != null) {
            subscribe(((LiveApi) model).bindModerator(channelId, slotNum, reason), new HttpCallback<HttpResult>() {
                @Override
                protected void onSuccess(HttpResult httpResult) {
                    ((GiftRoomView) getView()).showGiftMessage(reason);
                }

                @Override
                protected void onFail(String message) {
                    ((GiftRoomView) getView()).showGiftError(message);
                }
            });
        }
    }

    /**
     * Calls fetchSlotDetailEx with false and an empty string, where fetchSlots passes true and
     * null. closeHour takes the argument position that fetchSlots fills with type, and self goes
     * only to the view.
     */
    public void refreshSlotState(final String channelId, int position, boolean openClose, int closeHour, boolean self) {
        subscribe(((LiveApi) model).fetchSlotDetailEx(channelId, position, openClose, false, closeHour, ""), new HttpCallback<HttpResult<SlotsDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<SlotsDetailEntity> slotsDetailEntityHttpResult) {
                ((GiftRoomView) getView()).showGiftSlotExtra(channelId, position, openClose, slotsDetailEntityHttpResult.data, self);
            }

            @Override
            protected void onFail(String message) {
                ((GiftRoomView) getView()).showGiftError(message);
            }
        });
    }
}
