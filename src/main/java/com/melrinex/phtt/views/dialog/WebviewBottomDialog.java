/*
 * Hosts a web page in a bottom sheet that is full width and four-fifths of the screen tall. The
 * constructor stores the url, then initView configures the WebView, loads the url and sizes the
 * window. Page script reaches the dialog through the object registered as "android": closeGame
 * destroys the WebView and dismisses, while miniGame only hides the dialog, so the page stays
 * loaded. A cancel from the user also destroys the WebView.
 */
package com.melrinex.phtt.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class WebviewBottomDialog extends Dialog {

    private Context context;
    private String url;

    private WebView webView;
    private View v;

    public WebviewBottomDialog(@NonNull Context context, String url) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.url = url;
        initView(context);
    }
    private void initView(Context context) {

        View view = View.inflate(context, R.layout.dialog_webview, null);


        webView = view.findViewById(R.id.webview);
        initWebView();

        // initWebView must run first so JavaScript, the bridge object and link handling are in
        // place before the first page starts loading.
        webView.loadUrl(url);

        setContentView(view);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = DisplayUtils.getScreenWidth(context);
            // E.g. a 2000 px screen gives 2000 * 4 = 8000, / 5 = 1600 px tall, pinned to the
            // bottom by the gravity below.
            lp.height = DisplayUtils.getScreenHeight(context) * 4 / 5;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(){
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 支持自动加载图片
        settings.setLoadsImagesAutomatically(true);
        // 设置可以自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Page script calls the annotated JsInterface methods as window.android.closeGame() and
        // window.android.miniGame().
        webView.addJavascriptInterface(new JsInterface(),"android");
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any link beginning with http, which includes https, loads inside this same
                // WebView. Because true is returned either way, links with other schemes are
                // dropped and go nowhere.
                if (url.startsWith("http")) {
                    view.loadUrl(url);
                }
                return true;
            }
        });

    }
    public class JsInterface{
        @JavascriptInterface
        public void closeGame(){
            closeDismiss();
        }

        @JavascriptInterface
        public void miniGame(){
            miniDialog();
        }


    }
    public void closeDismiss(){
        if (context != null && webView != null){
            // JavascriptInterface methods run on a WebView background thread, so the WebView call
            // is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(() -> {
                webView.destroy();
            });
        }
        dismiss();
    }
    public void miniDialog(){
        if (context != null && webView != null){
            new Handler(Looper.getMainLooper()).post(() -> {
                // Unlike closeDismiss, this keeps the dialog and its WebView alive, so the loaded
                // page keeps its state.
                hide();
            });
        }
    }
    public void showDialog() {
        if (!isShowing()) show();
    }

    @Override
    public void cancel() {
        super.cancel();
        // Cancel comes from the back key or an outside touch; destroying the WebView here stops
        // the page as the dialog goes away.
        if (webView != null) {
            webView.destroy();
        }
    }

}
