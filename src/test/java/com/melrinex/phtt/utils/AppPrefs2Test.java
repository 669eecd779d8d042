package com.melrinex.phtt.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the preferences need no app start
public class AppPrefs2Test {

    @Test
    public void countsLoginsAndRemembersTheFirstOpen() {
        assertEquals(35, Build.VERSION.SDK_INT);
        Context context = RuntimeEnvironment.getApplication();
        int before = AppPrefs2.getLoginTime(context);
        AppPrefs2.incrementLoginTime(context);
        AppPrefs2.incrementLoginTime(context);
        assertEquals(before + 2, AppPrefs2.getLoginTime(context));

        assertTrue(AppPrefs2.isFirstOpen(context));
        AppPrefs2.setFirstOpenDone(context);
        assertFalse(AppPrefs2.isFirstOpen(context));
    }
}
