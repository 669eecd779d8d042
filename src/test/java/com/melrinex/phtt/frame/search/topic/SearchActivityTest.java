package com.melrinex.phtt.frame.search.topic;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.frame.me.profile.OtherProfileActivity;
import com.melrinex.phtt.frame.search.topic.category.CategoryActivity;

import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static apptest.Screens.settle;
import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static com.melrinex.phtt.frame.explore.MomentDetailActivityTest.inRow;
import static com.melrinex.phtt.frame.explore.MomentDetailActivityTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J24: search from the Moments and Home tabs and the topic picker: users, rooms, topics and moments the server holds. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @BeforeClass
    public static void server() {
        Screens.startServer();
    }

    private static void search(SearchActivity screen, String text) throws InterruptedException {
        EditText input = screen.findViewById(R.id.edt_search);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the answer is waited for by each caller
    }

    @Test
    public void usersByNameOrIdAndRoomsFromTheTabs() throws InterruptedException {
        logIn("9172200006");
        AppStore.User jun = AppServer.store().userByPhone("63", "9170000002");
        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_discover).performClick();
        settle();
        Screens.shownFragment(main).requireView().findViewById(R.id.llayout_search).performClick();
        SearchActivity users = Screens.next(main, SearchActivity.class);
        search(users, "");
        assertEquals(users.getString(R.string.search_melrinex), ShadowToast.getTextOfLatestToast());
        search(users, "mar");
        waitFor(() -> texts(users).contains("Maria"));
        assertFalse(texts(users).contains("Jun"));
        search(users, String.valueOf(jun.id));
        waitFor(() -> texts(users).contains("Jun"));
        inRow(users.getWindow().getDecorView(), "Jun", R.id.llayout_root).performClick();
        assertEquals(jun.guid, Screens.started(users, OtherProfileActivity.class).getStringExtra("guid"));

        main.findViewById(R.id.main_tab_home).performClick();
        settle();
        Screens.shownFragment(main).requireView().findViewById(R.id.search_btn).performClick();
        SearchActivity rooms = Screens.next(main, SearchActivity.class);
        search(rooms, "music");
        waitFor(() -> texts(rooms).contains("Maria's music room"));
        assertFalse(texts(rooms).contains("Late night talk"));
    }

    @Test
    public void topicsFromTheTopicPickerAndMoments() throws InterruptedException {
        logIn("9172200007");
        Intent picker = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class).putExtra("flag", 1);
        CategoryActivity category = Screens.build(CategoryActivity.class, picker).setup().get();
        settle();
        category.findViewById(R.id.tv_search).performClick();
        SearchActivity topics = Screens.next(category, SearchActivity.class);
        search(topics, "gui");
        waitFor(() -> texts(topics).contains("Guitar"));
        assertFalse(texts(topics).contains("Karaoke"));

        Intent byIntent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("flag", 2);
        SearchActivity moments = Screens.build(SearchActivity.class, byIntent).setup().get();
        settle();
        search(moments, "ludo");
        waitFor(() -> texts(moments).contains("Who wants a round of Ludo?"));
        assertFalse(texts(moments).contains("Singing tonight at nine, come to my room!"));
    }
}
