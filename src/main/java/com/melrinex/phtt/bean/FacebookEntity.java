/*
 * Holds a string oauth_id and a name.
 */
package com.melrinex.phtt.bean;

public class FacebookEntity {
    public String oauth_id;
    public String name;
}
