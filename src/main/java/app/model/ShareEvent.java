package app.model;

import com.melrinex.phtt.bean.ShareMessage;

/**
 * A shared item tapped in a chat row (ChatMessageAdapter2 posts it; ChatHomeActivity opens what it
 * points at).
 */
public class ShareEvent {
    public ShareMessage share;

    public ShareEvent(ShareMessage share) {
        this.share = share;
    }
}
