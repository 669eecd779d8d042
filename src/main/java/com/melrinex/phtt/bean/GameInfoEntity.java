/*
 * Serializable game record whose list holds more GameInfoEntity objects, so entries can nest.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class GameInfoEntity implements Serializable {
    public String game_id;
    public String type;
    public String cover_image;
    public String name;
    public List<GameInfoEntity> list;
}
