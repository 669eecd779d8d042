package listener;

import com.melrinex.phtt.bean.MomentDetailEntity;

/**
 * Receives the channel picked in the share sheets (BranchBottomDialog, BranchBottomDialog2): the
 * channel key of the tapped entry ("facebook", "facebookmessenger", "copy", ...), the moment being
 * shared (null when the sheet shares no moment) and its position in the caller's list.
 */
public interface ShareChannelListener {
    void onShareChannelSelected(String channel, MomentDetailEntity entity, int position);
}
