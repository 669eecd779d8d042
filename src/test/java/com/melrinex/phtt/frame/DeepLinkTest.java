package com.melrinex.phtt.frame;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.melrinex.phtt.alivod.VideoListActivity;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.campaigns.CampaginDetailActivity;
import com.melrinex.phtt.frame.explore.MomentDetailActivity;
import com.melrinex.phtt.frame.livecast.EventListActivity;
import com.melrinex.phtt.frame.livecast.LiveCastActivity;
import com.melrinex.phtt.frame.livecast.LiveCastGroupActivity1;
import com.melrinex.phtt.frame.match.MatchAudioActivity;
import com.melrinex.phtt.frame.match.MlbbGameActivity;
import com.melrinex.phtt.frame.me.group.MyReferralActivity;
import com.melrinex.phtt.frame.me.profile.OtherProfileActivity;
import com.melrinex.phtt.frame.me.wallet.CoinBuyActivity1;
import com.melrinex.phtt.frame.myroom.MineAudioActivity;
import com.melrinex.phtt.frame.raffle.RaffleActivity;
import com.melrinex.phtt.frame.slash.SlashMainActivity;
import com.melrinex.phtt.frame.union.UnionMainActivity;
import com.melrinex.phtt.utils.AppPrefs2;
import com.melrinex.phtt.utils.BranchLinkUtils;

import java.time.Duration;

import apptest.Clients;
import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;
import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.util.LinkProperties;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Links into the app: a shared Branch link that opens the app goes, through the splash and the main screen's Branch
 * session, to its screen (JumpRouter); each kind of link the app shares opens its own; a Facebook deferred app link
 * opens its screen when the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        System.setProperty("app.baseUrl", AppServer.start());
    }

    @Test
    public void sharedRoomLinkOpensTheRoom() throws InterruptedException {
        Screens.logIn("63", "9172600003");
        AppStore.Room room = AppServer.store().rooms().get(0);
        Intent tap = new Intent(Intent.ACTION_VIEW, Uri.parse(link(BranchLinkUtils.audioLiveLink(bean(room.channelId, 0)))));
        SplashScreenActivity splash = Screens.build(SplashScreenActivity.class, tap).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainActivity main = Screens.next(splash, MainActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(room.channelId, Screens.started(main, MineAudioActivity.class).getStringExtra("channel"));
    }

    @Test
    public void eachSharedLinkOpensItsScreen() throws InterruptedException {
        UserInfoEntity me = Screens.logIn("63", "9172600004");
        AppPrefs2.setFaceAppLink(RuntimeEnvironment.getApplication(), "https://fb.me/melrinex?target=skin_sale");
        ActivityController<MainActivity> controller = Screens.build(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals(RaffleActivity.class.getName(), opened(main).getComponent().getClassName());
        assertEquals("", AppPrefs2.getFaceAppLink(main));
        AppPrefs2.setFaceAppLink(main, "https://fb.me/melrinex?target=match_mlbb");
        controller.pause().resume();
        Intent mlbb = opened(main);
        assertEquals(MlbbGameActivity.class.getName(), mlbb.getComponent().getClassName());
        // The link carries no game: the game screen says so and closes (it needs the game's id for every call).
        assertTrue(Screens.build(MlbbGameActivity.class, mlbb).setup().get().isFinishing());
        assertEquals("Data error", Clients.toast());

        assertOpens(main, BranchLinkUtils.liveCastLink(bean("c19", 0)), LiveCastActivity.class, "channel", "c19");
        assertOpens(main, BranchLinkUtils.matchLink(bean("c17", 0)), MatchAudioActivity.class, "channel", "c17");
        assertOpens(main, BranchLinkUtils.feedDetailLink(bean("f1", 0)), MomentDetailActivity.class, "feed_id", "f1");
        Intent video = open(main, BranchLinkUtils.feedDetailLink(bean("f2", 4)));
        assertEquals(VideoListActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("f2", ((MomentDetailEntity) video.getSerializableExtra("item")).feed_id);
        assertOpens(main, BranchLinkUtils.profileLink(me), OtherProfileActivity.class, "guid", me.guid);
        assertOpens(main, BranchLinkUtils.raffleLink(bean("", 0), main), RaffleActivity.class, null, null);
        assertOpens(main, BranchLinkUtils.eventDetailLink(bean("e1", 0)), EventListActivity.class, "QUERY_ID", "e1");
        assertOpens(main, BranchLinkUtils.slashSkinLink(bean("s1", 0)), SlashMainActivity.class, "SKIN_ID", "s1");
        assertOpens(main, BranchLinkUtils.referralLink(bean("r1", 0)), MyReferralActivity.class, "other_code", "r1");
        assertOpens(main, BranchLinkUtils.campaignEventLink(bean("k1", 0)), CampaginDetailActivity.class, "CAM_ID", "k1");
        assertOpens(main, BranchLinkUtils.guildEventLink(bean("u1", 0)), UnionMainActivity.class, "GUID", "u1");
        assertOpens(main, BranchLinkUtils.groupLink(bean("g1", 0), me.guid), LiveCastGroupActivity1.class, "GROUP_ID", "g1");
        assertOpens(main, new LinkProperties().addControlParameter("openWindow", "recharge").addControlParameter("playId", "100234"),
                CoinBuyActivity1.class, "short_id", "100234");
        // The app shares game-event and jeepney links but opens nothing for them.
        assertNull(open(main, BranchLinkUtils.gameEventLink(bean("c1", 0))));
        assertNull(open(main, BranchLinkUtils.jeepneyLink(bean("c1", 0))));
    }

    private static MomentDetailEntity bean(String id, int type) {
        MomentDetailEntity bean = new MomentDetailEntity();
        bean.feed_id = id;
        bean.type = type;
        bean.content = "Come along";
        bean.audio_url = "";
        bean.tag_users = "";
        return bean;
    }

    private static String link(LinkProperties properties) {
        return new BranchUniversalObject().getShortUrl(RuntimeEnvironment.getApplication(), properties);
    }

    private static void assertOpens(MainActivity main, LinkProperties properties, Class<?> screen, String key, String value) {
        Intent opened = open(main, properties);
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        if (key != null) {
            assertEquals(value, opened.getStringExtra(key));
        }
    }

    /** The main screen's Branch session read again with the link (as the SDK reports a link opened while it runs). */
    private static Intent open(MainActivity main, LinkProperties properties) {
        Branch.sessionBuilder(main).withData(Uri.parse(link(properties)))
                .withCallback((params, error) -> main.handleDeepLink(params)).init();
        return opened(main);
    }

    private static Intent opened(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent last = null;
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }
}
