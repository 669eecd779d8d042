package com.melrinex.phtt.utils;

/**
 * The secrets SignUtils appends before hashing a request's "sign": one for the release server, one
 * for the other (test) server. They are settings of the build, like the server address MyApp reads
 * from "app.baseUrl"; unset, they are empty and requests are signed without a secret.
 */
public abstract class SignConfig {

    public static String getSecretKey() {
        return System.getProperty("app.signKey", "");
    }

    public static String getAltSecretKey() {
        return System.getProperty("app.signKeyAlt", "");
    }
}
