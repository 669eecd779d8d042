/*
 * Part of the stand-in for the app's own API server (see AppServer): what the moments feed keeps beside
 * AppStore's moments (each post's media, topic and comments), the posts pinned and reported, the topics, and
 * the media uploaded.
 */
package appserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Held by AppStore (its feed field) and used under its lock. */
public final class FeedStore {

    /** What a post carries beside its text: MomentDetailEntity.type 2 text, 3 pictures, 4 video, 6 voice. */
    public static final class Post {
        public int type = 2;
        public final List<String> images = new ArrayList<>();
        public String topicId = "";
        public String videoUrl = "";
        public String coverImage = "";
        public String audioUrl = "";
        public int duration;
        public String skillId = "";
        public int shares;
        public int views;
        public final List<Comment> comments = new ArrayList<>();
    }

    /** A comment on a post, or (with a parent) a reply to one. */
    public static final class Comment {
        public final String id;
        public final String feedId;
        public final String authorGuid;
        public final String content;
        public final Comment parent;
        public final long createdAt = AppStore.nowSeconds();
        public final List<String> images = new ArrayList<>();
        public final Set<String> likes = new LinkedHashSet<>();
        public final List<Comment> replies = new ArrayList<>();

        Comment(String id, String feedId, String authorGuid, String content, Comment parent) {
            this.id = id;
            this.feedId = feedId;
            this.authorGuid = authorGuid;
            this.content = content;
            this.parent = parent;
        }
    }

    /** A hashtag: the operator makes them (title, picture, banner); a topic with a pid is a group of its parent. */
    public static final class Topic {
        public final String id;
        public final String pid;
        public final String title;
        public final String descript;
        public final Set<String> followers = new LinkedHashSet<>();
        public final Set<String> blockedBy = new LinkedHashSet<>();

        Topic(String id, String pid, String title, String descript) {
            this.id = id;
            this.pid = pid;
            this.title = title;
            this.descript = descript;
        }
    }

    /** A notice of the other-messages list: someone liked (type 201) or commented on (202) the user's post. */
    public static final class Notice {
        public final String msgId;
        public final String type;
        public final String feedId;
        public final String fromGuid;
        public final String message;
        public final long create = AppStore.nowSeconds();
        public boolean read;

        Notice(String msgId, String type, String feedId, String fromGuid, String message) {
            this.msgId = msgId;
            this.type = type;
            this.feedId = feedId;
            this.fromGuid = fromGuid;
            this.message = message;
        }
    }

    /** A post reported (feed/report): option 2 spam, 1 inappropriate, with the screenshot uploaded. */
    public static final class Report {
        public final String feedId;
        public final String reporterGuid;
        public final String option;
        public final List<String> images;
        public final long createdAt = AppStore.nowSeconds();

        Report(String feedId, String reporterGuid, String option, List<String> images) {
            this.feedId = feedId;
            this.reporterGuid = reporterGuid;
            this.option = option;
            this.images = images;
        }
    }

    /** The post each user pinned to the top of their posts (one at a time), by the user's guid. */
    public final Map<String, String> pinned = new LinkedHashMap<>();
    /** The reports sent, oldest first. */
    public final List<Report> reports = new ArrayList<>();
    /** A topic's Featured column (its id, as the app sends it back as column_id), by the topic's id. */
    private final Map<String, Integer> featuredColumns = new LinkedHashMap<>();

    private final AppStore store;
    private final Map<String, List<Notice>> notices = new LinkedHashMap<>();
    private int nextNotice = 1;
    private final Map<String, Post> posts = new LinkedHashMap<>();
    private final Map<String, Comment> comments = new LinkedHashMap<>();
    private final Map<String, Topic> topics = new LinkedHashMap<>();
    private int nextComment = 1;

    FeedStore(AppStore store) {
        this.store = store;
    }

    void seed() {
        topic(new Topic("1", "", "Music", "Songs, covers and karaoke nights"));
        topic(new Topic("2", "1", "Karaoke", "Sing along"));
        topic(new Topic("3", "1", "Guitar", "Chords and covers"));
        topic(new Topic("4", "", "Games", "Ludo, MLBB and game nights"));
    }

    private void topic(Topic topic) {
        topics.put(topic.id, topic);
    }

    /** The post part of the moment (a plain text post until publish says more). */
    public Post post(String feedId) {
        synchronized (store) {
            return posts.computeIfAbsent(feedId, k -> new Post());
        }
    }

    /** A new comment on the feed, or a reply when parent is given. */
    public Comment comment(AppStore.User author, String feedId, Comment parent, String content) {
        synchronized (store) {
            Comment comment = new Comment("c" + nextComment++, feedId, author.guid, content, parent);
            comments.put(comment.id, comment);
            (parent == null ? post(feedId).comments : parent.replies).add(comment);
            String to = parent == null ? MomentRoutes.moment(store, feedId).authorGuid : parent.authorGuid;
            notice(to, author, "202", feedId, author.username + (parent == null ? " commented: " : " replied: ") + content);
            return comment;
        }
    }

    /** The user likes (or no longer likes) the moment; a new like tells its author. */
    public void like(AppStore.User user, AppStore.Moment moment, boolean on) {
        synchronized (store) {
            if (!on) {
                moment.likes.remove(user.guid);
            } else if (moment.likes.add(user.guid)) {
                notice(moment.authorGuid, user, "201", moment.feedId, user.username + " liked your post");
            }
        }
    }

    private void notice(String to, AppStore.User from, String type, String feedId, String message) {
        if (!to.equals(from.guid)) {
            notices(to).add(0, new Notice("n" + nextNotice++, type, feedId, from.guid, message));
        }
    }

    /** A notice that the server pushes to the user (any NotifyEntity type, e.g. a live or an event), from the sender. */
    public Notice push(AppStore.User to, AppStore.User from, String type, String feedId, String message) {
        synchronized (store) {
            Notice notice = new Notice("n" + nextNotice++, type, feedId, from.guid, message);
            notices(to.guid).add(0, notice);
            return notice;
        }
    }

    /** The user's notices, newest first. */
    public List<Notice> notices(String guid) {
        synchronized (store) {
            return notices.computeIfAbsent(guid, k -> new ArrayList<>());
        }
    }

    public Comment comment(String id) {
        synchronized (store) {
            return id == null ? null : comments.get(id);
        }
    }

    public Topic topic(String id) {
        synchronized (store) {
            return id == null ? null : topics.get(id);
        }
    }

    /** The id of the topic's Featured column. */
    public int featuredColumn(Topic topic) {
        synchronized (store) {
            return featuredColumns.computeIfAbsent(topic.id, k -> 100 + featuredColumns.size());
        }
    }

    /** The topic whose Featured column has the id, or null. */
    public Topic featuredTopic(String columnId) {
        synchronized (store) {
            for (Map.Entry<String, Integer> column : featuredColumns.entrySet()) {
                if (String.valueOf(column.getValue()).equals(columnId)) {
                    return topics.get(column.getKey());
                }
            }
            return null;
        }
    }

    public List<Topic> topics() {
        synchronized (store) {
            return new ArrayList<>(topics.values());
        }
    }
}
