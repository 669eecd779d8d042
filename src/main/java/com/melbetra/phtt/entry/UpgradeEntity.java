/*
 * Plain serializable data holder whose public fields describe one entry through ids, counts, text
 * labels and a button caption, with no behavior.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class UpgradeEntity implements Serializable {
    public String avatar;
    public String reward;
    public String type;
    public int task_id;
    public int num;
    public int exp;
    public String times;
    public String title;
    public String descript;
    public String btn_text;
    public String pay;
}
