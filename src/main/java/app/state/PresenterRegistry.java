/*
 * Holds presenter references, slot numbers, the selected tab, a display mode and a throttle
 * interval in static fields behind a private constructor. The static getters read the numeric and
 * mode values, while the presenters and available slots are read through INSTANCE, although they
 * are shared statics too.
 */
package app.state;

import app.ui.base.Presenter;

public final class PresenterRegistry {
    private static int[] availableSlots;
    private static Presenter slotPresenter;
    private static Presenter giftPresenter;
    private static Presenter contactPresenter;
    private static Presenter chatPresenter;
    public static final PresenterRegistry INSTANCE = new PresenterRegistry();
    /**
     * -1 is the starting value for the selected tab and for both slot numbers.
     */
    private static int selectedTab = -1;
    private static int lastSlotNumber = -1;
    private static int currentSlotNumber = -1;
    private static DisplayMode displayMode = DisplayMode.DefaultStatusHandler;
    /**
     * Throttle interval in milliseconds, 500 unless changed.
     */
    private static long throttleMillis = 500L;

    private PresenterRegistry() {
    }

    public static final long getThrottleMillis() {
        return throttleMillis;
    }

    public static final int getLastSlotNumber() {
        return lastSlotNumber;
    }

    public static final int getSelectedTab() {
        return selectedTab;
    }

    public static final int getCurrentSlotNumber() {
        return currentSlotNumber;
    }

    public static final DisplayMode getDisplayMode() {
        return displayMode;
    }

    public final Presenter getChatPresenter() {
        return chatPresenter;
    }

    public final Presenter getSlotPresenter() {
        return slotPresenter;
    }

    public final Presenter getGiftPresenter() {
        return giftPresenter;
    }

    public final Presenter getContactPresenter() {
        return contactPresenter;
    }

    /**
     * Returns the stored array itself, so any change a caller makes to its elements is seen by
     * every other caller.
     */
    public final int[] getAvailableSlots() {
        return availableSlots;
    }
}
