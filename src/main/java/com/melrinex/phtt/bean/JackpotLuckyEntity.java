package com.melrinex.phtt.bean;

import json.FieldName;

import java.util.List;

/**
 * Read-only jackpot data. The FieldName annotations map snake_case keys onto camelCase fields,
 * while rank uses its own field name as the key.
 */
public final class JackpotLuckyEntity {
    @FieldName("gift_list")
    private List<JackpotGift> giftList;
    @FieldName("jackpot_pool_percent")
    private int jackpotPoolPercent;
    @FieldName("my_info")
    private JackpotRank myInfo;
    private List<JackpotRank> rank;

    public JackpotLuckyEntity() {
    }

    public final List<JackpotGift> getGiftList() {
        return this.giftList;
    }

    /**
     * Defaults to 0 when the key is missing.
     */
    public final int getJackpotPoolPercent() {
        return this.jackpotPoolPercent;
    }

    public final JackpotRank getMyInfo() {
        return this.myInfo;
    }

    public final List<JackpotRank> getRank() {
        return this.rank;
    }

}
