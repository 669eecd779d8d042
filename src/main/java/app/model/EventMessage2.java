package app.model;

import com.melrinex.phtt.bean.EventEntity;

/**
 * An action on a room event, posted on the bus by the event list rows and dialogs: 1 delete,
 * 2 show its info, 3 follow, 4 refresh the list (no event).
 */
public class EventMessage2 {
    public EventEntity entity;
    public int action;

    public EventMessage2(EventEntity entity, int action) {
        this.entity = entity;
        this.action = action;
    }

    public EventMessage2(int action) {
        this.action = action;
    }
}
