/*
 * Holds one url string; the constructor leaves it null.
 */
package com.melrinex.phtt.bean;

public class LiveApplyEntity {
    public String url;//跳转的路由,连入直播审核的链接路由

    public LiveApplyEntity() {
    }
}
