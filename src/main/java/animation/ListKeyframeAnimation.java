package animation;

import java.util.List;

import com.airbnb.lottie.value.Keyframe;

/** Animates a float over a list of keyframes, moving linearly from each start value to its end value. */
public class ListKeyframeAnimation extends BaseKeyframeAnimation {

    public ListKeyframeAnimation(List<? extends Keyframe> keyframes) {
        super(keyframes);
    }

    public float getFloatValue() {
        Object value = getValue();
        return value instanceof Number ? ((Number) value).floatValue() : 0f;
    }

    @Override
    Object getValue(Keyframe keyframe, float keyframeProgress) {
        if (!(keyframe.startValue instanceof Number)) {
            return keyframe.startValue;
        }
        float start = ((Number) keyframe.startValue).floatValue();
        float end = keyframe.endValue instanceof Number ? ((Number) keyframe.endValue).floatValue() : start;
        return start + (end - start) * keyframeProgress;
    }
}
