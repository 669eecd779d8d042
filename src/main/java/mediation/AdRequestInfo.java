package mediation;

import java.util.Date;
import java.util.Set;

/**
 * Request settings that a mediation adapter reads.
 */
public interface AdRequestInfo {
    int getFlags();

    boolean isTestMode();

    Date getBirthday();

    boolean isDesignedForFamilies();

    Set getKeywords();

    int getGender();
}
