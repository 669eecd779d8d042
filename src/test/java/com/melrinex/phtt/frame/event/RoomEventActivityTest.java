package com.melrinex.phtt.frame.event;

import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.frame.livecast.EventListActivity;
import com.melrinex.phtt.frame.livecast.LiveCastMainActivity;
import com.melrinex.phtt.views.dialog.NewEventDialog;
import com.melrinex.phtt.views.LabelsView;

import java.util.Calendar;
import java.util.List;

import app.api.RemoteApi;
import apptest.LiveScreens;
import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static apptest.Clients.as;
import static apptest.Clients.pickPicture;
import static apptest.Clients.pushed;
import static apptest.Clients.toast;
import static apptest.Screens.next;
import static apptest.Screens.settle;
import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static apptest.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J36: room events listed from the Home tab, one created for the user's room and followed by another user; pushes. */
@RunWith(RobolectricTestRunner.class)
public class RoomEventActivityTest {

    private static final long HOUR = 3600_000L;

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    @Test
    public void anEventCreatedShowsInTheListsAndAnotherUserFollowsIt() throws Exception {
        AppStore.User other = as("9172500301");
        // Another host's event, scheduled from another client of the app.
        new RemoteApi().createActivity("Karaoke Night", "Jamming", "Bring a song", "cover.jpg",
                System.currentTimeMillis() + 2 * HOUR, "").blockingFirst();
        AppStore.User host = as("9172500302");
        RoomEventActivity events = eventsFromHomeTab();
        waitFor(() -> texts(events).contains("Karaoke Night"));
        ((ViewPager) events.findViewById(R.id.view_pager)).setCurrentItem(1); // Mine
        settle();
        page(events, EventMineFragment.class).findViewById(R.id.btn_create).performClick();
        EventCreateActivity create = next(events, EventCreateActivity.class);
        waitFor(() -> texts(create).contains("Talk Show")); // the server's topics

        create.findViewById(R.id.cover_lay).performClick();
        pickPicture(create);
        waitFor(() -> !"".equals(ReflectionHelpers.getField(create, "coverUrl"))); // the picture is uploaded
        create.findViewById(R.id.btn_create).performClick();
        assertEquals("The title can not be blank", toast());
        ((EditText) create.findViewById(R.id.et_title)).setText("Sunday Jam");
        create.findViewById(R.id.btn_create).performClick(); // no topic picked yet
        assertEquals("please select a topic", toast());
        ((LabelsView) create.findViewById(R.id.label_view)).getChildAt(1).performClick();
        create.findViewById(R.id.btn_create).performClick();
        waitFor(create::isFinishing);
        assertEquals(List.of("Sunday Jam"), AppServer.store().familyEvents.eventsOf(host));
        waitFor(() -> texts(page(events, EventListFragment.class)).contains("Sunday Jam") // first: the rows fill the screen
                && row(page(events, EventMineFragment.class), 0).contains("Created"));
        waitFor(() -> row(page(events, EventMineFragment.class), 1).contains("Sunday Jam")); // under the title row

        // The other user follows it from the list; the count and the info screen show the follower.
        as("9172500301");
        RoomEventActivity list = eventsFromHomeTab();
        waitFor(() -> texts(page(list, EventListFragment.class)).contains("Sunday Jam"));
        View card = (View) withText(page(list, EventListFragment.class), "Sunday Jam").getParent();
        card.findViewById(R.id.btn_follow).performClick();
        waitFor(() -> "1".equals(((TextView) card.findViewById(R.id.tv_followed_num)).getText().toString())
                && List.of("Sunday Jam").equals(AppServer.store().familyEvents.followedEvents(other)));
        card.findViewById(R.id.event_card_lay).performClick();
        EventInfoActivity info = next(list, EventInfoActivity.class);
        waitFor(() -> texts(info).containsAll(List.of("Sunday Jam", "Followed", "1", host.username)));
    }

