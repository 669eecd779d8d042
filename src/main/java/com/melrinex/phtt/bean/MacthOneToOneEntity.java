/*
 * Holds an int op code, a BroadCastJoinEntity body and two UserEntity values, to and from.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

/**
 * @ClassName MacthOneToOneEntity
 */
public class MacthOneToOneEntity implements Serializable {
    public int op;
    public BroadCastJoinEntity body;
    public UserEntity to;
    public UserEntity from;
}
