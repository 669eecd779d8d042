/*
 * Sends the livestream screen's requests through the model cast to LiveApi and reports each result
 * by casting the base view to LiveStreamView. Most methods show a loading state first and hide it
 * in their callbacks, passing result.data or the error text on; the fetches that return
 * SlotsDetailEntity, plus fetchContact and submitLiveOrder, show none. lastRequestTime is the only
 * shared state: fetchSlotWithTimestamp sets it on success, and fetchSlotDetail returns early
 * through isRequestAllowed while under a second has passed. Report upload runs in two stages, with
 * uploadReportImages compressing and uploadReport sending the first file.
 */
package app.channel.api;

import android.content.Context;
import android.text.TextUtils;

import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.LeaveLiveEntity;
import com.melrinex.phtt.bean.LiveOrderListEntry;
import com.melrinex.phtt.bean.ModeratorEntry;
import com.melrinex.phtt.bean.SlotsDetailEntity;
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
import okhttp3.RequestBody;

import app.ui.base.HttpCallback;

/**
 * Presenter for the livestream screen. Each method issues one LiveApi call through subscribe() and
 * forwards the outcome to the attached LiveStreamView. The cast assumes the view is a
 * LiveStreamView and the api comes from createModel().
 */
public class LiveStreamPresenter extends LiveStreamBasePresenter {

    /**
     * Millisecond clock time of the last successful fetchSlotWithTimestamp response; it starts at
     * 0, so isRequestAllowed passes until the first such response.
     */
    private long lastRequestTime;

    /**
     * Hands the single order entry to onLiveOrderDetailLoaded; on failure the message is shown
     * before loading is hidden, the reverse of the success order.
     */
    public void loadLiveOrderDetail(String orderId, String channelId) {
        ((LiveStreamView) getView()).showLoading(null);
        subscribe(((LiveApi) model).fetchLiveOrderDetail(orderId, channelId), new HttpCallback<HttpResult<LiveOrderListEntry>>() {
            @Override
            protected void onSuccess(HttpResult<LiveOrderListEntry> result) {
                ((LiveStreamView) getView()).hideLoading();
                ((LiveStreamView) getView()).onLiveOrderDetailLoaded(result.data);
            }


            @Override
            protected void onFail(String msg) {
                ((LiveStreamView) getView()).showMessage(msg);
                ((LiveStreamView) getView()).hideLoading();
            }
        });
    }

    public void loadLiveOrder(String channelId) {
        ((LiveStreamView) getView()).showLoading(null);
        // The channel's apply list comes back as one LiveOrderListEntry, which is passed to
        // onLiveOrderLoaded.
        subscribe(((LiveApi) model).getChannelApplyList(channelId), new HttpCallback<HttpResult<LiveOrderListEntry>>() {
            @Override
            protected void onSuccess(HttpResult<LiveOrderListEntry> result) {
                ((LiveStreamView) getView()).hideLoading();
                ((LiveStreamView) getView()).onLiveOrderLoaded(result.data);
            }


            @Override
            protected void onFail(String msg) {
                ((LiveStreamView) getView()).showMessage(msg);
                ((LiveStreamView) getView()).hideLoading();
            }
        });
    }


    public void joinBroadcast(String channelId) {
        ((LiveStreamView) getView()).showLoading(null);
        subscribe(((LiveApi) model).joinGuest(channelId), new HttpCallback<HttpResult<BroadCastJoinEntity>>() {
            @Override
            protected void onSuccess(HttpResult<BroadCastJoinEntity> result) {
                ((LiveStreamView) getView()).hideLoading();
                ((LiveStreamView) getView()).onBroadcastJoined(result.data);
            }


            // Failure reaches the view twice after loading is hidden: once as text through
            // showMessage and once as the bare onJoinBroadcastFailed signal.
            @Override
            protected void onFail(String msg) {
                ((LiveStreamView) getView()).hideLoading();
                ((LiveStreamView) getView()).showMessage(msg);
                ((LiveStreamView) getView()).onJoinBroadcastFailed();
            }
        });
    }


