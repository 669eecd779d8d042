/*
 * A Glide transformation that centre-crops the source bitmap to the output aspect ratio and paints
 * it through a BitmapShader as a rounded rectangle. The crop is sized from the source bitmap
 * rather than from outWidth and outHeight, so the corner radius is scaled by crop height over
 * output height. The target bitmap comes from Glide's shared pool, and the result is wrapped so
 * the pool can recycle it.
 */
package com.melrinex.phtt.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.Resource;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class RoundedCornerTransform implements Transformation {
  private BitmapPool bitmapPool;
  /**
   * Corner radius in output pixels; transform scales a local copy, so reuse keeps this value.
   */
  private float radius;
  private boolean roundTopLeft;
  private boolean roundTopRight;
  private boolean roundBottomLeft;
  private boolean roundBottomRight;


  public RoundedCornerTransform(Context context, float radius) {
    // Takes the pool from the Glide singleton so transform can reuse bitmaps of matching size and
    // config.
    bitmapPool = Glide.get(context).getBitmapPool();
    this.radius = radius;
  }



  @Override public Resource transform(Context context, Resource video, int outWidth, int outHeight) {

    int width = 1;
    int height = 1;
    Bitmap bitmap = (Bitmap) video.get();
    // For a wide output, the crop keeps the full source width and derives the height from the
    // output ratio. If that height is taller than the source, it fits the height instead. A
    // 1000x800 source for a 400x200 output gives a 1000x500 crop.
    if (outWidth > outHeight) {
      width = bitmap.getWidth();
      height = (int) (width * ((float) outHeight / (float) outWidth));
      if (height > bitmap.getHeight()) {
        height = bitmap.getHeight();
        width = (int) (height * ((float) outWidth / (float) outHeight));
      }
    } else if (outWidth < outHeight) {
      height = bitmap.getHeight();
      width = (int) (height * ((float) outWidth / (float) outHeight));
      if (width > bitmap.getWidth()) {
        width = bitmap.getWidth();
        height = (int) (width * ((float) outHeight / (float) outWidth));
      }
    } else {
      // A square output uses the shorter source side for both sides.
      width = Math.min(bitmap.getWidth(), bitmap.getHeight());
      height = width;
    }

    // A radius of 16 with output height 200 and crop height 500 gives 40 source pixels, which
    // shrink back to 16 once the crop is scaled to the output.
    float radius = this.radius * ((float) height / (float) outHeight);

    Bitmap result = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
    if (result == null) {
      result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    Canvas canvas = new Canvas(result);

    Paint paint = new Paint();

    BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

    // Half of the unused source lies on each side, and shifting the shader's local matrix left and
    // up by that amount centres the crop.
    int dx = (bitmap.getWidth() - width) / 2;
    int dy = (bitmap.getHeight() - height) / 2;

    if (dx != 0 || dy != 0) {
      Matrix matrix = new Matrix();
      matrix.setTranslate(-dx, -dy);
      shader.setLocalMatrix(matrix);
    }

    paint.setShader(shader);
    paint.setAntiAlias(true);

    RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
    canvas.drawRoundRect(rectF, radius, radius, paint);
    //left top
    if (roundTopLeft) {
      canvas.drawRect(0f, 0f, radius, radius, paint);
    }
    //right top
    if (roundTopRight) {
      canvas.drawRect(canvas.getWidth() - radius, 0f, radius, radius, paint);
    }
    //left bottom
    if (roundBottomLeft) {
      canvas.drawRect(0f, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
    }
    //right bottom
    if (roundBottomRight) {
      canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(),
          canvas.getHeight(), paint);
    }
    // BitmapResource.obtain wraps the bitmap in a resource that returns it to the pool when it is
    // released.
    return BitmapResource.obtain(result, bitmapPool);

  }

  @Override public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Builds the key from the class name, the radius and the four corner flags, so transforms with
    // different settings get separate disk cache entries.
    messageDigest.update((getClass().getName() + radius + roundTopLeft + roundTopRight
        + roundBottomLeft + roundBottomRight).getBytes(StandardCharsets.UTF_8));
  }
}
