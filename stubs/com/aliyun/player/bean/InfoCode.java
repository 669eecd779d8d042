// Stand-in for the Aliyun video player (com.aliyun.player), a native player: it accepts local files, decodes nothing, and reports other sources as unplayable.
package com.aliyun.player.bean;

public enum InfoCode {
    Unknown, LoopingStart, BufferedPosition, CurrentPosition, AutoPlayStart
}
