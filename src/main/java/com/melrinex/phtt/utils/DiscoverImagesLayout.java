/*
 * A NineGridLayout subclass that loads each image with Fresco and sizes the view once the final
 * image is known. loadImage builds a controller that auto-plays animations and attaches a
 * listener. When the final image arrives, the listener scales the view to the image's aspect ratio
 * at the available width and caps the height at 1.4 times that width. It then lets the XML
 * forcedWidth and forcedHeight override either dimension and calls setImageSize. openPreview hands
 * the tapped position and the URL list to IntentRouter.
 */
package com.melrinex.phtt.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.PhotoViewEntry;
import com.melrinex.phtt.views.FrescoImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class DiscoverImagesLayout extends NineGridLayout {
    public DiscoverImagesLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public DiscoverImagesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    @Override
    protected void displayImage(FrescoImageView imageView, String url) {
        imageView.setImageUri(url);
    }

    @Override
    protected void openPreview(int currentPosition, String currentUrl, List urlList) {
        // getContext() must be an Activity and urlList must be an ArrayList at runtime, or these
        // casts throw ClassCastException.
        IntentRouter.showImagesAt((Activity) getContext(), currentPosition, (ArrayList) urlList);
    }

    @Override
    protected boolean loadImage(final FrescoImageView imageView, String url, int position) {
        // Passing the view's current controller lets Fresco reuse it instead of building a fresh
        // one on every bind.
        PipelineDraweeControllerBuilder controller = (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setOldController(imageView.getController());
        controller.setControllerListener(new ControllerListener() {
            @Override
            public void onSubmit(String id, Object callerContext) {

            }

            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                onFinalImageLoaded(id, (ImageInfo) imageInfo, animatable);
            }

            private void onFinalImageLoaded(String id, ImageInfo imageInfo, Animatable animatable) {
                // Only the final image resizes the view; intermediate images, failures and
                // releases leave the current size in place.
                int width = imageInfo.getWidth();
                int height = imageInfo.getHeight();
                // An availableWidth of -1 means the full screen width is used.
                int displayWidth = availableWidth == -1 ? com.blankj.utilcode.util.ScreenUtils.getScreenWidth() : availableWidth;
                // Keeps the aspect ratio, e.g. displayWidth 1080 with an 800x1200 image gives 1620, then the
                // cap below cuts it to 1512 (1080 × 1.4). A zero image width gives Infinity or NaN
                // here, which the int cast turns into Integer.MAX_VALUE (then capped) or 0.
                int displayHeight = (int) (displayWidth * (height * 1.0f / width));
                // Limit the display height
                double maxHeight = displayWidth * 1.4;
                if (displayHeight > maxHeight) {
                    displayHeight = (int) maxHeight;
                }
                // Each forced size replaces its computed value on its own: forcedHeight 300 with
                // no forcedWidth on a 1080-wide screen gives 1080 × 300.
                int itemWidth = forcedWidth == -1 ? displayWidth : forcedWidth;
                int itemHeight = forcedHeight == -1 ? displayHeight : forcedHeight;
                setImageSize(imageView, itemWidth, itemHeight);
            }

            @Override
            public void onIntermediateImageSet(String id, Object imageInfo) {
                onIntermediateImageLoaded(id, (ImageInfo) imageInfo);
            }

            private void onIntermediateImageLoaded(String id, ImageInfo imageInfo) {
            }

            @Override
            public void onFailure(String id, Throwable throwable) {

            }

            @Override
            public void onRelease(String id) {

            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {

            }
        });
        imageView.setController(controller
                .setUri(Uri.parse(url))
                .build());
        return false;
    }

    /**
     * -1 marks "not set". Field initializers run after the super constructor and before
     * initAttributes, so the values read from XML are kept.
     */
    private int forcedWidth = -1;
    private int forcedHeight = -1;
    private int availableWidth = -1;

    @Override
    public void setUrlList(List<PhotoViewEntry> mUrlList) {
        super.setUrlList(mUrlList);
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DiscoverImagesLayout);
        // With none of the styleable attributes present, both forced sizes stay -1, and the array
        // is still recycled on this early return.
        if (!TypedArrayChecker.hasAnyValue(a)) {
            a.recycle();
            return;
        }
        // getDimensionPixelOffset converts each dimension to whole pixels by truncation.
        forcedWidth = a.getDimensionPixelOffset(R.styleable.DiscoverImagesLayout_forcedWidth, -1);
        forcedHeight = a.getDimensionPixelOffset(R.styleable.DiscoverImagesLayout_forcedHeight, -1);
        a.recycle();
    }

}
