package app.message;

import android.content.Context;

/**
 * Notes the id of the newest message that reached an open conversation (ChatPresenter, on every
 * received message), in the app's "message_record" preferences.
 */
public final class MessageRecorder {

    private MessageRecorder() {
    }

    public static void record(Context context, int messageId) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences("message_record", Context.MODE_PRIVATE).edit()
                .putInt("last_received_message_id", messageId).apply();
    }
}
