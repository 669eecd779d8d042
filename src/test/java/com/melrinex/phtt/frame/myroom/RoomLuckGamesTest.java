package com.melrinex.phtt.frame.myroom;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import com.ganhigh.melrinex.R;
import com.google.gson.JsonObject;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.frame.match.GameTesting;
import com.melrinex.phtt.views.dialog.HIstoryRaffleDialog;
import com.melrinex.phtt.views.dialog.LuckyWheelDialog;
import com.melrinex.phtt.views.dialog.StartWheelDialog;
import com.melrinex.phtt.views.dialog.TicketBottomMyRoomDialog;
import com.melrinex.phtt.views.dialog.TreasureBottomDialog;
import com.melrinex.phtt.views.dialog.TreasureRedBagDialog;
import com.melrinex.phtt.views.dialogkt.JackpotLuckyGiftWinDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;
import appserver.LuckRoutes;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static apptest.Screens.next;
import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J17, the luck games of the user's own room: a treasure chest bought in coins and opened by the room's users, the gem
 * wheel joined, spun and paid in gems, and the jackpot that the server turned on for the room: its share, a win and its
 * switch told to the open room; lucky gifts that win, their winners and their senders' rank; a web game's desk; the
 * raffle's history.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomLuckGamesTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    @After
    public void closeTheRoom() throws Exception {
        RoomTests.closeRoomService();
    }

    @Test
    public void aChestBoughtInTheRoomIsOpenedByItsUsers() throws Exception {
        Screens.logIn("63", "9173300001");
        AppStore.User me = AppServer.store().userByPhone("63", "9173300001");
        AppServer.store().credit(me, 2000, "bought in the test");
        MineAudioActivity room = RoomTests.openOwnRoom(Screens.main());
        SecondClient jun = new SecondClient("9173300002").enter(room.roomInfo.channel_id);

        // The fun center's chest: the server's kinds, what the first holds, its price; bought, the room hears it.
        View chests = funCenter(room, "Treasure Chest", TreasureBottomDialog.class);
        waitFor(() -> texts(chests).containsAll(Arrays.asList("Silver chest", "50 coins", "100 coins", "Purchase (1K Stars)")));
        chests.findViewById(R.id.purchase_tv).performClick();
        Screens.dialog(TreasureRedBagDialog.class);
        assertEquals(1000, me.gold);
        waitFor(() -> jun.heard.stream().anyMatch(m -> m.contains("\"op\":5100")));

        // Jun opens it first, then the owner: each gets a prize drawn from the chest, and the owner sees who got what.
        int junGot = jun.call("game/grab-treasury-box", "{\"channel_id\":\"" + room.roomInfo.channel_id
                + "\",\"bag_id\":" + room.roomInfo.treasury_bag_id + "}").get("num").getAsInt();
        assertEquals(junGot, AppServer.store().user(jun.guid).gold);
        Screens.dialog(TreasureRedBagDialog.class).findViewById(R.id.ben_open).performClick();
        TreasuryBoxActivity opened = next(room, TreasuryBoxActivity.class);
        waitFor(() -> texts(opened).containsAll(Arrays.asList("Opened 2/10", jun.username, String.valueOf(junGot),
                String.valueOf(me.gold - 1000))));
        opened.finish();

        // The chest's history: the owner's prize, and the chest sent with its shares taken.
        View again = funCenter(room, "Treasure Chest", TreasureBottomDialog.class);
        again.findViewById(R.id.history_img).performClick();
        TreasureBagHistoryActivity history = next(room, TreasureBagHistoryActivity.class);
        waitFor(() -> texts(history.findViewById(R.id.recycler)).contains(String.valueOf(me.gold - 1000)));
        history.findViewById(R.id.sent_btn).performClick();
        waitFor(() -> texts(history.findViewById(R.id.recycler)).containsAll(Arrays.asList("Silver chest", "2/10")));
        history.finish();
    }

    @Test
    public void theGemWheelIsJoinedSpunAndPaidInGems() throws Exception {
        Screens.logIn("63", "9173300011");
        AppStore store = AppServer.store();
        AppStore.User me = store.userByPhone("63", "9173300011");
        MineAudioActivity room = RoomTests.openOwnRoom(Screens.main());
        SecondClient jun = new SecondClient("9173300012").enter(room.roomInfo.channel_id);
        // Each has 100 gems, from a gift of the other.
        AppStore.User junUser = store.user(jun.guid);
        store.credit(me, 100, "bought in the test");
        store.credit(junUser, 100, "bought in the test");
        store.sendGift(me, junUser, store.gift("g_heart"), 10, "");
        store.sendGift(junUser, me, store.gift("g_heart"), 10, "");

        // 500 gems a player (the tile layout_price_200) is more than the owner has: refused, with the offer to buy.
        View start = funCenter(room, "Gem Wheel", StartWheelDialog.class);
        start.findViewById(R.id.layout_price_200).performClick();
        start.findViewById(R.id.start_tv).performClick();
        waitFor(() -> Screens.dialog() != null
                && texts(Screens.dialog().getWindow().getDecorView()).contains("Not enough gems, buy some?"));
        Screens.dialog().findViewById(R.id.tv_left).performClick();
        assertEquals(100, me.diamond);

        // At 100 gems the owner opens it, joining; Jun joins; the owner spins and the last one left takes 200 gems.
        start = funCenter(room, "Gem Wheel", StartWheelDialog.class);
        start.findViewById(R.id.layout_price_100).performClick();
        start.findViewById(R.id.start_tv).performClick();
        Dialog wheel = Screens.dialog(LuckyWheelDialog.class);
        waitFor(() -> texts(wheel.getWindow().getDecorView()).containsAll(Arrays.asList("1/10", "100")));
        assertEquals(0, me.diamond);
        jun.call("audiostream/join-gem-wheel", "{\"channel_id\":\"" + room.roomInfo.channel_id + "\"}");
        waitFor(() -> texts(wheel.getWindow().getDecorView()).containsAll(Arrays.asList("2/10", "200")));
        assertEquals(0, junUser.diamond);
        wheel.findViewById(R.id.center_img).performClick();
        waitFor(() -> me.diamond + junUser.diamond == 200);
        assertEquals(200, Math.max(me.diamond, junUser.diamond));
    }

    @Test
    public void theJackpotThatTheServerTurnedOnShowsTheGiftsSentInIt() throws Exception {
        Screens.logIn("63", "9173300021");
        AppStore.User me = AppServer.store().userByPhone("63", "9173300021");
        // The user's room, made on an earlier visit; the server's operator turns the jackpot on for it.
        JsonObject made = SecondClient.post(UserPrefs.getToken(RuntimeEnvironment.getApplication()), "audiostream/create", "{}");
        LuckRoutes.switchJackpot(made.get("channel_id").getAsString(), true);
        MineAudioActivity room = RoomTests.openOwnRoom(Screens.main());
        View jackpot = room.findViewById(R.id.jackpot_game);
        waitFor(() -> jackpot.getVisibility() == View.VISIBLE);

        // Jun sends the owner a Sports car (500 coins): a tenth of it fills the pool to 5%.
        SecondClient jun = new SecondClient("9173300022").enter(room.roomInfo.channel_id);
        AppServer.store().credit(AppServer.store().user(jun.guid), 500, "bought in the test");
        jun.call("gift/buy", "{\"channel_id\":\"" + room.roomInfo.channel_id + "\",\"gift_id\":\"g_car\",\"num\":1,"
                + "\"to_user_id\":[\"" + me.guid + "\"]}");

        // The jackpot's screen: its pool and its hosts, the owner first with the 500 coins got in it.
        jackpot.performClick();
        JackPostLuckyGiftActivity screen = next(room, JackPostLuckyGiftActivity.class);
        waitFor(() -> texts(screen).containsAll(Arrays.asList("5%", me.username, "500", "1")));
        screen.finish();
    }

    @Test
    public void theOpenRoomHearsTheJackpotSwitchedItsShareAndAWin() throws Exception {
        Screens.logIn("63", "9173300031");
        AppStore.User me = AppServer.store().userByPhone("63", "9173300031");
        MineAudioActivity room = RoomTests.openOwnRoom(Screens.main());
        View jackpot = room.findViewById(R.id.jackpot_game);
        View luckyGift = room.findViewById(R.id.right_button).findViewById(R.id.lucky_gift);
        waitFor(() -> jackpot.getVisibility() == View.GONE && luckyGift.getVisibility() == View.VISIBLE);
        // The operator turns the jackpot on while the room is open: its button shows at once.
        LuckRoutes.switchJackpot(room.roomInfo.channel_id, true);
        waitFor(() -> jackpot.getVisibility() == View.VISIBLE && luckyGift.getVisibility() == View.GONE);

        // Jun's Sports car (500 coins) changes the pool's share: the room hears it (a banner).
        SecondClient jun = new SecondClient("9173300032").enter(room.roomInfo.channel_id);
        AppStore.User junUser = AppServer.store().user(jun.guid);
        AppServer.store().credit(junUser, 10000, "bought in the test");
        String gift = "{\"channel_id\":\"" + room.roomInfo.channel_id + "\",\"to_user_id\":[\"" + me.guid
                + "\"],\"gift_id\":\"g_car\",\"num\":";
        jun.call("gift/buy", gift + "1}");
        waitFor(() -> texts(room.findViewById(R.id.flayout_broadcast)).contains(room.getString(R.string.jacopot_activated)));
        // 19 more (9500 coins) fill the pool: Jun wins it, and the room sees the big win.
        jun.call("gift/buy", gift + "19}");
        Dialog win = Screens.dialog(JackpotLuckyGiftWinDialog.class);
        assertTrue(texts(win.getWindow().getDecorView()).contains(jun.username + " and " + me.username + " won the super\nlucky 240,000"));
        assertEquals(1000, junUser.gold);
        // Turned off: the room's button goes at once.
        LuckRoutes.switchJackpot(room.roomInfo.channel_id, false);
        waitFor(() -> jackpot.getVisibility() == View.GONE && luckyGift.getVisibility() == View.VISIBLE);
    }

    @Test
    public void luckyGiftsWinAndTheirWinnersAndRanksAreListed() throws Exception {
        Screens.logIn("63", "9173300041");
        AppStore.User me = AppServer.store().userByPhone("63", "9173300041");
        AppServer.store().credit(me, 100, "bought in the test");
        MineAudioActivity room = RoomTests.openOwnRoom(Screens.main());
        String channel = room.roomInfo.channel_id;
        SecondClient jun = new SecondClient("9173300042").enter(channel);
        jun.call("broadcast/slot-order", "{\"channel_id\":\"" + channel + "\",\"type\":1,\"slot_number\":2}");
        waitFor(() -> texts(room.findViewById(R.id.llayout_slot)).contains(jun.username));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // the seats' places
        // Jun sends the owner ten Lucky clovers (100 coins): half fills the luck pool, which pays him 5x the price.
        AppServer.store().credit(AppServer.store().user(jun.guid), 100, "bought in the test");
        jun.call("gift/buy", "{\"channel_id\":\"" + channel + "\",\"gift_id\":\"g_clover\",\"num\":10,"
                + "\"to_user_id\":[\"" + me.guid + "\"]}");
        waitFor(() -> texts(room.findViewById(R.id.chat_rv)).contains(jun.username + " has won 50 stars by sending Lucky clover"));

        // The owner sends Jun ten from the gift panel's Lucky tab, and wins 5x too.
        room.findViewById(R.id.ll_gift).performClick();
        View panel = room.getSupportFragmentManager().findFragmentByTag("gift_list").requireView();
        panel.findViewById(R.id.lucky_tv).performClick();
        waitFor(() -> texts(panel).contains("Lucky clover"));
        ((View) Screens.withText(panel, "Lucky clover").getParent()).findViewById(R.id.layout_root).performClick();
        RoomTests.seat(room.findViewById(R.id.llayout_slot), jun.username).performClick();
        panel.findViewById(R.id.gift_num).performClick();
        View counts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((View) Screens.withText(counts, "10").getParent()).findViewById(R.id.lay_root).performClick();
        panel.findViewById(R.id.lay_send).performClick();
        waitFor(() -> texts(room.findViewById(R.id.chat_rv)).contains(me.username + " has won 50 stars by sending Lucky clover"));
        assertEquals(50, me.gold);

        // The lucky gifts' rules: the latest winners; their history: the owner's own win, in the owner's room.
        waitFor(() -> panel.findViewById(R.id.lucky_lay).isShown());
        panel.findViewById(R.id.lucky_lay).performClick();
        View rules = room.getSupportFragmentManager().findFragmentByTag("lucky_gift").requireView();
        waitFor(() -> texts(rules).containsAll(Arrays.asList(me.username + " Sent", jun.username + " Sent", "5x", "50")));
        rules.findViewById(R.id.img_history).performClick();
        Screens.settle();
        View history = room.getSupportFragmentManager().findFragmentByTag("lucky_gift").getChildFragmentManager()
                .findFragmentByTag("lucky_gift_history").requireView();
        waitFor(() -> texts(history).containsAll(Arrays.asList("won 5x stars", "50")) && texts(history).stream()
                .anyMatch(line -> line.startsWith("In " + me.username + "\u2019s room | ")));

        // Rewards: today's senders of lucky gifts by their coins; its history: today's top three.
        rules.findViewById(R.id.show_reward).performClick();
        View rewards = room.getSupportFragmentManager().findFragmentByTag("rankRewardDialog").requireView();
        waitFor(() -> texts(rewards).containsAll(Arrays.asList(me.username, jun.username, "100")));
        rewards.findViewById(R.id.ic_history).performClick();
        View prizes = room.getSupportFragmentManager().findFragmentByTag("rankRewardDialog").getChildFragmentManager()
                .findFragmentByTag("rewardHistory").requireView();
        String today = java.time.LocalDate.now(java.time.ZoneOffset.UTC).toString();
        waitFor(() -> texts(prizes).containsAll(Arrays.asList(today, me.username, jun.username, "100")));
    }

    @Test
    public void aWebGameOfTheRoomOpensItsDesk() throws Exception {
        Screens.logIn("63", "9173300051");
        AppStore.User me = AppServer.store().userByPhone("63", "9173300051");
        MineAudioActivity room = RoomTests.openOwnRoom(Screens.main());
        // The room's game rows are the server's web games; a row opens the room's desk of its game.
        View games = room.findViewById(R.id.right_button);
        waitFor(() -> texts(games).containsAll(Arrays.asList("Color Game", "Fruit Game")));
        GameTesting.clickRow(games, "Color Game", R.id.lay_game);
        waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("WEB_VIEW") != null);
        WebView web = room.getSupportFragmentManager().findFragmentByTag("WEB_VIEW").requireView().findViewById(R.id.webview);
        String page = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(shadowOf(web).getLastLoadedUrl())
                .build()).execute().body().string();
        assertTrue(page, page.contains("<h1>Color Game</h1>") && page.contains(room.roomInfo.title)
                && page.contains("<li>" + me.username + "</li>"));
    }

    @Test
    public void theRaffleHistoryListsTheSpins() throws Exception {
        Screens.logIn("63", "9173300061");
        AppStore.User me = AppServer.store().userByPhone("63", "9173300061");
        // Two spins of the room's Raffle (Fun Center > Lucky Raffle), paid with raffle credit bought on the web shop.
        AppServer.store().familyEvents.topUpRaffle(me, 20);
        MineAudioActivity room = RoomTests.openOwnRoom(Screens.main());
        RoomTests.funCenter(room, "Lucky Raffle");
        View raffle = Screens.dialog(TicketBottomMyRoomDialog.class).getWindow().getDecorView();
        for (int spins = 1; spins <= 2; spins++) {
            Screens.settle(); // the wheel of the last spin stops
            raffle.findViewById(R.id.include_button).performClick();
            int done = spins;
            waitFor(() -> AppServer.store().familyEvents.wonTitles(me).size() == done);
        }
        List<String> rows = new ArrayList<>();
        for (String won : AppServer.store().familyEvents.wonTitles(me)) { // e.g. "2 Epic vouchers"
            rows.add((won.contains("Epic") ? "Epic" : "Normal") + " voucher *" + won.split(" ")[0]);
        }

        // Its History: the spins' prizes.
        raffle.findViewById(R.id.tv_history).performClick();
        View history = Screens.dialog(HIstoryRaffleDialog.class).getWindow().getDecorView();
        waitFor(() -> texts(history).containsAll(rows));
    }

    /** Opens the room's fun center and taps the game's entry; answers the view of the dialog that it opened. */
    private static View funCenter(MineAudioActivity room, String game, Class<? extends Dialog> type) throws Exception {
        RoomTests.funCenter(room, game);
        return Screens.dialog(type).getWindow().getDecorView();
    }
}
