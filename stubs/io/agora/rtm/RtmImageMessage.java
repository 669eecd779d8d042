// Stand-in for the Agora RTM SDK (io.agora.rtm): delivers messages between the clients of this process.
package io.agora.rtm;

public class RtmImageMessage extends RtmMessage {
    private String mediaId = "";
    private byte[] thumbnail = new byte[0];

    public String getMediaId() {
        return mediaId;
    }

    void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public byte[] getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(byte[] thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    RtmMessage copyFor(long ts) {
        RtmImageMessage m = (RtmImageMessage) super.copyFor(ts);
        m.mediaId = mediaId;
        m.thumbnail = thumbnail;
        return m;
    }

    @Override
    RtmMessage newEmpty() {
        return new RtmImageMessage();
    }
}
