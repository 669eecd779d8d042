package com.melrinex.phtt.frame.commlive;

import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.utils.AppPrefs2;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.dialog.CustomToast;
import com.melrinex.phtt.views.dialog.SelectGenderBottomDialog;
import com.melrinex.phtt.liveagroa.AgoraManagerService;

import apptest.Screens;
import apptest.SecondClient;
import apptest.Clients;
import apptest.LiveScreens;
import appserver.AppServer;
import appserver.AppStore;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static apptest.Screens.next;
import static apptest.Screens.shownFragment;
import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Random calls: the Home tab's voice match pairs the user with another waiting user of the server. */
@RunWith(RobolectricTestRunner.class)
public class CallMatchActivityTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    /** The system pauses a finished live or call screen, which stops the live; here the next class's live may start. */
    @After
    public void noLiveRunsOn() {
        AgoraManagerService.isWorking = false;
    }

    @Test
    public void twoWaitingUsersAreMatchedIntoOneVoiceCall() throws Exception {
        SecondClient other = new SecondClient("9172000001");
        other.rtm();
        other.post("broadcast/start-one-to-one", "match_type", "voice", "gender", -1);
        MainActivity main = mainOf("9172000002");
        CallMatchActivity match = openVoiceMatch(main);
        // Both are told of the same call by RTM; the app's side opens the call screen with both users.
        waitFor(match::isFinishing);
        VoiceCallActivity call = next(match, VoiceCallActivity.class);
        String me = UserPrefs.getGuid(call);
        waitFor(() -> texts(call).containsAll(Arrays.asList(other.user.username, UserPrefs.getUserInfo(call).username)));
        assertTrue(other.messages.get(0).contains("\"channel_id\":\"" + call.joinEntity.channel_id + "\""));
        AppStore.Room room = AppServer.store().room(call.joinEntity.channel_id);
        assertEquals(18, room.liveType);
        other.joinRtc(room.channelId);
        call.findViewById(R.id.tv_connect).performClick();
        waitFor(() -> other.messages.size() > 1 && other.messages.get(1).contains("\"op\":510"));

        // Reporting the other user: once confirmed, a screenshot is uploaded and the report sent with it.
        call.findViewById(R.id.img_report).performClick();
        Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Report user").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitFor(() -> ShadowToast.getLatestToast() instanceof CustomToast);
        assertEquals("success", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content)).getText().toString());
        JsonObject report = AppServer.store().reports.stream().filter(r -> r.get("reporter").getAsString().equals(me)).findAny().get();
        assertEquals(other.user.guid, report.get("report_id").getAsString());
        assertEquals("user 1", report.get("type").getAsString() + " " + report.get("reason").getAsString());
        assertTrue(report.get("image").getAsString().contains("/media/"));

        // The other side hangs up: the call ends here too, and the app leaves the server's call room.
        other.rtc.leaveChannel();
        waitFor(() -> call.isFinishing() && Collections.singleton(other.user.guid).equals(room.audience));
        assertEquals("Call ended.", Clients.toast());
    }

    @Test
    public void withNobodyWaitingTheMatchTimesOutAndStopsWaiting() throws Exception {
        MainActivity main = mainOf("9172000003");
        // The call's questions (the quiz screen, which nothing opens: by its Intent), one at a time; the answers sent
        // lead to the match.
        MatchQuestionActivity quiz = Screens.build(MatchQuestionActivity.class).setup().get();
        waitFor(() -> texts(quiz).containsAll(Arrays.asList("What are you looking for?", "1/2", "A friend", "Love")));
        Screens.withText(quiz.getWindow().getDecorView(), "A friend").performClick();
        waitFor(() -> texts(quiz).containsAll(Arrays.asList("How do you spend a weekend?", "2/2")));
        Screens.withText(quiz.getWindow().getDecorView(), "Gaming").performClick();
        quiz.findViewById(R.id.tv_submit).performClick();
        waitFor(quiz::isFinishing);
        assertTrue(Screens.started(quiz, CallMatchActivity.class) != null);
        CallMatchActivity match = openVoiceMatch(main);
        waitFor(() -> texts(match).contains("0 waiting for a voice call"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitFor(match::isFinishing);
        assertEquals("Users are currently engaged in conversation. Please try again later.",
                Clients.toast());
        // No longer waiting (the app's leave has reached the server): the next user waits alone.
        SecondClient other = new SecondClient("9172000004");
        waitFor(() -> { // asking for gender 1 (the user is 0), the other is never matched with the user
            try {
                return other.post("broadcast/start-one-to-one", "match_type", "voice", "gender", 1).toString()
                        .contains("\"0 waiting for a voice call\"");
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
        JsonObject answer = other.post("broadcast/start-one-to-one", "match_type", "voice", "gender", -1);
        assertEquals("0 waiting for a voice call", answer.getAsJsonArray("data").get(0).getAsString());
        other.post("broadcast/leave-one-to-one", "match_type", "voice");
    }

    @Test
    public void theWaitingUsersTickerGoesFromOneRowToFourOnAFilterChange() throws Exception {
        // Users waiting for a voice call with a woman (the user is a man): never matched with the user.
        SecondClient first = new SecondClient("9172000005");
        SecondClient second = new SecondClient("9172000007");
        first.post("broadcast/start-one-to-one", "match_type", "voice", "gender", 1);
        MainActivity main = mainOf("9172000006");
        CallMatchActivity match = openVoiceMatch(main);
        waitFor(() -> texts(match).containsAll(Arrays.asList("1 waiting for a voice call", first.user.username)));
        second.post("broadcast/start-one-to-one", "match_type", "voice", "gender", 1);

        match.findViewById(R.id.filter_tv).performClick();
        Screens.dialog(SelectGenderBottomDialog.class).findViewById(R.id.tv_start).performClick();
        waitFor(() -> texts(match).containsAll(Arrays.asList("2 waiting for a voice call", second.user.username)));
        match.findViewById(R.id.tv_back).performClick();
        waitFor(match::isFinishing);
        first.post("broadcast/leave-one-to-one", "match_type", "voice");
        second.post("broadcast/leave-one-to-one", "match_type", "voice");
    }

    private static MainActivity mainOf(String phone) throws InterruptedException {
        // A user who gave a gender and a birthday earlier (the match asks for them first), and lets anyone match.
        AppStore.User user = AppServer.store().user(new SecondClient(phone).user.guid);
        user.gender = 0;
        user.dateOfBirth = 631152000L;
        AppPrefs2.setMatchGender(RuntimeEnvironment.getApplication(), 2);
        return LiveScreens.mainOf(phone);
    }

    private static CallMatchActivity openVoiceMatch(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.main_tab_home).performClick();
        waitFor(() -> texts(shownFragment(main).requireView()).contains("Voice match"));
        LiveScreens.clickRow(shownFragment(main).requireView(), "Voice match");
        return next(main, CallMatchActivity.class);
    }
}
