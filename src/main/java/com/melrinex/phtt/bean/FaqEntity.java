/*
 * Serializable pair of a question string and an answer string.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class FaqEntity implements Serializable {

    public String question;
    public String answer;
}
