/*
 * Lays out a grid of Fresco image views for PhotoViewEntry lists and sizes each child once its
 * final image has loaded. Item width and height may come from layout attributes. When they are
 * absent, a child spans the screen width and takes its height from the image's aspect ratio,
 * capped at 1.4 times that width. A tap opens a gallery with the whole list and the tapped index.
 */
package com.melbetra.phtt.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.blankj.utilcode.util.ScreenUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.ganhigh.melrinex.R;
import com.melbetra.phtt.entry.PhotoViewEntry;
import com.melbetra.phtt.weidget.FrescoImageView;

import java.util.ArrayList;
import java.util.List;

public class DiscoverImagesLayout extends NineGridLayout {

    /**
     * -1 marks a size not given in XML, so the load callback falls back to computed values.
     */
    private int itemWidth = -1;
    private int itemHeight = -1;
    private int itemSize = -1;

    public DiscoverImagesLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public DiscoverImagesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    @Override
    protected void bindImage(FrescoImageView imageView, String url) {
        // Unlike bindImageWithController, this attaches no load listener.
        imageView.setImageUri(url);
    }

    @Override
    protected boolean bindImageWithController(final FrescoImageView imageView, String url, int position) {
        // Passing the old controller lets Fresco reuse it for a recycled view, and animated images
        // start playing on their own.
        PipelineDraweeControllerBuilder lastControllerBuilder = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setOldController(imageView.getController())
                .setControllerListener(new ControllerListener<ImageInfo>() {
                    @Override
                    public void onSubmit(String id, Object callerContext) {

                    }

                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        //final image set, final dimensions available
                        int w = imageInfo.getWidth();
                        int h = imageInfo.getHeight();
                        int size;
                        // With no item size set, the screen width is the base for both dimensions.
                        if (itemSize == -1) {
                            size = ScreenUtils.getScreenWidth();
                        } else {
                            size = itemSize;
                        }

                        // keep the aspect ratio, but never taller than 1.4 times the width
                        int actualHeight = (int) (size * ((float) h / w));
                        if (actualHeight > size * 1.4) {
                            actualHeight = (int) (size * 1.4);
                        }

                        // An XML width or height overrides the computed value, but a fixed width
                        // does not rescale the height, which is still based on size.
                        int actualWidth = itemWidth == -1 ? size : itemWidth;
                        actualHeight = itemHeight == -1 ? actualHeight : itemHeight;

                        setChildSize(imageView, actualWidth, actualHeight);
                    }

                    @Override
                    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                        //intermediate image set, intermediate dimensions available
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
                })
                .setUri(Uri.parse(url));

        imageView.setController(lastControllerBuilder.build());
        return false;
    }

    @Override
    protected void openPhotoViewer(int current, String currentUrl, List<PhotoViewEntry> urls) {
        // The context must be an Activity and the list an ArrayList, or these casts throw
        // ClassCastException.
        ChatNavigator.openGallery((Activity) getContext(), current, (ArrayList<PhotoViewEntry>) urls);
    }

    @Override
    public void setUrlList(List<PhotoViewEntry> list) {
        super.setUrlList(list);
    }

    public void initAttributes(Context context, AttributeSet attrs) {

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DiscoverImagesLayout);

        if (AttrArrayUtils.isValid(ta)) {

            // In this styleable array, index 1 holds the width and index 0 the height, and a
            // missing attribute keeps -1.
            itemWidth = ta.getDimensionPixelOffset(1, -1);
            itemHeight = ta.getDimensionPixelOffset(0, -1);

        }
        // The array is obtained unconditionally, so it is recycled whether or not the check
        // passed.
        ta.recycle();
    }
}
