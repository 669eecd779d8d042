/*
 * Keeps one keyframe animation for each transform property (anchor point, position, scale,
 * rotation, skew, skew angle, opacity, start opacity and end opacity) and turns their current
 * values into an android Matrix. The constructor builds an animation only for the properties the
 * AnimatableTransform defines. applyValueCallback then attaches a callback to an existing
 * animation, or creates a callback-driven one for a missing property. A layer registers the
 * animations through addAnimationsToLayer and addUpdateListener, setProgress moves them all, and
 * getMatrix or getMatrixAtProgress reads their values. Both matrix methods reset and return the
 * same Matrix instance, so an earlier result changes on the next call.
 */
package animation;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.airbnb.lottie.model.animatable.AnimatableTransform;

import com.airbnb.lottie.LottieProperty;

import com.airbnb.lottie.model.layer.BaseLayer;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.ScaleXY;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.Collections;

public class TransformAnimation {
    /**
     * This is the shared result of getMatrix and getMatrixAtProgress, reset at the start of each
     * call, so a caller that keeps it across calls sees it overwritten.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Each property animation stays null when the transform lacks that property and no callback
     * has been applied for it; both matrix methods skip a null one.
     */
    private BaseKeyframeAnimation anchorPoint;
    private BaseKeyframeAnimation position;
    private BaseKeyframeAnimation scale;
    private BaseKeyframeAnimation rotation;
    private ListKeyframeAnimation skew;
    private ListKeyframeAnimation skewAxis;
    /**
     * These three matrices and the nine-value array are allocated only once skew exists; until
     * then they stay null.
     */
    private Matrix skewMatrix1;
    private Matrix skewMatrix2;
    private Matrix skewMatrix3;
    /**
     * Scratch array in the row-major order that Matrix.setValues expects: index 0 is scale x, 1
     * skew x, 3 skew y, 4 scale y and 8 the last perspective entry.
     */
    private float[] matrixValues;
    private BaseKeyframeAnimation opacity;
    private BaseKeyframeAnimation startOpacity;
    private BaseKeyframeAnimation endOpacity;

    public TransformAnimation(AnimatableTransform transform) {
        this.anchorPoint = transform.getAnchorPoint() == null ? null : transform.getAnchorPoint().createAnimation();
        this.position = transform.getPosition() == null ? null : transform.getPosition().createAnimation();
        this.scale = transform.getScale() == null ? null : transform.getScale().createAnimation();
        this.rotation = transform.getRotation() == null ? null : transform.getRotation().createAnimation();
        // The skew source must create a ListKeyframeAnimation, otherwise this cast throws
        // ClassCastException.
        this.skew = transform.getSkew() == null ? null : (ListKeyframeAnimation)transform.getSkew().createAnimation();
        // The skew matrices and the array are allocated together with skew, so getMatrix may use
        // them whenever skew is non-null; applyValueCallback keeps the same pairing.
        if (this.skew != null) {
            this.skewMatrix1 = new Matrix();
            this.skewMatrix2 = new Matrix();
            this.skewMatrix3 = new Matrix();
            this.matrixValues = new float[9];
        } else {
            this.skewMatrix1 = null;
            this.skewMatrix2 = null;
            this.skewMatrix3 = null;
            this.matrixValues = null;
        }

        this.skewAxis = transform.getSkewAngle() == null ? null : (ListKeyframeAnimation)transform.getSkewAngle().createAnimation();
        if (transform.getOpacity() != null) {
            this.opacity = transform.getOpacity().createAnimation();
        }

        if (transform.getStartOpacity() != null) {
            this.startOpacity = transform.getStartOpacity().createAnimation();
        } else {
            this.startOpacity = null;
        }

        if (transform.getEndOpacity() != null) {
            this.endOpacity = transform.getEndOpacity().createAnimation();
        } else {
            this.endOpacity = null;
        }

    }

