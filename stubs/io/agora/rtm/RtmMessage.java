// Stand-in for the Agora RTM SDK (io.agora.rtm): delivers messages between the clients of this process.
package io.agora.rtm;

public class RtmMessage {
    private String text = "";
    private long serverReceivedTs;
    private boolean offline;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isOfflineMessage() {
        return offline;
    }

    public long getServerReceivedTs() {
        return serverReceivedTs;
    }

    RtmMessage copyFor(long ts) {
        RtmMessage m = newEmpty();
        m.text = text;
        m.serverReceivedTs = ts;
        return m;
    }

    RtmMessage newEmpty() {
        return new RtmMessage();
    }
}
