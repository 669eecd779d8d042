/*
 * Carries only a request_id string. Plain data with no behaviour.
 */
package com.melrinex.phtt.bean;

public class SendCodeEntity {

    public String request_id;
}
