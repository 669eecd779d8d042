package com.melrinex.phtt.utils;

import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.google.gson.Gson;

/**
 * Ids carried between screens and links: the guid a user is known by (null for no user), and the
 * moment encoded for the "feed" parameter of a Branch link, which MainActivity reads back with
 * Gson into a MomentDetailEntity.
 */
public abstract class UserIdUtils {

    public static String getUserId(UserInfoEntity user) {
        return user == null ? null : user.guid;
    }

    public static String encodeFeed(MomentDetailEntity feed) {
        return new Gson().toJson(feed);
    }
}
