package com.melrinex.phtt.frame.commlive;

import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ganhigh.melrinex.R;
import com.google.gson.JsonObject;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.frame.home.FamilyPartyFragment;

import apptest.LiveScreens;
import apptest.Screens;
import apptest.SecondClient;
import appserver.AppServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static apptest.Screens.next;
import static apptest.Screens.settle;
import static apptest.Screens.shownFragment;
import static apptest.Screens.texts;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LivePlayActivityTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    @Test
    public void viewer() throws Exception {
        SecondClient host = new SecondClient("9172000031");
        host.rtm();
        String channel = host.post("broadcast/create", "cover_image", "http://x/c.jpg", "channel_title", "Sunset songs")
                .getAsJsonObject("data").get("channel_id").getAsString();
        host.joinRtc(channel);
        MainActivity main = LiveScreens.mainOf("9172000032");
        main.findViewById(R.id.main_tab_home).performClick();
        settle();
        RecyclerView rooms = null;
        for (Fragment page : shownFragment(main).getChildFragmentManager().getFragments()) {
            if (page instanceof FamilyPartyFragment) {
                rooms = page.requireView().findViewById(R.id.recycler);
            }
        }
        rooms.scrollToPosition(rooms.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        LiveScreens.clickRow(rooms, "Sunset songs");
        org.robolectric.shadows.ShadowLog.stream = System.out;
        LivePlayActivity play = next(main, LivePlayActivity.class);
        System.out.println("PLAY " + texts(play) + LiveScreens.toast());
        JsonObject line = new JsonObject();
        line.addProperty("guid", host.user.guid);
        line.addProperty("username", host.user.username);
        line.addProperty("content", "Welcome to my live");
        line.addProperty("type", 1002);
        host.say(channel, 300, line);
        settle();
        System.out.println("PLAY2 " + texts(play));
        play.findViewById(R.id.tv_input_show).performClick();
        ((EditText) play.findViewById(R.id.edt_input)).setText("Nice song");
        play.findViewById(R.id.tv_send).performClick();
        settle();
        System.out.println("HOST " + host.messages);
        host.post("broadcast/leave", "channel_id", channel);
        host.rtc.leaveChannel();
        settle();
        System.out.println("END " + play.isFinishing() + " " + LiveScreens.toast() + " " + AppServer.store().room(channel).audience);
    }
}
