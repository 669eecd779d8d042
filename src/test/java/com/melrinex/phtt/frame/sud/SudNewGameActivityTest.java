package com.melrinex.phtt.frame.sud;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ganhigh.melrinex.R;
import com.google.gson.JsonObject;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.frame.match.GameTesting;
import com.melrinex.phtt.frame.myroom.MineAudioActivity;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.views.dialog.AudioCloseMicDialog;
import com.melrinex.phtt.views.dialog.CommLoadingDialog;

import java.lang.reflect.Field;
import java.util.List;

import app.live.presenter.LiveRoomPresenter;

import apptest.Clients;
import apptest.Screens;
import apptest.SecondClient;
import appserver.AppServer;
import appserver.AppStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static apptest.Screens.waitFor;
import static com.melrinex.phtt.frame.match.GameTesting.secondPlayer;
import static com.melrinex.phtt.frame.match.GameTesting.clickRow;
import static com.melrinex.phtt.frame.match.GameTesting.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15: the Sud game rooms: their list, a room made (and its game switched) from the game list, joined and left. */
@RunWith(RobolectricTestRunner.class)
public class SudNewGameActivityTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    @Before
    public void noRoomIsOpen() {
        AgoraManagerService.isWorking = false; // a static that outlives a test
    }

    @Test
    public void aSudRoomIsMadeJoinedAndLeft() throws Exception {
        // Kai, a second client, opens a Draw and Guess room.
        UserInfoEntity kai = secondPlayer("9172100011");
        String kaiRoom = post(kai.token, "sud/create", "{\"game_id\":\"1002\",\"game_name\":\"Draw and Guess\"}")
                .getAsJsonObject("data").get("channel_id").getAsString();
        UserInfoEntity me = Screens.logIn("63", "9172100010");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.main();

        // The game room list (nothing in the app opens it: by its Intent) shows the live Sud rooms.
        SudGameListActivity list = Screens.build(SudGameListActivity.class).setup().get();
        RecyclerView rooms = list.findViewById(R.id.rv_game);
        waitFor(() -> rooms.getAdapter().getItemCount() >= 2);
        List<String> shown = Screens.rows(rooms);
        assertTrue(shown.toString(), shown.containsAll(List.of("Ludo night", kai.username + "'s game room")));
        // Its game list makes the user's own room with the game picked; picking another switches its game.
        String channel = pickGame(list, "Ludo").getStringExtra("channel");
        assertEquals("Ludo", AppServer.store().room(channel).gameName);
        assertEquals(channel, pickGame(list, "Draw and Guess").getStringExtra("channel"));
        assertEquals("Draw and Guess", AppServer.store().room(channel).gameName);

        // Kai's room, opened as a fresh join: the room and its game are shown.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SudNewGameActivity.class)
                .putExtra("type", 0).putExtra("channel", kaiRoom);
        SudNewGameActivity room = Screens.build(SudNewGameActivity.class, open).setup().get();
        AppStore.Room kais = AppServer.store().room(kaiRoom);
        waitFor(() -> Screens.texts(room).contains(kai.username + "'s game room") && kais.audience.contains(me.guid)
                && ((ViewGroup) room.findViewById(R.id.game_container)).getChildCount() == 1);
        room.findViewById(R.id.img_close).performClick();
        waitFor(() -> !kais.audience.contains(me.guid) && room.isFinishing());
    }

    @Test
    public void aSeatIsTakenLeftAndTheRoomClosedWhileSeated() throws Exception {
        UserInfoEntity noa = secondPlayer("9172100013");
        String noaRoom = post(noa.token, "sud/create", "{\"game_id\":\"1001\",\"game_name\":\"Ludo\"}")
                .getAsJsonObject("data").get("channel_id").getAsString();
        UserInfoEntity me = Screens.logIn("63", "9172100012");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.main();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SudNewGameActivity.class)
                .putExtra("type", 0).putExtra("channel", noaRoom);
        SudNewGameActivity room = Screens.build(SudNewGameActivity.class, open).setup().get();
        AppStore.Room noas = AppServer.store().room(noaRoom);
        waitFor(() -> noas.audience.contains(me.guid));
        ViewGroup seats = (ViewGroup) ((ViewGroup) room.findViewById(R.id.view_secne)).getChildAt(0);
        ViewGroup third = (ViewGroup) seats.getChildAt(2);
        third.performClick(); // an empty seat: the user takes it, and it shows her picture
        // Taken once her app has its answer as well (the room's loading dialog gone), which shows the seats it carries
        // whenever it comes: coming after the leave below, it would show her seated again.
        waitFor(() -> me.guid.equals(noas.seats[2]) && third.getChildAt(2).getVisibility() == View.VISIBLE
                && !asking(room));
        third.performClick(); // her own seat
        View choices = Screens.dialog(AudioCloseMicDialog.class).getWindow().getDecorView();
        long answered = seatsAnswered(room);
        Screens.withText(choices, "Leave the mic").performClick();
        waitFor(() -> noas.seats[2] == null && third.getChildAt(2).getVisibility() == View.GONE);
        // Her app takes a seat only once the room's seats without her (op 800) have reached it; and the leave's own
        // answer, which comes apart from them and shows the seats it carries whenever it comes, must have come too:
        // coming after the seat taken again, it would show her off it.
        waitFor(() -> seatsAnswered(room) != answered
                && MyApp.getInstance().getAgoraService().slotsDetail.slots.stream()
                .noneMatch(slot -> slot.user != null && me.guid.equals(slot.user.guid)));

        // Seated again, she closes the room: she is off the seat (the room hears it) and out of the room.
        third.performClick();
        waitFor(() -> me.guid.equals(noas.seats[2]) && third.getChildAt(2).getVisibility() == View.VISIBLE
                && !asking(room));
        room.findViewById(R.id.img_close).performClick();
        waitFor(() -> noas.seats[2] == null && !noas.audience.contains(me.guid) && room.isFinishing());
    }

    @Test
    public void aUserKickedFromTheRoomConfirmsItAndLeaves() throws Exception {
        SecondClient noa = new SecondClient("9172100016");
        String noaRoom = noa.post("sud/create", "game_id", "1001", "game_name", "Ludo")
                .getAsJsonObject("data").get("channel_id").getAsString();
        UserInfoEntity me = Screens.logIn("63", "9172100015");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.main();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SudNewGameActivity.class)
                .putExtra("type", 0).putExtra("channel", noaRoom);
        SudNewGameActivity room = Screens.build(SudNewGameActivity.class, open).setup().get();
        waitFor(() -> AppServer.store().room(noaRoom).audience.contains(me.guid));
        Thread.sleep(3100); // the room heeds such events 3 s after opening

        // Noa kicks her; Noa's app tells her (op 510, type 3) as AgoraManagerService.sendKickAction does.
        String opId = noa.post("moderator/operate", "channel_id", noaRoom, "user_id", me.guid, "moderators_op", "kick")
                .getAsJsonObject("data").get("op_id").getAsString();
        JsonObject kick = new JsonObject();
        kick.addProperty("to", me.guid);
        kick.addProperty("content", "You have been kicked out by " + noa.user.username
                + ". Unable to reenter for 5 mins.");
        kick.addProperty("channel_id", noaRoom);
        kick.addProperty("op_id", opId);
        kick.addProperty("moderators_op", "kick");
        kick.addProperty("type", 3);
        JsonObject message = new JsonObject();
        message.addProperty("op", 510);
        message.addProperty("client_message_id", "kick-" + opId);
        message.add("body", kick);
        noa.rtm().sendMessageToPeer(me.guid, noa.rtm.createMessage(message.toString()), null);
        // Her app confirms it (broadcast/apply-cohost), shows why and leaves the room.
        waitFor(room::isFinishing);
        assertEquals(kick.get("content").getAsString(), Clients.toast());
    }

    @Test
    public void theOwnerSetsTheGamesTicketAndBuysIn() throws Exception {
        UserInfoEntity me = Screens.logIn("63", "9172100014");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.main();
        SudGameListActivity list = Screens.build(SudGameListActivity.class).setup().get();
        MineAudioActivity room = Screens.build(MineAudioActivity.class, pickGame(list, "Ludo")).setup().get();
        waitFor(() -> room.findViewById(R.id.img_set).isShown()); // the owner's settings on the game's amount bar
        room.findViewById(R.id.img_set).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View ticket = room.getSupportFragmentManager().findFragmentByTag("ticket_set").requireView();
        RecyclerView prices = ticket.findViewById(R.id.rv_ticket);
        Screens.scrollTo(prices, "100", "500"); // the server's prices, one a row's width
        Screens.withText(prices, "500").performClick();
        ticket.findViewById(R.id.ck_lay).performClick(); // she joins the game too
        ticket.findViewById(R.id.btn_start).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Not enough coins", GameTesting.toast());

        AppStore.User meOnServer = AppServer.store().user(me.guid);
        AppServer.store().credit(meOnServer, 800, "bought");
        ticket.findViewById(R.id.btn_start).performClick();
        waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("ticket_set") == null
                && Screens.texts(room.findViewById(R.id.game_amount)).contains("500.0")); // the room's pool
        assertEquals(300, meOnServer.gold);
    }

    @Test
    public void theGameListDialogComesBackWhenItsScreenIsRecreated() throws Exception {
        Screens.logIn("63", "9172100017");
        ActivityController<SudGameListActivity> list = Screens.build(SudGameListActivity.class).setup();
        list.get().findViewById(R.id.btn_create_game).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.recreate(); // as on rotation
        View dialog = list.get().getSupportFragmentManager().findFragmentByTag("create_sud").requireView();
        RecyclerView games = dialog.findViewById(R.id.rv_game_list);
        waitFor(() -> { // the server's games, loaded again through the new screen
            games.layout(0, 0, 1080, 1920);
            return Screens.texts(games).contains("Ludo");
        });
    }

    /** Whether the room shows the loading dialog that its request for a seat puts up until the answer has come. */
    private static boolean asking(Activity room) {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            Context owner = shown.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (shown instanceof CommLoadingDialog && shown.isShowing() && owner == room) {
                return true;
            }
        }
        return false;
    }

    /**
     * When the room's request for its seats (LiveRoomPresenter.loadSlots, which "Leave the mic" sends) was last
     * answered, by the app's clock, 0 before: the presenter keeps it to hold its refreshes back for a second.
     */
    private static long seatsAnswered(SudNewGameActivity room) {
        try {
            Field answered = LiveRoomPresenter.class.getDeclaredField("lastRequestTime");
            answered.setAccessible(true);
            return answered.getLong(room.presenter);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Picks the game in the list's game dialog; answers the Intent of the room that opens. */
    private static Intent pickGame(SudGameListActivity list, String game) throws InterruptedException {
        list.findViewById(R.id.btn_create_game).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = list.getSupportFragmentManager().findFragmentByTag("create_sud").requireView();
        RecyclerView games = dialog.findViewById(R.id.rv_game_list);
        waitFor(() -> { // the server's games, laid out
            games.layout(0, 0, 1080, 1920);
            return Screens.texts(games).contains(game);
        });
        clickRow(games, game, R.id.layout_root);
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null); // the room, once the server's answer has come
        return Screens.started(list, MineAudioActivity.class);
    }
}
