package listener;

/**
 * Single tap and long press on a photo of the photo pager.
 */
public interface PhotoActionListener {
    void onClick();

    void onLongPress();
}
