/*
 * Serializable batch of ThemeEntity rows paired with a since_id.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class ThemeList implements Serializable {
    public String since_id;
    public List<ThemeEntity> list;
}
