/*
 * Serializable list of users applying for a mic seat, with the applicant count, a type and a
 * message.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

/**
 * 申请上麦列表
 */
public class ApplyHandsListEntity implements Serializable {
    public int type;
    public int apply_num;
    public List<UserSimpleEntity> apply_list;
    public String msg;


}
