/*
 * Shows a full-width bottom sheet for reporting the target named by id, and sends a report or
 * block request depending on the button pressed and on source. Spam opens a confirm dialog, and
 * confirming it captures a screenshot of activity, compresses it, uploads it as a multipart form,
 * and sends a report that carries the returned image paths. Inappropriate opens the same confirm
 * dialog, and confirming it blocks the user. Other opens the contact web page with no request.
 * Each request runs on the RxJava io scheduler and delivers its result on the main thread, where
 * the server message or error is shown as a custom toast built on activity.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.ImageEntity;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.ui.WebViewActivity;
import com.melbetra.phtt.ui.me.api.FriendsModel;
import com.melbetra.phtt.ui.timeline.MomentModel;
import com.melbetra.phtt.utils.FileUtils;
import com.melbetra.phtt.utils.ImageCompressor;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.TrackUtils;
import com.ganhigh.melrinex.R;

import com.google.gson.JsonArray;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 举报
 */

public class ReportCallDialog extends Dialog {
    /**
     * The activity the sheet was opened from; every confirm dialog, toast and screenshot path
     * reads it.
     */
    private Activity activity;
    /**
     * Sends the block and user-report requests; momentModel sends the moment report and the
     * screenshot upload.
     */
    private FriendsModel friendsModel;
    private MomentModel momentModel;
    /**
     * The target of every request: blockUser, reportUser and reportTimeline all read this field,
     * and the id parameters passed down the chain hold the same value.
     */
    private String id;
    /**
     * Picks the request. 3 leads to the user report and is the only value block() acts on, 1 leads
     * to the moment report, and 0 (left by the Context constructor) sends nothing.
     */
    private int source;

    /**
     * Only applies the theme; the other constructors chain through it and then set the fields and
     * build the view.
     */
    public ReportCallDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The only constructor that fills source, so it is the one that can complete a report or
     * block.
     */
    public ReportCallDialog(Activity context, String id, int flag) {
        this(context, R.style.ActionSheetDialogStyle);
        this.activity = context;
        this.id = id;
        this.source = flag;
        friendsModel = new FriendsModel();
        momentModel = new MomentModel();
        initView(context);
    }

    /**
     * activity stays null when context is not an Activity, and source stays 0.
     */
    public ReportCallDialog(Context context, String id) {
        this(context, R.style.ActionSheetDialogStyle);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        this.id = id;
        friendsModel = new FriendsModel();
        momentModel = new MomentModel();
        initView(context);
    }


