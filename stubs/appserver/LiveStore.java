/*
 * Part of the stand-in for the app's own API server (see AppServer): the state of single-host lives, group
 * broadcasts, fan groups and random calls, kept from what the clients sent.
 */
package appserver;


import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import com.google.firebase.database.FirebaseDatabase;


/**
 * Who waits for a random call, the group broadcasts' kind and seats, the fan groups, the lives' seat version.
 * Tests reach it as AppServer.store().live.
 */
public final class LiveStore {

    /** Room kinds of a group broadcast (its post_status): who may see it in the list. */
    static final int PRIVATE = 0;
    static final int PUBLIC = 2;
    static final int GROUP = 3;

    /** What a group broadcast (live_type 19) holds beside its room: its kind, its group, who speaks. */
    static final class Cast {
        int kind = PUBLIC;
        String groupId = "";
        final Set<String> onMic = new LinkedHashSet<>();
        /** Its stage's host, managers, muted mics and raised hands. */
        final Stage stage = new Stage();
    }

    /** A host's fan group: its members by role (10 owner, 20 admin, 30 member), who applied, who follows it. */
    public static final class Group {
        public final String id;
        final String ownerGuid;
        String name;
        String desc = "";
        /** 1: applications wait for the owner or an admin; 2: anyone joins at once. */
        int passMethod = 1;
        int allowStartRoom = 1;
        public final Map<String, Integer> members = new LinkedHashMap<>();
        final Set<String> applicants = new LinkedHashSet<>();
        final Set<String> followers = new LinkedHashSet<>();

        Group(String id, String ownerGuid, String name) {
            this.id = id;
            this.ownerGuid = ownerGuid;
            this.name = name;
            members.put(ownerGuid, 10);
        }
    }

    private final Map<String, Cast> casts = new HashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();

    /** Gives the host a fan group, as the operators do (no screen of the app makes one). */
    public synchronized Group newGroup(AppStore.User owner, String name) {
        Group group = new Group("g" + (groups.size() + 1), owner.guid, name);
        groups.put(group.id, group);
        return group;
    }

    Group group(String id) {
        Group group = groups.get(id);
        if (group == null) {
            throw new ApiError(404, "No such group");
        }
        return group;
    }

    /** The questions that a random call asks first (the server's own list): id, question, the options. */
    static final String[][] QUESTIONS = {
            {"q1", "What are you looking for?", "A chat", "A friend", "Love", "Fun"},
            {"q2", "How do you spend a weekend?", "Outdoors", "At home", "With friends", "Gaming"}};
    /** Each user's answers: question id to the option chosen. */
    final Map<String, Map<String, String>> answers = new HashMap<>();

    /** The users waiting for a call, by match type ("voice", "video", "im"): guid to the gender asked for. */
    final Map<String, Map<String, Integer>> waiting = new LinkedHashMap<>();

    /** The viewers asking for a live's mic, by channel and list_type; raised with each change of one. */
    private final Map<String, Set<String>> requests = new HashMap<>();
    int requestVersion;

    Set<String> requests(AppStore.Room room, int type) {
        return requests.computeIfAbsent(room.channelId + "/" + type, k -> new LinkedHashSet<>());
    }

    Cast cast(String channelId) {
        return casts.computeIfAbsent(channelId, k -> new Cast());
    }

    /** 10 the host, 20 a manager, 30 on the mic, else 40 (a viewer). */
    static int role(AppStore.Room room, Cast cast, String guid) {
        return cast.stage.host(room).equals(guid) ? 10 : cast.stage.managers.contains(guid) ? 20
                : cast.onMic.contains(guid) ? 30 : 40;
    }

    /** The broadcast's seats by guid: the host and those on the mic (slots), the others (viewers). */
    Map<String, Object> seats(AppStore store, AppStore.Room room) {
        Map<String, Object> slots = new LinkedHashMap<>();
        Map<String, Object> viewers = new LinkedHashMap<>();
        for (String guid : room.audience) {
            AppStore.User user = store.user(guid);
            int role = role(room, cast(room.channelId), guid);
            Map<String, Object> seat = new LinkedHashMap<>();
            seat.put("guid", guid);
            seat.put("uid", user.id);
            seat.put("uname", user.username);
            seat.put("avatar", user.avatar);
            seat.put("role", role);
            seat.put("st", role == 40 || cast(room.channelId).stage.muted.contains(guid) ? 1 : 0);
            seat.put("idol", role == 40 ? 0 : 1);
            (role == 40 ? viewers : slots).put(guid, seat);
        }
        Map<String, Object> seats = new LinkedHashMap<>();
        seats.put("slots", slots);
        seats.put("viewers", viewers);
        return seats;
    }