    public void addModerator(ContactEntity contactEntity, String channelId, String moderatorsOp) {
        ((LiveStreamView) getView()).showLoading(null);
        // Only contactEntity.guid is sent; contactEntity.username, channelId and moderatorsOp are
        // read back from the arguments in the callback, so they must stay effectively final for
        // the anonymous class to capture them.
        subscribe(((LiveApi) model).addModerator(contactEntity.guid, channelId, moderatorsOp), new HttpCallback<HttpResult<ModeratorEntry>>() {
            @Override
            protected void onSuccess(HttpResult<ModeratorEntry> result) {
                ((LiveStreamView) getView()).hideLoading();
                ((LiveStreamView) getView()).onModeratorAdded(result.data, moderatorsOp, channelId, contactEntity.username);
            }


            @Override
            protected void onFail(String msg) {
                ((LiveStreamView) getView()).hideLoading();
                ((LiveStreamView) getView()).showMessage(msg);
            }
        });
    }


    /**
     * Loading shown here is hidden either by the compression error branch below or by
     * uploadReport's callbacks once the first file is sent; nothing hides it between those stages.
     */
    public void uploadReportImages(final Context context, List imageList) {
        ((LiveStreamView) getView()).showLoading(null);
        // setCallback is chained before compress, so the callback is in place when compression
        // starts; compress returns the Disposable kept in compressTask.
        final io.reactivex.disposables.Disposable compressTask = ImageCompressor.getInstance().setCallback(new ImageCompressor.CompressCallback() {
            @Override
            public void onSuccess(List fileList) {
                // only the first compressed image is uploaded
                uploadReport((File) fileList.get(0));
            }


            @Override
            public void onError() {
                ((LiveStreamView) getView()).hideLoading();
                // The toast text comes from the compress_picture_failed string resource and uses
                // the context passed in, not the view.
                MelrinexTost.showShortToastSafe(context, ResourceUtils.getString(R.string.compress_picture_failed));
            }
        }).compress(context, imageList);
        new io.reactivex.disposables.CompositeDisposable().add(compressTask);
    }

