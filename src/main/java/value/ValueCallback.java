package value;

/**
 * Supplies an animated value in place of the keyframes: it gets the current keyframe's frame span
 * and values, the progress inside that keyframe (linear and interpolated) and the overall progress.
 */
public interface ValueCallback<T> {
    T getValueInternal(float startFrame, float endFrame, T startValue, T endValue,
                       float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress);
}
