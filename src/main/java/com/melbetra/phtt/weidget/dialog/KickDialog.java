/*
 * Bottom action sheet for a live-cast user, with Cancel, Remove and Report buttons. Remove and
 * Report open a SelectDialog confirmation and close the sheet. Confirming posts a ReportUserEvent
 * on the default EventBus carrying "kick" or "report" and the user entity, and the event's
 * subscribers carry out the action. The class also holds network report helpers: they build a JSON
 * array of uploaded image names, pick a report call by source and show the server's reply in a
 * CustomToast.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.ImageEntity;
import com.melbetra.phtt.entry.LiveCastUserEntity;
import com.melbetra.phtt.event.ReportUserEvent;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.ui.me.api.FriendsModel;
import com.melbetra.phtt.ui.timeline.MomentModel;
import com.melbetra.phtt.utils.ImageCompressor;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.TrackUtils;
import com.ganhigh.melrinex.R;

import com.google.gson.JsonArray;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class KickDialog extends Dialog {
    private LiveCastUserEntity entity;
    private Context activity;
    private FriendsModel friendsModel;
    private MomentModel momentModel;
    /**
     * Report target chosen in report(): 1 timeline, 2 group, 3 user, 4 live video, 5 family; the
     * two-argument constructor leaves it at 0, which matches no case.
     */
    private int source;

    /**
     * The delegated constructor only calls super; the fields and models are set afterwards, and
     * initView works from its parameter rather than from the fields.
     */
    public KickDialog(Context activity, LiveCastUserEntity entity) {
        this(activity, R.style.ActionSheetDialogStyle);
        this.entity = entity;
        this.activity = activity;
        friendsModel = new FriendsModel();
        momentModel = new MomentModel();
        this.initView(activity);
    }
    
    public KickDialog(Activity context, LiveCastUserEntity entity, int source) {
        this(context, R.style.ActionSheetDialogStyle);
        activity = context;
        this.entity = entity;
        this.source = source;
        friendsModel = new FriendsModel();
        momentModel = new MomentModel();
        this.initView(context);
    }



    /**
     * Each action button opens the confirmation first and then dismisses this sheet; the
     * confirmation is built on the activity field, not on this dialog.
     */
    private void initView(Context context) {
        View contentView = View.inflate(context, R.layout.dialog_kick_layout, null);

        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        contentView.findViewById(R.id.tv_remove).setOnClickListener(v -> {
            Tracker.onClick(v);
            showConfirmDialog("kick");
            dismiss();
        });
        contentView.findViewById(R.id.tv_report).setOnClickListener(v -> {
            Tracker.onClick(v);
            showConfirmDialog("report");
            dismiss();
        });

        setContentView(contentView);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Full screen width, pinned to the bottom so it opens as an action sheet.
            lp.width = ScreenUtils.getScreenWidth(context);
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Builds the image list as a JSON array string: photos whose image values are "a" and "b" give
     * ["a","b"], and null photos give "[]". The string then goes to the report call that matches
     * source.
     */
    private void report(List<ImageEntity> photos, String id) {
        JsonArray array = new JsonArray();
        if (photos != null) {
            for (ImageEntity entity : photos) {
                array.add(entity.image);
            }
        }
        String photoIds = array.toString();
        switch (source) {
            case 1:
                reportTimeline(id, photoIds);
                break;
            case 2:
                reportGroup(id, photoIds);
                break;
            case 3:
                reportUser(id, photoIds);
                break;
            case 4:
                reportLiveVideo(id, photoIds);
                break;
            case 5:
                reportFamily(id, photoIds);
                break;
        }
    }

    private void reportFamily(String id, String photoIds) {
    }

    private void reportLiveVideo(String id, String photoIds) {
    }

    private void reportGroup(String id, String photoIds) {
    }

    private void reportTimeline(String id, String photoIds) {
        // Subscribes on the IO scheduler and observes on the main thread, so the toast is built on
        // the UI thread; success records id through TrackUtils.trackReport before showing the
        // server message.
        momentModel.reportMoment(entity.guid, id, photoIds).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new HttpSubscriber<HttpResult>() {
                    @Override
                    protected void onFail(String msg) {
                        showToast(msg);
                    }

                    @Override
                    protected void onSuccess(HttpResult data) {
                        TrackUtils.trackReport(id);
                        showToast(data.message);
                    }
                });
    }

    private void reportUser(String id, String photoIds) {
        // Same threading as reportTimeline but through the friends model; success shows only the
        // server message.
        friendsModel.report(entity.guid, id, photoIds).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new HttpSubscriber<HttpResult>() {
            @Override
            protected void onFail(String msg) {
                showToast(msg);
            }

            @Override
            protected void onSuccess(HttpResult data) {
                showToast(data.message);
            }
        });
    }

    /**
     * id is the action word passed by the buttons, "kick" or "report", not a record id; only the
     * right-hand confirm posts the event.
     */
    private void showConfirmDialog(final String id) {
        new SelectDialog(activity).setContentTitle("Are you sure?").setListener(new DialogClickListener() {
            @Override
            public void leftClick() {
                dismiss();
            }

            @Override
            public void rightClick() {
                EventBus.getDefault().post(new ReportUserEvent(id, entity));
            }
        }).showDialog();
    }

    /**
     * Creates a new CustomToast on the stored activity for every message.
     */
    private void showToast(String msg) {
        CustomToast toast = new CustomToast(activity);
        toast.setContent(msg).show();
    }

    /**
     * Sends one file as multipart form data with type "report". The file-map key carries the file
     * name after a closing quote, so a header written as name="key" reads name="image_file[]";
     * filename="<name>". On success the returned image list goes to report() and this file is
     * deleted.
     */
    private void uploadImage(final File file, final String id) {
        Map<String, RequestBody> typeMap = new HashMap<>();
        typeMap.put("type", RequestBody.create(MediaType.parse("multipart/form-data"), "report"));
        Map<String, RequestBody> fileMap = new HashMap<>();
        fileMap.put("image_file[]\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        momentModel.upload(typeMap,
                fileMap).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new HttpSubscriber<HttpResult<List<ImageEntity>>>() {
            @Override
            protected void onFail(String msg) {
                showToast(msg);
            }

            @Override
            protected void onSuccess(HttpResult<List<ImageEntity>> data) {
                report(data.data, id);
                file.delete();
            }
        });
    }

    /**
     * Compresses first; the compressed copy is uploaded and the original file is deleted once
     * compression succeeds, while a compression failure only shows "Photo Error".
     */
    private void uploadImages(Context context, final File file, final String id) {
        ImageCompressor compressor = ImageCompressor.getInstance();
        compressor.setCallback(new ImageCompressor.ImageCompressorCallback() {
            @Override
            public void onSuccess(File photoFile, int totalCount) {
                uploadImage(photoFile, id);
                file.delete();
            }

            @Override
            public void onError() {
                showToast("Photo Error");
            }
        });
        compressor.compress(context, file.getAbsolutePath());
    }

    /**
     * 展示对话框
     */
    public void showDialog() {
        // Calls show() only when the sheet is not already visible.
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Leaves entity, activity and both models null; the other constructors fill them in after
     * delegating here.
     */
    public KickDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

}