    @Test
    public void pushesOpenTheEventAndItsHostDeletesIt() throws Exception {
        AppStore.User host = as("9172500311");
        String guid = created("Quiz Hour");
        Screens.main();
        EventInfoActivity info = pushed(EventInfoActivity.class, new JSONObject().put("type", "800").put("event_guid", guid));
        waitFor(() -> texts(info).containsAll(List.of("Quiz Hour", "Edit")));

        EventListActivity list = pushed(EventListActivity.class, new JSONObject().put("type", "500").put("event_id", guid));
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Quiz Hour"));
        ShadowDialog.getLatestDialog().dismiss();
        list.findViewById(R.id.tv_top_title).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.my_event).performClick();
        waitFor(() -> texts(list).contains("Quiz Hour") && !ReflectionHelpers.<View>getField(ReflectionHelpers.getField(
                list.findViewById(R.id.recycler), "loadingLayout"), "progressBar").isShown()); // My Events came
        View row = (View) withText(list.getWindow().getDecorView(), "Quiz Hour").getParent();
        row.findViewById(R.id.edit_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitFor(() -> AppServer.store().familyEvents.eventsOf(host).isEmpty() && !texts(list).contains("Quiz Hour"));
        assertEquals("Success", toast());
    }

    @Test
    public void aStarSchedulesAndEditsALiveGroupEventFromTheEventList() throws Exception {
        as("9172500321").idol = true; // the operator makes the user a star
        AppStore.User star = as("9172500321");
        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_home).performClick();
        waitFor(() -> texts(Screens.shownFragment(main).requireView()).contains("Live"));
        LiveScreens.clickRow(Screens.shownFragment(main).requireView(), "Live");
        LiveCastMainActivity lives = next(main, LiveCastMainActivity.class);
        lives.findViewById(R.id.btn_event).performClick();
        EventListActivity list = next(lives, EventListActivity.class);

        list.findViewById(R.id.img_create_event).performClick();
        NewEventDialog sheet = Screens.dialog(NewEventDialog.class);
        sheet.findViewById(R.id.publish_tv).performClick();
        assertEquals("Please input the Event Name", toast());
        ((EditText) sheet.findViewById(R.id.event_name)).setText("Fan Meetup");
        sheet.findViewById(R.id.date_lay).performClick();
        CalendarView calendar = sheet.findViewById(R.id.clendar);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // The day tapped in the calendar: its listener, as the calendar calls it.
        ReflectionHelpers.<CalendarView.OnDateChangeListener>getField(ReflectionHelpers.getField(calendar, "mDelegate"),
                "mOnDateChangeListener").onSelectedDayChange(calendar, tomorrow.get(Calendar.YEAR),
                tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        sheet.findViewById(R.id.publish_tv).performClick();
        waitFor(() -> !sheet.isShowing() && texts(list).containsAll(List.of("Fan Meetup", "Tomorrow 18:00")));
        assertEquals("Success", toast());
        assertEquals(List.of("Fan Meetup"), AppServer.store().familyEvents.eventsOf(star));

        ((View) withText(list.getWindow().getDecorView(), "Fan Meetup").getParent()).findViewById(R.id.edit_tv).performClick();
        NewEventDialog edit = Screens.dialog(NewEventDialog.class);
        assertEquals("Save", ((TextView) edit.findViewById(R.id.publish_tv)).getText().toString());
        ((EditText) edit.findViewById(R.id.event_name)).setText("Fan Meetup Q&A");
        edit.findViewById(R.id.publish_tv).performClick();
        waitFor(() -> List.of("Fan Meetup Q&A").equals(AppServer.store().familyEvents.eventsOf(star))
                && texts(list).contains("Fan Meetup Q&A") && !texts(list).contains("Fan Meetup"));
        assertEquals("Success", toast());
    }

    /** Schedules an event for the logged-in user in two hours, as the create screen sends it; answers its guid. */
    @SuppressWarnings("unchecked")
    private static String created(String title) {
        return ((com.melrinex.phtt.bean.HttpResult<java.util.Map<String, Object>>) new RemoteApi().createActivity(title,
                "Games", "", "cover.jpg", System.currentTimeMillis() + 2 * HOUR, "").blockingFirst()).data.get("guid").toString();
    }

    private static RoomEventActivity eventsFromHomeTab() throws InterruptedException {
        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_home).performClick();
        settle();
        main.findViewById(R.id.event_home).performClick();
        return next(main, RoomEventActivity.class);
    }

    /** The texts of the page's row at the position, scrolled to as a user would; none until its frame lays it out. */
    private static List<String> row(View page, int position) {
        RecyclerView list = page.findViewById(R.id.rv_event);
        list.scrollToPosition(position);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? List.of() : texts(row.itemView);
    }

    private static View page(RoomEventActivity events, Class<? extends Fragment> type) {
        for (Fragment fragment : events.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.requireView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }
}