    /**
     * Hands over all nine fields, null ones included, so the layer receives only what exists at
     * this moment; an animation that applyValueCallback creates afterwards is not registered by
     * this call.
     */
    public void addAnimationsToLayer(BaseLayer baseLayer) {
        baseLayer.addAnimation(this.opacity);
        baseLayer.addAnimation(this.startOpacity);
        baseLayer.addAnimation(this.endOpacity);
        baseLayer.addAnimation(this.anchorPoint);
        baseLayer.addAnimation(this.position);
        baseLayer.addAnimation(this.scale);
        baseLayer.addAnimation(this.rotation);
        baseLayer.addAnimation(this.skew);
        baseLayer.addAnimation(this.skewAxis);
    }

    /**
     * Unlike addAnimationsToLayer, this skips null animations. The listener reaches only the
     * animations that exist now, so one created later by applyValueCallback gets no listener from
     * this call.
     */
    public void addUpdateListener(BaseKeyframeAnimation.AnimationListener listener) {
        if (this.opacity != null) {
            this.opacity.addUpdateListener(listener);
        }

        if (this.startOpacity != null) {
            this.startOpacity.addUpdateListener(listener);
        }

        if (this.endOpacity != null) {
            this.endOpacity.addUpdateListener(listener);
        }

        if (this.anchorPoint != null) {
            this.anchorPoint.addUpdateListener(listener);
        }

        if (this.position != null) {
            this.position.addUpdateListener(listener);
        }

        if (this.scale != null) {
            this.scale.addUpdateListener(listener);
        }

        if (this.rotation != null) {
            this.rotation.addUpdateListener(listener);
        }

        if (this.skew != null) {
            this.skew.addUpdateListener(listener);
        }

        if (this.skewAxis != null) {
            this.skewAxis.addUpdateListener(listener);
        }

    }

    /**
     * Returns true when property is one of the transform properties handled here, and returns
     * false otherwise with no field changed. A missing animation is replaced by a callback-driven
     * one holding a neutral default, and an existing one simply receives the callback.
     * TRANSFORM_POSITION_X and TRANSFORM_POSITION_Y are taken only when position is a
     * SplitPositionAnimation; otherwise the chain runs on and ends in false.
     */
    public boolean applyValueCallback(Object property, LottieValueCallback callback) {
        if (property == LottieProperty.TRANSFORM_ANCHOR_POINT) {
            if (this.anchorPoint == null) {
                this.anchorPoint = new StaticKeyframeAnimation(callback, new PointF());
            } else {
                this.anchorPoint.setValueCallback(callback);
            }
        } else if (property == LottieProperty.TRANSFORM_POSITION) {
            if (this.position == null) {
                this.position = new StaticKeyframeAnimation(callback, new PointF());
            } else {
                this.position.setValueCallback(callback);
            }
        } else if (property == LottieProperty.TRANSFORM_POSITION_X && this.position instanceof SplitPositionAnimation) {
            ((SplitPositionAnimation)this.position).setXValueCallback(callback);
        } else if (property == LottieProperty.TRANSFORM_POSITION_Y && this.position instanceof SplitPositionAnimation) {
            ((SplitPositionAnimation)this.position).setYValueCallback(callback);
        } else if (property == LottieProperty.TRANSFORM_SCALE) {
            if (this.scale == null) {
                this.scale = new StaticKeyframeAnimation(callback, new ScaleXY());
            } else {
                this.scale.setValueCallback(callback);
            }
        } else if (property == LottieProperty.TRANSFORM_ROTATION) {
            if (this.rotation == null) {
                // The default is boxed as a Float, which matches the (Float) cast that getMatrix
                // applies to a static rotation.
                this.rotation = new StaticKeyframeAnimation(callback, 0.0F);
            } else {
                this.rotation.setValueCallback(callback);
            }
        } else if (property == LottieProperty.TRANSFORM_OPACITY) {
            if (this.opacity == null) {
                this.opacity = new StaticKeyframeAnimation(callback, 100);
            } else {
                this.opacity.setValueCallback(callback);
            }
        } else if (property == LottieProperty.TRANSFORM_START_OPACITY) {
            if (this.startOpacity == null) {
                this.startOpacity = new StaticKeyframeAnimation(callback, 100.0F);
            } else {
                this.startOpacity.setValueCallback(callback);
            }
        } else if (property == LottieProperty.TRANSFORM_END_OPACITY) {
            if (this.endOpacity == null) {
                this.endOpacity = new StaticKeyframeAnimation(callback, 100.0F);
            } else {
                this.endOpacity.setValueCallback(callback);
            }
        } else if (property == LottieProperty.TRANSFORM_SKEW) {
            if (this.skew == null) {
                // Skew is built as a one-keyframe ListKeyframeAnimation rather than a
                // StaticKeyframeAnimation, because the field type and the getFloatValue call in
                // getMatrix need that class; its matrices are allocated with it.
                this.skew = new ListKeyframeAnimation(Collections.singletonList(new Keyframe(0.0F)));
                this.skewMatrix1 = new Matrix();
                this.skewMatrix2 = new Matrix();
                this.skewMatrix3 = new Matrix();
                this.matrixValues = new float[9];
            }

            this.skew.setValueCallback(callback);
        } else {
            if (property != LottieProperty.TRANSFORM_SKEW_ANGLE) {
                return false;
            }

            if (this.skewAxis == null) {
                // The angle uses the same one-keyframe form; it needs no matrices of its own
                // because it is read only inside the skew block of getMatrix.
                this.skewAxis = new ListKeyframeAnimation(Collections.singletonList(new Keyframe(0.0F)));
            }

            this.skewAxis.setValueCallback(callback);
        }

        return true;
    }

