/*
 * Maps the integer broad_type of a broadcast to a kind of banner. fromValue scans all entries and
 * returns null for unknown values such as 7.
 */
package com.melrinex.phtt.views.gift.broad

enum class BroadType(val value:Int) {
    INFO(1),
    VIP_RAFFLE(2),
    GIFT_LUCKY(3),
    FORTUNE_REELS(4),
    JACKPOT(5),
    JACKPOT_LUCKY_GIFT(6);
    companion object {
        fun fromValue(value:Int):BroadType?{
            values().forEach {
                if(it.value==value){
                    return it
                }
            }
            return null
        }
    }
}
