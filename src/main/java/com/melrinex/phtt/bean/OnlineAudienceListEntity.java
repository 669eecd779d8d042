/*
 * An int count plus lists of OnlineAudienceEntity and TagItemEntity values.
 */
package com.melrinex.phtt.bean;

import java.util.List;

/**
 * @ClassName OnlineAudienceListEntity
 */
public class OnlineAudienceListEntity {
    public int count;
    public List<OnlineAudienceEntity> audience;
    public List<TagItemEntity> tags;
}
