/*
 * Bundles an audience count with audience entries and tag entries.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class OnlineAudienceListEntity {
    public int count;

    public List<OnlineAudienceEntity> audience;

    public List<TagItemEntity> tags;
}
