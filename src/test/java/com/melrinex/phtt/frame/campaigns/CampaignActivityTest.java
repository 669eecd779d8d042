package com.melrinex.phtt.frame.campaigns;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.frame.MainActivity;

import java.util.List;

import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static apptest.Clients.as;
import static apptest.Screens.next;
import static apptest.Screens.settle;
import static apptest.Screens.texts;
import static apptest.Screens.waitFor;

/** J35: the Home tab's campaigns, one campaign, and its leaders ranked from the gifts the server counted. */
@RunWith(RobolectricTestRunner.class)
public class CampaignActivityTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    @Test
    public void campaignsShowTheirLeadersRankedByTheGiftsSent() throws InterruptedException {
        AppStore store = AppServer.store();
        AppStore.User big = as("9172500002");
        AppStore.User small = as("9172500003");
        AppStore.User fan = as("9172500001");
        // Another client: a fan buys coins and sends gifts in a room, more to one host than to the other.
        store.credit(fan, 200000, "bought");
        store.sendGift(fan, small, store.gift("g_castle"), 10, "5001");
        store.sendGift(fan, big, store.gift("g_rocket"), 20, "5001");

        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_home).performClick();
        settle();
        main.findViewById(R.id.cam_join).performClick();
        CampaignActivity list = next(main, CampaignActivity.class);
        waitFor(() -> texts(list).containsAll(List.of("Room Star Race", "Top Supporters Week")));

        list.findViewById(R.id.root_llay).performClick(); // the first row: Room Star Race
        CampaginDetailActivity detail = next(list, CampaginDetailActivity.class);
        waitFor(() -> texts(detail).containsAll(List.of("Room Star Race", "Top 1", "3000 coins")));

        detail.findViewById(R.id.leader_board).performClick();
        CampaginLeaderActivity leaders = next(detail, CampaginLeaderActivity.class);
        waitFor(() -> texts(leaders).indexOf(big.username) >= 0
                && texts(leaders).indexOf(small.username) > texts(leaders).indexOf(big.username));
    }
}
