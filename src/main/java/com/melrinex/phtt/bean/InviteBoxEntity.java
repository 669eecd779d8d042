/*
 * Serializable invitation box: id, image, button text, title, type, show count, and parameters
 * with channel and live type.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class InviteBoxEntity implements Serializable {

    public String invita_id;
    public String invita_image;
    public String invita_button;
    public InviteParamsEntity invita_params;
    public String invita_title;
    public String invita_type;
    public int show_num;
    public String type;

}
