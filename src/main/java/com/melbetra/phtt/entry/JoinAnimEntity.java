/*
 * Holds one join animation record; field i starts at 0, and sortNum is a long ordering value.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class JoinAnimEntity implements Serializable {

    public int i = 0;
    public String username;
    public String guid;
    public String type;
    public String img_url;
    public long sortNum;
    public int repeat;
}
