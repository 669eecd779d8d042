/*
 * Serializable invite holding an integer op and a simple user body.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class InviteCoupleEntity implements Serializable {
    public int op;
    public UserSimpleEntity body;
}
