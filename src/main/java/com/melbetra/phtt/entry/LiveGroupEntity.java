/*
 * Serializable group record with ids, name, image, description, counts kept as strings, follow and
 * apply status, role, and permission codes.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class LiveGroupEntity implements Serializable {

    public String group_id;
    public String ml_group_id;
    public String name;
    public String img;
    public String desc;
    public String members_num;
    public String follower_num;
    public int follow_status;
    /**
     * apply_status and email_suffix default to an empty string, so reads made before assignment do
     * not see null.
     */
    public String apply_status = "";
    public int role;
    public int pass_method;
    public int apply_count;
    public int allow_start_room;
    public String email_suffix = "";
    public boolean is_select;
}
