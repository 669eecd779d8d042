/*
 * Plain holder for a form id, a url and content.
 */
package com.melrinex.phtt.bean;

public class IdolFormEntity {
    public String form_id;
    public String url;
    public String content;
}
