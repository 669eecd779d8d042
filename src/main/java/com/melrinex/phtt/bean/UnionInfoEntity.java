package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * level_info reuses this type, so a nested value carries every field of it; family_star holds the
 * RankEntity rows that the union page's RankAdapter shows.
 */
public class UnionInfoEntity implements Serializable {

    public String id;
    public String user_id;
    public String guid;
    public String name;
    public String description;
    public String nickname;
    public String created_at;
    public String avatar;
    public String role;
    public String most_contribution;
    public String status;
    public int max_level;
    public int current_level;
    public int this_week_last_exp;
    public int this_week_exp;
    public int this_week_next_exp;
    public int member_count;
    public int member_count_limit;
    public int level;
    public int honor;
    public int in_salary;
    public int new_guild_point;
    public int new_user_point;

    public int apply_num = 0;
    public int week_show_level;
    public UnionInfoEntity level_info;
    public List<RankEntity> family_star;
}
