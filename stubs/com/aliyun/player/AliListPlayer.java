// Stand-in for the Aliyun video player (com.aliyun.player), a native player: it accepts local files, decodes nothing, and reports other sources as unplayable.
package com.aliyun.player;

public interface AliListPlayer extends AliPlayer {
    void addUrl(String url, String uid);

    void removeSource(String uid);

    void clear();

    boolean moveTo(String uid);

    boolean moveToNext();

    boolean moveToPrev();

    void setPreloadCount(int count);

    String getCurrentUid();

    void setDefinition(String definition);
}
