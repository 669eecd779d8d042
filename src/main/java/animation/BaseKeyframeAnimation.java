package animation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;

/**
 * A value animated over keyframes by a progress of 0..1. setProgress keeps the progress within the
 * keyframes' span and tells the listeners when it changes; getValue reads the keyframe that holds
 * the progress, or asks the value callback when one is set.
 */
public abstract class BaseKeyframeAnimation {

    public interface AnimationListener {
        void onValueChanged();
    }

    private final List<AnimationListener> listeners = new ArrayList<>();
    private final List<? extends Keyframe> keyframes;
    protected float progress;
    protected LottieValueCallback valueCallback;

    BaseKeyframeAnimation(List<? extends Keyframe> keyframes) {
        this.keyframes = keyframes == null ? Collections.<Keyframe>emptyList() : keyframes;
    }

    public void addUpdateListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public void setProgress(float progress) {
        float clamped = Math.max(getStartProgress(), Math.min(getEndProgress(), progress));
        if (clamped == this.progress) {
            return;
        }
        this.progress = clamped;
        notifyListeners();
    }

    public void notifyListeners() {
        for (AnimationListener listener : listeners) {
            listener.onValueChanged();
        }
    }

    float getStartProgress() {
        return keyframes.isEmpty() ? 0f : keyframes.get(0).getStartProgress();
    }

    float getEndProgress() {
        return keyframes.isEmpty() ? 1f : keyframes.get(keyframes.size() - 1).getEndProgress();
    }

    public float getCurrentProgress() {
        return progress;
    }

    protected Keyframe getCurrentKeyframe() {
        for (Keyframe keyframe : keyframes) {
            if (keyframe.containsProgress(progress)) {
                return keyframe;
            }
        }
        return keyframes.isEmpty() ? null : keyframes.get(keyframes.size() - 1);
    }

    /** Progress inside the current keyframe, 0 at its start and 1 at its end. */
    float getKeyframeProgress(Keyframe keyframe) {
        float span = keyframe.getEndProgress() - keyframe.getStartProgress();
        if (span <= 0f) {
            return 0f;
        }
        return Math.max(0f, Math.min(1f, (progress - keyframe.getStartProgress()) / span));
    }

    public Object getValue() {
        Keyframe keyframe = getCurrentKeyframe();
        if (keyframe == null) {
            return null;
        }
        float keyframeProgress = getKeyframeProgress(keyframe);
        if (valueCallback != null) {
            return valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame == null ? keyframe.startFrame : keyframe.endFrame, keyframe.startValue,
                    keyframe.endValue, keyframeProgress, keyframeProgress, progress);
        }
        return getValue(keyframe, keyframeProgress);
    }

    public void setValueCallback(LottieValueCallback valueCallback) {
        this.valueCallback = valueCallback;
    }

    abstract Object getValue(Keyframe keyframe, float keyframeProgress);
}
