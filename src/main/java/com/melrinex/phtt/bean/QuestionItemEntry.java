/*
 * Pairs an option label with its value. Plain data with no behaviour.
 */
package com.melrinex.phtt.bean;

public class QuestionItemEntry {

   public String option;
    public String value;
}
