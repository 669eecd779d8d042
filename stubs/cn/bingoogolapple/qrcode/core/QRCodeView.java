// Stand-in for BGAQRCode (cn.bingoogolapple.qrcode), which no registry serves here: encoding and decoding use ZXing; there is no camera.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        /** No camera here, so this is never called; callers need not implement it. */
        default void onCameraAmbientBrightnessChanged(boolean isDark) {
        }

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate mDelegate;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** There is no camera on this machine: opening it fails. */
    public void startCamera() {
        if (mDelegate != null) post(mDelegate::onScanQRCodeOpenCameraError);
    }

    public void stopCamera() {
        stopSpot();
    }

    public void startSpot() { spotting = true; }
    public void startSpotAndShowRect() { startSpot(); }
    public void stopSpot() { spotting = false; }
    public void stopSpotAndHiddenRect() { stopSpot(); }
    public void showScanRect() { }
    public void hiddenScanRect() { }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /** Decodes the code in a picture file and reports it as a scan (null when there is none). */
    public void decodeQRCode(String picturePath) {
        String result = processBitmapData(android.graphics.BitmapFactory.decodeFile(picturePath));
        if (mDelegate != null) mDelegate.onScanQRCodeSuccess(result);
    }

    protected abstract String processBitmapData(android.graphics.Bitmap bitmap);
}
