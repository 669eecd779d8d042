/*
 * Wraps RewardTaskEntity items with since_id and the int paging fields page, page_size and
 * totalPage.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class RewardListEntity implements Serializable {

    public List<RewardTaskEntity> data;
    public String since_id;
    public int page;
    public int page_size;
    public int totalPage;
}
