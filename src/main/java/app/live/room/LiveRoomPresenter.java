/*
 * Presents a live room's actions to a GiftRoomView: each public method starts one request on the
 * LiveApi model built by createModel, passes it with an HttpCallback to the inherited subscribe,
 * and sends the outcome to a matching view method. Several calls show a loading indicator first
 * and hide it in both callback branches, so the indicator stays up for the whole request. Image
 * uploads run in two stages, compression and then a multipart upload: the loading is shown in the
 * first stage and hidden only when the upload answers. The lastRequestTime field is shared by
 * loadSlotsDraw, which sets it on success, and isRequestAllowed, which gates loadSlotsDetail.
 */
package app.live.room;

import android.content.Context;
import android.text.TextUtils;

import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.GiftDetailEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.LeaveLiveEntity;
import com.melrinex.phtt.bean.ModeratorEntry;
import com.melrinex.phtt.bean.SlotsDetailEntity;
import com.melrinex.phtt.utils.BillingLogUtils;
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

import app.channel.api.ChannelApi;
import app.channel.api.GiftRoomView;
import app.channel.api.LiveApi;
import app.channel.api.LiveBasePresenter;

public class LiveRoomPresenter extends LiveBasePresenter {
    /**
     * Wall-clock milliseconds of the last successful loadSlotsDraw. It starts at 0, so the first
     * isRequestAllowed check passes.
     */
    private long lastRequestTime;

    /**
     * Wraps a file as one multipart form field named by key. The file's own name is sent as the
     * upload filename, and multipart/form-data is the part's media type.
     */
    private MultipartBody.Part createImagePart(File file, String key) {

        RequestBody requestFile = RequestBody.create(
                MediaType.parse("multipart/form-data"),
                file
        );

        return MultipartBody.Part.createFormData(
                key,
                file.getName(),
                requestFile
        );
    }

    /**
     * Shows loading, then compresses the images at paths. On success only the first compressed
     * file goes to uploadBarrage, whose callbacks hide the loading. On compression failure the
     * loading is hidden here and a toast is shown.
     */
    public void compressAndUpload(Context context, List paths, String channelId) {
        ((GiftRoomView) getView()).showLoading(null);


        // 创建压缩任务
        Disposable task = ImageCompressor.getInstance().setCallback(new ImageCompressor.CompressCallback() {
            @Override
            public void onSuccess(List files) {
                uploadBarrage((File) files.get(0), channelId);
            }

            @Override
            public void onError() {
                ((GiftRoomView) getView()).hideLoading();
                MelrinexTost.showShortToastSafe(context, ResourceUtils.getString(R.string.compress_picture_failed));
            }
        }).compress(context, paths);

        // Kept with the presenter's requests, so detachView cancels it.
        addDisposable(task);
    }

    /**
     * Sends one image under image_file[] with the form fields type=barrage and channel_id. Both
     * outcomes hide the loading that compressAndUpload opened; on success the returned list goes
     * to showGiftImages.
     */
    public void uploadBarrage(File file, String channelId) {
        MultipartBody.Part imagePart = createImagePart(file, "image_file[]");
        Map<String, RequestBody> params = new HashMap<>();
        params.put("type", RequestBody.create(MediaType.parse("multipart/form-data"),
                "barrage"));
        params.put("channel_id", RequestBody.create(MediaType.parse("multipart/form-data"),
                channelId));
        subscribe(((LiveApi) model).uploadFile(params, imagePart), new HttpCallback<HttpResult<List>>() {
            @Override
            protected void onFail(String message) {
                ((GiftRoomView) getView()).hideLoading();
                ((GiftRoomView) getView()).showGiftError(message);
            }

            @Override
            protected void onSuccess(HttpResult<List> result) {
                ((GiftRoomView) getView()).hideLoading();
                ((GiftRoomView) getView()).showGiftImages(result.data);
            }
        });
    }

