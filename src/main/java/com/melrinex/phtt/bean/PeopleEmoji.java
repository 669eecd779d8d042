/*
 * Holds a fixed, ordered table of emoji entries. Each entry is built from one Unicode code point
 * through Emojicon.fromCodePoint when the class is first initialised. The table is exposed only as
 * a static array, so consumers read it by index or walk it in the order written here.
 */
package com.melrinex.phtt.bean;

/**
 * Has no instance state. All content lives in the static DATA array, and nothing in the class
 * needs an instance.
 */
public class PeopleEmoji {

    /**
     * Contains 65 entries in four blank-line-separated groups of 20, 20, 8 and 17. The first two
     * groups run in ascending hex order from 0x1F600 to 0x1F639. The third holds 0x1F640 to
     * 0x1F644 and then 0x1F647 to 0x1F649. The fourth is not in numeric order: 0x1F682 is followed
     * by 0x1F689, then 0x1F686. Any index a caller keeps points at a position in this list, so
     * inserting, removing or reordering entries shifts every later entry to a new index. The
     * trailing comma after the last element is allowed in Java array initialisers and adds no
     * entry.
     */
    public static final Emojicon[] DATA = new Emojicon[]{
            Emojicon.fromCodePoint(0x1F600),
            Emojicon.fromCodePoint(0x1F601),
            Emojicon.fromCodePoint(0x1F602),
            Emojicon.fromCodePoint(0x1F603),
            Emojicon.fromCodePoint(0x1F604),
            Emojicon.fromCodePoint(0x1F605),
            Emojicon.fromCodePoint(0x1F606),
            Emojicon.fromCodePoint(0x1F607),
            Emojicon.fromCodePoint(0x1F608),
            Emojicon.fromCodePoint(0x1F609),
            Emojicon.fromCodePoint(0x1F610),
            Emojicon.fromCodePoint(0x1F611),
            Emojicon.fromCodePoint(0x1F612),
            Emojicon.fromCodePoint(0x1F613),
            Emojicon.fromCodePoint(0x1F614),
            Emojicon.fromCodePoint(0x1F615),
            Emojicon.fromCodePoint(0x1F616),
            Emojicon.fromCodePoint(0x1F617),
            Emojicon.fromCodePoint(0x1F618),
            Emojicon.fromCodePoint(0x1F619),

            Emojicon.fromCodePoint(0x1F620),
            Emojicon.fromCodePoint(0x1F621),
            Emojicon.fromCodePoint(0x1F622),
            Emojicon.fromCodePoint(0x1F623),
            Emojicon.fromCodePoint(0x1F624),
            Emojicon.fromCodePoint(0x1F625),
            Emojicon.fromCodePoint(0x1F626),
            Emojicon.fromCodePoint(0x1F627),
            Emojicon.fromCodePoint(0x1F628),
            Emojicon.fromCodePoint(0x1F629),
            Emojicon.fromCodePoint(0x1F630),
            Emojicon.fromCodePoint(0x1F631),
            Emojicon.fromCodePoint(0x1F632),
            Emojicon.fromCodePoint(0x1F633),
            Emojicon.fromCodePoint(0x1F634),
            Emojicon.fromCodePoint(0x1F635),
            Emojicon.fromCodePoint(0x1F636),
            Emojicon.fromCodePoint(0x1F637),
            Emojicon.fromCodePoint(0x1F638),
            Emojicon.fromCodePoint(0x1F639),

            Emojicon.fromCodePoint(0x1F640),
            Emojicon.fromCodePoint(0x1F641),
            Emojicon.fromCodePoint(0x1F642),
            Emojicon.fromCodePoint(0x1F643),
            Emojicon.fromCodePoint(0x1F644),
            Emojicon.fromCodePoint(0x1F647),
            Emojicon.fromCodePoint(0x1F648),
            Emojicon.fromCodePoint(0x1F649),

            Emojicon.fromCodePoint(0x1F680),
            Emojicon.fromCodePoint(0x1F681),
            Emojicon.fromCodePoint(0x1F682),
            Emojicon.fromCodePoint(0x1F689),
            Emojicon.fromCodePoint(0x1F686),
            Emojicon.fromCodePoint(0x1F684),
            Emojicon.fromCodePoint(0x1F685),
            Emojicon.fromCodePoint(0x1F688),
            Emojicon.fromCodePoint(0x1F687),
            Emojicon.fromCodePoint(0x1F683),
            Emojicon.fromCodePoint(0x1F697),
            Emojicon.fromCodePoint(0x1F695),
            Emojicon.fromCodePoint(0x1F693),
            Emojicon.fromCodePoint(0x1F694),
            Emojicon.fromCodePoint(0x1F692),
            Emojicon.fromCodePoint(0x1F691),
            Emojicon.fromCodePoint(0x1F690),

    };
}
