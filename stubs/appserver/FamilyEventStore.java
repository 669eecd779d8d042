/*
 * Part of the stand-in for the app's own API server (see AppServer): the data of the families (guilds),
 * campaigns, room events, the raffle and slash, kept in memory from what the clients sent, with the
 * catalogues an operator sets up (campaigns, raffle prizes, skins, slash items, guild tasks).
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The state of FamilyEventRoutes; every method runs under the AppStore's lock (AppServer serves under it). */
public final class FamilyEventStore {

    /** A ranking drive of the operator: gifts sent in its time count for the receiver (or the sender). */
    static final class Campaign {
        final String id;
        final String title;
        final String joinCode;
        final boolean bySender;
        final long begin = AppStore.nowSeconds() - 86400;
        final long end = begin + 31 * 86400;

        Campaign(String id, String title, String joinCode, boolean bySender) {
            this.id = id;
            this.title = title;
            this.joinCode = joinCode;
            this.bySender = bySender;
        }
    }

    final List<Campaign> campaigns = new ArrayList<>();

    FamilyEventStore() {
        campaigns.add(new Campaign("1", "Room Star Race", "4", false));
        campaigns.add(new Campaign("2", "Top Supporters Week", "13", true));
    }

    /** Builds a JSON object from key, value pairs (strings, numbers, booleans or JSON). */
    static JsonObject obj(Object... pairs) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            String key = (String) pairs[i];
            Object value = pairs[i + 1];
            if (value instanceof JsonElement) {
                json.add(key, (JsonElement) value);
            } else if (value instanceof Number) {
                json.addProperty(key, (Number) value);
            } else if (value instanceof Boolean) {
                json.addProperty(key, (Boolean) value);
            } else {
                json.addProperty(key, value == null ? null : value.toString());
            }
        }
        return json;
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }
}
