/*
 * Part of the stand-in for the app's own API server (see AppServer): what the profile screens keep
 * beside the users (badges, achievements, family members, couples, referrals), and the catalogues a
 * real server holds for them (badges, achievement tasks, level tasks, relation titles, the season).
 */
package appserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** State of the profile endpoints (ProfileRoutes); read under the AppStore's lock. */
public final class ProfileStore {

    /** A badge of the catalogue: type 1 personal, 2 family. */
    static final class Badge {
        final String id, title, remark;
        final int type;

        Badge(String id, int type, String title, String remark) {
            this.id = id;
            this.type = type;
            this.title = title;
            this.remark = remark;
        }

        String image() {
            return "badge/" + id + ".png";
        }
    }

    /** An achievement task: type 1 seasonal, 2 permanent; done when the metric reaches goal; pays points and a badge. */
    static final class Task {
        final int id, type, goal, points;
        final String title, target, metric, badgeId;

        Task(int id, int type, String title, String target, String metric, int goal, int points, String badgeId) {
            this.id = id;
            this.type = type;
            this.title = title;
            this.target = target;
            this.metric = metric;
            this.goal = goal;
            this.points = points;
            this.badgeId = badgeId;
        }
    }

    /** A family relation between two users, or a request for one (accepted false). */
    static final class Family {
        final String id, from, to;
        String title;
        boolean accepted;

        Family(String id, String from, String to, String title) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.title = title;
        }

        boolean joins(String guid) {
            return from.equals(guid) || to.equals(guid);
        }

