/*
 * Plain data holder for salary records in which every value is a public String. The type also
 * nests itself, both as a single exchange_rate object and as a list of records paged by since_id.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class UnionSalaryEntity implements Serializable {

    public UnionSalaryEntity exchange_rate;

    public String type;
    public String coin;
    public String last_week;
    public String id;
    public String image;
    public String action_note;
    public String title;
    public String price;
    public String php;
    public String points;
    public String diamond;
    public String get_salary;
    public String create;
    public String current;
    public String product_id;

    public List<UnionSalaryEntity> list;
    public String since_id;
}
