package app.model;

import com.melrinex.phtt.bean.MomentDetailEntity;

public class MomentDetailIndexed {
    public int index;
    public MomentDetailEntity moment;
    public int position;

    /**
     * listIndex goes to index, moments to moment, and type to position.
     */
    public MomentDetailIndexed(int listIndex, MomentDetailEntity moments, int type) {
        this.index = listIndex;
        this.moment = moments;
        this.position = type;
    }
}
