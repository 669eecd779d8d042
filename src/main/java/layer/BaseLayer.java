package layer;

import java.util.ArrayList;
import java.util.List;

import animation.BaseKeyframeAnimation;

/** A layer that owns the animations added to it and moves them all to the layer's progress. */
public class BaseLayer {

    private final List<BaseKeyframeAnimation> animations = new ArrayList<>();

    /** Absent (null) animations are skipped. */
    public void addAnimation(BaseKeyframeAnimation animation) {
        if (animation != null) {
            animations.add(animation);
        }
    }

    public void setProgress(float progress) {
        for (BaseKeyframeAnimation animation : animations) {
            animation.setProgress(progress);
        }
    }
}
