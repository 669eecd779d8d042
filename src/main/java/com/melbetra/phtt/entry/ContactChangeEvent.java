/*
 * Event object carrying id, host_id and an int type. Its single constructor sets all three fields.
 */
package com.melbetra.phtt.entry;

public class ContactChangeEvent {
    public ContactChangeEvent(String id,String host_id,int type){
        this.id=id;
        this.host_id=host_id;
        this.type=type;
    }
    public String id;
    public String host_id;
    public int type;
}
