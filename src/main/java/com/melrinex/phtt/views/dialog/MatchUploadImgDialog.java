/*
 * Lets the user pick a match record image and submit it. The close icon dismisses the dialog, and
 * tapping the upload area calls listener.leftClick so the caller can start picking an image. The
 * caller then returns the result through setImg or updateImg. The upload button passes img_url to
 * listener.rightClick. img_url is the state these paths share: it starts empty, and the upload
 * button only shows a toast until setImg stores a path with a type other than 1.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class MatchUploadImgDialog extends Dialog {
    private Context context;
    private FrescoImageView recordImg;
    /**
     * Stays empty until setImg is called with a non-empty path and a type other than 1. While it
     * is empty, rightClick is never reached.
     */
    private String img_url = "";
    private TextView btn_upload;

    public SelectListener listener;

    public MatchUploadImgDialog(Context context) {
        this(context, R.style.SelectDialog);
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_upload_game_record, null);
        view.findViewById(R.id.close_img).setOnClickListener(v -> {
            dismiss();
        });
        view.findViewById(R.id.upload_lay).setOnClickListener(v -> {
            if (listener!=null){
                listener.leftClick();
            }
        });
        recordImg = view.findViewById(R.id.img);
        btn_upload = view.findViewById(R.id.btn_upload);
        // This is the same view already stored in btn_upload, looked up again by id.
        view.findViewById(R.id.btn_upload).setOnClickListener(v -> {
            if (TextUtils.isEmpty(img_url)){
                ToastUtils.showShort("Please select a photo.");
                return;
            }
            if (listener!=null){
                listener.rightClick(img_url);
            }
        });
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Five sixths of the screen width in integer math: a 1080 px screen gives 1080 * 5 / 6
            // = 900.
            params.width = DisplayUtils.getScreenWidth(context) * 5 / 6;
            window.setAttributes(params);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }

    /**
     * dialog 不可取消
     */
    public MatchUploadImgDialog setForceShow() {
        // Turns off both back-press cancel and outside-touch cancel. setCanceled changes only the
        // outside-touch rule.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public MatchUploadImgDialog setCanceled(boolean isCancel) {
        setCanceledOnTouchOutside(isCancel);
        return this;
    }

    /**
     * Type 1 only previews the local file and leaves img_url as it was, so upload can stay
     * blocked. Any other type stores the path as img_url and switches the button to the yellow
     * background without changing the preview. A null or empty path is ignored.
     */
    public void setImg(String path, int type) {
        if (context != null && recordImg != null) {
            if (!TextUtils.isEmpty(path)) {
                if (type==1) {
                    recordImg.setImageFile(path);
                }else{
                    img_url = path;
                    btn_upload.setBackgroundResource(R.drawable.btn_post_yellow_30);
                }
            }
        }
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Shows the remote url unless a local path is also given, in which case the file is shown.
     * With an empty url nothing changes, even if a path is given. img_url is never touched here.
     */
    public MatchUploadImgDialog updateImg(String url, String path) {
        if (context != null && recordImg != null) {
            if (!TextUtils.isEmpty(url)) {
                if (TextUtils.isEmpty(path)) {
                    recordImg.setImageUri(url);
                } else {
                    recordImg.setImageFile(path);
                }
            }
        }
        return this;
    }

    public MatchUploadImgDialog setListener(SelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 监听左右点击事件
     */
    public interface SelectListener {
        void leftClick();

        /**
         * Receives img_url, which the upload button guarantees is non-empty.
         */
        void rightClick(String url);
    }

    /**
     * context has to be stored before initViews, because initViews uses it to compute the window
     * width.
     */
    public MatchUploadImgDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

}
