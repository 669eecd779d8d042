/*
 * Holds a cate_id string and a title string.
 */
package com.melrinex.phtt.bean;

public class FindSourceEntity {

    public String cate_id;
    public String title;
}
