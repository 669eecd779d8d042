/*
 * Holds two strings, with version kept as text rather than a number.
 */
package com.melbetra.phtt.entry;

public class StickerVersionEntity {
    public String id;
    public String version;
}
