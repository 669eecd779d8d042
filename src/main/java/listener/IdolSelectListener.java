package listener;

/**
 * The idol filter was confirmed: the gender (-1 any, 0 male, 1 female), the label and the game
 * chosen.
 */
public interface IdolSelectListener {
    void onIdolSelect(int sex, String label, String game);
}
