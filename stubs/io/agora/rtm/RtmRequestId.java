// Stand-in for the Agora RTM SDK (io.agora.rtm): delivers messages between the clients of this process.
package io.agora.rtm;

public class RtmRequestId {
    private static long next = 1;
    private final long id;

    public RtmRequestId() {
        synchronized (RtmRequestId.class) {
            id = next++;
        }
    }

    public long getId() {
        return id;
    }
}
