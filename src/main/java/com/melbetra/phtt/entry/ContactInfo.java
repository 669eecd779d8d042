package com.melbetra.phtt.entry;

import java.io.Serializable;

/**
 * A phone-book contact; Serializable so a list of them can be passed between screens.
 */
public class ContactInfo implements Serializable {

    public String name;
    public String cellphone;
    public String country_code;
    private String firstLetter;

    public ContactInfo() {
    }

    public ContactInfo(String name,String cellphone,String country_code) {
        this.name=name;
        this.cellphone=cellphone;
        this.country_code=country_code;
    }
}
