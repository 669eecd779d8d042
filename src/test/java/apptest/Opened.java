package apptest;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.utils.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertNotNull;

/**
 * The screens a test opens (logged out first), shown as a device shows them and, as every screen that Screens builds,
 * closed when the test ends (TestApp): their EventBus and billing registrations would otherwise answer the next test's
 * events. Robolectric leaves a window hidden after its first layout pass, so lists filled later would never be laid
 * out: the window manager's "visible" is given here.
 */
public final class Opened extends ExternalResource {

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /** Opens the screen that from started last with the given class, as the system would, and settles. */
    public <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent intent = Screens.started(from, type);
        assertNotNull(type.getSimpleName() + " was not started", intent);
        return open(Robolectric.buildActivity(type, intent));
    }

    public <T extends Activity> T open(ActivityController<T> controller) throws InterruptedException {
        controllers.add(Screens.keep(controller).setup());
        ReflectionHelpers.callInstanceMethod(controller.get().getWindow().getDecorView().getViewRootImpl(),
                "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        Screens.settle();
        return controller.get();
    }

    /**
     * Closes the screen as the back key does. Its window goes: a shown window whose scroll bars fade draws frames
     * for as long as the looper's clock stands still.
     */
    public void close(Activity screen) {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            if (controllers.get(i).get() == screen) {
                controllers.remove(i).pause().stop().destroy();
            }
        }
    }

    /** Clicks the Me tab's tile (its grid sits below the profile's pager, which takes the screen's height). */
    public static void clickTile(Activity main, String name) {
        View grid = main.findViewById(R.id.recycler_manager);
        grid.measure(View.MeasureSpec.makeMeasureSpec(main.getWindow().getDecorView().getWidth(),
                View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        grid.layout(0, 0, grid.getMeasuredWidth(), grid.getMeasuredHeight());
        View tile = Screens.withText(grid, name);
        while (tile.getId() != R.id.layout_root) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
    }

    /** Each test starts logged out: the prefs outlive a test, and a phone logged in over another session is bound to it. */
    @Override
    protected void before() {
        UserPrefs.clearUserData(RuntimeEnvironment.getApplication());
    }
}
