/*
 * Extends a Fresco drawee view with helpers that turn strings, Uris or resource ids into image
 * loads; most build a controller with animation autoplay and install it with setController. String
 * inputs are sorted by prefix: values starting with "http" pass through, while others are treated
 * as local file paths or, in setImageUri, as paths relative to the app's base URL. An optional
 * press tint darkens the image while a finger is down, and setControllerListener can resize the
 * view to the loaded image's aspect ratio.
 */
package com.melbetra.phtt.weidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.utils.AnalyticsUtils2;

public class FrescoImageView extends SimpleDraweeView {

    /**
     * Off by default; once set through setShowFilter, onTouchEvent tints the current drawable
     * while the view is pressed.
     */
    private boolean showFilter = false;

    public FrescoImageView(Context context) {
        super(context);
    }

    public FrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (showFilter) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Drawable drawableD = getDrawable();
                    if (drawableD != null) {
                        // mutate() gives this view its own drawable state, so the gray multiply
                        // tint does not spread to other drawables built from the same resource.
                        drawableD.mutate().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    Drawable drawableUp = getDrawable();
                    if (drawableUp != null) {
                        drawableUp.mutate().clearColorFilter();
                    }
                    break;
            }
        }
        // The event always reaches the superclass, so click listeners still fire whether or not
        // the tint is applied.
        return super.onTouchEvent(event);
    }

    public void setShowFilter(boolean showFilter) {
        this.showFilter = showFilter;
    }

    /**
     * Loads url and, once the final image arrives, sets the width to imageWidth and the height to
     * match the image's aspect ratio; a null url does nothing.
     */
    public void setControllerListener(String url, int imageWidth) {
        if (url == null) return;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {

            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                if (imageInfo == null) {
                    return;
                }
                int height = imageInfo.getHeight();
                int width = imageInfo.getWidth();
                layoutParams.width = imageWidth;
                // Height follows the image's aspect: imageWidth 300 and an 800x600 image give
                // 300*600/800 = 225.
                layoutParams.height = (int) ((float) (imageWidth * height) / width);
                setLayoutParams(layoutParams);
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            }
        };

        if (!url.startsWith("http")) {
            url = "file:///" + url;
        }
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setControllerListener(controllerListener)
                .setUri(Uri.parse(url))
                .build();
        setController(controller);
    }


    public void setImageFile(String imagePath) {
        if (TextUtils.isEmpty(imagePath))
            setImageURI(imagePath);
        else if (imagePath.startsWith("http"))
            setImageURI(imagePath);
        else
            setImageURI("file:///" + imagePath);
    }

    /**
     * Unlike setImageFile, strings already starting with "file" pass through unchanged, and a path
     * with neither prefix is not loaded, leaving the current image in place.
     */
    public void setImageFile1(String imagePath) {
        if (TextUtils.isEmpty(imagePath))
            setImageURI(imagePath);
        else if (imagePath.startsWith("http"))
            setImageURI(imagePath);
        else if (imagePath.startsWith("file"))
            setImageURI(imagePath);
    }

    /**
     * Empty input returns without touching the current image; a relative path such as "img/a.png"
     * is appended to UserUtils.getBaseUrl for this context.
     */
    public  void setImageUri(String url){
        if (TextUtils.isEmpty(url))
            return;
        if (!url.startsWith("http")){
            url =  UserUtils.getBaseUrl(getContext()) + url;
        }


        BaseControllerListener baseImageInfoBaseControllerListener = new BaseControllerListener<ImageInfo>(){

            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
            }
            // Load failures go to logcat under the "fresco" tag and to AnalyticsUtils2.log with
            // the error message.
            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                Log.d("fresco","id "+id+"  "+throwable.getMessage());
                AnalyticsUtils2.log(throwable.getMessage());
            }
        };

        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setControllerListener(baseImageInfoBaseControllerListener)
                .setUri(Uri.parse(url))
                .build();
        setController(controller);
    }

    public void setImageUri2(String url) {
        if (TextUtils.isEmpty(url))
            return;

        setImageURI("file:///" + url);

    }

    /**
     * Fresco shows the low-resolution request first and replaces it with the high-resolution one
     * when that finishes.
     */
    public void setImageUriLowToHigh(String imageUrlLow, String imageUrlHigh) {
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setLowResImageRequest(ImageRequest.fromUri(imageUrlLow))
                .setImageRequest(ImageRequest.fromUri(imageUrlHigh))
                .build();
        setController(controller);
    }

    public void setImageUrii(Uri uri) {
        PipelineDraweeControllerBuilder controllerBuilder1 = Fresco.newDraweeControllerBuilder();
        DraweeController controller1 = controllerBuilder1.setUri(uri).setAutoPlayAnimations(true).build();
        setController(controller1);
    }

    /**
     * 从本地获取图片
     */
    public void setImageUrilocal(int res) {

        // Builds a Fresco local-resource Uri whose path is the resource id as decimal text, so the
        // image comes from the app's own resources.
        Uri uri = new  Uri.Builder()
                .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                .path(String.valueOf(res))
                .build();
        PipelineDraweeControllerBuilder controllerBuilder1 = Fresco.newDraweeControllerBuilder();
        DraweeController controller1 = controllerBuilder1.setUri(uri).setAutoPlayAnimations(true).build();
        setController(controller1);
    }
}
