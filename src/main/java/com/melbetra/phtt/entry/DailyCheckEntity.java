/*
 * One day entry: day labels, type, value, coins, image and an is_progress_end flag.
 */
package com.melbetra.phtt.entry;

public class DailyCheckEntity {
    public String day;
    public String day_str;
    public String type;
    public String value;
    public String coins;
    public String image_url;
    public boolean is_progress_end;
}
