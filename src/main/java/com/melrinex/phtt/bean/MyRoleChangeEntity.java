/*
 * Three int fields, st, my_role and apply_num, serialized together.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

/**
 * @ClassName MyRoleChangeEntity
 */
public class MyRoleChangeEntity implements Serializable {
    public int st;
    public int my_role;
    public int apply_num;
}
