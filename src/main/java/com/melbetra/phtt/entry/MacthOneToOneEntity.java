/*
 * An int op code with a join body plus from and to user entities.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class MacthOneToOneEntity  implements Serializable {

    public int op;
    public BroadCastJoinEntity body;
    public UserEntity from;
    public UserEntity to;
}
