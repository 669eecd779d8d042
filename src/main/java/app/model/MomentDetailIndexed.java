/*
 * Holds a moment with two ints, index and position, which the constructor takes in the order
 * index, moment, position.
 */
package app.model;

import com.melrinex.phtt.bean.MomentDetailEntity;

public class MomentDetailIndexed {
    public int index;
    public MomentDetailEntity moment;
    public int position;

    public MomentDetailIndexed(int index, MomentDetailEntity moment, int position) {
        this.index = index;
        this.moment = moment;
        this.position = position;
    }
}
