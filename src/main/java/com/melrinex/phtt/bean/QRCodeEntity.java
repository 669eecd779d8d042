/*
 * Holds an int phtt value together with a value string and a url. It has no behaviour.
 */
package com.melrinex.phtt.bean;

public class QRCodeEntity {
    public int phtt;
    public String value;
    public String url;
}
