package com.melrinex.phtt.utils;

import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.google.gson.Gson;

/**
 * Ids carried between screens and links: the user as its JSON, which changes with any field of the
 * profile (null for no user), so that the profile screens rebind only a changed user; and the
 * moment encoded for the "feed" parameter of a Branch link, which MainActivity reads back with
 * Gson into a MomentDetailEntity.
 */
public abstract class UserIdUtils {

    public static String getUserId(UserInfoEntity user) {
        return user == null ? null : new Gson().toJson(user);
    }

    public static String encodeFeed(MomentDetailEntity feed) {
        return new Gson().toJson(feed);
    }
}
