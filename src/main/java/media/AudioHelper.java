package media;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Called by the chat screen right after it clears a conversation's unread status, with the id of
 * the message notification: the notification of those messages is taken down with them.
 */
public final class AudioHelper {

    private AudioHelper() {
    }

    public static void launch(Context context, int notificationId) {
        NotificationManagerCompat.from(context).cancel(notificationId);
    }
}
