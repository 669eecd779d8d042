/*
 * Carries one UserInfoEntity in a public field assigned by the constructor.
 */
package app.model;

import com.melrinex.phtt.bean.UserInfoEntity;

public class LoginChangeEvent {
    public UserInfoEntity userInfo;

    public LoginChangeEvent(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }
}
