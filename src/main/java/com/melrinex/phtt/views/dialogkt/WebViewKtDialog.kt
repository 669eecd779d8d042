package com.melrinex.phtt.views.dialogkt

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ganhigh.melrinex.R

/**
 * Bottom sheet that plays a room web game. The page address comes in the "URL_LINK" argument; the
 * page closes the sheet through the "android" script bridge.
 */
class WebViewKtDialog : BaseBottomDialogFragment<Any>() {

    private var webView: WebView? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_webview
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        val url = arguments?.getString("URL_LINK")
        webView = view?.findViewById(R.id.webview)
        val web = webView ?: return
        val settings = web.settings
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.loadsImagesAutomatically = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        web.addJavascriptInterface(GameBridge(), "android")
        web.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // http and https links stay in this page; other schemes are not opened.
                if (url.startsWith("http")) {
                    view.loadUrl(url)
                }
                return true
            }
        }
        if (!url.isNullOrEmpty()) {
            web.loadUrl(url)
        }
    }

    /**
     * Four fifths of the screen height, like the room's other web sheets.
     */
    override fun getHeight(): Int {
        return Resources.getSystem().displayMetrics.heightPixels * 4 / 5
    }

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    /**
     * Script calls arrive on a WebView thread, so the dismiss is posted to the main thread.
     */
    inner class GameBridge {
        @JavascriptInterface
        fun closeGame() {
            Handler(Looper.getMainLooper()).post { dismissAllowingStateLoss() }
        }
    }
}
