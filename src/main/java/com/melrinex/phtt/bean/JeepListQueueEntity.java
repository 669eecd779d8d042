/*
 * Pairs a version number with one queue snapshot.
 */
package com.melrinex.phtt.bean;

public class JeepListQueueEntity {

    public int version;
    public JeepneyQueueEntity list;
}
