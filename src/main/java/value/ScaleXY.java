package value;

/** A horizontal and a vertical scale factor; the default is 1 x 1 (no scaling). */
public class ScaleXY {
    private final float scaleX;
    private final float scaleY;

    public ScaleXY() {
        this(1f, 1f);
    }

    public ScaleXY(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }
}
