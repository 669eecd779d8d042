/*
 * Five string fields, with the counts also stored as text. There is no logic.
 */
package com.melrinex.phtt.bean;

public class ManitoEntity {
    public String u_diamond;
    public String u_diamond_count;
    public String online;
    public String chat_group;
    public String skills_count;

}
