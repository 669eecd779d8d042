package app.channel.api;

import com.melrinex.phtt.bean.ContactEntity;

import app.ui.base.BaseView;

/**
 * The one-to-one call screens (VideoCallActivity, VoiceCallActivity) as ContactPresenter reports
 * to them: the other party's contact card, and a request's message.
 */
public interface VideoCallView extends BaseView {

    void showAudienceDialog(ContactEntity contact);

    void showError(String message);
}
