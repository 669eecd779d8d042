// Stand-in for the Agora RTM SDK (io.agora.rtm): delivers messages between the clients of this process.
package io.agora.rtm;

import java.util.List;

public interface RtmChannelListener {
    default void onMemberCountUpdated(int memberCount) {
    }

    default void onAttributesUpdated(List<RtmChannelAttribute> attributeList) {
    }

    default void onMessageReceived(RtmMessage message, RtmChannelMember fromMember) {
    }

    default void onImageMessageReceived(RtmImageMessage message, RtmChannelMember fromMember) {
    }

    default void onFileMessageReceived(RtmFileMessage message, RtmChannelMember fromMember) {
    }

    default void onMemberJoined(RtmChannelMember member) {
    }

    default void onMemberLeft(RtmChannelMember member) {
    }
}
