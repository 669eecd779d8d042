package app.model;

import com.melrinex.phtt.bean.MomentDetailEntity;

/**
 * A moment the user has just published (DiscoverPostActivity posts it on success); screens showing a post list
 * add entity at the top.
 */
public class MomentPostedEvent {
    public MomentDetailEntity entity;

    public MomentPostedEvent(MomentDetailEntity entity) {
        this.entity = entity;
    }
}
