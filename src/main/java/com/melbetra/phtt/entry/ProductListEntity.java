/*
 * One product page with a title, a since_id and audience data in mid_list.
 */
package com.melbetra.phtt.entry;

import java.util.List;

public class ProductListEntity {
    public List<ProductItemEntity> list;

    public String p_title;

    public String since_id;

    public OnlineAudienceListEntity mid_list;
}
