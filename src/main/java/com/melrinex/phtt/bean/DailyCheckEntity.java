/*
 * Holds one entry of a sign-in list as public fields. title starts as an empty string rather than
 * null.
 */
package com.melrinex.phtt.bean;

public class DailyCheckEntity {

    public String day;
    public String image_url;
    public String coins;
    public String value;
    public String title = "";
    public String type;
    public String day_str;
    public boolean is_progress_end;
}
