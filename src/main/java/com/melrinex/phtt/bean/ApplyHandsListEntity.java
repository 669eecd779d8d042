/*
 * Serializable result for pending applications: the applicant list, their count, a message and a
 * type flag.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class ApplyHandsListEntity implements Serializable {
    public List<UserSimpleEntity> apply_list;
    /**
     * 0主播第一次检测 超过十个才允许操作
     *
     */
    public int type;
    public String msg;
    public int apply_num;

}
