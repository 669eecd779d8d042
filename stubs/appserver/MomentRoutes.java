/*
 * Part of the stand-in for the app's own API server (see AppServer): the moments feed (posts, likes,
 * comments, uploads, pins, reports), topics (with their Featured and Streamers columns), search and the
 * short videos, from what the clients sent (FeedStore).
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Lists are paged PAGE_SIZE at a time after since_id (the id of the last item sent; "" once all are sent).
 */
final class MomentRoutes {

    private static final int PAGE_SIZE = 20;

    private MomentRoutes() {
    }

    static void register(AppServer server, AppStore store) {
        FeedStore feed = store.feed;

        // The feed (or, with query_id, one user's moments; with keyword, the moments that hold it), newest
        // first, as MomentItemEntity; posts of topics the caller blocked are left out.
        AppServer.Endpoint moments = call -> {
            AppStore.User caller = call.requireCaller();
            String author = call.str("query_id");
            String keyword = call.str("keyword");
            List<AppStore.Moment> list = store.moments();
            if (author != null && !author.isEmpty()) {
                // The post the user pinned comes first in the user's posts.
                list.sort(Comparator.comparing(m -> !m.feedId.equals(feed.pinned.get(author))));
            }
            return page(call, list, m -> String.valueOf(m.sinceId), m -> momentJson(store, m, caller),
                    m -> (author == null || author.isEmpty() || author.equals(m.authorGuid))
                            && (keyword == null || has(m.content, keyword))
                            && !blocked(feed, m, caller));
        };
        server.route("feed/peek", moments);
        server.route("search/feed", call -> {
            call.requireStr("keyword");
            return moments.handle(call);
        });

        // A post: its text, topic and the media uploaded before (a video, a voice or pictures).
        server.route("feed/publish", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Moment moment = store.newMoment(caller, orEmpty(call.str("content")));
            FeedStore.Post post = feed.post(moment.feedId);
            post.topicId = orEmpty(call.str("topic"));
            post.skillId = orEmpty(call.str("p_id"));
            post.videoUrl = orEmpty(call.str("video_url"));
            post.coverImage = orEmpty(call.str("cover_image"));
            post.audioUrl = orEmpty(call.str("audio_url"));
            post.duration = call.integer("duration", 0);
            for (String image : orEmpty(call.str("image_url")).split(",")) {
                if (!image.isEmpty()) {
                    post.images.add(image);
                }
            }
            post.type = !post.videoUrl.isEmpty() ? 4 : !post.audioUrl.isEmpty() ? 6 : post.images.isEmpty() ? 2 : 3;
            return momentJson(store, moment, caller);
        });

