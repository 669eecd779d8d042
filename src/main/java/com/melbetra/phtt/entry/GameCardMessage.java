/*
 * Plain data for a game card: the game id, a user summary and a user name.
 */
package com.melbetra.phtt.entry;

public class GameCardMessage {
    public String game_id;
    public UserSimpleEntity user_info;
    public String user_name;
}
