/*
 * Plain holder for a jackpot gift's id, guid, name and image, every field defaulting to empty.
 */
package com.melrinex.phtt.bean

class JackpotGift(
    val id: String = "",
    val guid: String = "",
    val name: String = "",
    val image: String = ""
)
