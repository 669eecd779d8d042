/*
 * Four ints: current_level, current_exp, and the last and next level exp values.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

/**
 * @ClassName PassLevelEntity
 */
public class PassLevelEntity implements Serializable {
    public int current_level;
    public int last_level_exp;
    public int next_level_exp;
    public int current_exp;

}
