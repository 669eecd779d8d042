/*
 * Part of the stand-in for the app's own API server (see AppServer): the login endpoints of
 * api.LoginApi.
 */
package appserver;

/**
 * guest/login, user/oauthlogin, user/google-login, user/sendverifysms, user/login and
 * user/bindingphone. Each login answers the user (UserInfoEntity) with a new session token. A new
 * user has no gender yet (2, which the app's match paths send to SelectSexActivity).
 */
final class LoginRoutes {

    private LoginRoutes() {
    }

    static void register(AppServer server, AppStore store) {
        // Guest login by device id: the same device gets the same guest back.
        server.route("guest/login", call -> {
            String deviceId = call.requireStr("device_id");
            AppStore.User user = store.userByDevice(deviceId);
            if (user == null) {
                user = store.newUser("Guest" + store.randomHex(4), 2);
                user.guest = true;
                user.deviceId = deviceId;
            }
            return store.userJson(store.login(user), user);
        });

        // Facebook (or other) login: one user per provider account.
        server.route("user/oauthlogin", call -> {
            String provider = call.requireStr("oauth_provider");
            String oauthId = call.requireStr("oauth_id");
            if (call.str("access_token") == null || call.str("access_token").isEmpty()) {
                throw new ApiError(400, "Missing access_token");
            }
            AppStore.User user = oauthUser(store, provider + ":" + oauthId, call.str("oauth_account"),
                    call.str("oauth_email"), call.str("oauth_avatar"));
            if (call.str("idfa") != null) {
                user.idfa = call.str("idfa");
            }
            return store.userJson(store.login(user), user);
        });

        // Google sign-in with the token the Google client gave.
        server.route("user/google-login", call -> {
            String token = call.requireStr("token");
            AppStore.User user = oauthUser(store, "google:" + token, null, null, null);
            return store.userJson(store.login(user), user);
        });

        server.route("user/sendverifysms", call -> {
            String countryCode = call.requireStr("country_code");
            String cellphone = call.requireStr("cellphone");
            if (AppStore.phoneKey(null, cellphone).length() < 6) {
                throw new ApiError(501, "Invalid phone number");
            }
            store.sendSmsCode(countryCode, cellphone);
            return null;
        });

        // Phone + SMS code: logs in the phone's user, or registers one.
        server.route("user/login", call -> {
            AppStore.User user = phoneUser(store, call);
            return store.userJson(store.login(user), user);
        });

        // Binds the phone to the logged-in user; without a session it is a phone login.
        server.route("user/bindingphone", call -> {
            AppStore.User caller = call.caller();
            if (caller == null) {
                AppStore.User user = phoneUser(store, call);
                return store.userJson(store.login(user), user);
            }
            String countryCode = call.requireStr("country_code");
            String cellphone = call.requireStr("cellphone");
            store.useSmsCode(countryCode, cellphone, call.requireStr("verification_code"));
            AppStore.User owner = store.userByPhone(countryCode, cellphone);
            if (owner != null && owner != caller) {
                throw new ApiError(1000, "This phone number is bound to another account");
            }
            caller.countryCode = countryCode;
            caller.cellphone = cellphone;
            caller.guest = false;
            return store.userJson(caller, caller);
        });
    }

    private static AppStore.User phoneUser(AppStore store, AppServer.Call call) {
        String countryCode = call.requireStr("country_code");
        String cellphone = call.requireStr("cellphone");
        store.useSmsCode(countryCode, cellphone, call.requireStr("verification_code"));
        AppStore.User user = store.userByPhone(countryCode, cellphone);
        if (user == null) {
            String digits = AppStore.phoneKey(null, cellphone);
            user = store.newUser("User" + digits.substring(Math.max(0, digits.length() - 4)), 2);
            user.countryCode = countryCode;
            user.cellphone = cellphone;
        }
        if (call.str("idfa") != null) {
            user.idfa = call.str("idfa");
        }
        return user;
    }

    private static AppStore.User oauthUser(AppStore store, String key, String name, String email, String avatar) {
        AppStore.User user = store.userByOauth(key);
        if (user == null) {
            user = store.newUser(name == null || name.isEmpty() ? "User" + store.randomHex(4) : name, 2);
            user.oauthKey = key;
        }
        if (email != null && !email.isEmpty()) {
            user.email = email;
        }
        if (avatar != null && !avatar.isEmpty()) {
            user.avatar = avatar;
        }
        return user;
    }
}
