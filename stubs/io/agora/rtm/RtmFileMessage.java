// Stand-in for the Agora RTM SDK (io.agora.rtm): delivers messages between the clients of this process.
package io.agora.rtm;

public class RtmFileMessage extends RtmMessage {
    private String mediaId = "";
    private String fileName = "";

    public String getMediaId() {
        return mediaId;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    RtmMessage newEmpty() {
        return new RtmFileMessage();
    }
}
