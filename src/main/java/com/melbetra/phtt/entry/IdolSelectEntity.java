package com.melbetra.phtt.entry;

/**
 * Filter for the idol search.
 */
public class IdolSelectEntity {
    //gender（性别 1男，其他女）、tags（游戏技能 可多选 用 , 拼接）、game（游戏名称）、
    public int gender;
    public String tags;
    public String game;
}
