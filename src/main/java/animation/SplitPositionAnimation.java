package animation;

import android.graphics.PointF;

import java.util.Collections;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;

/** A position animated as two separate floats, x and y, each with its own keyframes and callback. */
public class SplitPositionAnimation extends BaseKeyframeAnimation {

    private final ListKeyframeAnimation xAnimation;
    private final ListKeyframeAnimation yAnimation;
    private final PointF point = new PointF();

    public SplitPositionAnimation(ListKeyframeAnimation xAnimation, ListKeyframeAnimation yAnimation) {
        super(Collections.<Keyframe>emptyList());
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
    }

    public void setXValueCallback(LottieValueCallback callback) {
        xAnimation.setValueCallback(callback);
    }

    public void setYValueCallback(LottieValueCallback callback) {
        yAnimation.setValueCallback(callback);
    }

    @Override
    public void setProgress(float progress) {
        xAnimation.setProgress(progress);
        yAnimation.setProgress(progress);
        this.progress = progress;
        notifyListeners();
    }

    @Override
    public Object getValue() {
        point.set(xAnimation.getFloatValue(), yAnimation.getFloatValue());
        return point;
    }

    @Override
    Object getValue(Keyframe keyframe, float keyframeProgress) {
        return getValue();
    }
}
