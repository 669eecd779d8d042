/*
 * Task record with text fields and an int status; instructions starts as an empty string rather
 * than null, and list nests further records.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class UnionTaskEntity implements Serializable {

    public String type;
    public String rate;

    public String desc;
    public String salary_text;
    public String date;
    public int status;
    public List<UnionTaskEntity> list;
    public String instructions = "";
}
