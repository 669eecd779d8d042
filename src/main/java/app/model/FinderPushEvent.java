/*
 * Carries one FinderPenetrateEntity in a public field assigned by the single constructor.
 */
package app.model;

import com.melrinex.phtt.bean.FinderPenetrateEntity;

public class FinderPushEvent {
    public FinderPenetrateEntity finderPenetrate;
    public FinderPushEvent(FinderPenetrateEntity finderPenetrate) {
        this.finderPenetrate = finderPenetrate;
    }
}
