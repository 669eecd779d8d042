/*
 * Carries a message code plus the fields its chosen constructor sets; the other fields stay null
 * or 0. The four-argument form puts myName in name and roomId in extra.
 */
package app.model;

public class ChatClickEvent {

    public int code;
    public String name;
    public int id;
    public int type;
    public String extra;

    public ChatClickEvent(int messageCode, String value) {
        this.name = value;
        this.code = messageCode;
    }

    public ChatClickEvent(int id, int messageCode) {
        this.id = id;
        this.code = messageCode;
    }

    public ChatClickEvent(int type, int messageCode, String myName, String roomId) {
        this.type = type;
        this.code = messageCode;
        this.name = myName;
        this.extra = roomId;
    }

}
