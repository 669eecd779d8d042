package com.melrinex.phtt.frame.search.topic;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.frame.me.group.MyTopicActivity;

import java.util.List;

import apptest.Screens;
import apptest.SecondClient;
import appserver.AppServer;
import appserver.AppStore;
import appserver.FeedStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static apptest.Screens.rows;
import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static com.melrinex.phtt.frame.explore.MomentDetailActivityTest.inRow;
import static com.melrinex.phtt.frame.explore.MomentDetailActivityTest.logIn;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J23: a post's hashtag opens its topic: the topic's posts and groups, following it, its members, blocking it. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

    private AppStore.Moment duet;
    private AppStore.Moment sing;

    @BeforeClass
    public static void server() {
        Screens.startServer();
    }

    @After
    public void removeThePosts() {
        AppServer.store().removeMoment(duet);
        AppServer.store().removeMoment(sing);
    }

    @Test
    public void aPostsTopicShowsItsPostsAndGroupsAndIsFollowed() throws InterruptedException {
        AppStore store = AppServer.store();
        AppStore.User dana = store.user(logIn("9172200013").guid);
        UserInfoEntity me = logIn("9172200005");
        duet = store.newMoment(dana, "Duet anyone?");
        store.feed.post(duet.feedId).topicId = "2";
        sing = store.newMoment(dana, "Sing with me tonight");
        store.feed.post(sing.feedId).topicId = "1";

        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_discover).performClick();
        waitFor(() -> texts(Screens.shownFragment(main).requireView()).contains("Sing with me tonight"));
        inRow(Screens.shownFragment(main).requireView(), "Sing with me tonight", R.id.tv_topic).performClick();
        TopicDetailActivity topic = Screens.next(main, TopicDetailActivity.class);
        // The Hot page holds the topic's post and its group's post; the Groups tab the topic's groups.
        topic.findViewById(R.id.rb_b).performClick();
        waitFor(() -> texts(topic).containsAll(List.of("Music", "Songs, covers and karaoke nights", "Sing with me tonight")));
        RecyclerView hot = tab(topic, 9999);
        Screens.scrollTo(hot, "Duet anyone?");
        topic.findViewById(R.id.rb_d).performClick();
        waitFor(() -> texts(topic).containsAll(List.of("Karaoke", "Guitar")));

        FeedStore.Topic music = store.feed.topic("1");
        topic.findViewById(R.id.tv_follow).performClick();
        waitFor(() -> music.followers.contains(me.guid) && texts(topic).contains("1"));
        topic.findViewById(R.id.tv_member).performClick();
        TopicMemberActivity members = Screens.next(topic, TopicMemberActivity.class);
        waitFor(() -> texts(members).contains(me.username));
        Intent following = new Intent(RuntimeEnvironment.getApplication(), MyTopicActivity.class);
        MyTopicActivity myTopics = Screens.build(MyTopicActivity.class, following).setup().get();
        waitFor(() -> texts(myTopics).contains("Music"));

        topic.findViewById(R.id.img_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_block).performClick();
        waitFor(() -> music.blockedBy.contains(me.guid) && topic.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aTopicsFeaturedAndStreamersTabsListItsLikedAndItsHostsPosts() throws Exception {
        AppStore store = AppServer.store();
        SecondClient host = new SecondClient("9172200015");
        // A live's host: the group broadcast that the host starts and ends.
        String live = host.post("livecast/create", "room_type", 2, "room_title", "Evening songs")
                .getAsJsonObject("data").get("channel_id").getAsString();
        host.post("livecast/close", "channel_id", live);
        AppStore.User fan = store.user(logIn("9172200016").guid);
        UserInfoEntity me = logIn("9172200017");
        sing = store.newMoment(fan, "Loved the duet");
        store.feed.post(sing.feedId).topicId = "2";
        duet = store.newMoment(store.user(host.user.guid), "Live duet at nine");
        store.feed.post(duet.feedId).topicId = "1";
        store.feed.like(fan, duet, true);
        store.feed.like(store.user(me.guid), duet, true);
        store.feed.like(store.user(me.guid), sing, true);

        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_discover).performClick();
        waitFor(() -> texts(Screens.shownFragment(main).requireView()).contains("Live duet at nine"));
        inRow(Screens.shownFragment(main).requireView(), "Live duet at nine", R.id.tv_topic).performClick();
        TopicDetailActivity topic = Screens.next(main, TopicDetailActivity.class);
        // Featured, the first page: the topic's liked posts, most liked first.
        waitFor(() -> texts(topic).containsAll(List.of("Featured", "Streamers")));
        topic.findViewById(R.id.rb_a).performClick();
        RecyclerView featured = tab(topic, 3);
        waitFor(() -> texts(featured).contains("Live duet at nine"));
        List<String> liked = rows(featured);
        assertTrue(liked.indexOf("Live duet at nine") >= 0 && liked.indexOf("Live duet at nine") < liked.indexOf("Loved the duet"));
        // Streamers: the posts of the users who host a live.
        topic.findViewById(R.id.rb_e).performClick();
        RecyclerView streamers = tab(topic, 2);
        waitFor(() -> texts(streamers).contains("Live duet at nine"));
        assertFalse(rows(streamers).contains("Loved the duet"));
    }

    /** The list of the topic's tab whose column has the api_id. */
    private static RecyclerView tab(TopicDetailActivity topic, int apiId) {
        for (Fragment page : topic.getSupportFragmentManager().getFragments()) {
            if (page.getArguments() != null && page.getArguments().getInt("flag") == apiId) {
                return Screens.list(page.requireView());
            }
        }
        throw new AssertionError("no tab " + apiId);
    }
}
