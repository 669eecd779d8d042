/*
 * Serializable holder of name, cellphone and country_code, set together by the three-argument
 * constructor or left null by the no-argument one.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class ContactInfo implements Serializable
{
    public String name;		//姓名
    public String cellphone;   //电话号码
    public String country_code;

    private String firstLetter;

    public ContactInfo(String name, String cellphone, String country_code) {
        this.name = name;
        this.cellphone = cellphone;
        this.country_code = country_code;
    }

    public ContactInfo(){

    }
}
