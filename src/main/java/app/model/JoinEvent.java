/*
 * Pairs a JoinAnimEntity with an int index; the entity can be read both as a public field and
 * through getJoinAnim.
 */
package app.model;

import com.melrinex.phtt.bean.JoinAnimEntity;

public class JoinEvent {
    public JoinAnimEntity joinAnim;
    public int index;
    public JoinEvent(JoinAnimEntity joinAnim, int index) {
        this.joinAnim = joinAnim;
        this.index = index;
    }

    public JoinAnimEntity getJoinAnim() {
        return joinAnim;
    }
}
