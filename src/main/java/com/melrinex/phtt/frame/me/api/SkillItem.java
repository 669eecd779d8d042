package com.melrinex.phtt.frame.me.api;

/**
 * One cell of the my-skills grid. type 0 is a skill (title, first image, unit, price, status and
 * product id); type 1 is the trailing cell for applying a new skill, which carries nothing else.
 */
public class SkillItem {
    public String title;
    public String image;
    public String unit;
    public String price;
    /** 200 on sale, 180 off sale (as EventRepository.updateProductStatus sets them). */
    public int status;
    public int type;
    public String p_id;

    public SkillItem(String title, String image, String unit, String price, int status, int type, String p_id) {
        this.title = title;
        this.image = image;
        this.unit = unit;
        this.price = price;
        this.status = status;
        this.type = type;
        this.p_id = p_id;
    }

    public SkillItem(int type) {
        this.type = type;
    }
}
