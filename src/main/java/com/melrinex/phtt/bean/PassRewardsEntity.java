/*
 * A name, url and type string, plus a list of further PassRewardsEntity values, which lets the
 * type form a tree.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

/**
 @ClassName PassRewardsEntity
 */
public class PassRewardsEntity implements Serializable {
    public String name;
    public String url;
    public String type;
    public List<PassRewardsEntity> list;

}