    /** Writes the seats of a live broadcast to lives/<channel_id>, or removes them once it ended. */
    void publish(AppStore store, AppStore.Room room) {
        FirebaseDatabase.getInstance().getReference("lives").child(room.channelId)
                .setValue(room.live ? seats(store, room) : null);
    }

    // ---- the stage of a group broadcast: host, managers, mics, raised hands; the gems sent on it

    /** The gems that a group broadcast's speakers are sent (the server's own list): id, gems. */
    static final int[][] GEMS = {{1, 10}, {2, 50}, {3, 100}};

    /** Who runs a group broadcast's stage beside who is on it (Cast.onMic); tests read it through stage(). */
    public static final class Stage {
        /** The host once the owner handed it over; else the room's owner hosts. */
        String hostGuid;
        public final Set<String> managers = new LinkedHashSet<>();
        public final Set<String> muted = new LinkedHashSet<>();
        /** Viewers who raised a hand, in order. */
        public final Set<String> hands = new LinkedHashSet<>();
        /** 1: anyone may take the stage at once; 0: a raised hand waits for the host or a manager. */
        public int cohostAny;
        /** Reports of users removed from the room: reporter, reported. */
        final java.util.List<String[]> reports = new java.util.ArrayList<>();

        String host(AppStore.Room room) {
            return hostGuid == null ? room.ownerGuid : hostGuid;
        }

        /** Takes the user off the stage (a viewer again). */
        void leave(Cast cast, String guid) {
            cast.onMic.remove(guid);
            managers.remove(guid);
            muted.remove(guid);
        }
    }

    public synchronized Stage stage(String channelId) {
        return cast(channelId).stage;
    }

    /** The user's role in the group broadcast (see role above). */
    public synchronized int role(AppStore.Room room, String guid) {
        return role(room, cast(room.channelId), guid);
    }

    // ---- the fan lottery of a group broadcast, the group invitations, the connect requests ----

    /** A broadcast's fan lottery: what the host launched, the numbers taken (number to guid), in order. */
    static final class Lottery {
        final String ownerGuid;
        final String name;
        /** "epic" (Rare Fragment) or "normal" (Premium Fragment): the prize's vouchers. */
        final String level;
        final int vouchers;
        final int slots;
        /** The gems each number costs. */
        final int fee;
        final int startTime;
        final Map<Integer, String> taken = new java.util.TreeMap<>();

        Lottery(String ownerGuid, String name, String level, int vouchers, int slots, int fee, int startTime) {
            this.ownerGuid = ownerGuid;
            this.name = name;
            this.level = level;
            this.vouchers = vouchers;
            this.slots = slots;
            this.fee = fee;
            this.startTime = startTime;
        }
    }

    /** The running lottery of each broadcast, by channel. */
    final Map<String, Lottery> lotteries = new HashMap<>();
    /** The group each user opened last (the group an invitation link leads to). */
    final Map<String, String> groupOpened = new HashMap<>();
    /** How many users joined each group through each member's invitation link: group id + "/" + guid. */
    final Map<String, Integer> invitesUsed = new HashMap<>();
    /** The users with a weak signal that a host or admin named, by channel + "/" + the asker's guid. */
    final Map<String, Set<String>> weakSignal = new HashMap<>();

    /** Writes the numbers taken ("1,3") to lottery/<channel_id>, or removes them once the lottery is over. */
    void publishLottery(String channelId, Lottery lottery) {
        StringBuilder taken = new StringBuilder();
        if (lottery != null) {
            for (Integer number : lottery.taken.keySet()) {
                taken.append(taken.length() == 0 ? "" : ",").append(number);
            }
        }
        FirebaseDatabase.getInstance().getReference("lottery").child(channelId)
                .setValue(taken.length() == 0 ? null : taken.toString());
    }
}
