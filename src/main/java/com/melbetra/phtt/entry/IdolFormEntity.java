/*
 * Holds a form entry with text content, a URL and the form id.
 */
package com.melbetra.phtt.entry;

public class IdolFormEntity {
    public String content;
    public String url;
    public String form_id;
}
