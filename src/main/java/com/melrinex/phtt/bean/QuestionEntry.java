/*
 * Holds one question: its id, its text, an option string and the list of QuestionItemEntry
 * choices.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class QuestionEntry {

    public String id;
    public String question;
    public String option;
    public List<QuestionItemEntry> options;
}
