/*
 * Serializable badge record that also works as its own container. list, setting and main hold
 * further BadgeInfoEntity objects, so one instance can carry a page of badges together with
 * since_id for paging. Ownership and use are stored as int flags, and level progress is
 * current_exp measured against next_exp.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class BadgeInfoEntity implements Serializable {

    public String id;
    /**
     * 徽章类型
     */
    public String type;
    /**
     * 徽章图标
     */
    public String img_url;
    /**
     * 徽章名称
     */
    public String title;
    /**
     * 徽章标识
     */
    public String uuid;


    public List<BadgeInfoEntity> list;
    public List<BadgeInfoEntity> setting;

    /**
     * 当前经验
     */
    public int current_exp;
    /**
     * 下级所需经验
     */
    public int next_exp;

    /**
     * 是否已获得
     */
    public int is_own;
    /**
     * Starts at 3 on any instance that nothing has assigned.
     */
    public int slot_num = 3;
    /**
     * 过期时间
     */
    public String over_time;
    /**
     * 原因（获得时间）
     */
    public String remark;

    public String created_at;
    public BadgeInfoEntity main;

    /**
     * 是否选中
     */
    public boolean is_selected;

    public int is_use;//是否使用成就 0：没有使用1：使用

    public String since_id;
    public int sort;

    public BadgeInfoEntity() {
    }

    public BadgeInfoEntity(String id) {
        this.id = id;
    }

    /**
     * Returns the raw sort value. No other field in the class has a getter.
     */
    public int getSort() {
        return sort;
    }
}
