package com.melrinex.phtt.frame.chat.home;

import android.view.View;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.frame.MainActivity;

import java.util.List;

import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static apptest.Screens.withText;
import static com.melrinex.phtt.frame.explore.MomentDetailActivityTest.inRow;
import static com.melrinex.phtt.frame.explore.MomentDetailActivityTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18 in a chat: the keyboard's gift panel lists the server's gifts; a gift sent is paid, credited and reaches the other client. */
@RunWith(RobolectricTestRunner.class)
public class ChatGiftTest {

    @BeforeClass
    public static void server() {
        Screens.startServer();
    }

    @Test
    public void giftInAPrivateChat() throws Exception {
        AppStore.User ana = AppServer.store().user(logIn("9171900302").guid);
        AppStore.User me = AppServer.store().user(logIn("9171900301").guid);
        AppServer.store().credit(me, 100, "bought in the test");
        ChatHomeActivityTest.reply(ana.guid, me.guid, "Hi, gift me");
        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_message).performClick();
        waitFor(() -> texts(Screens.shownFragment(main).requireView()).contains("Hi, gift me"));
        inRow(Screens.shownFragment(main).requireView(), "Hi, gift me", R.id.llayout_root).performClick();
        ChatHomeActivity chat = Screens.next(main, ChatHomeActivity.class);
        chat.getKeyBoard().findViewById(R.id.rlayout_gift).performClick();
        View panel = chat.getKeyBoard();
        waitFor(() -> texts(panel).containsAll(List.of("Rose", "Heart", "Sports car", "100")));
        // Heart (10 coins) to the other user: paid by the sender, credited to the receiver, the balance shown.
        inRow(panel, "Heart", R.id.layout_redeem).performClick();
        panel.findViewById(R.id.tv_send).performClick();
        waitFor(() -> texts(panel).contains("90")); // the balance the server answered, the gift message sent with it
        assertEquals(90, me.gold);
        assertEquals(10, ana.diamond);
        // The gift goes to the other client as the chat's gift message.
        assertTrue(ChatHomeActivityTest.received(ana.guid, me.guid, me.guid).contains("CustomMessage1"));
    }

    /** Ten Hearts picked in the count pop-up: ten are paid and credited. */
    @Test
    public void theCountPickedIsSent() throws Exception {
        AppStore.User ana = AppServer.store().user(logIn("9171900304").guid);
        AppStore.User me = AppServer.store().user(logIn("9171900303").guid);
        AppServer.store().credit(me, 100, "bought in the test");
        ChatHomeActivityTest.reply(ana.guid, me.guid, "Ten, please");
        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_message).performClick();
        waitFor(() -> texts(Screens.shownFragment(main).requireView()).contains("Ten, please"));
        inRow(Screens.shownFragment(main).requireView(), "Ten, please", R.id.llayout_root).performClick();
        View panel = Screens.next(main, ChatHomeActivity.class).getKeyBoard();
        panel.findViewById(R.id.rlayout_gift).performClick();
        waitFor(() -> texts(panel).contains("Heart"));
        inRow(panel, "Heart", R.id.layout_redeem).performClick();
        panel.findViewById(R.id.tv_num).performClick();
        withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "10").performClick();
        panel.findViewById(R.id.tv_send).performClick();
        waitFor(() -> me.gold < 100);
        assertEquals(0, me.gold);
        assertEquals(100, ana.diamond);
    }
}
