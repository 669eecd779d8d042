package com.melrinex.phtt.frame.chat.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.views.keyboard.EmoticonsKeyBoard;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static apptest.Screens.settle;
import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static com.melrinex.phtt.frame.explore.MomentDetailActivityTest.inRow;
import static com.melrinex.phtt.frame.explore.MomentDetailActivityTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19: a private chat (text, picture, recall, delete, unread count) with a user of another IM client of the process. */
@RunWith(RobolectricTestRunner.class)
public class ChatHomeActivityTest {

    @BeforeClass
    public static void server() {
        Screens.startServer();
    }

    /** The other client connects, sends the text to the user and leaves the connection to the user again. */
    static void reply(String from, String to, String text) {
        RongIMClient.connect(from, null);
        RongIMClient.getInstance().sendMessage(Message.obtain(to, Conversation.ConversationType.PRIVATE,
                TextMessage.obtain(text)), null, null, null);
        RongIMClient.connect(to, null);
    }

    /** The texts of the other client's conversation with the user, read on its own connection. */
    static List<String> received(String by, String from, String back) throws InterruptedException {
        List<String> out = new ArrayList<>();
        RongIMClient.connect(by, null);
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, from, -1, 20,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        for (Message m : messages) {
                            out.add(m.getContent() instanceof TextMessage ? ((TextMessage) m.getContent()).getContent()
                                    : m.getContent().getClass().getSimpleName());
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
        RongIMClient.connect(back, null);
        settle();
        return out;
    }

    /** How many of the screen's messages are the text. */
    static int shown(ChatHomeActivity chat, String text) {
        int n = 0;
        for (Object m : chat.presenter.getMessages()) {
            if (((Message) m).getContent() instanceof TextMessage && text.equals(((TextMessage) ((Message) m).getContent()).getContent())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void privateChatSendsReceivesRecallsAndDeletes() throws Exception {
        AppStore.User eve = AppServer.store().user(logIn("9172200018").guid);
        UserInfoEntity me = logIn("9172200008");
        reply(eve.guid, me.guid, "Hello from Eve");
        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_message).performClick();
        waitFor(() -> texts(Screens.shownFragment(main).requireView()).containsAll(List.of(eve.username, "Hello from Eve", "1")));
        View list = Screens.shownFragment(main).requireView();
        inRow(list, "Hello from Eve", R.id.llayout_root).performClick();
        ChatHomeActivity chat = Screens.next(main, ChatHomeActivity.class);
        assertTrue(Screens.rows(chat.getRecyclerView()).contains("Hello from Eve"));

        EmoticonsKeyBoard keyboard = chat.getKeyBoard();
        assertEquals(View.GONE, keyboard.getBtnSend().getVisibility());
        keyboard.getEtChat().setText("Hi Eve!");
        keyboard.getBtnSend().performClick();
        settle();
        assertTrue(Screens.rows(chat.getRecyclerView()).contains("Hi Eve!"));
        assertTrue(received(eve.guid, me.guid, me.guid).contains("Hi Eve!"));

        // A picture from the gallery goes as an image message.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO");
        keyboard.findViewById(R.id.rlayout_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File picture = new File(chat.getCacheDir(), "cat.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        settle();
        assertTrue(received(eve.guid, me.guid, me.guid).contains("ImageMessage"));

        reply(eve.guid, me.guid, "See you at nine");
        settle();
        assertTrue(Screens.rows(chat.getRecyclerView()).contains("See you at nine"));

        Screens.scrollTo(chat.getRecyclerView(), "Hi Eve!");
        inRow(chat.getWindow().getDecorView(), "Hi Eve!", R.id.msg_tv).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvReCall).performClick();
        settle();
        assertFalse(Screens.rows(chat.getRecyclerView()).contains("Hi Eve!"));
        assertFalse(received(eve.guid, me.guid, me.guid).contains("Hi Eve!"));
        // (Each main screen left by earlier tests of the process hears the reply too, so it may show more than once.)
        int shown = shown(chat, "See you at nine");
        Screens.scrollTo(chat.getRecyclerView(), "See you at nine");
        inRow(chat.getWindow().getDecorView(), "See you at nine", R.id.msg_tv).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDelete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(shown - 1, shown(chat, "See you at nine"));

        // Back on the Chat tab, the conversation read has no unread count left.
        main.findViewById(R.id.main_tab_home).performClick();
        main.findViewById(R.id.main_tab_message).performClick();
        settle();
        waitFor(() -> texts(list).contains(eve.username)); // the row's name is the server's answer
        assertFalse(texts(list).contains("1"));
    }

    // A phone-tall screen: the chats of the user (the two and the welcome) all get rows' room.
    @org.robolectric.annotation.Config(qualifiers = "h800dp")
    @Test
    public void aChatLeftWithoutMessagesShowsNoOtherChatsMessage() throws Exception {
        AppStore.User ann = AppServer.store().user(logIn("9172210141").guid);
        AppStore.User bob = AppServer.store().user(logIn("9172210142").guid);
        UserInfoEntity me = logIn("9172210143");
        reply(ann.guid, me.guid, "Ann's last word");
        Thread.sleep(10); // Bob's chat is the newer one, listed first
        reply(bob.guid, me.guid, "Bob's last word");
        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_message).performClick();
        View list = Screens.shownFragment(main).requireView();
        waitFor(() -> texts(list).containsAll(List.of("Ann's last word", "Bob's last word")));
        inRow(list, "Bob's last word", R.id.llayout_root).performClick();
        ChatHomeActivity chat = Screens.next(main, ChatHomeActivity.class);
        Screens.scrollTo(chat.getRecyclerView(), "Bob's last word");
        inRow(chat.getWindow().getDecorView(), "Bob's last word", R.id.msg_tv).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDelete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        chat.finish();

        // Pulled to refresh, the list has Bob's chat, left without a message, below Ann's: its row shows neither
        // Ann's message nor the deleted one.
        ((ChatMainFragment) Screens.shownFragment(main)).onRefresh();
        settle();
        waitFor(() -> texts(list).contains(bob.username) && texts(list).indexOf(ann.username) < texts(list).indexOf(bob.username));
        assertEquals(1, Collections.frequency(texts(list), "Ann's last word"));
        assertFalse(texts(list).contains("Bob's last word"));
    }

    @Test
    public void guildChatIsListedUnderItsHeader() throws InterruptedException {
        logIn("9172200016");
        MainActivity main = Screens.main();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatHomeActivity.class)
                .putExtra("targetId", "g-night-owls").putExtra("username", "Night Owls").putExtra("useravatar", "")
                .putExtra("flag", 1);
        ChatHomeActivity guild = Screens.build(ChatHomeActivity.class, intent).setup().get();
        settle();
        EmoticonsKeyBoard keyboard = guild.getKeyBoard();
        keyboard.getEtChat().setText("Hello family");
        keyboard.getBtnSend().performClick();
        settle();
        assertTrue(Screens.rows(guild.getRecyclerView()).contains("Hello family"));

        main.findViewById(R.id.main_tab_message).performClick();
        waitFor(() -> texts(Screens.shownFragment(main).requireView()).containsAll(List.of("Guild Chat", "Night Owls")));
    }

    @Test
    public void theMatchPopupsMessageCarriesTheUserAsItsSender() throws Exception {
        AppStore.User eve = AppServer.store().user(logIn("9172200093").guid);
        UserInfoEntity me = logIn("9172200094");
        MainActivity main = Screens.main();
        com.melrinex.phtt.bean.UserEntity matched = new com.melrinex.phtt.bean.UserEntity();
        matched.guid = eve.guid;
        matched.username = eve.username;
        matched.avatar = eve.avatar;
        // Nothing in this version opens the match pop-up: built by hand.
        new com.melrinex.phtt.views.dialog.TopImMatchDialog(main).setUserInfo(matched, "Nice to match you").showDialog();
        Screens.dialog(com.melrinex.phtt.views.dialog.TopImMatchDialog.class).findViewById(R.id.send_lay).performClick();
        settle();
        List<String> senders = new ArrayList<>();
        RongIMClient.connect(eve.guid, null);
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, me.guid, -1, 20,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        messages.forEach(m -> senders.add(m.getContent().getUserInfo().getUserId()));
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
        RongIMClient.connect(me.guid, null);
        settle();
        assertEquals(List.of(me.guid), senders);
    }
}
