/*
 * One past game: creation time string, game name and anchor guest.
 */
package com.melrinex.phtt.bean;

public class HistoryGameEntity {

    public String created_at;
    public String game_name;
    public JeepGuestsEntity anchor;
}
