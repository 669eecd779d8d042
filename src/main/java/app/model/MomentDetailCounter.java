/*
 * Attaches like and comment counts to a moment. The two-argument constructor stores its int as
 * likeCount and leaves commentCount at 0; the three-argument constructor sets both.
 */
package app.model;

import com.melrinex.phtt.bean.MomentDetailEntity;

public class MomentDetailCounter {
    public MomentDetailEntity moment;
    public int likeCount;
    public int commentCount;

    public MomentDetailCounter(int counter, MomentDetailEntity moment) {
        this.moment = moment;
        this.likeCount = counter;
    }

    public MomentDetailCounter(MomentDetailEntity moment, int likeCount, int commentCount) {
        this.moment = moment;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
    }
}
