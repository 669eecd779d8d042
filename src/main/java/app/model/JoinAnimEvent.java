package app.model;

import com.melrinex.phtt.bean.JoinAnimEntity;

/**
 * Show the entering animation (type) of entity.
 */
public class JoinAnimEvent {
    public int type;
    public JoinAnimEntity entity;

    public JoinAnimEvent(int type, JoinAnimEntity entity) {
        this.type = type;
        this.entity = entity;
    }
}
