/*
 * Holds one jackpot ranking row, reading userId from the JSON key user_id through Gson.
 */
package com.melrinex.phtt.bean

import com.google.gson.annotations.SerializedName

class JackpotRank(
    @SerializedName("user_id")
    val userId: String = "",
    var total: Int = 0,
    var username: String = "",
    var avatar: String = "",
    val date: String = "",
    val order: String = ""
)
