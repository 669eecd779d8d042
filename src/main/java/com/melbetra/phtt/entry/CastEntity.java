/*
 * Two-string record of a guest's guid and avatar.
 */
package com.melbetra.phtt.entry;

/**
 * 结束直播嘉宾信息
 */
public class CastEntity {
    public String guid;
    public String avatar;
}
