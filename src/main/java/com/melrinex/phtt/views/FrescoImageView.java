/*
 * Wraps a Fresco drawee view with loaders that differ in how a string becomes an image address:
 * local paths get a file prefix, relative paths get the server domain from UserPrefs, and list
 * images are decoded at a capped size. A later load replaces an earlier one's controller. Some
 * loaders attach listeners that log failures or resize the view to the image's aspect ratio. A
 * separate touch path darkens the image while pressed when showFilter is set.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.melrinex.phtt.utils.BillingLogUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoImageView extends SimpleDraweeView {

    /**
     * Gates the press tint in onTouchEvent; while false, touches pass through with no colour
     * change.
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
                    Drawable drawable = getDrawable();
                    if (drawable != null) {
                        // mutate() gives this view its own drawable state so the tint does not
                        // spread to other users of the same drawable; MULTIPLY by 0x88 scales each
                        // channel to about 53 percent.
                        drawable.mutate().setColorFilter(0xff888888, PorterDuff.Mode.MULTIPLY);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    drawable = getDrawable();
                    if (drawable != null) {
                        drawable.mutate().clearColorFilter();
                    }
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Loads url and, once the final image is set, sizes the view to imageWidth wide with a height
     * that keeps the image's aspect ratio; a null url returns without touching the controller.
     */
    public void setControllerListener(String url, int imageWidth){
        if(url == null){
            return;
        }
        // This params object is captured now and changed inside the callback, then passed back
        // through setLayoutParams so the new size is laid out.
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>(){
            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                if (imageInfo == null) {
                    return;
                }
                int height = imageInfo.getHeight();
                int width = imageInfo.getWidth();
                layoutParams.width = imageWidth;
                // Example: imageWidth 300 and a 600 by 400 image give 300 * 400 / 600 = 200.
                layoutParams.height = (int) ((float) (imageWidth * height) / (float) width);
                setLayoutParams(layoutParams);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();

            }
        };
        // Any value not starting with http, such as a storage path, is treated as local; https
        // addresses also start with http and stay unchanged.
        if (!url.startsWith("http")) {
            url = "file:///" + url;
        }
        setController(Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
                .setControllerListener(controllerListener).setUri(Uri.parse(url)).build());
    }


    /**
     * Same http-or-file rule as above but with no listener; a null or empty path is passed to
     * setImageURI unchanged.
     */
    public void setImageFile(String path) {
        if (path != null && !path.isEmpty()) {
            if (path.startsWith("http")) {
                setImageURI(path);
            } else {
                setImageURI("file:///" + path);
            }
        } else {
            setImageURI(path);
        }
    }

    public void setImageUri(String imgUrl){
        if (imgUrl != null && !imgUrl.isEmpty()) {
            if (!imgUrl.startsWith("http")) {
                // Relative paths are joined to the stored domain as plain text, e.g. "/a.png"
                // becomes domain + "/a.png"; a null or empty value leaves the current image in
                // place.
                imgUrl = UserPrefs.getDomain(getContext()) + imgUrl;
            }
            BaseControllerListener mControllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    Log.d("fresco", "id " + id + "  " + throwable.getMessage());
                    BillingLogUtils.logError(throwable.getMessage());
                }

                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                }
            };
            setController(Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
                    .setControllerListener(mControllerListener)
                    .setUri(Uri.parse(imgUrl)).build());
        }
    }

    public void setImageUri2(String imgUrl) {
        if (imgUrl != null && !imgUrl.isEmpty()) {
            // No http check here: the file prefix is always added, so this suits local paths only.
            setImageURI("file:///" + imgUrl);
        }
    }

    /**
     * Loads imgUrl exactly as given, with no prefixing or empty check, and downsamples it for list
     * cells.
     */
    public void setImageUriList(Context context, String imgUrl) {
        final com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>(){
            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                Log.d("fresco", "id " + id + "  " + throwable.getMessage());
                BillingLogUtils.logError(throwable.getMessage());
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
            }
        };

        // ResizeOptions lets the pipeline decode at about 200 dp square, converted to pixels for
        // this context's density, which keeps list thumbnails small in memory.
        ImageRequest imageRequest =
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(imgUrl))
                        .setResizeOptions(new ResizeOptions(
                                DisplayUtils.dpToPxFromContext(context, 200.0F),
                                DisplayUtils.dpToPxFromContext(context, 200.0F)))
                        .build();
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
                .setControllerListener(controllerListener)
                .setImageRequest(imageRequest);

        setController(builder.build());
    }

    public void setImageUriLowToHigh(String lowUrl, String hightUrl) {
        // The low resolution image shows while the high one loads, then is replaced by it.
        setController(Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
                .setLowResImageRequest(ImageRequest.fromUri(lowUrl))
                .setImageRequest(ImageRequest.fromUri(hightUrl))
                .build());
    }

    public void setImageUrii(Uri imgUrl){
        // Takes a ready Uri, so no prefix is added and no listener attached.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(imgUrl).setAutoPlayAnimations(true).build();
        this.setController(controller);
    }

    public void setImageUrilocal(int resId){
        // Builds a Uri in Fresco's local resource scheme whose path is the resource id as decimal
        // text, letting the pipeline load a packaged drawable.
        Uri uri = new Uri.Builder()
                .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                .path(String.valueOf(resId))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri).setAutoPlayAnimations(true).build();
        this.setController(controller);
    }
}
