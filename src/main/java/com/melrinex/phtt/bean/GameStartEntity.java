/*
 * Serializable record with an int deskId, a guid, a url and a nested list of the same type.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class GameStartEntity implements Serializable{
    public int deskId;
    public String guid;
    public String url;
    public List<GameStartEntity> list;

}
