/*
 * One batch of SingleEntity records together with a since_id string.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class SingleListEntity implements Serializable {

    public String since_id;
    public List<SingleEntity> list;
}
