/*
 * One page of NotifyEntity items plus a since_id string.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class NotificationListEntity {
    public List<NotifyEntity> list;

    public String since_id;
}
