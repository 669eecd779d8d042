/*
 * Generic response envelope: the payload of type T in data, with a message and a numeric code.
 */
package com.melbetra.phtt.entry;

public class HttpResult<T> {
    public T data;
    public String message;
    /**
     * 1 should relogin.
     */
    public int code;

}
