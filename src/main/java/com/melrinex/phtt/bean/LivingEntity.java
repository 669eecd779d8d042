/*
 * Four string fields, including live_type, all kept as text. MatchLivesEntity nests one of these
 * as its living field.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

/**
 * @ClassName LivingEntity
 */
public class LivingEntity implements Serializable {
    public String guid;
    public String user_id;
    public String live_type;
    public String title;
}
