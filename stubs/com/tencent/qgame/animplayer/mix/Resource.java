// Stand-in for the Tencent VAP player (com.tencent.qgame.animplayer): a renderer stand-in; it checks the file, draws nothing, and calls back as the player does.
package com.tencent.qgame.animplayer.mix;

import android.graphics.Bitmap;

public class Resource {
    private String id = "";
    private String type = "";
    private String loadType = "";
    private String tag = "";
    private Bitmap bitmap;

    public Resource(String id, String type, String tag) {
        this.id = id;
        this.type = type;
        this.tag = tag;
    }

    public String getId() { return id; }
    public String getType() { return type; }
    public String getLoadType() { return loadType; }
    public String getTag() { return tag; }
    public Bitmap getBitmap() { return bitmap; }
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
}
