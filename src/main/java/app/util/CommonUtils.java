/*
 * Stateless string, array, number and color helpers; each call compiles its regular expression
 * anew.
 */
package app.util;

import android.content.Context;
import android.graphics.ColorFilter;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

public abstract class CommonUtils {

    public static boolean hasParentheses(String str) {
        // True when some "(" is later followed by ")". For example, "a(b)c" and "()" match, but
        // "a(b" does not.
        Pattern pattern = Pattern.compile("\\([^)]*\\)");
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }
    public static boolean hasMultiplePlaceholders(String str) {
        // Counts a percent sign followed, with no other percent sign between, by a digit. "%1$s
        // %2$d" has two matches and returns true; "%s %d" has none, because letters are not
        // digits.
        Pattern pattern = Pattern.compile("%[^%]*\\d");
        Matcher matcher = pattern.matcher(str);
        int count = 0;
        while (matcher.find()) {
            count++;
        }
        return count >= 2;
    }
    public static boolean hasElements(int[] ids) {
        return ids != null && ids.length > 0;
    }

    public static boolean isPositive(int value) {
        return value > 0;
    }

    public static boolean isNonZero(int value) {
        return value != 0;
    }

    public static boolean hasText(String str) {
        return !TextUtils.isEmpty(str);
    }
    public static ColorFilter createTintFilter(Context context, int colorRes) {
        int color = ContextCompat.getColor(context, colorRes);
        // Resolves the color resource and tints with SRC_ATOP, which keeps the drawn shape's alpha
        // but replaces its color.
        return BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP);
    }

}
