/*
 * Serializable holder for a single user_id string.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class ExitSlotEntity implements Serializable {
    public String user_id;//与guid 一致

}
