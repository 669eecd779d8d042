/*
 * Five values, including online and diamond counts, all kept as strings.
 */
package com.melbetra.phtt.entry;

public class ManitoEntity {

    public String online;
    public String chat_group;
    public String u_diamond;
    public String u_diamond_count;
    public String skills_count;
}
