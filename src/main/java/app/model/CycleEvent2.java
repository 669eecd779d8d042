package app.model;

/**
 * The rank board (RankBoardFragment) changed its period or tab: first is the period ("daily",
 * "weekly", "monthly"), second the rank tab ("wealth", "stars", "lives", "intimacy").
 */
public class CycleEvent2 {
    public String first;
    public String second;

    public CycleEvent2(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
