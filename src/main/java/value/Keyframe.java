package value;

/**
 * One keyframe of an animated value: the value at its start and at its end, over a span of the
 * animation's progress (0..1). A keyframe made from a single value holds that value over the whole
 * animation.
 */
public class Keyframe<T> {
    public final T startValue;
    public final T endValue;
    public final float startProgress;
    public final float endProgress;

    public Keyframe(T value) {
        this(value, value, 0f, 1f);
    }

    public Keyframe(T startValue, T endValue, float startProgress, float endProgress) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.startProgress = startProgress;
        this.endProgress = endProgress;
    }

    public boolean containsProgress(float progress) {
        return progress >= startProgress && progress < endProgress;
    }
}
