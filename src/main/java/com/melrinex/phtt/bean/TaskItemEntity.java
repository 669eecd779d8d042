/*
 * Task record; only status is an int, while coin, cash, num, complete_num and the rest are
 * strings.
 */
package com.melrinex.phtt.bean;

public class TaskItemEntity {


    public String task_id;
    public String title;
    public String descript;
    public String coin;
    public String cash;
    public int status;
    public String btn_text;
    public String times;
    public String type;
    public String reward;
    public String num;
    public String complete_num;
}
