/*
 * Shows a full-width bottom sheet for reporting the target named by id, where the button pressed
 * sets the report type sent to the server. Spam and Inappropriate each open a confirm dialog, and
 * confirming either one captures a screenshot of activity, compresses it, uploads it as a
 * multipart form, and sends a report with the returned image paths. The type string passes through
 * every step of that chain as status. source picks which report request receives it. Other opens
 * the contact web page. Results arrive on the main thread and are shown as custom toasts.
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

import com.bytedance.applog.tracker.Tracker;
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

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class ReportDialog extends Dialog {
    /**
     * Null when the two-argument constructor is given a non-Activity context, and the confirm
     * dialog, screenshot and toast all need it.
     */
    private Activity activity;
    /**
     * Sends the user report; momentModel sends the moment report and the screenshot upload.
     */
    private FriendsModel friendsModel;
    private MomentModel momentModel;
    private String id;
    /**
     * Picks the report target: 3 sends a user report and 1 a moment report. It stays 0 with the
     * two-argument constructor, and then no request is sent.
     */
    private int source;

    public ReportDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The only constructor that sets source, so the only one that can end in a report request.
     */
    public ReportDialog(Activity context, String id, int flag) {
        this(context, R.style.ActionSheetDialogStyle);
        this.activity = context;
        this.id = id;
        this.source = flag;
        friendsModel = new FriendsModel();
        momentModel = new MomentModel();
        initView(context);
    }

    /**
     * activity is set only when the context is an Activity.
     */
    public ReportDialog(Context context,String id) {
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
     * Each handler passes the clicked view to the click tracker, acts, and then closes the sheet.
     */
    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_report_layout, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });

        view.findViewById(R.id.tv_spam).setOnClickListener(v -> {
            Tracker.onClick(v);
            // Spam passes type "2" and Inappropriate passes type "1"; the chosen value is sent as
            // the report type.
            showConfirmDialog("2");
            dismiss();
        });

        view.findViewById(R.id.tv_inappro).setOnClickListener(v -> {
            Tracker.onClick(v);
            showConfirmDialog("1");
            dismiss();
        });

        view.findViewById(R.id.tv_other).setOnClickListener(v -> {
            Tracker.onClick(v);
            // Opens WebViewActivity with the contact title and contact_url as "title" and "url"
            // extras, with no confirm step and no report.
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
            // Full screen width plus bottom gravity gives the bottom-sheet layout.
            lp.width = ScreenUtils.getScreenWidth(context);
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }

    }


    /**
     * Skips show() when the dialog is already visible.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    private void showConfirmDialog(String type) {
        new SelectDialog(activity).setContentTitle(R.string.dialog_confirm).setListener(new DialogClickListener() {
            @Override
            public void leftClick() {
                dismiss();
            }

            @Override
            public void rightClick() {
                // Both report types take the same screenshot path; only the type value differs.
                takeScreenshot(type);
            }
        }).showDialog();
    }

    // 直播
    private void reportLiveVideo(String type, String image) {
    }

    // 群组
    private void reportGroup(String type, String image) {
    }

    // 朋友圈
    private void reportTimeline(String type, String image) {
        // Sends the id field, the chosen type and the JSON image list; on success the type is
        // tracked before the server message is shown.
        momentModel.reportMoment(id, type, image)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new HttpSubscriber<HttpResult>() {
                    @Override
                    protected void onFail(String errorMsg) {
                        showToast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(HttpResult result) {
                        TrackUtils.trackReportMoment(type);
                        showToast(result.message);
                    }
                });
    }


    // 部落
    private void reportFamily(String type, String image) {
    }

    // 用户
    private void reportUser(String type, String image) {
        // Sends the id field, the chosen type and the JSON image list, then shows the server
        // message or error.
        friendsModel.reportUser(id, type, image).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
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

    /**
     * Joins the uploaded image paths with JsonArray. A null list still reports with the empty join
     * result.
     */
    private void report(List<ImageEntity> images, String type) {
        // Two uploaded paths a.jpg and b.jpg become ["a.jpg","b.jpg"], which is sent as the image
        // argument.
        JsonArray sj = new JsonArray();
        if (images != null) {
            for (ImageEntity image : images) {
                sj.add(image.image);
            }
        }
        String img = sj.toString();
        // Source 5 is checked here as well as 1 to 4; any other value sends nothing.
        if (source == 3) {
            reportUser(type, img);
        } else if (source == 5) {
            reportFamily(type, img);
        } else if (source == 4) {
            reportLiveVideo(type, img);
        } else if (source == 2) {
            reportGroup(type, img);
        } else if (source == 1) {
            reportTimeline(type, img);
        }
    }


    /**
     * Capture errors are printed and reported to the user with a toast.
     */
    private void takeScreenshot(String status) {
        try {
            File fileDir = FileUtils.getScreenshotFile(activity);
            // When getScreenshotFile returns null, nothing is uploaded and no message is shown.
            if (fileDir != null) {
                uploadImages(activity, fileDir, status);
            }

        } catch (Throwable t) {
            t.printStackTrace();
            // The toast is skipped when activity is null.
            if (activity != null) {
                showToast("Photo Error");
            }
        }
    }


    private void uploadImage(File file, String status) {
        HashMap<String, okhttp3.RequestBody> params = new HashMap<>();
        // A "type" text part with the value "report" goes with the file.
        params.put("type", okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), "report"));
        Map<String, okhttp3.RequestBody> fileParams = new HashMap<>();
        fileParams.put("image_file[]" + "\"; filename=\"" + file.getName(), okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), file));
        momentModel.uploadImage(params, fileParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new HttpSubscriber<HttpResult<List<ImageEntity>>>() {
                    @Override
                    protected void onFail(String errorMsg) {
                        showToast(errorMsg);
                        file.delete();
                    }

                    @Override
                    protected void onSuccess(HttpResult<List<ImageEntity>> result) {
                        // The returned entries supply the image paths, and status supplies the
                        // report type.
                        report(result.data, status);
                        // The compressed file is removed once the upload finishes, whether it
                        // succeeds or fails.
                        file.delete();
                    }
                });
    }

    private void uploadImages(Context context, File path, String status) {
        ImageCompressor instance = ImageCompressor.getInstance();
        // Setting the callback before compress() sends this compression's result to this dialog.
        instance.setCallback(new ImageCompressor.ImageCompressorCallback() {
            @Override
            public void onError() {
                showToast("Photo Error");
                path.delete();
            }

            @Override
            public void onSuccess(File file, int target) {
                uploadImage(file, status);
                // The raw screenshot is deleted as soon as compression succeeds, while the upload
                // is still in progress.
                path.delete();
            }
        });
        instance.compress(context, path.getAbsolutePath());
    }

    private void showToast(String text) {
        // All messages go through CustomToast built on activity.
        new CustomToast(activity).setContent(text).show();
    }
}
