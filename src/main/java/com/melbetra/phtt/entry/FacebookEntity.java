/*
 * Holds oauth_id and name strings.
 */
package com.melbetra.phtt.entry;

public class FacebookEntity {

    public String oauth_id;
    public String name;
}
