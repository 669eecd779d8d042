/*
 * Holds an id, a text string and a list of rank strings.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class GameItemEntity {
    public String id;
    public String text;
    public List<String> ranks;
}