    /**
     * Can also be called directly with a file, in which case no loading is shown but both
     * callbacks still call hideLoading.
     */
    public void uploadReport(File file) {
        Map<String, RequestBody> params = new HashMap<>();
        // The "type" field is sent with the value "report"; both it and the file are
        // multipart/form-data bodies.
        params.put("type", RequestBody.create(MediaType.parse("multipart/form-data"), "report"));
        Map<String, RequestBody> parts = new HashMap<>();
        // The file name is folded into the map key after a closing quote; for a file named a.jpg
        // the key is image_file[]"; filename="a.jpg, so the name travels with the part's key.
        parts.put("image_file[]\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        subscribe(((LiveApi) model).uploadReport(params, parts), new HttpCallback<HttpResult<List>>() {
            // The uploaded image list in result.data reaches onReportImagesUploaded before loading
            // is hidden.
            @Override
            protected void onSuccess(HttpResult<List> result) {
                ((LiveStreamView) getView()).onReportImagesUploaded(result.data);
                ((LiveStreamView) getView()).hideLoading();
            }


            @Override
            protected void onFail(String msg) {
                ((LiveStreamView) getView()).showMessage(msg);
                ((LiveStreamView) getView()).hideLoading();
            }
        });
    }


    /**
     * orderId travels in the listType position and is echoed with the response to
     * onSlotOrderUpdated, so the view receives the id it asked about.
     */
    public void updateSlotOrder(final int orderId, String channelId, String order_status) {
        ((LiveStreamView) getView()).showLoading(null);
        subscribe(((LiveApi) model).autoJoinCohostAudition(orderId, channelId, order_status), new HttpCallback<HttpResult<LiveOrderListEntry>>() {
            @Override
            protected void onSuccess(HttpResult<LiveOrderListEntry> result) {
                ((LiveStreamView) getView()).hideLoading();
                ((LiveStreamView) getView()).onSlotOrderUpdated(orderId, result.data);
            }


            @Override
            protected void onFail(String msg) {
                ((LiveStreamView) getView()).showMessage(msg);
                ((LiveStreamView) getView()).hideLoading();
            }
        });
    }


    public void fetchSlotOrder(final int slotId, String channelId) {
        ((LiveStreamView) getView()).showLoading(null);
        // slotId fills listType for applyOrderOrAudition and is echoed to onSlotOrderLoaded;
        // fetchOrderDetail and updateOrderStatus below follow the same pattern with fetchOrderInfo
        // and changeOrderStatus.
        subscribe(((LiveApi) model).applyOrderOrAudition(slotId, channelId), new HttpCallback<HttpResult<LiveOrderListEntry>>() {
            @Override
            protected void onSuccess(HttpResult<LiveOrderListEntry> result) {
                ((LiveStreamView) getView()).hideLoading();
                ((LiveStreamView) getView()).onSlotOrderLoaded(slotId, result.data);
            }


            @Override
            protected void onFail(String msg) {
                ((LiveStreamView) getView()).showMessage(msg);
                ((LiveStreamView) getView()).hideLoading();
            }
        });
    }


    public void fetchOrderDetail(final int orderId, String channelId) {
        ((LiveStreamView) getView()).showLoading(null);
        subscribe(((LiveApi) model).fetchOrderInfo(orderId, channelId), new HttpCallback<HttpResult<LiveOrderListEntry>>() {
            @Override
            protected void onSuccess(HttpResult<LiveOrderListEntry> result) {
                ((LiveStreamView) getView()).hideLoading();
                ((LiveStreamView) getView()).onOrderDetailLoaded(orderId, result.data);
            }


            @Override
            protected void onFail(String msg) {
                ((LiveStreamView) getView()).showMessage(msg);
                ((LiveStreamView) getView()).hideLoading();
            }
        });
    }


    public void updateOrderStatus(final int orderId, String channelId, String order_status) {
        ((LiveStreamView) getView()).showLoading(null);
        subscribe(((LiveApi) model).changeOrderStatus(orderId, channelId, order_status), new HttpCallback<HttpResult<LiveOrderListEntry>>() {
            @Override
            protected void onSuccess(HttpResult<LiveOrderListEntry> result) {
                ((LiveStreamView) getView()).hideLoading();
                ((LiveStreamView) getView()).onOrderStatusUpdated(orderId, result.data);
            }


            @Override
            protected void onFail(String msg) {
                ((LiveStreamView) getView()).showMessage(msg);
                ((LiveStreamView) getView()).hideLoading();
            }
        });
    }


    /**
     * Uses the two-argument joinLive overload with the cover image and channel title.
     */
    public void joinLiveStream(Context context, String coverImage, String channelTitle) {
        ((LiveStreamView) getView()).showLoading(null);
        subscribe(((LiveApi) model).joinLive(coverImage, channelTitle), new HttpCallback<HttpResult<BroadCastJoinEntity>>() {
            @Override
            protected void onSuccess(HttpResult<BroadCastJoinEntity> result) {
                ((LiveStreamView) getView()).hideLoading();
                // With a null payload the loading is hidden but neither onJoinLiveSuccess nor
                // onJoinLiveFailed is called, so the view gets no result.
                if (result.data != null) {
                    ((LiveStreamView) getView()).onJoinLiveSuccess(result.data);
                }
            }


            @Override
            protected void onFail(String msg) {
                ((LiveStreamView) getView()).hideLoading();
                ((LiveStreamView) getView()).onJoinLiveFailed(msg);
            }
        });
    }


    /**
     * Shows the server's result.message on success and the error text on failure, both through
     * showMessage after loading is hidden.
     */
    public void operateFollow(String influencerId, final int action, final boolean isSpeak) {
        ((LiveStreamView) getView()).showLoading(null);
        subscribe(((LiveApi) model).operateFollow(influencerId, action), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                ((LiveStreamView) getView()).hideLoading();
                ((LiveStreamView) getView()).showMessage(result.message);
            }


            @Override
            protected void onFail(String msg) {
                ((LiveStreamView) getView()).hideLoading();
                ((LiveStreamView) getView()).showMessage(msg);
            }
        });
    }


    /**
     * Reports to the view the same way joinBroadcast does, but calls checkBroadcast on the api
     * instead of joinGuest.
     */
    public void checkBroadcast(String channelId) {
        ((LiveStreamView) getView()).showLoading(null);
        subscribe(((LiveApi) model).checkBroadcast(channelId), new HttpCallback<HttpResult<BroadCastJoinEntity>>() {
            @Override
            protected void onSuccess(HttpResult<BroadCastJoinEntity> result) {
                ((LiveStreamView) getView()).hideLoading();
                ((LiveStreamView) getView()).onBroadcastJoined(result.data);
            }


            @Override
            protected void onFail(String msg) {
                ((LiveStreamView) getView()).hideLoading();
                ((LiveStreamView) getView()).showMessage(msg);
                ((LiveStreamView) getView()).onJoinBroadcastFailed();
            }
        });
    }


    public void fetchSlotDetail(final String channelId, int slot_number) {
        // Returns without any view call while isRequestAllowed is false, that is, within a second
        // of the last successful fetchSlotWithTimestamp response.
        if (!isRequestAllowed()) return;
        // Whole seconds: a clock reading of 12,345 ms gives "12". Declared final so the callback
        // signs with the same ts that was sent.
        final String ts = String.valueOf(System.currentTimeMillis() / 1000);
        final HashMap<String, String> params = new HashMap<>();
        params.put("ts", ts);
        params.put("channel_id", channelId);
        // A slot_number of -1 leaves the slot_number key out of the request and out of the sign
        // check.
        if (slot_number != -1) {
            params.put("slot_number", String.valueOf(slot_number));
        }
        subscribe(((LiveApi) model).fetchSlotDetail(params), new HttpCallback<HttpResult<SlotsDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<SlotsDetailEntity> result) {
                // the response is only accepted when its sign matches the one computed from the request
                String sign = SignUtils.signWithTsString(params, ts, false);
                // An empty computed sign or a null payload drops the response with no view call
                // and no message.
                if (!TextUtils.isEmpty(sign) && result.data != null) {
                    // A mismatched sign is also dropped silently; only a match reaches
                    // onSlotDetailLoaded.
                    if (sign.equals(result.data.sign))
                        ((LiveStreamView) getView()).onSlotDetailLoaded(result.data, channelId);
                }
            }


            // No loading was shown for this request, so failure only shows the message.
            @Override
            protected void onFail(String msg) {
                ((LiveStreamView) getView()).showMessage(msg);
            }
        });
    }

    public void leaveLive(String channelId, boolean removeRequest) {
        // The loading text is shown only if a view is attached, but the request is sent either
        // way.
        if (getView() != null) ((LiveStreamView) getView()).showLoading("Leaving Livestream...");
        // removeRequest is not sent; it is passed back with the leave data to onLeftLive.
        subscribe(((LiveApi) model).leaveLive(channelId), new HttpCallback<HttpResult<LeaveLiveEntity>>() {
            @Override
            protected void onSuccess(HttpResult<LeaveLiveEntity> result) {
                ((LiveStreamView) getView()).hideLoading();
                ((LiveStreamView) getView()).onLeftLive(result.data, removeRequest);
            }


            @Override
            protected void onFail(String msg) {
                ((LiveStreamView) getView()).hideLoading();
                ((LiveStreamView) getView()).showMessage(msg);
            }
        });

    }


    /**
     * Unlike leaveLive, failure is reported as onLeaveLiveResult(null) with no message, so the
     * view must treat a null argument as a failed leave.
     */
    public void leaveLiveSilently(String channelId) {
        if (getView() != null) ((LiveStreamView) getView()).showLoading("Leaving Livestream...");
        subscribe(((LiveApi) model).leaveLive(channelId), new HttpCallback<HttpResult<LeaveLiveEntity>>() {
            @Override
            protected void onSuccess(HttpResult<LeaveLiveEntity> result) {
                ((LiveStreamView) getView()).hideLoading();
                ((LiveStreamView) getView()).onLeaveLiveResult(result.data);
            }


            @Override
            protected void onFail(String msg) {
                ((LiveStreamView) getView()).onLeaveLiveResult(null);
            }
        });
    }


    /**
     * Calls fetchSlotDetailEx with bySelf set to true and schedule_guid set to null;
     * fetchSlotWithExtra uses false and "". No loading view is shown.
     */
    public void fetchSlotStatus(String channelId, final int slot_number, final boolean open, int request_action) {
        // open is sent in the isMute position and is also passed back to onSlotStatusLoaded with
        // the result.
        subscribe(((LiveApi) model).fetchSlotDetailEx(channelId, slot_number, open, true, request_action, null), new HttpCallback<HttpResult<SlotsDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<SlotsDetailEntity> result) {
                ((LiveStreamView) getView()).onSlotStatusLoaded(result.data, open);
            }


            @Override
            protected void onFail(String msg) {
                ((LiveStreamView) getView()).showMessage(msg);
            }
        });
    }


    /**
     * Failures are ignored. On success, moderatorsOp and content are passed back as given, not
     * taken from the response.
     */
    public void submitLiveOrder(String opId, String channelId, final String moderatorsOp, final String content) {
        subscribe(((LiveApi) model).submitLiveOrder(opId, channelId, moderatorsOp), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                ((LiveStreamView) getView()).onLiveOrderSubmitted(moderatorsOp, content);
            }


            @Override
            protected void onFail(String msg) {

            }
        });
    }

    @Override
    protected LiveApi createModel() {
        // Every method here casts model to LiveApi; this ChannelApi is that object.
        return new ChannelApi();
    }


    public void fetchSlotByIndex(final String channelId, final int slotNumber, final int uid) {
        // slotNumber and uid are echoed into onSlotByIndexLoaded's slot_index and request_action
        // parameters, next to result.data.
        subscribe(((LiveApi) model).fetchSlot(channelId, slotNumber, uid), new HttpCallback<HttpResult<SlotsDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<SlotsDetailEntity> result) {
                ((LiveStreamView) getView()).onSlotByIndexLoaded(channelId, slotNumber, uid, result.data);
            }


            @Override
            protected void onFail(String msg) {
                ((LiveStreamView) getView()).showMessage(msg);
            }
        });
    }


    public void fetchContact(String queryId, String channelId) {
        subscribe(((LiveApi) model).fetchContact(queryId, channelId), new HttpCallback<HttpResult<ContactEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ContactEntity> result) {
                // The view is checked for null before use; failures are dropped without a message.
                if (getView() != null) ((LiveStreamView) getView()).onContactLoaded(result.data);
            }


            @Override
            protected void onFail(String msg) {

            }
        });
    }

    // at least one second must have passed since the last slot info response
    public boolean isRequestAllowed() {
        // The gap must be strictly greater than 1000 ms: after a response at 10,000 ms, a call at
        // 11,000 ms (gap 1000) is blocked and one at 11,001 ms is allowed.
        return (System.currentTimeMillis() - lastRequestTime) > 1000;
    }


    public void fetchSlotWithTimestamp(final String channelId, final int slot_number, final boolean open) {
        // Only this method sets lastRequestTime, and only on success; a failure leaves the
        // throttle window as it was.
        subscribe(((LiveApi) model).fetchSlotInfo(channelId, slot_number), new HttpCallback<HttpResult<SlotsDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<SlotsDetailEntity> result) {
                // Set before the view callback, so a fetchSlotDetail made from inside
                // onSlotInfoLoaded is already throttled.
                lastRequestTime = System.currentTimeMillis();
                ((LiveStreamView) getView()).onSlotInfoLoaded(result.data, channelId, open);
            }


            @Override
            protected void onFail(String msg) {
                ((LiveStreamView) getView()).showMessage(msg);
            }
        });
    }


    public void fetchSlotWithExtra(final String channelId, final int slot_number, final boolean open, int request_action, final boolean reconnectChat) {
        // reconnectChat is not sent; it only travels back to onSlotWithExtraLoaded with the
        // channel, slot and open flag.
        subscribe(((LiveApi) model).fetchSlotDetailEx(channelId, slot_number, open, false, request_action, ""), new HttpCallback<HttpResult<SlotsDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<SlotsDetailEntity> result) {
                ((LiveStreamView) getView()).onSlotWithExtraLoaded(channelId, slot_number, open, result.data, reconnectChat);
            }


            @Override
            protected void onFail(String msg) {
                ((LiveStreamView) getView()).showMessage(msg);
            }
        });
    }


}