    /**
     * Sends a follow action for the influencer. Both outcomes hide the loading and pass a text to
     * showGiftError: the server's result.message on success, the failure text otherwise.
     */
    public void operateFollow(String influencerId, int action, boolean showDetail) {
        ((GiftRoomView) getView()).showLoading(null);
        subscribe(((LiveApi) model).operateFollow(influencerId, action), new HttpCallback<HttpResult<String>>() {
            @Override
            protected void onFail(String message) {
                ((GiftRoomView) getView()).hideLoading();
                ((GiftRoomView) getView()).showGiftError(message);
            }

            @Override
            protected void onSuccess(HttpResult<String> result) {
                ((GiftRoomView) getView()).hideLoading();
                ((GiftRoomView) getView()).showGiftError(result.message);
            }
        });
    }

    /**
     * Checks joining the channel's broadcast. On failure the view gets the error and then the
     * empty state; on success it gets the returned join data.
     */
    public void loadBroadcastJoin(String channelId) {
        ((GiftRoomView) getView()).showLoading(null);
        subscribe(((LiveApi) model).checkBroadcast(channelId), new HttpCallback<HttpResult<BroadCastJoinEntity>>() {
            @Override
            protected void onFail(String message) {
                ((GiftRoomView) getView()).hideLoading();
                ((GiftRoomView) getView()).showGiftError(message);
                ((GiftRoomView) getView()).showGiftEmpty();
            }

            @Override
            protected void onSuccess(HttpResult<BroadCastJoinEntity> result) {
                ((GiftRoomView) getView()).hideLoading();
                ((GiftRoomView) getView()).showGiftBroadcast(result.data);
            }
        });
    }

