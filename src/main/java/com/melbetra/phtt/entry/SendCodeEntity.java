/*
 * Holds a single request_id string and nothing else.
 */
package com.melbetra.phtt.entry;

public class SendCodeEntity {

    public String request_id;
}
