/*
 * Wraps one fixed value behind a value callback so it can stand in for a keyframe animation that
 * has no keyframes. The parent is built on an empty keyframe list. Every value read goes to the
 * callback, with the stored value passed as both start and end and the current progress passed for
 * all three progress arguments.
 */
package animation;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.Collections;

public class StaticKeyframeAnimation extends BaseKeyframeAnimation {
    private final Object value;

    /**
     * With no value given, the callback receives null as its start and end value.
     */
    public StaticKeyframeAnimation(LottieValueCallback valueCallback) {
        this(valueCallback, null);
    }

    @Override
    public void notifyListeners() {
        // Listeners are told of a change only while a callback is set, because the value comes
        // only from the callback.
        if (this.valueCallback != null) {
            super.notifyListeners();
        }

    }

    public StaticKeyframeAnimation(LottieValueCallback valueCallback, Object value) {
        super(Collections.emptyList());
        this.setValueCallback(valueCallback);
        this.value = value;
    }

    @Override
    float getStartProgress() {
        return 1.0F;
    }

    @Override
    public void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    public Object getValue() {
        return this.valueCallback.getValueInternal(0.0F, 0.0F, this.value, this.value, this.getCurrentProgress(), this.getCurrentProgress(), this.getCurrentProgress());
    }

    @Override
    Object getValue(Keyframe keyframe, float keyframeProgress) {
        return this.getValue();
    }
}
