/*
 * One entry that is read according to its type: live entries use id, image and url, and game
 * entries use title and img.
 */
package com.melrinex.phtt.bean;

public class AdvertiseEntity {
    /**
     * type:1 对应广告
     */
    public int type;
    public String request_param;//请求游戏参数或者广告数据
    //LIVE类型
    public String id;
    public String image;
    public String url;

    //GAME 类型
    public String title;
    public String img;

    public AdvertiseEntity() {
    }

    public AdvertiseEntity(int type) {
        this.type = type;
    }
}
