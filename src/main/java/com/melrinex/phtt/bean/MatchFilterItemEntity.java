/*
 * One entry with an id and text, holding its own list of GameItemEntity values.
 */
package com.melrinex.phtt.bean;

import java.util.List;

/**
 * @ClassName MatchFilterItemEntity
 */
public class MatchFilterItemEntity {
    public String id;
    public String text;
    public List<GameItemEntity> list;
}
