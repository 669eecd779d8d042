/*
 * Pairs a sticker id with a version, both held as strings.
 */
package com.melrinex.phtt.bean;

public class StickerVersionEntity {

    public String id;
    public String version;
}
