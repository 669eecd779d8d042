/*
 * Serializable holder of three totals, all kept as strings.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class TotalGiftEntity implements Serializable {
    public String gift;
    public String golds;
    public String diamonds;
}
