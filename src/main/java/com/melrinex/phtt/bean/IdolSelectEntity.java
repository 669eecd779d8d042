package com.melrinex.phtt.bean;

/**
 * Filter choices of gender, game and tags.
 */
public class IdolSelectEntity {

    public int gender;//性别
    public String game;//游戏
    public String tags;//标签

}