    /**
     * Returns at once while isRequestAllowed is false, that is, within one second of the last
     * successful loadSlotsDraw. For example, a draw at 10000 ms blocks calls until after 11000 ms,
     * and a call at exactly 11000 ms is still dropped.
     */
    public void loadSlotsDetail(String channelId, int slot) {
        if (!isRequestAllowed()) return;
        // Timestamp in whole seconds. The same string goes into the request and into the signature
        // check below, so both are computed from the identical value.
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        HashMap<String, String> params = new HashMap<>();
        params.put("ts", ts);
        params.put("channel_id", channelId);
        // A slot of -1 means no slot: slot_number is then left out of both the request and the
        // signature.
        if (slot != -1) {
            params.put("slot_number", String.valueOf(slot));
        }
        subscribe(((LiveApi) model).fetchSlotDetail(params),
                new HttpCallback<HttpResult<SlotsDetailEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<SlotsDetailEntity> result) {
                        // Recomputes the signature locally from the same params map and ts. The
                        // data is shown only when this signature is non-empty, data is present and
                        // it equals data.sign; otherwise the response is dropped and the view is
                        // not called.
                        String actual = SignUtils.signWithTsString(params, ts, false);
                        if (TextUtils.isEmpty(actual) || result.data == null || !actual.equals(result.data.sign)) {
                            // 断言失败
                            return;
                        }
                        ((GiftRoomView) getView()).showGiftSlotInfo(result.data, channelId);
                    }

                    @Override
                    protected void onFail(String message) {
                        ((GiftRoomView) getView()).showGiftError(message);
                    }
                });
    }

    /**
     * The loading text is fixed English. isHost is not sent to the server; it is only passed on to
     * showGiftLeave.
     */
    public void leaveLive(String channelId, boolean isHost) {
        if (getView() != null) ((GiftRoomView) getView()).showLoading("Leaving Livestream...");
        subscribe(((LiveApi) model).leaveLive(channelId), new HttpCallback<HttpResult<LeaveLiveEntity>>() {
            @Override
            protected void onFail(String message) {
                ((GiftRoomView) getView()).hideLoading();
                ((GiftRoomView) getView()).showGiftError(message);
            }

            @Override
            protected void onSuccess(HttpResult<LeaveLiveEntity> result) {
                ((GiftRoomView) getView()).hideLoading();
                ((GiftRoomView) getView()).showGiftLeave(result.data, isHost);
            }
        });
    }

    /**
     * suggest must be non-null. Its guid identifies the user in the request, and on success its
     * username goes to showGiftModerator together with admin and channelId.
     */
    public void setModerator(ContactEntity suggest, String channelId, String admin) {
        ((GiftRoomView) getView()).showLoading(null);
        subscribe(((LiveApi) model).addModerator(suggest.guid, channelId, admin),
                new HttpCallback<HttpResult<ModeratorEntry>>() {
                    @Override
                    protected void onFail(String message) {
                        ((GiftRoomView) getView()).hideLoading();
                        ((GiftRoomView) getView()).showGiftError(message);
                    }

                    @Override
                    protected void onSuccess(HttpResult<ModeratorEntry> result) {
                        ((GiftRoomView) getView()).hideLoading();
                        ((GiftRoomView) getView()).showGiftModerator(result.data, admin,
                                channelId, suggest.username);
                    }
                });
    }

    /**
     * Calls submitLiveOrder with the admin and enable values and on success passes enable and
     * username to showGiftJoin. No loading is shown and failures produce no view call.
     */
    public void cancelMute(String channelId, String admin, String enable, String username) {
        subscribe(((LiveApi) model).submitLiveOrder(channelId, admin, enable),
                new HttpCallback<HttpResult<Object>>() {
                    @Override
                    protected void onSuccess(HttpResult<Object> result) {
                        ((GiftRoomView) getView()).showGiftJoin(enable, username);
                    }

                    @Override
                    protected void onFail(String message) {

                    }
                });
    }

    /**
     * Returns without a request when enableData is null. Otherwise calls cancelOrder and reports
     * enable and username through showGiftResult, or the error text on failure.
     */
    public void mute(String enableData, String liveId, String username, String enable) {
        if (enableData == null) return;
        subscribe(((LiveApi) model).cancelOrder(enableData, liveId, enable),
                new HttpCallback<HttpResult<String>>() {
                    @Override
                    protected void onSuccess(HttpResult<String> result) {
                        ((GiftRoomView) getView()).showGiftResult(enable, username);
                    }

                    @Override
                    protected void onFail(String message) {
                        ((GiftRoomView) getView()).showGiftError(message);
                    }
                });
    }

    /**
     * Submits a gift order built from the entity's category and guid plus the remark, recipients,
     * gift list and start. On success gifts and start are also handed back to showGiftDetail.
     */
    public void sendGift(Context context, String channelId, GiftDetailEntity entity, String remark,
                         List<String> others, List<String> gifts, long start) {
        subscribe(((LiveApi) model).submitGiftOrder(channelId, entity.category, entity.guid,
                remark, others, gifts, start), new HttpCallback<HttpResult<GiftDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<GiftDetailEntity> result) {
                ((GiftRoomView) getView()).showGiftDetail(result.data, gifts, start);
                // Logged only after the view update. The recipient list is flattened with toString
                // and sent with the entity's gold, guid and name.
                BillingLogUtils.logGiftSent(context, others.toString(), remark,
                        entity.gold, entity.guid, channelId, entity.name);
            }

            // The view receives status 1 with the message for onFail and status 2 for onOtherFail.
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
     * Supplies the model that every request casts to LiveApi.
     */
    @Override
    protected LiveApi createModel() {
        return new ChannelApi();
    }

    /**
     * Fetches the slot at index. On success channelId, index and slot are passed back to
     * showGiftSlotByIndex with the data.
     */
    public void loadSlotsOrder(String channelId, int index, int slot) {
        subscribe(((LiveApi) model).fetchSlot(channelId, index, slot),
                new HttpCallback<HttpResult<SlotsDetailEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<SlotsDetailEntity> result) {
                        ((GiftRoomView) getView()).showGiftSlotByIndex(channelId, index, slot,
                                result.data);
                    }

                    @Override
                    protected void onFail(String message) {
                        ((GiftRoomView) getView()).showGiftError(message);
                    }
                });
    }

    /**
     * On success the view is checked for attachment before the contact is shown. Failures produce
     * no view call.
     */
    public void loadContact(String others, String remark) {
        subscribe(((LiveApi) model).fetchContact(others, remark), new HttpCallback<HttpResult<ContactEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ContactEntity> result) {
                if (getView() != null) {
                    ((GiftRoomView) getView()).showGiftContact(result.data);
                }

            }

            @Override
            protected void onFail(String message) {

            }
        });
    }

    /**
     * True only when more than 1000 ms have passed since lastRequestTime.
     */
    public boolean isRequestAllowed() {
        return System.currentTimeMillis() - lastRequestTime > 1000;
    }

    public void loadSlotsDraw(String channelId, int slot, boolean fromM) {
        subscribe(((LiveApi) model).fetchSlotInfo(channelId, slot),
                new HttpCallback<HttpResult<SlotsDetailEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<SlotsDetailEntity> result) {
                        // Recorded before the view update. isRequestAllowed measures from this
                        // success time.
                        lastRequestTime = System.currentTimeMillis();
                        ((GiftRoomView) getView()).showGiftSlotDetail(result.data, channelId, fromM);
                    }

                    @Override
                    protected void onFail(String message) {
                        ((GiftRoomView) getView()).showGiftError(message);
                    }
                });
    }

    /**
     * Calls setSlotState with index and all. On success the view gets both back, with the data,
     * through showGiftSlot.
     */
    public void loadSlotsResult(String channelId, int index, boolean all) {
        subscribe(((LiveApi) model).setSlotState(channelId, index, all),
                new HttpCallback<HttpResult<SlotsDetailEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<SlotsDetailEntity> result) {
                        ((GiftRoomView) getView()).showGiftSlot(channelId, index, all, result.data);
                    }

                    @Override
                    protected void onFail(String message) {
                        ((GiftRoomView) getView()).showGiftError(message);
                    }
                });
    }

    /**
     * Returns when user is null. On success the caller's own message string, not the response, is
     * passed to showGiftMessage.
     */
    public void blockUser(String channelId, String user, String message) {
        if (user == null) return;
        subscribe(((LiveApi) model).bindModerator(channelId, user, message),
                new HttpCallback<HttpResult<String>>() {
                    @Override
                    protected void onSuccess(HttpResult<String> result) {
                        ((GiftRoomView) getView()).showGiftMessage(message);
                    }

                    @Override
                    protected void onFail(String error) {
                        ((GiftRoomView) getView()).showGiftError(error);
                    }
                });
    }

    /**
     * Uses the same endpoint as loadSlotsPreview, but with the fourth argument false and an empty
     * last argument instead of null. overwell is not sent; it is only passed to showGiftSlotExtra.
     */
    public void loadSlotsSpin(String channelId, int slot, boolean all, int count, boolean overwell) {
        subscribe(((LiveApi) model).fetchSlotDetailEx(channelId, slot, all, false, count, ""),
                new HttpCallback<HttpResult<SlotsDetailEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<SlotsDetailEntity> result) {
                        ((GiftRoomView) getView()).showGiftSlotExtra(channelId, slot, all, result.data,
                                overwell);
                    }

                    @Override
                    protected void onFail(String message) {
                        ((GiftRoomView) getView()).showGiftError(message);
                    }
                });
    }

    /**
     * Preview call: the fourth argument is true and the last argument is null. The view receives
     * only the data and all.
     */
    public void loadSlotsPreview(String channelId, int slot, boolean all, int count) {
        subscribe(((LiveApi) model).fetchSlotDetailEx(channelId, slot, all, true, count, null),
                new HttpCallback<HttpResult<SlotsDetailEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<SlotsDetailEntity> result) {
                        ((GiftRoomView) getView()).showGiftSlotStatus(result.data, all);
                    }

                    @Override
                    protected void onFail(String message) {
                        ((GiftRoomView) getView()).showGiftError(message);
                    }
                });
    }
}
