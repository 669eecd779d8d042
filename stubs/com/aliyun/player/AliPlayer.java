// Stand-in for the Aliyun video player (com.aliyun.player), a native player: it accepts local files, decodes nothing, and reports other sources as unplayable.
package com.aliyun.player;

import com.aliyun.player.source.UrlSource;

public interface AliPlayer extends IPlayer {
    void setDataSource(UrlSource source);
}
