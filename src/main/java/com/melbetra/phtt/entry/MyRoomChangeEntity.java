/*
 * Serializable change notice made of a type string and a content string.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class MyRoomChangeEntity implements Serializable {
    public String type;

    public String content;
}
