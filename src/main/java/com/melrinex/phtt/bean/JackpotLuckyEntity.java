package com.melrinex.phtt.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Read-only jackpot data. The SerializedName annotations map snake_case keys onto camelCase fields,
 * while rank uses its own field name as the key.
 */
public final class JackpotLuckyEntity {
    @SerializedName("gift_list")
    private List<JackpotGift> giftList;
    @SerializedName("jackpot_pool_percent")
    private int jackpotPoolPercent;
    @SerializedName("my_info")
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
