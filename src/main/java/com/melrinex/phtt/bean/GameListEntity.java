package com.melrinex.phtt.bean;

import java.io.Serializable;

/**
 * One game (or room kind) in the game lists: the match, family and live-cast screens bind its name,
 * cover and player count, and route on its id ("100"/"101" call games, "2" MLBB, ...), type and
 * package name. Serializable because screens pass it in a Bundle ("GAME_ENTITY").
 */
public class GameListEntity implements Serializable {
    public String id;
    public String name;
    public String type;
    public String package_name;
    public String cover_image;
    public String avatar;
    /** A local drawable shown instead of the avatar when the id is "0". */
    public int icon;
    public int playing_num;
    /** Local selection state of the pickers; not sent by the server. */
    public boolean isselected;
}
