// Stand-in for ijkplayer (tv.danmaku.ijk.media.player): only the player interface and its callbacks, which the app implements.
package tv.danmaku.ijk.media.player;

import android.graphics.Rect;

public final class IjkTimedText {
    private final Rect textBounds;
    private final String textChars;

    public IjkTimedText(Rect bounds, String text) {
        textBounds = bounds;
        textChars = text;
    }

    public Rect getBounds() { return textBounds; }
    public String getText() { return textChars; }
}
