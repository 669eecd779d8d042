/*
 * Lists the five kinds a DevelopBean can carry, in declaration order.
 */
package com.melrinex.phtt.bean;

public enum  DevelopType {
    ENVS,
    TEST_WEB,
    ABOUT,
    NETWORK_NOTIFY,
    WEB_NOTIFY
}
