package listener;

/**
 * The number picked in a count pop-up (gift count, slots, lucky-7 bet).
 */
public interface NumSelectListener {
    void onNumSelect(int num);
}
