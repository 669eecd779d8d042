package app.model;

/**
 * The rank cycle (day/week/month) of a rank type changed.
 */
public class CycleChangeEvent {
    public String cycle;
    public String rankType;

    public CycleChangeEvent(String cycle, String rankType) {
        this.cycle = cycle;
        this.rankType = rankType;
    }
}
