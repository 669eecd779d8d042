package app.model;

/**
 * The rank cycle (day/week/month) of a rank type changed.
 */
public class CycleChangeEvent {
    public int cycle;
    public int rankType;

    public CycleChangeEvent(int cycle, int rankType) {
        this.cycle = cycle;
        this.rankType = rankType;
    }
}
