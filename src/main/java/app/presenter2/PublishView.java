/*
 * Outcomes of publishing a moment or relay: success flag, error text, and resulting entity.
 */
package app.presenter2;

import com.melrinex.phtt.bean.MomentDetailEntity;

import app.ui.base.BaseView;

public interface PublishView extends BaseView {

    void showRelayResult(boolean succ, String err, MomentDetailEntity entity);

    void showPublishResult(boolean succ, String err, MomentDetailEntity entity);

}
