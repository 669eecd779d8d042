package com.melrinex.phtt.frame.chat.home;

import android.content.Intent;
import android.widget.TextView;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MainActivity;

import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;
import io.rong.imlib.RongIMClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static apptest.Screens.settle;
import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static com.melrinex.phtt.frame.explore.MomentDetailActivityTest.inRow;
import static com.melrinex.phtt.frame.explore.MomentDetailActivityTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J19: an operator opens a chat with a user who is online from the Chat tab's operation list (IntentRouter.openChat);
 * each row tells when its user was last active.
 */
@RunWith(RobolectricTestRunner.class)
public class OperationActivityTest {

    @BeforeClass
    public static void server() {
        Screens.startServer();
    }

    @Test
    public void operatorChatsWithAnOnlineUser() throws InterruptedException {
        AppStore store = AppServer.store();
        AppStore.User gia = store.user(logIn("9172200020").guid);
        RongIMClient.connect(gia.guid, null); // her app's IM client is connected: she is online
        AppStore.User away = store.user(logIn("9172200030").guid); // logged in once, not connected now
        UserInfoEntity me = logIn("9172200010");
        store.user(me.guid).settings.addProperty("superadmin", 1);
        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_message).performClick();
        settle();
        waitFor(() -> Screens.shownFragment(main).requireView().findViewById(R.id.operate_img).isShown()); // the server's superadmin
        Screens.shownFragment(main).requireView().findViewById(R.id.operate_img).performClick();
        OperationActivity online = Screens.next(main, OperationActivity.class);
        waitFor(() -> texts(online).contains(gia.username));
        assertFalse(texts(online).contains(away.username));
        // Her row tells when she was last active (her IM client connected just now), not the fallback "3 days ago".
        assertEquals("Now", ((TextView) inRow(online.getWindow().getDecorView(), gia.username, R.id.time_tv)).getText().toString());

        inRow(online.getWindow().getDecorView(), gia.username, R.id.tv_title).performClick();
        settle();
        Intent chat = Screens.started(online, ChatHomeActivity.class);
        assertEquals(gia.guid, chat.getStringExtra("targetId"));
        assertTrue(texts(Screens.build(ChatHomeActivity.class, chat).setup().get()).contains(gia.username));
    }
}
