/*
 * Holds two public string fields with no logic or methods.
 */
package com.melbetra.phtt.entry;

public class QuestionItemEntry {

    public String option;
    public String value;
}
