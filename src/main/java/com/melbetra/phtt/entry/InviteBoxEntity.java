/*
 * Holds invite popup settings. invita_type and type hold the numeric codes listed below as
 * strings, so compare them with "1" rather than 1. invita_params carries the channel id and live
 * type.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class InviteBoxEntity implements Serializable {

//        "invita_image": ""
//        "invita_title": ""
//        "invita_button": ""
//        "invita_type": 1,2   //1：邀请码，2:邀请链接
//        "type":1,2,3         //1:登陆，2,全局红点提醒，3：个人中心红点提醒
//        “invita_id”:1        //属于第几版 邀请块内容
    public String invita_id;
    public String invita_image;
    public String invita_title;
    public String invita_button;
    public String invita_type;
    public String type;
    public InviteParamsEntity invita_params;
    public int show_num;

}
