package listener;

/**
 * Button callbacks of the two-button dialogs (SelectDialog, the invite and confirm dialogs):
 * leftClick for the left (usually cancel) button, rightClick for the right (confirm) one.
 */
public interface DialogClickListener {
    void leftClick();

    void rightClick();
}
