/*
 * Serializable game listing: family and sing entries, a banner list of adverts and a list of
 * games.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class LiveGameListEntity implements Serializable {

    public GameListEntity family;
    public GameListEntity sing;
    public List<AdvertiseEntity> banner;
    public List<GameListEntity> game;
}
