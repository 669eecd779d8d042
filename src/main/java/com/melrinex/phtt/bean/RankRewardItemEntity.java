/*
 * Describes one reward row: order position, date, username, avatar, user id and total, each behind
 * a final getter and setter. order is a boxed Integer and stays null when unset, while total is a
 * primitive int that defaults to 0.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public final class RankRewardItemEntity implements Serializable {


    private Integer order;

    private String date;
    private String username;

    private String avatar;

    private String user_id;

    /**
     * May return null. Unboxing a null result into an int throws NullPointerException.
     */
    public final Integer getOrder() {
        return order;
    }

    public final void setOrder(Integer order) {
        this.order = order;
    }

    public final String getDate() {
        return date;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final String getUsername() {
        return username;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final String getUser_id() {
        return user_id;
    }

    public final void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public final int getTotal() {
        return total;
    }

    public final void setTotal(int total) {
        this.total = total;
    }

    /**
     * Declared after its accessors. Java allows fields anywhere in the class body, so the position
     * changes nothing.
     */
    private int total;

}
