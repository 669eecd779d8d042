/*
 * Bitmap helpers: capture a WebView's full content, load a PNG from assets, fetch a decoded image
 * through Fresco and report it to a Handler, decode a local image URI, save a bitmap to app
 * storage and the media store, and grab a video's first frame. The methods share no state. Most
 * signal failure by returning null, or, for the asynchronous fetch, by a message code.
 */
package com.melrinex.phtt.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.logging.LogConstants;
import common.UrlChecker;

public abstract class FlagUtils {


    public static Bitmap getWebViewBitmap(WebView webView) {
        // Height is the content height scaled by the zoom factor and rounded: content height 1001
        // at scale 1.5 gives (int)(1501.5 + 0.5) = 1502 pixels. Width is the view's current width.
        // ARGB_8888 takes four bytes per pixel, so a tall page can run out of memory, and that
        // returns null.
        try {
            float scale = webView.getScale();// 获取缩放因子
            // 创建模板bitmap
            Bitmap captureBitmap = Bitmap.createBitmap(webView.getWidth(),
                    (int) (webView.getContentHeight() * scale + 0.5),
                    Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(captureBitmap);
            webView.draw(c);

            return captureBitmap;
        } catch (OutOfMemoryError e) {

            return null;
        }
    }

    /**
     * The asset path is png2/ + lower-cased key + imageName + .png, with every + then replaced by
     * _. Key "AB" and imageName "+x" give png2/ab_x.png, and imageName keeps its case. Any
     * failure, including a null key or a missing asset, is printed and returns null; null also
     * comes back when the stream does not decode.
     */
    public static Bitmap loadAssetBitmap(Context context, String key, String imageName){
        AssetManager assetManager = context.getResources().getAssets();
        InputStream is;
        Bitmap bitmap = null;
        // 根据路径得到inputStream
        try {
            is = assetManager.open(("png2/"+key.toLowerCase()+imageName+".png").replace("+","_"));
            // 根据inputStream 解码成bitmap
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Results arrive only as Handler messages: what 200 with a bitmap copy in obj, 500 when no
     * bitmap or no copy is available, and 404 when the fetch fails.
     */
    public static void fetchBitmapAsync(Handler handler, Uri uri, Context context){
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, context);
        // CallerThreadExecutor runs the callbacks on whatever thread delivers the result, so the
        // Handler is what moves the outcome onto its own looper.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (bitmap == null) {
                    handler.sendEmptyMessage(500);
                    return;
                }

                // The pipeline releases its bitmap once this callback returns, so hand over a copy.
                Bitmap copy = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
                // The copy keeps the source config, or ARGB_8888 when getConfig returns null, and
                // is immutable. copy can return null, for instance when allocation fails, and that
                // is reported like a missing bitmap.
                if (copy == null) {
                    handler.sendEmptyMessage(500);
                    return;
                }

                Message message = new Message();
                message.obj = copy;
                message.what = 200;
                handler.sendMessage(message);
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                handler.sendEmptyMessage(404);
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * A null uri returns null. VersionUtils.isNewApi selects the decoder: either
     * UrlChecker.decodeBitmap with the arguments shown, where an IOException is printed and null
     * returned, or decoding the file path resolved by UrlChecker.getPathFromUri.
     */
    public static Bitmap loadBitmap(Context context, Uri uri) {
        if(uri==null)
            return null;

        Bitmap bitmap = null;
        if(VersionUtils.isNewApi())
            try {
                bitmap = UrlChecker.decodeBitmap(context,uri,"",200,200);
            }catch (IOException e){
                e.printStackTrace();
            }
        else
           bitmap = UrlChecker.decodeFromPath(UrlChecker.getPathFromUri(uri,context));
        return bitmap;
    }

    public static void saveToGallery(Context context, Bitmap bmp){
        // Writes to one fixed file name in the app's external pictures directory, so each call
        // replaces the previous image. PNG ignores the quality value 100.
        File appDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(appDir.getPath() + "/citrine-marriage-license.png");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // finally closes the stream even if compress throws. A write failure is only printed,
            // and the method still goes on to the media store step.
            try {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // insertImage copies the file into the media store. A success or failure message is
            // logged, and the scan broadcast below is sent in both cases.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), "citrine-marriage-license.png", null);
            LogConstants.logMessage("保存成功，请您到 相册/图库 中查看");

        } catch (FileNotFoundException e) {
            LogConstants.logMessage("保存失败");
            e.printStackTrace();
        }

        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath())) ));
    }

    /**
     * The first frame of a video (PublishMainActivity's cover), or null when it cannot be read.
     */
    public static Bitmap getVideoFrame(Context context, Uri uri) {
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        // getFrameAtTime takes microseconds, so 0 asks for the start of the video. release runs in
        // finally, and its own exceptions are swallowed so they cannot replace the frame or null
        // being returned.
        try {
            retriever.setDataSource(context, uri);
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
