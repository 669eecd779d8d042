/*
 * Shows a full-width bottom sheet for one live-cast user with cancel, remove and report actions.
 * Remove and report each dismiss the sheet and open a SelectDialog; confirming it posts a
 * KickEvent with the action id ("kick" or "report") and the user entity on the default EventBus. A
 * separate reporting chain runs compress, upload, report: uploadImages compresses a photo,
 * uploadImage sends it as multipart, and report turns the returned images into a JSON array string
 * and picks a request by source. Network calls run on the IO scheduler and deliver results on the
 * main thread, where outcomes appear as CustomToast messages.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.LiveCastUserEntity;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.ImageCompressor;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;
import com.google.gson.JsonArray;

import app.feed.api.FeedRequests;

import listener.DialogClickListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import app.ui.base.HttpCallback;

import app.api.ContactApi;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.model.KickEvent;

import org.greenrobot.eventbus.EventBus;

public class KickDialog extends Dialog {

    private FeedRequests momentModel;
    private ContactApi friendsModel;
    private Context activity;
    /**
     * Chooses the request in report: 1 timeline, 2 group, 3 user, 4 live video, 5 family. The
     * Context constructor leaves it 0, which matches no case, so report sends nothing from such a
     * dialog.
     */
    private int source;


    /**
     * The user being acted on; its guid is the target of each report request, and it travels in
     * every KickEvent.
     */
    private LiveCastUserEntity entity;

    /**
     * Delegates to the themed constructor for the action-sheet style, then sets the fields before
     * initView builds the views.
     */
    public KickDialog(Context context, LiveCastUserEntity entity) {
        this(context, R.style.ActionSheetDialogStyle);
        this.entity = entity;
        activity = context;
        friendsModel = new ContactApi();
        momentModel = new FeedRequests();
        initView(context);
    }

    public KickDialog(Activity activity, LiveCastUserEntity entity, int source) {
        this(activity, R.style.ActionSheetDialogStyle);
        this.activity = activity;
        this.entity = entity;
        this.source = source;
        friendsModel = new ContactApi();
        momentModel = new FeedRequests();
        initView(activity);
    }

    /**
     * Only applies the theme: entity, activity and both request models stay null and no content
     * view is set, so the other constructors finish the setup.
     */
    public KickDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    private void initView(Context context) {
        View root = View.inflate(context, R.layout.dialog_kick_layout, null);
        root.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());

        // The confirmation is its own dialog built on activity, so it stays up after this sheet is
        // dismissed.
        root.findViewById(R.id.tv_remove).setOnClickListener(v -> {
            showConfirmDialog("kick");
            dismiss();
        });
        root.findViewById(R.id.tv_report).setOnClickListener(v -> {
            showConfirmDialog("report");
            dismiss();
        });

        setContentView(root);
        // Stretches the window to the full screen width and pins it to the bottom so it sits as an
        // action sheet; getWindow can return null, hence the guard.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = DisplayUtils.getScreenWidth(context);
            dialogWindow.setAttributes(params);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }


    private void showConfirmDialog(String id) {
        new SelectDialog(activity)
                .setContentTitle("Are you sure?")
                .setListener(new DialogClickListener() {
                    @Override
                    public void leftClick() {
                        dismiss();
                    }

                    @Override
                    public void rightClick() {
                        // Only posts the event; no request is sent here, so the KickEvent
                        // subscriber decides what "kick" or "report" does for entity.
                        EventBus.getDefault().post(new KickEvent(id, entity));
                    }
                })
                .showDialog();
    }

    /**
     * A null list yields an empty array, so data is "[]"; two images yield a two-element JSON
     * array of their image values.
     */
    private void report(List<ImageEntity> imageEntityList, String id) {
        JsonArray images = new JsonArray();
        if (imageEntityList != null) {
            for (ImageEntity entity : imageEntityList) {
                images.add(entity.image);
            }
        }
        String data = images.toString();
        switch (source) {
            case 1:
                reportTimeline(id, data);
                break;
            case 2:
                reportGroup(id, data);
                break;
            case 3:
                reportUser(id, data);
                break;
            case 4:
                reportLiveVideo(id, data);
                break;
            case 5:
                reportFamily(id, data);
                break;
        }
    }


    private void reportTimeline(String id, String data) {
        // Success logs the report id as an analytics event and shows the server's message; failure
        // shows the error text.
        momentModel.reportTimeline(entity.guid, id, data).
                subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        AnalyticsEvents.logFeedReport(id);
                        showToast(result.message);
                    }

                    @Override
                    protected void onFail(String message) {
                        showToast(message);
                    }
                });
    }

    private void uploadImage(File file, String id) {
        Map<String, RequestBody> typeBody = new HashMap<>();
        // The "type" part tells the upload endpoint that the images are for a report.
        typeBody.put("type", RequestBody.create(MediaType.parse("multipart/form-data"), "report"));
        Map<String, RequestBody> filesMap = new HashMap<>();
        // The file name is carried inside the part name of the multipart map key
        filesMap.put("image_file[]" + "\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        momentModel.uploadImage(typeBody, filesMap)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpCallback<HttpResult<List<ImageEntity>>>() {
                    @Override
                    protected void onSuccess(HttpResult<List<ImageEntity>> result) {
                        // The compressed file is deleted only after a successful upload; on
                        // failure it stays on disk.
                        report(result.data, id);
                        file.delete();
                    }

                    @Override
                    protected void onFail(String message) {
                        showToast(message);
                    }
                });
    }

    private void uploadImages(Context context, File path, String id) {
        ImageCompressor.getInstance()
                .setCallback(new ImageCompressor.CompressCallback2() {
                    @Override
                    public void onSuccess(File file, int index) {
                        // The original photo is deleted as soon as the upload starts, not when it
                        // ends; the index from the compressor is ignored.
                        uploadImage(file, id);
                        path.delete();
                    }

                    @Override
                    public void onError() {
                        showToast("Photo Error");
                    }
                })
                .compress(context, path.getAbsolutePath());
    }

    private void reportUser(String id, String data) {
        friendsModel.reportUser(entity.guid, id, data).
                subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        showToast(result.message);
                    }

                    @Override
                    protected void onFail(String message) {
                        showToast(message);
                    }
                });
    }

    private void reportGroup(String id, String data) {

    }

    private void reportLiveVideo(String id, String data) {

    }

    private void reportFamily(String id, String data) {

    }

    /**
     * Guards against calling show on a dialog that is already visible.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    private void showToast(String str) {
        // Toasts are built on activity rather than on the dialog itself.
        new CustomToast(activity).setContent(str).show();
    }


}
