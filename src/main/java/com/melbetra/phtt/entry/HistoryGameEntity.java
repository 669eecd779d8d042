package com.melbetra.phtt.entry;

/**
 * 赛车游戏列表
 */
public class HistoryGameEntity {
    public String  game_name;//游戏名称
    public String created_at;//房间创建时间
    public JeepGuestsEntity anchor;//主播数据
}
