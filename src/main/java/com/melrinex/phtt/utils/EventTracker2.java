package com.melrinex.phtt.utils;

import android.os.Bundle;

import attribution.AnalyticsTracker;

/**
 * Analytics events of the daily check-in and income screens (and their promo and permission dialogs), each sent
 * to the tracker and to Firebase under one name.
 */
public final class EventTracker2 {

    private EventTracker2() {
    }

    private static void track(String event) {
        TrackUtils.trackEvent(event);
    }

    /** The check-in was done; signNumber is the count of days signed so far. */
    private static void track(String event, String signNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("sign_number", signNumber);
        AnalyticsTracker.trackEvent(event);
        FirebaseEventLogger.logEvent(event, bundle);
    }

    public static void trackFirstTab() { track("check_tab_first"); }

    public static void trackSecondTab() { track("check_tab_second"); }

    public static void trackSignIn(String signNumber) { track("check_sign_in", signNumber); }

    public static void trackCheckIn(String signNumber) { track("check_in", signNumber); }

    public static void trackCheckShow() { track("check_show"); }

    public static void trackCheckClick() { track("check_click"); }

    public static void trackCashClick() { track("check_cash_click"); }

    public static void trackCoinClick() { track("check_coin_click"); }

    public static void trackRuleClick() { track("check_rule_click"); }

    public static void trackCashOut() { track("income_cash_out"); }

    public static void trackCashOutClick() { track("income_cash_out_click"); }

    public static void trackNotifyShow() { track("notify_dialog_show"); }

    public static void trackNotifyShown() { track("notify_permission_shown"); }

    public static void trackNotifyClick() { track("notify_click"); }

    public static void trackPushClick() { track("permission_push_click"); }

    public static void trackCalendarClick() { track("permission_calendar_click"); }
}