    /**
     * Builds the matrix with pre-operations, so a point undergoes them in reverse order: shifted
     * by minus the anchor, scaled, skewed, rotated, then moved by position. For example, anchor
     * (10,10), scale 2 and position (100,0), with no rotation or skew, send the point (15,10) to
     * (5,0), then to (10,0), then to (110,0).
     */
    public Matrix getMatrix() {
        this.matrix.reset();
        if (this.position != null) {
            PointF position = (PointF)this.position.getValue();
            if (position != null && (position.x != 0.0F || position.y != 0.0F)) {
                this.matrix.preTranslate(position.x, position.y);
            }
        }

        if (this.rotation != null) {
            float rotation;
            // A static rotation returns a boxed Float from its callback; any other rotation
            // animation must be a ListKeyframeAnimation for this cast to succeed.
            if (this.rotation instanceof StaticKeyframeAnimation) {
                rotation = (Float)this.rotation.getValue();
            } else {
                rotation = ((ListKeyframeAnimation)this.rotation).getFloatValue();
            }

            if (rotation != 0.0F) {
                this.matrix.preRotate(rotation);
            }
        }

        // Let a be 90 degrees minus the skew angle. The block builds a rotation from cos a and sin
        // a (skewMatrix1), a shear that adds tan(skew) times x to y (skewMatrix2) and the inverse
        // of that rotation (skewMatrix3), applied to a point in that order. With no skew angle,
        // cos is 0 and sin is 1. At a skew of 45, the point (0,10) goes to (10,0), then to
        // (10,10), then to (-10,10).
        if (this.skew != null) {
            float angle = this.skewAxis == null ? 0.0F : (float)Math.cos(Math.toRadians((double)(-this.skewAxis.getFloatValue() + 90.0F)));
            float y = this.skewAxis == null ? 1.0F : (float)Math.sin(Math.toRadians((double)(-this.skewAxis.getFloatValue() + 90.0F)));
            float tan = (float)Math.tan(Math.toRadians((double)this.skew.getFloatValue()));
            // Zeroing first stops the entries the fill skips, including translation and
            // perspective, from carrying over from the previous matrix.
            this.resetMatrixValues();
            this.matrixValues[0] = angle;
            this.matrixValues[1] = y;
            this.matrixValues[3] = -y;
            this.matrixValues[4] = angle;
            this.matrixValues[8] = 1.0F;
            this.skewMatrix1.setValues(this.matrixValues);
            this.resetMatrixValues();
            this.matrixValues[0] = 1.0F;
            this.matrixValues[3] = tan;
            this.matrixValues[4] = 1.0F;
            this.matrixValues[8] = 1.0F;
            this.skewMatrix2.setValues(this.matrixValues);
            this.resetMatrixValues();
            this.matrixValues[0] = angle;
            this.matrixValues[1] = -y;
            this.matrixValues[3] = y;
            this.matrixValues[4] = angle;
            this.matrixValues[8] = 1.0F;
            this.skewMatrix3.setValues(this.matrixValues);
            // These two preConcat calls form skewMatrix3 times skewMatrix2 times skewMatrix1, so
            // the first rotation acts on a point first.
            this.skewMatrix2.preConcat(this.skewMatrix1);
            this.skewMatrix3.preConcat(this.skewMatrix2);
            this.matrix.preConcat(this.skewMatrix3);
        }

        if (this.scale != null) {
            ScaleXY scale = (ScaleXY)this.scale.getValue();
            if (scale.getScaleX() != 1.0F || scale.getScaleY() != 1.0F) {
                this.matrix.preScale(scale.getScaleX(), scale.getScaleY());
            }
        }

        if (this.anchorPoint != null) {
            PointF anchorPoint = (PointF)this.anchorPoint.getValue();
            // The anchor translation is added last, so it acts first on a point and moves the
            // anchor to the origin before scale and rotation act around it.
            if (anchorPoint.x != 0.0F || anchorPoint.y != 0.0F) {
                this.matrix.preTranslate(-anchorPoint.x, -anchorPoint.y);
            }
        }

        return this.matrix;
    }

