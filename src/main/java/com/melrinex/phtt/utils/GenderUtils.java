package com.melrinex.phtt.utils;

import com.ganhigh.melrinex.R;

/**
 * Gender codes as the server sends them (0 male, any other value female), their icon and their
 * text on the profile screen.
 */
public final class GenderUtils {

    private GenderUtils() {
    }

    /** ic_man for 0, ic_woman for any other value. */
    public static int getGenderIcon(int gender) {
        return gender == 0 ? R.drawable.ic_man : R.drawable.ic_woman;
    }

    /** "Male" for 0, "Female" for any other value. */
    public static String toGenderText(int gender) {
        return gender == 0 ? "Male" : "Female";
    }

    /** Back from the text shown by toGenderText: "Male" gives 0, anything else 1. */
    public static int toGenderCode(String genderText) {
        return "Male".equals(genderText) ? 0 : 1;
    }
}
