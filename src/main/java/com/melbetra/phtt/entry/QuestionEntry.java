/*
 * Pairs several string fields with a list of QuestionItemEntry objects.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class QuestionEntry {

    public String id;
    public String question;
    public String option;
    public List<QuestionItemEntry> options;
}