        server.route("feed/delete", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Moment moment = moment(store, call.requireStr("feed_id"));
            if (!moment.authorGuid.equals(caller.guid)) {
                throw new ApiError(403, "You can only delete your own posts");
            }
            store.removeMoment(moment);
            return null;
        });

        // Pinning one of the caller's posts to the top of their posts (one at a time: it replaces the one
        // pinned before), and unpinning it.
        server.route("feed/top-one-my-feed", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Moment moment = moment(store, call.requireStr("feed_id"));
            if (!moment.authorGuid.equals(caller.guid)) {
                throw new ApiError(403, "You can only pin your own posts");
            }
            feed.pinned.put(caller.guid, moment.feedId);
            return null;
        });
        server.route("feed/dele-top-my-feed", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Moment moment = moment(store, call.requireStr("feed_id"));
            feed.pinned.remove(caller.guid, moment.feedId);
            return null;
        });

        // A report of a post: option 2 spam, 1 inappropriate; image_url the uploaded screenshots as a JSON list.
        server.route("feed/report", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Moment moment = moment(store, call.requireStr("feed_id"));
            String option = call.requireStr("option");
            List<String> images = new ArrayList<>();
            String urls = orEmpty(call.str("image_url")).trim();
            if (urls.startsWith("[")) {
                com.google.gson.JsonParser.parseString(urls).getAsJsonArray().forEach(url -> images.add(url.getAsString()));
            } else if (!urls.isEmpty()) {
                images.add(urls);
            }
            feed.reports.add(new FeedStore.Report(moment.feedId, caller.guid, option, images));
            return null;
        });

        // like_type 1 likes the moment like_id, 2 the comment like_id; answers LikeResultEntry.
        Function<Boolean, AppServer.Endpoint> like = on -> call -> {
            AppStore.User caller = call.requireCaller();
            String id = call.requireStr("like_id");
            JsonObject json = new JsonObject();
            if ("2".equals(call.str("like_type"))) {
                FeedStore.Comment comment = comment(feed, id);
                toggle(comment.likes, caller.guid, on);
                json.add("child_item", commentJson(store, comment, caller));
            } else {
                AppStore.Moment moment = moment(store, id);
                feed.like(caller, moment, on);
                json.add("item", momentJson(store, moment, caller));
            }
            return json;
        };
        server.route("feed/like", like.apply(true));
        // Who likes the moment (like_type 1) or the comment (2) like_id, as ContactListEntity.
        server.route("feed/likelist", call -> {
            AppStore.User caller = call.requireCaller();
            String id = call.requireStr("like_id");
            Set<String> likes = "2".equals(call.str("like_type")) ? comment(feed, id).likes : moment(store, id).likes;
            return page(call, new ArrayList<>(likes), guid -> guid, guid -> store.simpleUserJson(store.user(guid), caller),
                    guid -> true);
        });
        // The moments the caller commented on or replied under, newest first, as MomentItemEntity.
        server.route("feedcomment/mylist", call -> {
            AppStore.User caller = call.requireCaller();
            return page(call, store.moments(), m -> String.valueOf(m.sinceId), m -> momentJson(store, m, caller),
                    m -> commented(feed.post(m.feedId).comments, caller.guid));
        });
        server.route("feed/unlike", like.apply(false));

        // comment_type 1 comments on the moment parent_id, 2 replies to the comment parent_id.
        server.route("feed/comment", call -> {
            AppStore.User caller = call.requireCaller();
            String parentId = call.requireStr("parent_id");
            FeedStore.Comment parent = "2".equals(call.str("comment_type")) ? comment(feed, parentId) : null;
            String feedId = parent == null ? moment(store, parentId).feedId : parent.feedId;
            FeedStore.Comment comment = feed.comment(caller, feedId, parent, orEmpty(call.str("content")));
            for (String image : orEmpty(call.str("image_url")).split(",")) {
                if (!image.isEmpty()) {
                    comment.images.add(image);
                }
            }
            return commentJson(store, comment, caller);
        });

        // A moment's comments (order_by 2: most liked first, else newest first) with the moment, as
        // CommentsEntity.
        server.route("feed/commentlist", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Moment moment = moment(store, call.requireStr("feed_id"));
            List<FeedStore.Comment> list = new ArrayList<>(feed.post(moment.feedId).comments);
            Comparator<FeedStore.Comment> newest = Comparator.comparing(c -> -Integer.parseInt(c.id.substring(1)));
            list.sort(call.integer("order_by", 2) == 2
                    ? Comparator.<FeedStore.Comment>comparingInt(c -> -c.likes.size()).thenComparing(newest) : newest);
            JsonObject json = page(call, list, c -> c.id, c -> commentJson(store, c, caller), c -> true);
            json.add("comment", momentJson(store, moment, caller));
            return json;
        });

        // The replies to a comment, oldest first, with the comment, as CommentResult.
        server.route("feed/childcommentlist", call -> {
            AppStore.User caller = call.requireCaller();
            FeedStore.Comment comment = comment(feed, call.requireStr("comment_id"));
            JsonObject json = page(call, comment.replies, c -> c.id, c -> commentJson(store, c, caller), c -> true);
            json.add("comment", commentJson(store, comment, caller));
            return json;
        });

        // The detail screen reports the moment it opens; nothing in the app shows what the server does
        // with it, so the stand-in only checks that the moment is there.
        server.route("feed/hide", call -> {
            call.requireCaller();
            moment(store, call.requireStr("feed_id"));
            return null;
        });

        // A look at the moment's picture or video: one view more.
        server.route("feedcount/watch", call -> {
            call.requireCaller();
            feed.post(moment(store, call.requireStr("feed_id")).feedId).views++;
            return null;
        });

        // A share made: answers the moment's share count.
        server.route("feed/share", call -> {
            call.requireCaller();
            return new JsonPrimitive(++feed.post(moment(store, call.requireStr("feed_id")).feedId).shares);
        });

        // The short-video player's next videos after the one it opened with (feed_id), newest first.
        server.route("v1/feed/video-list", call -> {
            AppStore.User caller = call.requireCaller();
            String start = call.str("feed_id");
            JsonObject json = page(call, store.moments(), m -> String.valueOf(m.sinceId), m -> momentJson(store, m, caller),
                    m -> feed.post(m.feedId).type == 4 && !m.feedId.equals(start));
            json.addProperty("t_id", orEmpty(call.str("t_id")));
            json.addProperty("d_source", orEmpty(call.str("d_source")));
            return json;
        });

        // Topics: the catalogue (top topics with their groups), one topic with its tabs, its posts,
        // groups and followers; following and blocking one.
        server.route("topic/index", call -> {
            AppStore.User caller = call.requireCaller();
            JsonArray list = new JsonArray();
            for (FeedStore.Topic topic : feed.topics()) {
                if (topic.pid.isEmpty()) {
                    JsonObject json = topicJson(feed, topic, caller);
                    JsonArray children = new JsonArray();
                    for (FeedStore.Topic child : feed.topics()) {
                        if (child.pid.equals(topic.id)) {
                            children.add(topicJson(feed, child, caller));
                        }
                    }
                    json.add("child", children);
                    list.add(json);
                }
            }
            return list;
        });
        server.route("topic/topicfeedini", call -> {
            AppStore.User caller = call.requireCaller();
            FeedStore.Topic topic = topic(feed, call.requireStr("topic_id"));
            JsonObject json = topicJson(feed, topic, caller);
            json.addProperty("pid", topic.pid);
            json.addProperty("banner_url", "");
            json.addProperty("members", topic.followers.size());
            JsonArray members = new JsonArray();
            for (String guid : topic.followers) {
                if (members.size() < 3) {
                    members.add(store.simpleUserJson(store.user(guid), caller));
                }
            }
            json.add("members_list", members);
            JsonArray columns = new JsonArray();
            columns.add(column(9999, 1, "Hot"));
            columns.add(column(10000, 2, "Recent"));
            if (feed.topics().stream().anyMatch(t -> t.pid.equals(topic.id))) {
                columns.add(column(1, 3, "Groups"));
            }
            columns.add(column(3, feed.featuredColumn(topic), "Featured"));
            columns.add(column(2, 4, "Streamers"));
            json.add("columns", columns);
            return json;
        });
        // type hot: most liked first; time: newest first. A topic's posts include its groups' posts.
        server.route("topic/topicfeedlist", call -> {
            AppStore.User caller = call.requireCaller();
            FeedStore.Topic topic = topic(feed, call.requireStr("topic_id"));
            List<AppStore.Moment> list = new ArrayList<>(store.moments());
            if ("hot".equals(call.str("type"))) {
                list.sort(Comparator.comparingInt(m -> -m.likes.size()));
            }
            return page(call, list, m -> String.valueOf(m.sinceId), m -> momentJson(store, m, caller),
                    m -> inTopic(feed, m, topic));
        });
        // The Featured column (column_id: the topic's, from topic/topicfeedini): the topic's liked posts, most liked first.
        server.route("v1/topic/featureds", call -> {
            AppStore.User caller = call.requireCaller();
            FeedStore.Topic topic = feed.featuredTopic(call.requireStr("column_id"));
            if (topic == null) {
                throw new ApiError(404, "No such topic");
            }
            List<AppStore.Moment> list = new ArrayList<>(store.moments());
            list.sort(Comparator.comparingInt(m -> -m.likes.size()));
            return page(call, list, m -> String.valueOf(m.sinceId), m -> momentJson(store, m, caller),
                    m -> !m.likes.isEmpty() && inTopic(feed, m, topic));
        });
        // The Streamers column: the topic's posts by users who host a live (a video or voice live, a group broadcast).
        server.route("v1/topic/streamers", call -> {
            AppStore.User caller = call.requireCaller();
            FeedStore.Topic topic = topic(feed, call.requireStr("topic_id"));
            Set<String> hosts = new java.util.HashSet<>();
            for (AppStore.Room room : store.rooms()) {
                if (room.liveType == 7 || room.liveType == 8 || room.liveType == 19) {
                    hosts.add(room.ownerGuid);
                }
            }
            return page(call, store.moments(), m -> String.valueOf(m.sinceId), m -> momentJson(store, m, caller),
                    m -> hosts.contains(m.authorGuid) && inTopic(feed, m, topic));
        });
        server.route("v1/topic/groups", call -> {
            call.requireCaller();
            String id = call.requireStr("topic_id");
            JsonArray list = new JsonArray();
            for (FeedStore.Topic topic : feed.topics()) {
                if (topic.pid.equals(id)) {
                    JsonObject json = new JsonObject();
                    json.addProperty("id", topic.id);
                    json.addProperty("title", topic.title);
                    json.addProperty("descript", topic.descript);
                    json.addProperty("image", "");
                    list.add(json);
                }
            }
            return list;
        });
        server.route("topic/member", call -> {
            AppStore.User caller = call.requireCaller();
            List<String> followers = new ArrayList<>(topic(feed, call.requireStr("topic_id")).followers);
            return page(call, followers, guid -> guid, guid -> store.simpleUserJson(store.user(guid), caller), guid -> true);
        });
        server.route("topic/follow", call -> {
            topic(feed, call.requireStr("topic_id")).followers.add(call.requireCaller().guid);
            return null;
        });
        server.route("topic/delfollow", call -> {
            topic(feed, call.requireStr("topic_id")).followers.remove(call.requireCaller().guid);
            return null;
        });
        server.route("topic/block", call -> {
            topic(feed, call.requireStr("topic_id")).blockedBy.add(call.requireCaller().guid);
            return null;
        });
        server.route("topic/blocklist", call -> {
            AppStore.User caller = call.requireCaller();
            return page(call, feed.topics(), t -> t.id, t -> topicJson(feed, t, caller), t -> t.blockedBy.contains(caller.guid));
        });
        server.route("topic/deltopicblock", call -> {
            topic(feed, call.requireStr("topic_id")).blockedBy.remove(call.requireCaller().guid);
            return null;
        });
        server.route("topic/followinglist", call -> {
            AppStore.User caller = call.requireCaller();
            return page(call, feed.topics(), t -> t.id, t -> topicJson(feed, t, caller), t -> t.followers.contains(caller.guid));
        });

        // Search: users by name or id, topics by title, rooms by id or title.
        server.route("search/user", call -> {
            AppStore.User caller = call.requireCaller();
            String keyword = call.requireStr("keyword");
            return page(call, store.users(), u -> u.guid, u -> store.userJson(u, caller),
                    u -> u != caller && (has(u.username, keyword) || keyword.equals(String.valueOf(u.id))));
        });
        server.route("search/topic", call -> {
            AppStore.User caller = call.requireCaller();
            String keyword = call.requireStr("keyword");
            return page(call, feed.topics(), t -> t.id, t -> topicJson(feed, t, caller), t -> has(t.title, keyword));
        });
        server.route("audiostream/search", call -> {
            AppStore.User caller = call.requireCaller();
            String keyword = call.requireStr("id");
            return page(call, store.rooms(), r -> r.channelId, r -> store.roomItemJson(r, caller),
                    r -> r.live && (keyword.equals(r.channelId) || has(r.title, keyword)));
        });

        // The other messages: likes and comments on the caller's posts (type 0: all), read and deleted by msg id.
        server.route("onesignal/list", call -> {
            AppStore.User caller = call.requireCaller();
            String type = call.str("type");
            return page(call, feed.notices(caller.guid), n -> n.msgId, n -> {
                JsonObject json = new JsonObject();
                json.add("user_info", store.simpleUserJson(store.user(n.fromGuid), caller));
                json.addProperty("id", n.feedId);
                json.addProperty("msg_id", n.msgId);
                json.addProperty("create", n.create);
                json.addProperty("type", n.type);
                json.addProperty("read", n.read);
                json.addProperty("title", "");
                json.addProperty("message", n.message);
                return json;
            }, n -> type == null || "0".equals(type) || type.equals(n.type));
        });
        server.route("onesignal/read", call -> {
            notice(feed, call).read = true;
            return null;
        });
        server.route("onesignal/delete", call -> {
            feed.notices(call.requireCaller().guid).remove(notice(feed, call));
            return null;
        });

        // The operators' contact list: the users whose IM client is connected now, newest accounts first, each with
        // when the IM service last saw them active (connected or sent), as the row shows it; checking one before a chat.
        server.route("operate/online-list", call -> {
            AppStore.User caller = call.requireCaller();
            List<AppStore.User> users = store.users();
            java.util.Collections.reverse(users);
            return page(call, users, u -> u.guid, u -> {
                JsonObject json = store.simpleUserJson(u, caller);
                json.addProperty("nickname", u.nickname);
                json.addProperty("online", 1);
                json.addProperty("active_time", ago(RongIMClient.lastActive(u.guid) / 1000));
                return json;
            }, u -> u != caller && RongIMClient.isConnected(u.guid));
        });
        server.route("operate/check", call -> {
            call.requireCaller();
            call.requireUser("user_id");
            return null;
        });
    }

    /** A past time (epoch seconds) in the words the app's lists use: "Now", "5 minutes ago", "2 hours ago", "3 days ago". */
    static String ago(long seconds) {
        long delta = Math.max(0, AppStore.nowSeconds() - seconds);
        String[] units = {"day", "hour", "minute"};
        long[] sizes = {86400, 3600, 60};
        for (int i = 0; i < units.length; i++) {
            long n = delta / sizes[i];
            if (n > 0) {
                return n + " " + units[i] + (n > 1 ? "s" : "") + " ago";
            }
        }
        return "Now";
    }

    private static boolean commented(List<FeedStore.Comment> comments, String guid) {
        return comments.stream().anyMatch(c -> c.authorGuid.equals(guid) || commented(c.replies, guid));
    }

    /** Pages the items that pass the filter after the one whose id is since_id, as {list, since_id}. */
    static <T> JsonObject page(AppServer.Call call, List<T> items, Function<T, String> id,
                               Function<T, JsonElement> json, Predicate<T> filter) {
        String since = call.sinceId();
        boolean started = since == null;
        JsonArray list = new JsonArray();
        String last = "";
        for (T item : items) {
            if (!started) {
                started = id.apply(item).equals(since);
            } else if (filter.test(item)) {
                if (list.size() == PAGE_SIZE) {
                    break;
                }
                list.add(json.apply(item));
                last = id.apply(item);
            }
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("since_id", list.size() < PAGE_SIZE ? "" : last);
        return out;
    }

    /** The moment as MomentDetailEntity, with its post's media, topic and first comments. */
    static JsonObject momentJson(AppStore store, AppStore.Moment moment, AppStore.User viewer) {
        JsonObject json = store.momentJson(moment, viewer);
        FeedStore.Post post = store.feed.post(moment.feedId);
        FeedStore.Topic topic = store.feed.topic(post.topicId);
        json.addProperty("type", post.type);
        json.add("image_url", images(post.images));
        json.addProperty("topicid", post.topicId);
        json.addProperty("topic", topic == null ? "" : topic.title);
        json.addProperty("video_url", post.videoUrl);
        json.addProperty("cover_image", post.coverImage);
        json.addProperty("audio_url", post.audioUrl);
        json.addProperty("duration", post.duration);
        json.addProperty("share_count", post.shares);
        json.addProperty("watch_count", post.views);
        json.addProperty("is_top", moment.feedId.equals(store.feed.pinned.get(moment.authorGuid)) ? 1 : 0);
        int count = 0;
        JsonArray first = new JsonArray();
        for (FeedStore.Comment comment : post.comments) {
            count += 1 + comment.replies.size();
            if (first.size() < 2) {
                first.add(commentJson(store, comment, viewer));
            }
        }
        json.addProperty("comment_count", count);
        json.add("comment_list", first);
        return json;
    }

    /** The comment as CommentEntity, its replies as CommentChildEntity. */
    static JsonObject commentJson(AppStore store, FeedStore.Comment comment, AppStore.User viewer) {
        JsonObject json = new JsonObject();
        AppStore.User author = store.user(comment.authorGuid);
        json.add("user_info", store.userJson(author, viewer));
        json.addProperty("comment_id", comment.id);
        json.addProperty("feed_id", comment.feedId);
        json.addProperty("content", comment.content);
        json.add("image_url", images(comment.images));
        json.addProperty("created_at", comment.createdAt);
        json.addProperty("time", comment.createdAt);
        json.addProperty("like_count", String.valueOf(comment.likes.size()));
        json.addProperty("is_like", viewer != null && comment.likes.contains(viewer.guid));
        JsonArray children = new JsonArray();
        for (FeedStore.Comment reply : comment.replies) {
            JsonObject child = commentJson(store, reply, viewer);
            child.addProperty("username", store.user(reply.authorGuid).username);
            child.addProperty("avatar", store.user(reply.authorGuid).avatar);
            children.add(child);
        }
        json.add("child_list", children);
        return json;
    }

    /** The topic as CategoryEntry. */
    private static JsonObject topicJson(FeedStore feed, FeedStore.Topic topic, AppStore.User viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("id", topic.id);
        json.addProperty("since_id", topic.id);
        json.addProperty("title", topic.title);
        json.addProperty("descript", topic.descript);
        json.addProperty("image", "");
        json.addProperty("is_follow", topic.followers.contains(viewer.guid));
        return json;
    }

    private static JsonObject column(int apiId, int id, String label) {
        JsonObject json = new JsonObject();
        json.addProperty("api_id", apiId);
        json.addProperty("id", id);
        json.addProperty("name_label", label);
        return json;
    }

    private static FeedStore.Topic topic(FeedStore feed, String id) {
        FeedStore.Topic topic = feed.topic(id);
        if (topic == null) {
            throw new ApiError(404, "No such topic");
        }
        return topic;
    }

    static JsonArray images(List<String> urls) {
        JsonArray array = new JsonArray();
        for (String url : urls) {
            JsonObject image = new JsonObject();
            image.addProperty("image", url);
            image.addProperty("image_small", url);
            array.add(image);
        }
        return array;
    }

    /** Whether the moment is posted under the topic or one of its groups. */
    private static boolean inTopic(FeedStore feed, AppStore.Moment moment, FeedStore.Topic topic) {
        FeedStore.Topic of = feed.topic(feed.post(moment.feedId).topicId);
        return of != null && (of == topic || of.pid.equals(topic.id));
    }

    private static boolean blocked(FeedStore feed, AppStore.Moment moment, AppStore.User viewer) {
        FeedStore.Topic topic = feed.topic(feed.post(moment.feedId).topicId);
        return topic != null && topic.blockedBy.contains(viewer.guid);
    }

    static AppStore.Moment moment(AppStore store, String feedId) {
        for (AppStore.Moment moment : store.moments()) {
            if (moment.feedId.equals(feedId)) {
                return moment;
            }
        }
        throw new ApiError(404, "This post was deleted");
    }

    private static FeedStore.Comment comment(FeedStore feed, String id) {
        FeedStore.Comment comment = feed.comment(id);
        if (comment == null) {
            throw new ApiError(404, "This comment was deleted");
        }
        return comment;
    }

    private static FeedStore.Notice notice(FeedStore feed, AppServer.Call call) {
        String id = call.requireStr("omid");
        for (FeedStore.Notice notice : feed.notices(call.requireCaller().guid)) {
            if (notice.msgId.equals(id)) {
                return notice;
            }
        }
        throw new ApiError(404, "No such message");
    }

    private static void toggle(java.util.Set<String> set, String guid, boolean on) {
        if (on) {
            set.add(guid);
        } else {
            set.remove(guid);
        }
    }

    static boolean has(String text, String keyword) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
