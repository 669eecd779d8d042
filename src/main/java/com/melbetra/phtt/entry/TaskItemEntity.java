/*
 * Task holder whose fields are all strings except the int status, so counts and amounts such as
 * coin and num are kept as text.
 */
package com.melbetra.phtt.entry;

public class TaskItemEntity {

    public String title;
    public String times;
    public String complete_num;
    public String coin;
    public String cash;
    public String task_id;
    public String num;
    public String descript;
    public String type;
    public String reward;
    public String btn_text;
    public int status;

}
