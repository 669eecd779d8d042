/*
 * Offers a bottom sheet with spam and inappropriate options, each followed by a confirmation.
 * Confirming spam leads to takeScreenshot, which captures the screen and compresses the capture
 * through the shared ImageCompressor. The compressed file is uploaded as a multipart report image,
 * and the returned image URLs go to report, which picks the endpoint from source. Confirming
 * inappropriate leads to block, which acts only for source 3. Each network call subscribes on the
 * io scheduler and observes on the main thread, so callbacks and their toasts run on the UI
 * thread.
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
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.BitmapFileUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.ImageCompressor;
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

public class ReportCallDialog extends Dialog {
    /**
     * Identifier of the reported item, sent with every report and block request; takeScreenshot
     * also passes it along in the reason slot.
     */
    private String id;
    private ContactApi friendsModel;
    private FeedRequests momentModel;
    /**
     * Stays null when the two-argument constructor gets a non-Activity context; it hosts the
     * confirm dialog, the screen capture and the toasts.
     */
    private Activity activity;
    /**
     * Selects the report endpoint in report and enables block only when it is 3; the two-argument
     * constructors leave it at 0, so report then matches no case.
     */
    private int source;

    /**
     * Sets only the theme and builds no content view or API objects; the other constructors call
     * it first and then fill those in.
     */
    public ReportCallDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ReportCallDialog(Context context, String id) {
        this(context, R.style.ActionSheetDialogStyle);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        this.id = id;
        friendsModel = new ContactApi();
        momentModel = new FeedRequests();
        initView(context);
    }

    /**
     * This constructor is the one that sets source and always sets activity; the confirm dialog,
     * screenshot and toasts all use activity.
     */
    public ReportCallDialog(Activity context, String id, int source) {
        this(context, R.style.ActionSheetDialogStyle);
        this.activity = context;
        this.id = id;
        this.source = source;
        friendsModel = new ContactApi();
        momentModel = new FeedRequests();
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_report_call_layout, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // Choice "1" routes to the screenshot-and-report path once confirmed; the sheet dismisses
        // right after opening the confirm dialog, whose callbacks keep using this object's fields.
        view.findViewById(R.id.tv_spam).setOnClickListener(v -> {
            showConfirmDialog("1");
            dismiss();
        });
        // Choice "2" routes to block once confirmed.
        view.findViewById(R.id.tv_inappro).setOnClickListener(v -> {
            showConfirmDialog("2");
            dismiss();
        });
        setContentView(view);
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Full screen width combined with bottom gravity lays the sheet along the bottom edge.
            params.width = DisplayUtils.getScreenWidth(context);
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Builds a JSON array of the uploaded image URLs and passes its text to the endpoint picked by
     * source; images "a.jpg" and "b.jpg" give ["a.jpg","b.jpg"], and a null list gives [].
     */
    private void report(List<ImageEntity> imgs, String reason) {
        JsonArray array = new JsonArray();
        if (imgs != null) {
            for (ImageEntity entity : imgs) {
                array.add(entity.image);
            }
        }
        // Logged before the source switch, so the event is recorded even when no case matches.
        AnalyticsEvents.logMatchVoiceReport(reason);
        String urls = array.toString();
        switch (source) {
            case 1:
                reportTimeline(urls);
                break;
            case 2:
                reportGroup(reason, urls);
                break;
            case 3:
                reportUser(reason, urls);
                break;
            case 4:
                reportLiveVideo(reason, urls);
                break;
        }
    }

    /**
     * On confirm, "1" takes a screenshot and "2" blocks, and any other type does nothing; the left
     * button dismisses this sheet again.
     */
    private void showConfirmDialog(final String type) {
        SelectDialog dialog = new SelectDialog(activity);
        dialog.setContentTitle(R.string.dialog_confirm).setListener(new DialogClickListener() {
            @Override
            public void rightClick() {
                if (type.equals("1")) {
                    takeScreenshot();
                } else if (type.equals("2")) {
                    block();
                }
            }

            @Override
            public void leftClick() {
                dismiss();
            }
        }).showDialog();
    }

    private void takeScreenshot() {
        // Any failure while capturing is printed and shown to the user as a toast.
        try {
            File file = BitmapFileUtils.captureScreen(activity);
            if (file != null) {
                // The id is passed in the reason slot, so uploadImage, report and the analytics
                // event all receive the id as their reason.
                uploadImages(activity, file, id);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            showToast("Photo Error");
        }
    }

    private void uploadImage(File file, String reason) {
        // The "type" part carries the fixed value "report" alongside the image part.
        HashMap<String, RequestBody> type = new HashMap<>();
        RequestBody typeBody;
        typeBody = RequestBody.create(MediaType.parse("multipart/form-data"), "report");
        type.put("type", typeBody);
        // For a file named shot.jpg the key becomes image_file[]"; filename="shot.jpg, so the part
        // header gets both a field name and a file name.
        Map<String, RequestBody> param = new HashMap<>();
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file name is carried in the part name so the part is sent as a file upload
        param.put("image_file[]\"; filename=\"" + file.getName(), requestFile);
        momentModel.uploadImages(type, param).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new HttpCallback<HttpResult<List<ImageEntity>>>() {
            @Override
            protected void onSuccess(HttpResult<List<ImageEntity>> result) {
                // The response's image list is what report turns into the URL array; null data
                // still sends a report with an empty array.
                report(result.data, reason);
                // The compressed file is removed once the upload finishes, whether it succeeds or
                // fails.
                file.delete();
            }

            @Override
            protected void onFail(String error) {
                showToast(error);
                file.delete();
            }
        });
    }

    private void uploadImages(Context context, File path, String reason) {
        // setCallback returns the shared compressor and compress runs on it afterwards, so the
        // callback is in place before compression starts.
        ImageCompressor.getInstance().setCallback(new ImageCompressor.CompressCallback2() {

            @Override
            public void onSuccess(File file, int position) {
                uploadImage(file, reason);
                // The original capture is deleted whether compression succeeds or fails; the
                // upload works from the file handed to onSuccess.
                path.delete();
            }

            @Override
            public void onError() {
                showToast("Photo Error");
                path.delete();
            }
        }).compress(context, path.getAbsolutePath());
    }

    private void showToast(String content) {
        CustomToast toast = new CustomToast(activity);
        toast.setContent(content).show();
    }

    private void block() {
        // Only source 3 has a block request; for any other source the confirmed choice sends
        // nothing.
        if (source == 3) {
            blockUser(id);
        }
    }

    private void reportUser(String reason, String image) {
        // The reason argument is not sent; the request carries the id, a fixed "1" and the URL
        // array text.
        friendsModel.reportUser(id, "1", image)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        showToast(result.message);
                    }

                    @Override
                    protected void onFail(String error) {
                        showToast(error);
                    }
                });
    }

    private void blockUser(String reason) {
        // Blocks by the id field with a fixed "1"; the parameter is not read.
        friendsModel.blockUser(id, "1")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        showToast(result.message);
                    }

                    @Override
                    protected void onFail(String error) {
                        showToast(error);
                    }
                });
    }

    private void reportTimeline(String image) {
        // Sends the id, a fixed "1" and the URL array; the feed report event is logged with the id
        // only on success.
        momentModel.reportMoment(id, "1", image)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        AnalyticsEvents.logFeedReport(id);
                        showToast(result.message);
                    }

                    @Override
                    protected void onFail(String error) {
                        showToast(error);
                    }
                });
    }

    private void reportGroup(String reason, String image) {
    }

    private void reportLiveVideo(String reason, String image) {
    }
}
