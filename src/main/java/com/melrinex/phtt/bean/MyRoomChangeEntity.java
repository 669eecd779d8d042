/*
 * Serializable record of four strings plus a list of SlotEntity values.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName MyRoomChangeEntity
 */
public class MyRoomChangeEntity implements Serializable{
    public String type;
    public String content;
    public String game_id;
    public List<SlotEntity> slots;
    public String bg;
}
