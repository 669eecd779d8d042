/*
 * Exposes a game entry's type, name and image through read-only getters.
 */
package com.melrinex.phtt.bean;

public final class RoomGameListEntity {
    private final String type;

    private final String game_name;


    private final String game_img;

    /**
     * Sets all three final fields to empty strings, so an instance built here returns "" rather
     * than null. With no setters, only reflection-based filling can change the values afterwards.
     */
    public RoomGameListEntity() {
        this.type = "";
        this.game_name = "";
        this.game_img = "";
    }

    public final String getType() {
        return this.type;
    }

    public final String getGame_name() {
        return this.game_name;
    }

    public final String getGame_img() {
        return this.game_img;
    }
}