    /**
     * Reads the animations' current values without moving them, then scales their effect by
     * progress. Position is multiplied by progress, scale is raised to the power progress, and
     * rotation is multiplied by progress about the anchor point. For example, progress 0.5 with
     * position (100,40), scale 4 and rotation 90 gives a translation of (50,20), a scale of 2 and
     * a rotation of 45; progress 0 gives the identity. Skew and the anchor translation from
     * getMatrix are not applied.
     */
    public Matrix getMatrixAtProgress(float progress) {
        PointF position = this.position == null ? null : (PointF)this.position.getValue();
        ScaleXY scale = this.scale == null ? null : (ScaleXY)this.scale.getValue();
        this.matrix.reset();
        if (position != null) {
            this.matrix.preTranslate(position.x * progress, position.y * progress);
        }

        if (scale != null) {
            double _progress = progress;
            this.matrix.preScale((float)Math.pow((double)scale.getScaleX(), _progress), (float)Math.pow((double)scale.getScaleY(), _progress));
        }

        if (this.rotation != null) {
            float rotation = (Float)this.rotation.getValue();
            BaseKeyframeAnimation anchorAnimation = this.anchorPoint;
            PointF anchorPoint = null;
            if (anchorAnimation != null) {
                anchorPoint = (PointF)anchorAnimation.getValue();
            }

            this.matrix.preRotate(rotation * progress, anchorPoint == null ? 0.0F : anchorPoint.x, anchorPoint == null ? 0.0F : anchorPoint.y);
        }

        return this.matrix;
    }

    public BaseKeyframeAnimation getOpacity() {
        return this.opacity;
    }

    /**
     * Forwards the same progress to each non-null animation; the matrix is not rebuilt here, so
     * getMatrix has to be called afterwards to reflect the new values.
     */
    public void setProgress(float progress) {
        if (this.opacity != null) {
            this.opacity.setProgress(progress);
        }

        if (this.startOpacity != null) {
            this.startOpacity.setProgress(progress);
        }

        if (this.endOpacity != null) {
            this.endOpacity.setProgress(progress);
        }

        if (this.anchorPoint != null) {
            this.anchorPoint.setProgress(progress);
        }

        if (this.position != null) {
            this.position.setProgress(progress);
        }

        if (this.scale != null) {
            this.scale.setProgress(progress);
        }

        if (this.rotation != null) {
            this.rotation.setProgress(progress);
        }

        if (this.skew != null) {
            this.skew.setProgress(progress);
        }

        if (this.skewAxis != null) {
            this.skewAxis.setProgress(progress);
        }

    }

    public BaseKeyframeAnimation getStartOpacity() {
        return this.startOpacity;
    }

    public BaseKeyframeAnimation getEndOpacity() {
        return this.endOpacity;
    }

    /**
     * This must run only while matrixValues is allocated, which holds whenever skew is non-null.
     */
    private void resetMatrixValues() {
        for(int i = 0; i < 9; ++i) {
            this.matrixValues[i] = 0.0F;
        }

    }
}