        String other(String guid) {
            return from.equals(guid) ? to : from;
        }
    }

    /** A couple (CP): since when, and whether they married. */
    static final class Couple {
        final String a, b;
        final long since;
        boolean wedding;
        boolean certificateAsked;

        Couple(String a, String b, long since) {
            this.a = a;
            this.b = b;
            this.since = since;
        }

        String other(String guid) {
            return a.equals(guid) ? b : a;
        }
    }

    /** Coins the inviter gets for each user who binds the inviter's code. */
    static final long REFERRAL_REWARD = 100;
    /** Badges a user may wear at once. */
    static final int BADGE_SLOTS = 3;
    static final int FAMILY_LIMIT = 9;
    /** Experience (coins of gifts sent) per user level, and couple experience per couple level. */
    static final long LEVEL_EXP = 1000;

    final List<Badge> badges = new ArrayList<>();
    final List<Task> tasks = new ArrayList<>();
    /** Ways to earn experience, shown on the level screen: title, description, reward. */
    final List<String[]> levelTasks = new ArrayList<>();
    final List<String> relationTitles = new ArrayList<>();
    /** Couple levels and what each one unlocks: title, description. */
    final List<String[]> coupleRewards = new ArrayList<>();
    final String season = "Season 1";
    final long seasonStart = AppStore.nowSeconds();

    final Map<String, Set<String>> ownedBadges = new HashMap<>();
    final Map<String, List<String>> wornBadges = new HashMap<>();
    final Map<String, Set<Integer>> claimedTasks = new HashMap<>();
    final List<Family> families = new ArrayList<>();
    final List<Couple> couples = new ArrayList<>();
    /** Pending couple and wedding requests: the invited user's guid to the inviter's. */
    final Map<String, String> coupleApplies = new LinkedHashMap<>();
    final Map<String, String> weddingApplies = new LinkedHashMap<>();
    /** Who invited whom: the invited user's guid to the inviter's. */
    final Map<String, String> invitedBy = new LinkedHashMap<>();
    /** Profile visits, newest last: the visited user's guid to the visitors' guids. */
    final Map<String, LinkedHashSet<String>> visits = new HashMap<>();
    private final AppStore store;
    private int nextFamily = 1;

    ProfileStore(AppStore store) {
        this.store = store;
        badges.add(new Badge("b1", 1, "First Gift", "Sent a first gift"));
        badges.add(new Badge("b2", 1, "Big Spender", "Sent gifts worth 1000 coins in a season"));
        badges.add(new Badge("b3", 1, "Crowd Favourite", "Received 10 gifts in a season"));
        badges.add(new Badge("b4", 1, "Friendly", "Followed a first user"));
        badges.add(new Badge("b5", 1, "Star", "Reached 10 followers"));
        badges.add(new Badge("f1", 2, "Family Founder", "Has a family member"));
        tasks.add(new Task(1, 1, "Generous", "Send 1 gift", "gifts_sent", 1, 10, "b1"));
        tasks.add(new Task(2, 1, "Big Spender", "Send gifts worth 1000 coins", "coins_sent", 1000, 50, "b2"));
        tasks.add(new Task(3, 1, "Crowd Favourite", "Receive 10 gifts", "gifts_received", 10, 30, "b3"));
        tasks.add(new Task(4, 2, "Friendly", "Follow 1 user", "following", 1, 0, "b4"));
        tasks.add(new Task(5, 2, "Star", "Get 10 followers", "followers", 10, 0, "b5"));
        tasks.add(new Task(6, 2, "Family", "Have 1 family member", "family", 1, 0, "f1"));
        levelTasks.add(new String[]{"Send gifts", "Each coin of a gift sent gives 1 experience", "1 exp / coin"});
        levelTasks.add(new String[]{"Level up", LEVEL_EXP + " experience makes one level", "Lv +1"});
        for (String title : new String[]{"Bestie", "Tropa", "Kapamilya", "Pinsan", "Kasabwat", "Relative"}) {
            relationTitles.add(title);
        }
        coupleRewards.add(new String[]{"Lv1 Couple frame", "A shared avatar frame"});
        coupleRewards.add(new String[]{"Lv5 Couple entrance", "An entrance effect for both"});
        coupleRewards.add(new String[]{"Lv15 Marriage", "Unlocks the Marriage CP gift"});
    }

    Badge badge(String id) {
        for (Badge badge : badges) {
            if (badge.id.equals(id)) {
                return badge;
            }
        }
        return null;
    }

    Task task(int id) {
        for (Task task : tasks) {
            if (task.id == id) {
                return task;
            }
        }
        return null;
    }

    static <T> Set<T> setOf(Map<String, Set<T>> map, String guid) {
        return map.computeIfAbsent(guid, key -> new LinkedHashSet<>());
    }

    List<String> worn(String guid) {
        return wornBadges.computeIfAbsent(guid, key -> new ArrayList<>());
    }

    /** The gifts sent since the given time (seconds), oldest first. */
    List<AppStore.GiftSent> giftsSince(long since) {
        List<AppStore.GiftSent> list = new ArrayList<>();
        for (AppStore.GiftSent sent : store.giftsSent()) {
            if (sent.at >= since) {
                list.add(sent);
            }
        }
        return list;
    }

    /** Where a task's user stands: gifts counted since the season start for seasonal tasks. */
    long progress(AppStore.User user, Task task) {
        long value = 0;
        for (AppStore.GiftSent sent : giftsSince(task.type == 1 ? seasonStart : 0)) {
            if ("gifts_sent".equals(task.metric) && sent.senderGuid.equals(user.guid)) {
                value += sent.count;
            } else if ("coins_sent".equals(task.metric) && sent.senderGuid.equals(user.guid)) {
                value += sent.coins;
            } else if ("gifts_received".equals(task.metric) && sent.receiverGuid.equals(user.guid)) {
                value += sent.count;
            }
        }
        if ("following".equals(task.metric)) {
            value = user.following.size();
        } else if ("followers".equals(task.metric)) {
            value = store.followerCount(user);
        } else if ("family".equals(task.metric)) {
            value = familyOf(user.guid).size();
        }
        return value;
    }

    /** The season points the user claimed. */
    int seasonPoints(String guid) {
        int points = 0;
        for (int id : setOf(claimedTasks, guid)) {
            Task task = task(id);
            points += task.type == 1 ? task.points : 0;
        }
        return points;
    }

    /** The user's accepted family relations. */
    List<Family> familyOf(String guid) {
        List<Family> list = new ArrayList<>();
        for (Family family : families) {
            if (family.accepted && family.joins(guid)) {
                list.add(family);
            }
        }
        return list;
    }

    Family newFamily(String from, String to, String title) {
        Family family = new Family("fa" + nextFamily++, from, to, title);
        families.add(family);
        return family;
    }

    Couple coupleOf(String guid) {
        for (Couple couple : couples) {
            if (couple.a.equals(guid) || couple.b.equals(guid)) {
                return couple;
            }
        }
        return null;
    }

    /** Coins of the gifts the two users sent each other since the given time. */
    long coinsBetween(String a, String b, long since) {
        long coins = 0;
        for (AppStore.GiftSent sent : giftsSince(since)) {
            if (sent.senderGuid.equals(a) && sent.receiverGuid.equals(b)
                    || sent.senderGuid.equals(b) && sent.receiverGuid.equals(a)) {
                coins += sent.coins;
            }
        }
        return coins;
    }

    /** A couple card sent from one user to another (the mall's card sending calls this): the other is asked. */
    public void applyCouple(AppStore.User from, AppStore.User to) {
        synchronized (store) {
            if (from == to || coupleOf(from.guid) != null || coupleOf(to.guid) != null) {
                throw new ApiError(400, "One of you already has a couple");
            }
            coupleApplies.put(to.guid, from.guid);
        }
    }

    /** A marriage proposal between a couple (the Marriage CP gift calls this): the partner is asked. */
    public void applyWedding(AppStore.User from) {
        synchronized (store) {
            Couple couple = coupleOf(from.guid);
            if (couple == null || couple.wedding) {
                throw new ApiError(400, "Only a couple can marry");
            }
            weddingApplies.put(couple.other(from.guid), from.guid);
        }
    }
}
