package apptest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.dialog.CommLoadingDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import app.login.PhoneLogin;
import app.network.RetrofitManager;
import app.ui.base.BaseFragment;
import appserver.AppServer;
import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What every screen test needs: the server stand-in, a logged-in user, the looper settled, the texts shown. */
public final class Screens {

    /** The screens that the running test opened (build, main, next), closed when it ends. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private Screens() {
    }

    /** Starts the API server stand-in (once per process) and points the app at it, as the start command does. */
    public static void startServer() {
        System.setProperty("app.baseUrl", AppServer.start());
    }

    /**
     * ButterKnife takes clicks again only once the main looper has run the re-enable that a click posted; a test
     * that ended right after a click (its looper then reset) leaves every later ButterKnife click off. Call it in
     * the test (logIn does), not before the class: the listener's class needs the main looper.
     */
    public static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Logs the phone in through the app's login API and keeps the user as the login screen does. The user that an
     * earlier test kept is logged out first: the API binds the phone to a logged-in user instead. The app's event bus
     * starts anew, as in a new process: a subscriber that an earlier test left registered would answer its events.
     */
    public static UserInfoEntity logIn(String countryCode, String phone) {
        enableClicks();
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        UserPrefs.clearUserData(RuntimeEnvironment.getApplication());
        UserInfoEntity user = PhoneLogin.login(countryCode, phone);
        UserPrefs.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /**
     * The screen of the class as the system builds it (Robolectric.buildActivity), kept to be closed when the test
     * ends: TestApp finishes and destroys it then, so that no later test meets it.
     */
    public static <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        return keep(Robolectric.buildActivity(type, intent));
    }

    public static <T extends Activity> ActivityController<T> build(Class<T> type) {
        return build(type, null);
    }

    /** Keeps a screen built elsewhere to be closed when the test ends. */
    public static <T extends Activity> ActivityController<T> keep(ActivityController<T> controller) {
        OPENED.add(controller);
        return controller;
    }

    /**
     * Closes the screens that the test opened, the last first, as the user leaving them does: each finishes, then
     * pauses, stops and is destroyed (one that the test destroyed itself is passed over). TestApp calls it.
     */
    static void closeAll() {
        RuntimeException failed = null;
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            Activity screen = OPENED.get(i).get();
            try {
                if (!screen.isDestroyed()) {
                    if (!screen.isFinishing()) {
                        screen.finish();
                    }
                    OPENED.get(i).close();
                }
            } catch (RuntimeException e) {
                failed = failed == null ? e : failed;
            }
        }
        OPENED.clear();
        if (failed != null) {
            throw failed;
        }
    }

    /** The main screen of the logged-in user, with its first answers shown. */
    public static MainActivity main() throws InterruptedException {
        MainActivity main = build(MainActivity.class).setup().get();
        settle();
        enableClicks(); // a tap in a screen that an earlier test left unattached keeps ButterKnife's gate shut
        return main;
    }

    /** Opens the screen that the activity started last with the given class, as the system would, and settles. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent[] intent = new Intent[1];
        assertTrue(type.getSimpleName() + " was not started", runUntil(() -> (intent[0] = started(from, type)) != null));
        T screen = build(type, intent[0]).setup().get();
        settle();
        return screen;
    }

    /** The last Intent that the activity started for the given screen, or null (the others are passed over). */
    public static Intent started(Activity from, Class<? extends Activity> type) {
        Intent found = null;
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        return found;
    }

    /**
     * Lets the requests to the server stand-in finish and their answers reach the screen: two seconds, and on a slow
     * machine for as long as a request of the app is still on its way (ten more seconds at most).
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 40 || requesting() && i < 240; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a request of the app (RetrofitManager's client) is on its way. */
    private static boolean requesting() {
        try {
            Field retrofit = RetrofitManager.class.getDeclaredField("retrofit");
            retrofit.setAccessible(true);
            Dispatcher calls = ((OkHttpClient) ((Retrofit) retrofit.get(null)).callFactory()).dispatcher();
            return calls.runningCallsCount() + calls.queuedCallsCount() > 0;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until done holds (a request's answer has arrived), failing after ten seconds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        assertTrue(runUntil(done));
    }

    /**
     * Runs the main looper until done holds, for ten seconds at most, and says whether it held; the looper's clock goes
     * on with the real one, so the frames in which lists lay out their new rows come.
     */
    private static boolean runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        return done.getAsBoolean();
    }

    /** The texts that the view and its children show. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The texts that the screen shows. */
    public static List<String> texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    /** The shown view that shows the text, to click it as a user would; fails when there is none. */
    public static View withText(View root, String text) {
        View found = find(root, text);
        assertNotNull("\"" + text + "\" not in " + texts(root), found);
        return found;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first list in the view (some screens' lists have no id). */
    public static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Scrolls the list to one row after another, as a user would, until the rows seen show all the texts; the row that
     * showed the last of them stays laid out. Only the rows that fit are laid out, each in the frame after its scroll.
     */
    public static void scrollTo(RecyclerView list, String... wanted) throws InterruptedException {
        Set<String> seen = new HashSet<>();
        int[] row = {0};
        waitFor(() -> {
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            row[0] = row[0] < count ? row[0] : 0; // a list that got shorter is gone through again
            View shown = count == 0 ? null : list.getLayoutManager().findViewByPosition(row[0]);
            if (shown != null) {
                seen.addAll(texts(shown));
                if (seen.containsAll(Arrays.asList(wanted))) {
                    return true;
                }
                row[0] = (row[0] + 1) % count;
            }
            if (count > 0) {
                list.scrollToPosition(row[0]);
            }
            return false;
        });
    }

    /** The texts of every row of the list, in order, each row scrolled to as a user would. */
    public static List<String> rows(RecyclerView list) throws InterruptedException {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            int at = i;
            list.scrollToPosition(at);
            waitFor(() -> list.findViewHolderForAdapterPosition(at) != null);
            out.addAll(texts(list.findViewHolderForAdapterPosition(at).itemView));
        }
        return out;
    }

    /** The tab or page that the user sees: the one fragment that its pager has made visible. */
    public static Fragment shownFragment(FragmentActivity screen) {
        Fragment shown = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment && ((BaseFragment<?>) fragment).userVisible) {
                assertEquals(null, shown);
                shown = fragment;
            }
        }
        return shown;
    }

    /** The dialog of the type shown last that still shows, once one shows (fails after ten seconds). */
    public static <T extends Dialog> T dialog(Class<T> type) throws InterruptedException {
        waitFor(() -> showing(type) != null);
        return showing(type);
    }

    private static <T extends Dialog> T showing(Class<T> type) {
        T found = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            found = type.isInstance(shown) && shown.isShowing() ? type.cast(shown) : found;
        }
        return found;
    }

    /**
     * The dialog shown last that still shows. The loading dialog that a screen's request puts up and takes down
     * (a room's refresh after a newcomer's arrival can come late) is passed over.
     */
    public static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && !(shown.get(i) instanceof CommLoadingDialog)) {
                return shown.get(i);
            }
        }
        return null;
    }
}
