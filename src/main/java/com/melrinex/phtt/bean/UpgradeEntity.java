/*
 * One upgrade task entry; reward, pay and times are strings, while num, exp and task_id are ints.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class UpgradeEntity implements Serializable {

    public String type;
    public String title;
    public String reward;
    public String pay;
    public String times;
    public int num;
    public String descript;
    public int exp;
    public int task_id;
    public String btn_text;
    public String avatar;
}
