/*
 * A since_id string paired with a list of NotifyEntity values.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class NotificationListEntity {
    public String since_id;
    public List<NotifyEntity> list;
}
