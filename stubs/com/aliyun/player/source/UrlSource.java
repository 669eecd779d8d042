// Stand-in for the Aliyun video player (com.aliyun.player), a native player: it accepts local files, decodes nothing, and reports other sources as unplayable.
package com.aliyun.player.source;

public class UrlSource {
    private String uri;

    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
}
