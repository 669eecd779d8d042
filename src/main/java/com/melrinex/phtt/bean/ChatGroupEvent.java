/*
 * Serializable group entry that holds just an avatar, a guid and a name.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class ChatGroupEvent implements Serializable {
    public String avatar;
    public String guid;
    public String name;
}
