package com.melrinex.phtt.frame.login.view;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.frame.MainActivity;

import apptest.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J02: the first-run guide (opened by its Intent) pages through its four pages and ends on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class FirstGuideActivityTest {

    @Test
    public void guidePagesThroughToMain() throws Exception {
        Screens.enableClicks();
        FirstGuideActivity guide = Screens.build(FirstGuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        for (int page = 0; page < 4; page++) {
            assertEquals(page, pager.getCurrentItem());
            assertNull(Screens.started(guide, MainActivity.class));
            View shown = pageView(guide, page + 1);
            // The first page starts the guide; the others show their dot and the next arrow.
            assertEquals(page == 0 ? View.VISIBLE : View.GONE, shown.findViewById(R.id.llayout_first).getVisibility());
            assertEquals(page == 0 ? View.GONE : View.VISIBLE, shown.findViewById(R.id.img_dot).getVisibility());
            shown.findViewById(page == 0 ? R.id.img_start : R.id.img_next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, pager.getCurrentItem());
        assertNotNull(Screens.started(guide, MainActivity.class));
    }

    private static View pageView(FirstGuideActivity guide, int type) {
        for (Fragment fragment : guide.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && fragment.getArguments().getInt("type") == type) {
                return fragment.requireView();
            }
        }
        throw new AssertionError("no page " + type);
    }
}
