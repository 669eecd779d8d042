/*
 * Five constants that identify developer menu items by type.
 */
package com.melbetra.phtt.entry;

public enum  DevelopType {
    ENVS,
    TEST_WEB,
    ABOUT,
    NETWORK_NOTIFY,//网络提醒
    WEB_NOTIFY,//进入webview页面，导流到系统浏览器
}
