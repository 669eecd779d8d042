package com.melrinex.phtt.bean

import fd.c_2

/**
 * The user id is mapped from the "user_id" key; total, username and avatar stay mutable so they
 * can be set after the object is built.
 */
class JackpotRank(
    @c_2("user_id")
    val userId: String = "",
    var total: Int = 0,
    var username: String = "",
    var avatar: String = "",
    val date: String = "",
    val order: String = ""
)
