/*
 * Groups a key and a title with a list of MatchFilterItemEntity entries.
 */
package com.melrinex.phtt.bean;

import java.util.List;

/**
 * @ClassName MatchFilterEntity
 */
public class MatchFilterEntity {
    public String key;
    public String title;
    public List<MatchFilterItemEntity> list;
}
