// Stand-in for BGAQRCode (cn.bingoogolapple.qrcode), which no registry serves here: encoding and decoding use ZXing; there is no camera.
package cn.bingoogolapple.qrcode.zxing;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;

public class QRCodeDecoder {
    private QRCodeDecoder() {
    }

    public static String syncDecodeQRCode(Bitmap bitmap) {
        if (bitmap == null) return null;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        try {
            return new QRCodeReader().decode(image).getText();
        } catch (Exception e) {
            // Some codes drawn by QRCodeEncoder hide their finder patterns from the detector; such an upright
            // code alone in the picture is then read module by module.
            try {
                return new QRCodeReader().decode(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
            } catch (Exception pure) {
                return null;
            }
        }
    }
}
