/*
 * Serializable rank row that nests itself through list and result, so one class describes both the
 * rows and their container.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class SnakesRankEntity implements Serializable {


    public String guid;
    public String username;
    public String avatar;
    public int score;
    public String text;
    public int type;
    public int deskId;

    public List<SnakesRankEntity> list;
    public List<SnakesRankEntity> result;
}
