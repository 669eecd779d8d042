/*
 * Groups a list of items with since_id, banner and weekly advert lists, a title and an audience
 * list. The two livecast fields start as empty strings rather than null. Unlike most entities
 * here, it is not Serializable.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class ProductListEntity {

    public List<ProductItemEntity> list;
    public String since_id;
    public List<AdvertiseEntity> banner;
    public List<AdvertiseEntity> weekly;
    public String p_title;
    public OnlineAudienceListEntity mid_list;


    public String livecast_start = "";
    public String livecast_since_id = "";
}
