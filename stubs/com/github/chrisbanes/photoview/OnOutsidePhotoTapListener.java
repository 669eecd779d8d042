// Stand-in for PhotoView (com.github.chrisbanes.photoview), which no registry serves here: taps only, no zoom.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
