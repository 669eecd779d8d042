/*
 * Basic user identity fields, with gender as an int and everything else as text.
 */
package com.melrinex.phtt.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserEntity implements Serializable {

    public String guid;
    public String intro;
    public String user_id;
    public String id;
    /**
     * Gson fills username from either the user_name or the username key, and writes it back out as
     * user_name.
     */
    @SerializedName(value = "user_name",alternate = { "username" })
    public String username;
    public String avatar;
    public int gender;
    public String avatar_small;
}
