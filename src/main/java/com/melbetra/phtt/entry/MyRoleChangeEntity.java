/*
 * Serializable role change record holding status, role and apply count as integers.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class MyRoleChangeEntity implements Serializable {
    public int st;

    public int my_role;

    public int apply_num;
}
