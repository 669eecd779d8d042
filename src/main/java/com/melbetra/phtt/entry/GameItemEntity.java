/*
 * Holds one game together with the list of rank names kept for it.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class GameItemEntity {
    public String id;//游戏ID
    public String text;//游戏名字
    public List<String> ranks;//游戏段位列表
}
