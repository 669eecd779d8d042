/*
 * Preloads SVGA animations for a list of goods entries passed in an intent. onHandleIntent runs on
 * the IntentService worker thread. It pulls the serialized "items" list from the extras and hands
 * it to preloadImages. That method installs an HTTP response cache and asks one SVGAParser to
 * decode each entry's img_url. The parse callbacks only write log lines, and nothing decoded is
 * kept by this class.
 */
package com.melrinex.phtt.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.http.HttpResponseCache;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.melrinex.phtt.bean.GoodsEntity;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class SvgaService extends IntentService {
    private Context context;

    public SvgaService() {
        super("SvgaService");
    }

    private void preloadImages(List<GoodsEntity> items) {
        if (items == null) return;
        File cacheDir = new File(getApplicationContext().getCacheDir(), "http");
        try {
            // The cache size is 1024 × 1024 × 128 = 134,217,728 bytes, in the "http" folder of the
            // app's cache directory. This install runs on every handled intent; if it throws
            // IOException, the trace is printed and decoding still goes ahead.
            HttpResponseCache.install(cacheDir, 1024L * 1024 * 128);
        } catch (IOException e) {
            e.printStackTrace();
        }
        SVGAParser svgaParser = new SVGAParser(this);
        for (GoodsEntity item : items) {
            try {
                // A malformed img_url is logged and skipped by the catch below, so the loop
                // carries on with the remaining entries.
                URL url = new URL(item.img_url);
                svgaParser.decodeFromURL(url, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        LogUtils.e("Complete1111111111");
                    }

                    @Override
                    public void onError() {
                        LogUtils.e("GoodsEntity");
                    }

                }, null);
            } catch (MalformedURLException e) {
                LogUtils.e("MalformedURLException:" + e.getMessage());
                e.printStackTrace();
            }
        }

    }


    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            context = this;
            Bundle bundle = null;
            if (intent != null) {
                bundle = intent.getExtras();
            }
            if (bundle != null) {
                // This is an unchecked cast: an "items" extra that is not a List fails here with
                // ClassCastException, which the outer catch prints and swallows.
                List<GoodsEntity> items = (List<GoodsEntity>) bundle.getSerializable("items");
                if (items != null) {
                    preloadImages(items);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
