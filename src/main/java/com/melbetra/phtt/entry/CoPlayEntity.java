package com.melbetra.phtt.entry;

/**
 * number is the display label and number_label the value; for example "1分钟" pairs with "60".
 */
public class CoPlayEntity {


    /**
     * des : 语音聊天时间
     * number : 1分钟
     * number_label : 60
     */

    public String des;
    public String number;
    public String number_label;
    /**
     * is_use starts false until it is set.
     */
    public boolean is_use=false;
}
