/*
 * Serializable pair of question and answer strings.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class FaqEntity implements Serializable {
    public String question;
    public String answer;
}
