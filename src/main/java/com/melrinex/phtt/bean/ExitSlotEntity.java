/*
 * Serializable holder of a single user_id string.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class ExitSlotEntity implements Serializable{

    public String user_id;
}
