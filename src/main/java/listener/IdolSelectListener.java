package listener;

/**
 * The idol filter was confirmed: the gender (-1 any, 0 male, 1 female), the game and the tags
 * chosen.
 */
public interface IdolSelectListener {
    void onIdolSelect(int gender, String game, String tags);
}
