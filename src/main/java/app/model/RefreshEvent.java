package app.model;

/**
 * Has no fields; its arrival tells the open profile, badge, VIP and union screens to reload what
 * they show (posted after a badge, relation, profile or setting change).
 */
public class RefreshEvent {
    public RefreshEvent() {
    }
}
