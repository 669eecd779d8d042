package animatable;

import animation.BaseKeyframeAnimation;

/**
 * The animatable parts of a transform (anchor point, position, scale, rotation, skew and its
 * angle, opacity with its start and end); each part is absent (null) or makes its animation.
 */
public class AnimatableTransform {

    /** One animatable part: makes a fresh animation of its keyframes. */
    public interface Part {
        BaseKeyframeAnimation createAnimation();
    }

    private final Part anchorPoint;
    private final Part position;
    private final Part scale;
    private final Part rotation;
    private final Part skew;
    private final Part skewAngle;
    private final Part opacity;
    private final Part startOpacity;
    private final Part endOpacity;

    public AnimatableTransform(Part anchorPoint, Part position, Part scale, Part rotation, Part skew, Part skewAngle,
                               Part opacity, Part startOpacity, Part endOpacity) {
        this.anchorPoint = anchorPoint;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.skew = skew;
        this.skewAngle = skewAngle;
        this.opacity = opacity;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
    }

    public Part getAnchorPoint() {
        return anchorPoint;
    }

    public Part getPosition() {
        return position;
    }

    public Part getScale() {
        return scale;
    }

    public Part getRotation() {
        return rotation;
    }

    public Part getSkew() {
        return skew;
    }

    public Part getSkewAngle() {
        return skewAngle;
    }

    public Part getOpacity() {
        return opacity;
    }

    public Part getStartOpacity() {
        return startOpacity;
    }

    public Part getEndOpacity() {
        return endOpacity;
    }
}
