/*
 * Pairs a version number with one jeepney queue snapshot.
 */
package com.melbetra.phtt.entry;

public class JeepListQueueEntity {
    public int version;
    public JeepneyQueueEntity list;
}
