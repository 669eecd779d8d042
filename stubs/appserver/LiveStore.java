/*
 * Part of the stand-in for the app's own API server (see AppServer): the state of single-host lives, group
 * broadcasts, fan groups and random calls, kept from what the clients sent.
 */
package appserver;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import io.agora.rtm.RtmClient;

/** Who waits for a random call, and the server's own RTM client that tells matched users. */
final class LiveStore {

    /** The users waiting for a call, by match type ("voice", "video", "im"): guid to the gender asked for. */
    final Map<String, Map<String, Integer>> waiting = new LinkedHashMap<>();
    private RtmClient rtm;

    /** Sends {op, body} to the user as the server's RTM peer messages do. */
    void tell(String guid, int op, JsonObject body) {
        try {
            if (rtm == null) {
                rtm = RtmClient.createInstance(null, "appserver", null);
                rtm.login(null, "appserver", null);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        JsonObject message = new JsonObject();
        message.addProperty("op", op);
        message.add("body", body);
        rtm.sendMessageToPeer(guid, rtm.createMessage(message.toString()), null);
    }
}
