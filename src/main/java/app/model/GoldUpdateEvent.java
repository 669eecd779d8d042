/*
 * Carries one UserInfoEntity in a public field set at construction.
 */
package app.model;

import com.melrinex.phtt.bean.UserInfoEntity;

public class GoldUpdateEvent {
    public UserInfoEntity userInfo;
    public GoldUpdateEvent(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }
}
