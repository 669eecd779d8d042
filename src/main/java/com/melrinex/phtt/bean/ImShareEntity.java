/*
 * Serializable shared item with sharer, avatar, content and guid.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class ImShareEntity implements Serializable {

    public String share_user;
    public String avatar;
    public String content;
    public String guid;
}
