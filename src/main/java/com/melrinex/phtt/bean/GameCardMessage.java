/*
 * Holds a game_id, a UserSimpleEntity user_info and a user_name string.
 */
package com.melrinex.phtt.bean;

public class GameCardMessage {
    public String game_id;
    public UserSimpleEntity user_info;
    public String user_name;
}
