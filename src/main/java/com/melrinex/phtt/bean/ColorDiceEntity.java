/*
 * Serializable holder for one colour entry with its pot values. Each of the three constructors
 * fills a different subset of the fields.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class ColorDiceEntity implements Serializable{
    public int id;
    public String color;

    public String pot;
    public String my_pot;
    public int drawable;

    public ColorDiceEntity() {
    }

    /**
     * Sets color and both pot strings; id and drawable stay 0.
     */
    public ColorDiceEntity(String color, String pot, String my_pot) {
        this.color = color;
        this.pot = pot;
        this.my_pot = my_pot;
    }

    /**
     * Sets all five fields.
     */
    public ColorDiceEntity(int id, String color, int drawable,String pot, String my_pot) {
        this.id = id;
        this.color = color;
        this.drawable = drawable;
        this.pot = pot;
        this.my_pot = my_pot;
    }
}