    /**
     * Each button handler first passes the clicked view to the click tracker, then acts, then
     * closes the sheet.
     */
    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_report_call_layout, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            dismiss();
        });

        view.findViewById(R.id.tv_spam).setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            // Type "1" leads to the screenshot and report path once confirmed; the confirm dialog
            // is created before this sheet is dismissed.
            showConfirmDialog("1");
            dismiss();
        });

        view.findViewById(R.id.tv_inappro).setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            // Type "2" leads to block() once confirmed.
            showConfirmDialog("2");
            dismiss();
        });

        view.findViewById(R.id.tv_other).setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            // Opens WebViewActivity with the contact title and contact_url passed as "title" and
            // "url" extras, without any confirm step.
            Intent intent = new Intent(context, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", context.getResources().getString(R.string.contact));
            bundle.putString("url", context.getString(R.string.contact_url));
            intent.putExtras(bundle);
            context.startActivity(intent);
            dismiss();

        });

        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Setting the width to the screen width and the gravity to bottom makes the dialog
            // behave as a bottom sheet.
            lp.width = ScreenUtils.getScreenWidth(context);
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }

    }


    /**
     * Calling show() again on a dialog that is already showing is skipped.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    private void showConfirmDialog(String type) {
        // This runs after the sheet has been dismissed, so the leftClick dismiss() has no visible
        // effect. The confirm dialog is built on activity.
        new SelectDialog(activity).setContentTitle(R.string.dialog_confirm).setListener(new DialogClickListener() {
            @Override
            public void leftClick() {
                dismiss();
            }

            @Override
            public void rightClick() {
                // Any type other than "1" or "2" makes the confirm button do nothing.
                if (type.equals("1")) {
                    takeScreenshot();
                } else if (type.equals("2")) {
                    block();
                }

            }
        }).showDialog();
    }

    /**
     * Sends the id field with "1" as the second argument; both outcomes only show a toast.
     */
    private void blockUser(String id) {
        friendsModel.blockUser(this.id, "1")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpSubscriber<HttpResult>() {
                    @Override
                    protected void onFail(String errorMsg) {
                        showToast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(HttpResult result) {
                        showToast(result.message);
                    }
                });
    }

    private void reportLiveVideo(String id, String image) {

    }

    private void reportGroup(String id, String image) {

    }

    /**
     * Sends the id field, report type "1" and the JSON image list; only a successful report is
     * tracked before the server message is shown.
     */
    private void reportTimeline(String image) {
        momentModel.reportMoment(this.id, "1", image)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpSubscriber<HttpResult>() {
                    @Override
                    protected void onFail(String errorMsg) {
                        showToast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(HttpResult result) {
                        TrackUtils.trackReportMoment(id);
                        showToast(result.message);
                    }
                });
    }

    private void reportUser(String id, String image) {
        // Sends the id field with type "1" and the JSON image list, and shows the server message
        // or error.
        friendsModel.reportUser(this.id, "1", image)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpSubscriber<HttpResult>() {
                    @Override
                    protected void onFail(String errorMsg) {
                        showToast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(HttpResult result) {
                        showToast(result.message);
                    }
                });
    }

    private void block() {
        // Only source 3 blocks; for any other source, confirming does nothing.
        if (source == 3) {
            blockUser(id);
        }

    }

    /**
     * Joins each uploaded image path into one string through JsonArray. A null or empty list still sends
     * a report, with whatever toString() gives for no items. Source values other than 1 to 4 send
     * nothing.
     */
    private void report(List<ImageEntity> images, String id) {
        // Two uploaded paths a.jpg and b.jpg become the text ["a.jpg","b.jpg"], which is passed to
        // the report request.
        JsonArray sj = new JsonArray();
        if (images != null) {
            for (ImageEntity image : images) {
                sj.add(image.image);
            }
        }
        String img = sj.toString();
        if (source == 3) {
            reportUser(id, img);
        } else if (source == 4) {
            reportLiveVideo(id, img);
        } else if (source == 2) {
            reportGroup(id, img);
        } else if (source == 1) {
            reportTimeline(img);
        }
    }


    /**
     * Any failure while capturing the screen is printed and shown to the user as a toast.
     */
    private void takeScreenshot() {
        try {
            File fileDir = FileUtils.getScreenshotFile(activity);
            // A null file from getScreenshotFile ends the flow with no toast and no request.
            if (fileDir != null) {
                uploadImages(activity, fileDir, id);
            }

        } catch (Throwable t) {
            t.printStackTrace();
            showToast("Photo Error");

        }
    }


    private void uploadImage(File file, String id) {
        HashMap<String, okhttp3.RequestBody> params = new HashMap<>();
        // A text part named "type" with the value "report" is sent alongside the file.
        params.put("type", okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), "report"));
        Map<String, okhttp3.RequestBody> fileParams = new HashMap<>();
        fileParams.put("image_file[]" + "\"; filename=\"" + file.getName(), okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), file));
        momentModel.uploadImage(params, fileParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpSubscriber<HttpResult<List<ImageEntity>>>() {
                    @Override
                    protected void onFail(String errorMsg) {
                        showToast(errorMsg);
                        file.delete();
                    }

                    @Override
                    protected void onSuccess(HttpResult<List<ImageEntity>> result) {
                        // result.data holds the stored image entries; report() turns their paths
                        // into the JSON text.
                        report(result.data, id);
                        // The compressed file is deleted once the upload finishes, whether it
                        // succeeds or fails.
                        file.delete();
                    }
                });
    }

    private void uploadImages(Context context, File path, String id) {
        ImageCompressor instance = ImageCompressor.getInstance();
        // The callback is set before compress() so the result of this compression reaches this
        // dialog.
        instance.setCallback(new ImageCompressor.ImageCompressorCallback() {
            @Override
            public void onError() {
                showToast("Photo Error");
                path.delete();
            }

            @Override
            public void onSuccess(File file, int target) {
                uploadImage(file, id);
                // The raw screenshot is deleted once compression succeeds, even though the upload
                // has only just started.
                path.delete();
            }
        });
        // Compression starts here; the upload only begins inside onSuccess.
        instance.compress(context, path.getAbsolutePath());
    }

    /**
     * Every message, including server errors, is shown through CustomToast on activity.
     */
    private void showToast(String text) {
        new CustomToast(activity).setContent(text).show();
    }
}
