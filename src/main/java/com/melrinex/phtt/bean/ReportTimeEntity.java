/*
 * Carries only a msg string and can be serialized.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class ReportTimeEntity implements Serializable {

    public String msg;
}
