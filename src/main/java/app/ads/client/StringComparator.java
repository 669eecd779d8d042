package app.ads.client;

import com.google.android.gms.ads.RequestConfiguration;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Orders max ad content ratings from the least to the most mature. No rating (null) and an
 * unknown rating come first.
 */
final class StringComparator implements Comparator<String> {
    static final StringComparator INSTANCE = new StringComparator();

    private static final List<String> ORDER = Arrays.asList(
            RequestConfiguration.MAX_AD_CONTENT_RATING_G,
            RequestConfiguration.MAX_AD_CONTENT_RATING_PG,
            RequestConfiguration.MAX_AD_CONTENT_RATING_T,
            RequestConfiguration.MAX_AD_CONTENT_RATING_MA);

    private StringComparator() {
    }

    @Override
    public int compare(String first, String second) {
        return Integer.compare(rank(first), rank(second));
    }

    private static int rank(String rating) {
        return rating == null ? -1 : ORDER.indexOf(rating);
    }
}
