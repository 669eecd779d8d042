/*
 * Generic response envelope: typed data payload plus an integer code and message.
 */
package com.melrinex.phtt.bean;

public class HttpResult<T> {
    public T data;
    public int code;
    public String message;

}
