/*
 * Carries apply_list of LiveCastHostEntity values together with apply_num, a type code and a
 * message string.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class LivesHandsListEntity  implements Serializable {
    public List<LiveCastHostEntity> apply_list;
    public int apply_num;
    public int type;
    public String msg;
}
