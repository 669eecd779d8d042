// Stand-in for the Tencent VAP player (com.tencent.qgame.animplayer): a renderer stand-in; it checks the file, draws nothing, and calls back as the player does.
package com.tencent.qgame.animplayer.util;

public enum ScaleType {
    FIT_XY, FIT_CENTER, CENTER_CROP
}
