/*
 * Serializable holder of seven string fields; live_type is a string here, not a number.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class FinderPenetrateEntity implements Serializable {

    public String live_type;
    public String campaign_type;
    public String desc_title;
    public String btn_txt;
    public String desc_content;
    public String channel_id;
    public String campaign_image;
}
