/*
 * Holds three public fields, two strings and an int, with no logic.
 */
package com.melbetra.phtt.entry;

public class QRCodeEntity {

    public String value;
    public int phtt;
    public String url;
}
