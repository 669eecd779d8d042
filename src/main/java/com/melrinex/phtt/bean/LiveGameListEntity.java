/*
 * Holds two GameListEntity values plus banner and game lists, all serialized together as one
 * object.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class LiveGameListEntity implements Serializable{
    public GameListEntity sing;
    public GameListEntity family;
    public List<AdvertiseEntity> banner;
    public List<GameListEntity> game;
}
