/*
 * A since_id string alongside a list of MatchLivesEntity items, serialized together.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName MatchLivesListEntity
 */
public class MatchLivesListEntity implements Serializable {
    public String since_id;
    public List<MatchLivesEntity> list;
}
