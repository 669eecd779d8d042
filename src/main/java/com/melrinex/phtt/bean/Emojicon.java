package com.melrinex.phtt.bean;

import java.io.Serializable;

/**
 * One emoji as a string of its code point(s). getEmojicons(type) gives the built-in table of a
 * type: 1 is the people table (PeopleEmoji.DATA), the only one the app has.
 */
public class Emojicon implements Serializable {
    public static final int TYPE_PEOPLE = 1;

    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public static Emojicon fromCodePoint(int codePoint) {
        return new Emojicon(new String(Character.toChars(codePoint)));
    }

    public static Emojicon[] getEmojicons(int type) {
        if (type == TYPE_PEOPLE) {
            return PeopleEmoji.DATA;
        }
        return new Emojicon[0];
    }

    public String getEmoji() {
        return emoji;
    }
}
