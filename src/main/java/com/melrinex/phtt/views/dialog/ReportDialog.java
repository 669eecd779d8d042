/*
 * Offers a bottom sheet with spam and inappropriate options, each of which, after a confirmation,
 * reports the item identified by id with a screenshot attached. The chosen reason code travels
 * through showConfirmDialog, takeScreenshot, the compression callback and uploadImage into report.
 * Report picks the endpoint from source and sends the code with the uploaded image URLs. Both
 * choices follow the same capture, compress and upload path and differ only in the code. Network
 * calls subscribe on the io scheduler and observe on the main thread, so callbacks and toasts run
 * on the UI thread.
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

public class ReportDialog extends Dialog {
    /**
     * Identifier of the reported item, sent with every report request.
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
     * Selects the endpoint in report; the two-argument constructors leave it at 0, which matches
     * no case, so nothing is sent after the upload.
     */
    private int source;

    /**
     * Sets only the theme and builds no content view or API objects; the other constructors call
     * it first and then fill those in.
     */
    public ReportDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ReportDialog(Context context, String id) {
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
     * Only this constructor sets source; both take activity, which the confirm dialog,
     * screenshot and toasts need, from an Activity context.
     */
    public ReportDialog(Activity context, String id, int source) {
        this(context, R.style.ActionSheetDialogStyle);
        this.activity = context;
        this.id = id;
        this.source = source;
        friendsModel = new ContactApi();
        momentModel = new FeedRequests();
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_report_layout, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // Spam carries reason "2" and inappropriate carries "1"; the sheet dismisses right after
        // opening the confirm dialog, whose callbacks keep using this object's fields.
        view.findViewById(R.id.tv_spam).setOnClickListener(v -> {
            showConfirmDialog("2");
            dismiss();
        });
        view.findViewById(R.id.tv_inappro).setOnClickListener(v -> {
            showConfirmDialog("1");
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
     * Builds a JSON array of the uploaded image URLs and passes its text with the unchanged reason
     * to the endpoint picked by source; images "a.jpg" and "b.jpg" give ["a.jpg","b.jpg"], and a
     * null list gives [].
     */
    private void report(List<ImageEntity> imgs, String reason) {
        JsonArray array = new JsonArray();
        if (imgs != null) {
            for (ImageEntity entity : imgs) {
                array.add(entity.image);
            }
        }
        String urls = array.toString();
        switch (source) {
            case 1:
                reportTimeline(reason,urls);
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
            case 5:
                reportFamily(reason, urls);
                break;
        }
    }

    /**
     * The right button starts the screenshot path with this reason, and the left button dismisses
     * this sheet again.
     */
    private void showConfirmDialog(final String reason) {
        SelectDialog dialog = new SelectDialog(activity);
        dialog.setContentTitle(R.string.dialog_confirm).setListener(new DialogClickListener() {
            @Override
            public void leftClick() {
                dismiss();
            }

            @Override
            public void rightClick() {
                takeScreenshot(reason);
            }
        }).showDialog();
    }

    private void takeScreenshot(String reason) {
        // Any failure while capturing is printed and shown as a toast.
        try {
            File file = BitmapFileUtils.captureScreen(activity);
            // When the capture returns null, nothing is uploaded and no toast is shown.
            if (file != null) {
                uploadImages(activity, file, reason);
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
                // The compressed file is deleted once the upload finishes, whether it succeeds or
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

    private void reportUser(String reason, String image) {
        // Sends the id, the reason code chosen in the sheet and the URL array text.
        friendsModel.reportUser(id, reason, image)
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

    private void reportTimeline(String reason, String image) {
        // Sends the id, the reason code and the URL array; on success the feed report event is
        // logged with the reason code.
        momentModel.reportMoment(id,reason, image)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        AnalyticsEvents.logFeedReport(reason);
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

    private void reportFamily(String reason, String image) {
    }
}
